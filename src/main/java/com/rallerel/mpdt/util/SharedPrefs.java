/*
 * Reads and writes string values in the private preferences file named by prefsName. The reporters
 * use it to fetch the saved PREF_GPS_MSG value. putString returns the result of commit.
 */
package com.rallerel.mpdt.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
	/**
	 * These fields are public and non-final, so changing prefsName redirects every later read and
	 * write.
	 */
	public static String prefsName = "mgsdk";
	public static String dataRawKey = "DATA_RAW";
	public static String dataShakeKey = "DATA_SHAKE";
	
	public static boolean putString(Context context, String key, String value) {
		Logger.logInfo("kwalden", "===in  putString====="+key+" ,context="+context);
		
		SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		return editor.commit();
	}

	public static String getString4(Context context, String key, String defValue) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return prefs.getString(key, defValue);
	}

}
