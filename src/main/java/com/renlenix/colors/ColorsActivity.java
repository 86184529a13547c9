/*
 * Grows a list by pages fetched off the main thread. onCreate fetches the first page, and onScroll
 * fetches the next one when the last row is visible and the fetching flag is clear. fetchPage
 * raises the flag, shows the loading row and runs ColorsTask for the current page. onPostExecute
 * swaps that row for the colors, or for a problem row, and only a success moves the page on.
 */
package com.renlenix.colors;

import android.app.ListActivity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.renlenix.colors.adapters.ColorsAdapter;
import com.renlenix.colors.client.ClientException;
import com.renlenix.colors.client.ColourLoversAdapter;
import com.renlenix.colors.pojos.Color;
import com.renlenix.colors.utils.LogUtil;
import com.renlenix.colors.utils.TopExceptionHandler;
import com.renlenix.colors.utils.WallpaperSetter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the colors a page at a time: reaching the end of the list fetches the next page, and
 * tapping a color sets it as the wallpaper.
 */
@SuppressWarnings("deprecation")
public class ColorsActivity extends ListActivity implements AbsListView.OnScrollListener {
	private static final String TAG = ColorsActivity.class.getSimpleName();

	private ColorsAdapter adapter;
	/**
	 * Page number passed to getColors; it only advances after a fetch returns a list, so a retry
	 * asks for the same page again.
	 */
	private int page = 0;

	/**
	 * True while a page is fetched, after a failed fetch until the problem row is tapped, and
	 * once a page comes back empty.
	 */
	private boolean fetching = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TopExceptionHandler.checkForErrorsAndEmail(this);

		adapter = new ColorsAdapter(new ArrayList<Color>());
		setListAdapter(adapter);
		getListView().setOnScrollListener(this);

		fetchPage();
	}

	private void fetchPage() {
		// Set before the loading row is added, so any onScroll call the data change triggers
		// cannot start a second fetch.
		fetching = true;
		adapter.addLoading();
		adapter.notifyDataSetChanged();

		// The result comes back through onPostExecute on the main thread, the only place the flag
		// can be cleared.
		new ColorsTask().execute(page);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		final Color color = (Color) adapter.getItem(position);

		// The problem row is removed before fetchPage so that the list's tail holds just the new
		// loading row.
		if (adapter.isProblem(color)) {
			adapter.removeProblem();
			fetchPage();
		}
		else if (!adapter.isLoading(color)) {
			try {
				WallpaperSetter.setWallpaper(color.getColor(), this);
				Toast.makeText(this, R.string.wallpaper_set, Toast.LENGTH_SHORT).show();
			}
			catch (IOException ioe) {
				LogUtil.e(TAG, "Unable to set wallpaper", ioe);
				Toast.makeText(this, R.string.wallpaper_failed, Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// totalItemCount > 0 keeps an empty list from counting as scrolled to its end; e.g. 20
		// rows with row 12 first and 8 visible gives 20 >= 20 and fetches.
		if (!fetching && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			fetchPage();
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {}

	private class ColorsTask extends AsyncTask<Integer, Void, List<Color>> {
		@Override
		protected List<Color> doInBackground(Integer... pages) {
			try {
				// pages[0] is the page value handed to execute.
				return new ColourLoversAdapter().getColors(pages[0]);
			}
			catch (ClientException ce) {
				LogUtil.e(TAG, "Unable to fetch colors", ce);
				// null marks a failure, kept apart from an empty page, which means no more colors.
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<Color> colors) {
			adapter.removeLoading();

			if (colors == null) {
				adapter.addProblem();
			}
			else {
				adapter.addColors(colors);
				page++;
				// An empty page leaves fetching true, so onScroll never asks again; a full one
				// clears it for the next scroll.
				fetching = colors.isEmpty();
			}

			adapter.notifyDataSetChanged();
		}
	}
}
