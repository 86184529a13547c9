/*
 * Backs a list view with a mutable list of Color items, where two sentinel Color instances mark a
 * loading row and an error row. Callers append pages with addColors and add or remove the
 * sentinels with addLoading, removeLoading, addProblem and removeProblem. getView picks a layout
 * for each item by comparing it with the sentinels using equals. The list passed in is held by
 * reference, so these mutators also change the caller's list.
 */
package com.renlenix.colors.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlenix.colors.R;
import com.renlenix.colors.pojos.Color;

import java.util.ArrayList;
import java.util.List;

public class ColorsAdapter extends BaseAdapter {
	private List<Color> colors = new ArrayList<Color>();

	/**
	 * The two sentinels differ only in their last field; because matching uses equals, any item
	 * equal to one of them is drawn as a placeholder row.
	 */
	private Color loading = new Color("1:::Black:::-16777216:::000000:::loading");
	private Color problem = new Color("1:::Black:::-16777216:::000000:::problem");

	public ColorsAdapter(List<Color> colors) {
		this.colors = colors;
	}

	public void setColors(List<Color> colors) {
		this.colors = colors;
	}

	public void addColors(List<Color> colors) {
		this.colors.addAll(colors);
	}

	@Override
	public View getView(final int position, View v, final ViewGroup parent) {
		final Color color = colors.get(position);

		// Placeholder rows are inflated fresh on every call and never reuse the recycled view.
		if (color.equals(loading)) {
			LayoutInflater vi = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			v = vi.inflate(R.layout.loading_row, parent, false);
		}
		else if (color.equals(problem)) {
			LayoutInflater vi = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			v = vi.inflate(R.layout.problem_row, parent, false);
		}
		else {
			// A recycled view may hold a loading or problem layout, so it is reused only if it
			// contains the colors_row id.
			if (v == null || v.findViewById(R.id.colors_row) == null) {
				LayoutInflater vi = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				v = vi.inflate(R.layout.colors_row, parent, false);
			}

			ImageView imageView = (ImageView) v.findViewById(R.id.color);

			// A 1x1 bitmap filled with the item's color serves as the swatch image.
			final Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(color.getColor());

			imageView.setImageBitmap(bitmap);

			TextView nameText = (TextView) v.findViewById(R.id.name);
			nameText.setText(color.getName());

			TextView usernameText = (TextView) v.findViewById(R.id.username);
			usernameText.setText("by " + color.getUserName());

			TextView rankText = (TextView) v.findViewById(R.id.rank);
			// For rank 3 and hex FF0000 this shows "#3 - FF0000".
			rankText.setText("#" + color.getRank() + " - " + color.getHex());
		}

		return v;
	}

	@Override
	public int getCount() {
		return colors.size();
	}

	@Override
	public Object getItem(int position) {
		return colors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void remove(Color color) {
		colors.remove(color);
	}

	public void addLoading() {
		colors.add(loading);
	}

	public Color getLoading() {
		return loading;
	}

	public void removeLoading() {
		colors.remove(loading);
	}

	public List<Color> getColors() {
		return colors;
	}

	public void addProblem() {
		colors.add(problem);
	}

	public void removeProblem() {
		colors.remove(problem);
	}

	public boolean isProblem(Color c) {
		return c.equals(problem);
	}

	public boolean isLoading(Color c) {
		return c.equals(loading);
	}
}
