package com.renlenix.colors;

import android.app.Application;
import android.content.pm.PackageManager;

import com.renlenix.colors.utils.TopExceptionHandler;

public class ColorsApplication extends Application {
	private static String userAgent = "Colors";

	@Override
	public void onCreate() {
		super.onCreate();

		// Made before it is set, so that it hands crashes on to the platform's own handler.
		Thread.setDefaultUncaughtExceptionHandler(new TopExceptionHandler(this));

		try {
			userAgent = "Colors/" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		}
		catch (final PackageManager.NameNotFoundException e) {}
	}

	/**
	 * The User-Agent that Client sends, e.g. "Colors/1.0".
	 */
	public static String getUserAgent() {
		return userAgent;
	}
}
