/*
 * Records uncaught crashes to a private file and offers them for emailing on a later run. When
 * installed as the default handler, uncaughtException builds a text report from the exception, its
 * first cause and device details. It writes that report to stack.trace, then passes the crash to
 * the handler that was the default when this one was constructed. On a later start,
 * checkForErrorsAndEmail reads the file, opens a send chooser with the report in the message body,
 * and deletes the file so each report is offered once.
 */
package com.renlenix.colors.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

@SuppressWarnings("deprecation")
public class TopExceptionHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Holds whichever handler was the default when this object was built; delegating to it in
	 * uncaughtException keeps the platform's normal crash handling after the report is saved.
	 */
	private Thread.UncaughtExceptionHandler defaultUEH;
	private Context context = null;

	public TopExceptionHandler(Context context) {
		defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		this.context = context;
	}

	public void uncaughtException(Thread t, Throwable e) {
		final StackTraceElement[] arr = e.getStackTrace();

		String report = e.toString() + "\n\n";
		report += "--------- Stack trace ---------\n\n";

		int i;

		for (i = 0; i < arr.length; i++) {
			report += "    " + arr[i].toString() + "\n";
		}

		report += "\n--------- Cause ---------\n\n";

		Throwable cause = e.getCause();

		// Only one level of cause is included; deeper causes in the chain are not walked.
		if (cause != null) {
			report += cause.toString() + "\n\n";

			final StackTraceElement[] arr2 = cause.getStackTrace();

			for (i = 0; i < arr2.length; i++) {
				report += "    " + arr2[i].toString() + "\n";
			}
		}

		report += "\n--------- System Info ---------\n\n";
		report += getOtherInfo(context.getApplicationContext());

		try {
			// MODE_PRIVATE replaces any earlier report, so only the latest crash is kept.
			FileOutputStream trace = context.openFileOutput("stack.trace", Context.MODE_PRIVATE);

			trace.write(report.getBytes());

			trace.close();
		}
		catch (IOException ioe) {
			LogUtil.e(TopExceptionHandler.class.getSimpleName(), "Problem writing Error File", ioe);
		}

		// Runs even when writing failed, so the crash still reaches the previous handler.
		defaultUEH.uncaughtException(t, e);
	}

	/**
	 * Check to see if a previous error has occurred, if it has email the report.
	 * 
	 * @param act
	 *        Activity the report was saved from
	 */
	public static void checkForErrorsAndEmail(Activity act) {
		String trace;

		try (BufferedReader reader = new BufferedReader(new InputStreamReader(act.openFileInput("stack.trace")))) {
			trace = "";

			String line;

			while ((line = reader.readLine()) != null) {
				trace += line + "\n";
			}
		}
		catch (FileNotFoundException e) {
			// A missing file is the normal case when no crash was recorded, so nothing is sent.
			LogUtil.i(TopExceptionHandler.class.getSimpleName(), "No error file not found");
			return;
		}
		catch (IOException ioe) {
			LogUtil.e(TopExceptionHandler.class.getSimpleName(), "Problem checking for Error File", ioe);
			return;
		}

		final Intent sendIntent = new Intent(Intent.ACTION_SEND);

		String subject = "Colors Crash Report - " + getVersion(act);

		String body = "Colors appears to have crashed at some point - sorry!\nSend this crash report to help me fix this issue.\n\n" + trace + "\n\n";

		sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "crash-reports@colors-app.example" });
		sendIntent.putExtra(Intent.EXTRA_TEXT, body);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		sendIntent.setType("message/rfc822");

		act.startActivity(Intent.createChooser(sendIntent, "Title:"));
		// The file is deleted right after the chooser is started, whether or not the user sends
		// the message.
		act.deleteFile("stack.trace");
	}

	/**
	 * Returns the installed versionName, or "?" when the package lookup fails.
	 */
	private static String getVersion(Context context) {
		final PackageManager pm = context.getPackageManager();
		String s = "?";

		try {
			final PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			s = pi.versionName;
		}
		catch (final PackageManager.NameNotFoundException e) {}

		return s;
	}

	private String getOtherInfo(Context context) {
		final StringBuffer buffer = new StringBuffer();

		final PackageManager pm = context.getPackageManager();

		try {
			final PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			buffer.append("VersionName: " + pi.versionName + "\n");
			buffer.append("PackageName: " + pi.packageName + "\n");
		}
		catch (final PackageManager.NameNotFoundException e) {}

		buffer.append("PhoneModel: " + android.os.Build.MODEL + "\n");
		buffer.append("AndroidVersion: " + android.os.Build.VERSION.RELEASE + "\n");
		buffer.append("Board: " + android.os.Build.BOARD + "\n");
		buffer.append("Brand: " + android.os.Build.BRAND + "\n");
		buffer.append("Device: " + android.os.Build.DEVICE + "\n");
		buffer.append("Display: " + android.os.Build.DISPLAY + "\n");
		buffer.append("Fingerprint: " + android.os.Build.FINGERPRINT + "\n");
		buffer.append("Host: " + android.os.Build.HOST + "\n");
		buffer.append("ID: " + android.os.Build.ID + "\n");
		buffer.append("Display: " + android.os.Build.DISPLAY + "\n");
		buffer.append("Model: " + android.os.Build.MODEL + "\n");
		buffer.append("Product: " + android.os.Build.PRODUCT + "\n");
		buffer.append("Tags: " + android.os.Build.TAGS + "\n");
		buffer.append("Time: " + android.os.Build.TIME + "\n");
		buffer.append("Type: " + android.os.Build.TYPE + "\n");
		buffer.append("User: " + android.os.Build.USER + "\n");

		final File path = Environment.getDataDirectory();
		final StatFs stat = new StatFs(path.getPath());
		// The values are stored in longs before multiplying, so large partitions do not overflow
		// int; 1000 available blocks of 4096 bytes report 4096000.
		final long blockSize = stat.getBlockSize();
		final long availableBlocks = stat.getAvailableBlocks();
		final long availableMemory = availableBlocks * blockSize;
		buffer.append("AvailableMemory: " + availableMemory + "\n");

		final long blockCount = stat.getBlockCount();
		final long totalMemory = blockCount * blockSize;
		buffer.append("TotalMemory: " + totalMemory + "\n");

		return buffer.toString();
	}
}
