/*
 * Drives ColorsActivity under Robolectric against the ColourLoversServer stub. The tests cover
 * paging, the problem row and its retry, the client on a non-colors reply, wallpaper setting, and
 * the crash report offered at the next start. A test that needs the server starts it itself and
 * stopServer stops it afterwards, so the failure test begins with none. show idles the main looper
 * so that finished fetches reach the list before any assertion.
 */
package com.renlenix.colors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renlenix.colors.client.Client;
import com.renlenix.colors.client.ClientException;
import com.renlenix.colors.pojos.Color;

import colourlovers.ColourLoversServer;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ColorsActivityTest {
	private ColourLoversServer server;

	@Before
	public void runFetchesInTurn() {
		// Each fetch runs as it is started; its result still comes back through the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		// Null when a test never started one.
		if (server != null) {
			server.stop();
		}
	}

	private void startServer() throws IOException {
		server = new ColourLoversServer("stubs/colourlovers/colors.tsv");
		server.start();
	}

	private static ListView show(ColorsActivity activity) {
		// Runs queued onPostExecute calls, and any fetch they start in turn, before the list is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getListView();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheColoursAPageAtATime() throws Exception {
		startServer();
		ColorsActivity activity = Robolectric.setupActivity(ColorsActivity.class);
		ListView list = show(activity);

		// No crash report is waiting, so no chooser was started.
		assertNull(shadowOf(activity).getNextStartedActivity());
		// One full page of 20; the loading row is gone once the result lands.
		assertEquals(20, list.getCount());
		View row = list.getChildAt(0);
		assertEquals("Poppy Field", text(row, R.id.name));
		assertEquals("by maple", text(row, R.id.username));
		assertEquals("#1 - E63946", text(row, R.id.rank));

		// Showing the last row makes onScroll fetch the second page, which holds five more, so 25
		// rows.
		list.setSelection(19);
		show(activity);
		assertEquals(25, list.getCount());
		assertEquals("Ember & Ash", ((Color) list.getItemAtPosition(24)).getName());

		// The page after the last comes back empty, and no more are fetched.
		list.setSelection(24);
		show(activity);
		assertEquals(25, list.getCount());
	}

	@Test
	public void aFailedFetchShowsTheProblemRowAndATapTriesAgain() throws Exception {
		ColorsActivity activity = Robolectric.setupActivity(ColorsActivity.class);
		ListView list = show(activity);

		// With no server the first fetch fails, leaving only the problem row.
		assertEquals(1, list.getCount());
		assertEquals(activity.getString(R.string.problem), ((TextView) list.getChildAt(0)).getText().toString());

		startServer();
		// Position 0 is the problem row; the tap removes it and asks for the same page, now
		// answered.
		list.performItemClick(null, 0, 0);
		show(activity);
		assertEquals(20, list.getCount());
	}

	@Test(expected = ClientException.class)
	public void aBodyThatIsNotXmlFails() throws Exception {
		startServer();
		// Only /api/colors is served, so this path gets the HTTP server's default reply instead of
		// colors XML.
		Client.call("http://localhost/nothing");
	}

	@Test
	public void aTapOnAColourSetsItAsTheWallpaper() throws Exception {
		startServer();
		ColorsActivity activity = Robolectric.setupActivity(ColorsActivity.class);
		ListView list = show(activity);

		// Position 1 is the second color, whose hex the corner pixel is checked against.
		list.performItemClick(null, 1, 1);

		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		Display display = activity.getWindowManager().getDefaultDisplay();
		// The wallpaper is square, its side the larger screen dimension.
		int side = Math.max(display.getWidth(), display.getHeight());
		assertEquals(side, wallpaper.getWidth());
		assertEquals(side, wallpaper.getHeight());
		assertEquals(android.graphics.Color.parseColor("#1D3557"), wallpaper.getPixel(side - 1, side - 1));
		assertEquals(activity.getString(R.string.wallpaper_set), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCrashIsOfferedByEmailAtTheNextStart() throws Exception {
		// A no-op stands in as the previous handler, so TopExceptionHandler passes the crash to it
		// instead of ending the run.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {});
		Application application = RuntimeEnvironment.getApplication();
		// Installs TopExceptionHandler as the default handler.
		application.onCreate();
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

		File file = new File(application.getFilesDir(), "stack.trace");
		String trace = FileUtils.readFileToString(file, "UTF-8");
		assertTrue(trace, trace.startsWith("java.lang.IllegalStateException: boom"));
		assertTrue(trace, trace.contains("    " + getClass().getName() + ".aCrashIsOfferedByEmailAtTheNextStart"));
		assertTrue(trace, trace.contains("VersionName: 1.0"));

		ColorsActivity activity = Robolectric.setupActivity(ColorsActivity.class);

		// Starting the activity finds stack.trace and offers it through an email chooser.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Colors Crash Report - 1.0", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(trace));
		// The file is removed once offered, so each crash is offered once.
		assertFalse(file.exists());
	}
}
