/*
 * Sets the given bitmap as the system wallpaper through WallpaperManager, then requests a desired
 * wallpaper size equal to the bitmap's width and height.
 */
package com.renlenix.colors.utils;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;

public class NewWallpaperSetter {
	public static void setWallpaper(Bitmap bitmap, Context context) throws IOException {
		WallpaperManager wm = (WallpaperManager) context.getSystemService(Context.WALLPAPER_SERVICE);
		wm.setBitmap(bitmap);
		wm.suggestDesiredDimensions(bitmap.getWidth(), bitmap.getHeight());
	}
}
