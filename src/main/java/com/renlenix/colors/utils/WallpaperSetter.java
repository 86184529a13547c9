/*
 * Builds a square bitmap of one solid color, sized to the display's longer side, and installs it
 * as wallpaper using the method that suits the platform level.
 */
package com.renlenix.colors.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;

public class WallpaperSetter {
	@SuppressWarnings("deprecation")
	public static void setWallpaper(int color, Context context) throws IOException {
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// A 480x800 display gives an 800x800 bitmap, which covers either orientation.
		int maxDimension = Math.max(display.getWidth(), display.getHeight());

		Bitmap bitmap = Bitmap.createBitmap(maxDimension, maxDimension, Bitmap.Config.ARGB_8888);

		bitmap.eraseColor(color);

		// Versions after DONUT go through WallpaperManager; older ones use Context.setWallpaper.
		if (Integer.parseInt(android.os.Build.VERSION.SDK) > Build.VERSION_CODES.DONUT) {
			NewWallpaperSetter.setWallpaper(bitmap, context);
		}
		else {
			bitmap = Bitmap.createScaledBitmap(bitmap, maxDimension, maxDimension, true);
			context.setWallpaper(bitmap);
		}
	}
}
