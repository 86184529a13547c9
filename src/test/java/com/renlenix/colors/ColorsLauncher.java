package com.renlenix.colors;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renlenix.colors.adapters.ColorsAdapter;

import colourlovers.ColourLoversServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program, with Robolectric standing for Android: the stand-in ColourLovers server on
 * the sample data (or the file that -Dcolors names), then ColorsActivity. Once the first page is
 * in, it prints the rows on screen and saves a screenshot in target/colors.png. Not a test; run
 * it with: mvn test -Dtest=ColorsLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorsLauncher {
	private static final int WIDTH = 480;
	private static final int HEIGHT = 800;

	@Test
	public void start() throws Exception {
		ColourLoversServer server = new ColourLoversServer(System.getProperty("colors", "stubs/colourlovers/colors.tsv"));
		server.start();

		try {
			ColorsActivity activity = Robolectric.setupActivity(ColorsActivity.class);
			ColorsAdapter adapter = (ColorsAdapter) activity.getListAdapter();

			for (int i = 0; i < 1200 && adapter.getColors().contains(adapter.getLoading()); i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}

			View screen = activity.getWindow().getDecorView();
			screen.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
			screen.layout(0, 0, WIDTH, HEIGHT);

			ListView list = activity.getListView();
			for (int i = 0; i < list.getChildCount(); i++) {
				View row = list.getChildAt(i);
				if (row instanceof TextView) {
					System.out.println(((TextView) row).getText());
				}
				else {
					System.out.println(text(row, R.id.name) + " | " + text(row, R.id.username) + " | " + text(row, R.id.rank));
				}
			}

			Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			FileOutputStream out = new FileOutputStream("target/colors.png");
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("Screenshot: target/colors.png");
		}
		finally {
			server.stop();
		}
	}

	private static CharSequence text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText();
	}
}
