package com.talvibex.utils;

import android.util.Log;

/**
 * The old game hall's debug log.
 */
public class GHLogHelper {

	public static void out(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
