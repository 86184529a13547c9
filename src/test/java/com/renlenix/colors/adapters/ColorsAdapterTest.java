/*
 * Checks that ColorsAdapter builds the loading, problem and color rows from separate layouts, and
 * reuses a convertView only when it fits the row's kind.
 */
package com.renlenix.colors.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renlenix.colors.R;
import com.renlenix.colors.pojos.Color;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorsAdapterTest {
	@Test
	public void eachRowComesFromItsOwnLayout() {
		Context context = RuntimeEnvironment.getApplication();
		ListView parent = new ListView(context);
		// Position 0 is this color; addLoading and addProblem append rows at positions 1 and 2.
		ColorsAdapter adapter = new ColorsAdapter(new ArrayList<Color>(Arrays.asList(new Color("7:::Sea Glass:::-5712454:::A8D5BA:::juniper"))));
		adapter.addLoading();
		adapter.addProblem();

		View loading = adapter.getView(1, null, parent);
		assertEquals(context.getString(R.string.loading), ((TextView) loading).getText().toString());
		assertEquals(context.getString(R.string.problem), ((TextView) adapter.getView(2, loading, parent)).getText().toString());

		// The loading row is handed in as convertView but cannot serve a color row, so a new view
		// is built.
		View row = adapter.getView(0, loading, parent);
		assertNotSame(loading, row);
		assertEquals("Sea Glass", text(row, R.id.name));
		assertEquals("by juniper", text(row, R.id.username));
		assertEquals("#7 - A8D5BA", text(row, R.id.rank));
		ImageView swatch = (ImageView) row.findViewById(R.id.color);
		// The swatch's first pixel is the color int itself: -5712454 is 0xFFA8D5BA.
		assertEquals(-5712454, ((BitmapDrawable) swatch.getDrawable()).getBitmap().getPixel(0, 0));

		// A color row passed back in is reused as is.
		assertSame(row, adapter.getView(0, row, parent));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
