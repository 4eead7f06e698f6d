package com.alnonia.videotracker.log;

import android.util.Log;

/**
 * Implementation of the Logger interface using the Android SDK's own Log.d, Log.e, Log.i methods.
 */
public class LogcatLogger implements Logger {

	/**
	 * Each method passes the tag and message straight to the matching android.util.Log call,
	 * without filtering or formatting.
	 */
	@Override
	public void error(String tag, String message) {
		Log.e(tag, message);
	}
	
	@Override
	public void error(String tag, String message, Exception e) {
		Log.e(tag, message, e);
	}
	
	@Override
	public void debug(String tag, String message) {
		Log.d(tag, message);
	}

	@Override
	public void info(String tag, String message) {
		Log.i(tag, message);
	}

}
