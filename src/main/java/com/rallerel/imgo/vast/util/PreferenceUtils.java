/*
 * Reads and writes ints and strings in one private SharedPreferences file named by prefsName; the
 * short-named and overloaded methods only forward to the typed ones. Writes use commit, so they
 * block until saved and return whether the save succeeded. Reads fall back to a default when the
 * key is missing: "" for strings, -1 for ints, or a value the caller gives.
 */
package com.rallerel.imgo.vast.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
	/**
	 * Public and mutable; reassigning it sends every later read and write to another preferences
	 * file.
	 */
	public static String prefsName="MGTVCommon";
	public static String errorValue="ERROR";

	public static String getStringOrEmpty(Context context, String key) {
		return getString5(context, key, "");
	}
	
	public static boolean putInt(Context context, String key, int value) {
		// Uses Context.MODE_PRIVATE, like the getters.
		SharedPreferences prefs=context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=prefs.edit();
		editor.putInt(key, value);
		return editor.commit();
	}
	
	public static boolean putString(Context context, String key, String value) {
		SharedPreferences prefs=context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=prefs.edit();
		editor.putString(key, value);
		return editor.commit();
	}
	
	/**
	 * -1 also comes back when -1 was stored, so callers cannot tell it from a missing key.
	 */
	public static int getIntOrMinusOne(Context context, String key) {
		return getInt4(context, key, -1);
	}	

	public static int getInt4(Context context, String key, int defaultValue) {
    	SharedPreferences prefs = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
    	return prefs.getInt(key, defaultValue);
	}

	/**
	 * Only this getter accepts a null context, returning defaultValue; the other methods
	 * dereference context directly.
	 */
	public static String getString5(Context context, String key, String defaultValue) {
    	if(null != context) {
    		SharedPreferences prefs = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
    		return prefs.getString(key, defaultValue);
    	}
    	return defaultValue;
	}

	/** The stored text; "" when there is none (the form the boot-ad code calls). */
	public static String getString(Context context, String key) {
		return getStringOrEmpty(context, key);
	}

	/** Stores the text; null clears it to null. */
	public static boolean put(Context context, String key, String value) {
		return putString(context, key, value);
	}

	public static boolean put(Context context, String key, int value) {
		return putInt(context, key, value);
	}
}
