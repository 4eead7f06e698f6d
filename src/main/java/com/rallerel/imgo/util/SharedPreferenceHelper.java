/*
 * Static helpers for two private SharedPreferences files, opened through the application context.
 * The commonPrefsName file holds general values and the errorPrefsName file holds error strings.
 * Every write opens an editor, commits synchronously and returns the commit result. Every read
 * takes a default that is returned when the key is absent. The aliases at the end delegate to the
 * same common-file reads.
 */
package com.rallerel.imgo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallerel.imgo.BaseApplication;

import java.util.Map;

/**
 * 
 * 操作sharepreference以开放sharepreference类及其定义,供业务调用
 */
public class SharedPreferenceHelper {

	/**
	 * This field is public and not final, so reassigning it changes the file used by every later
	 * common read and write.
	 */
	public static String commonPrefsName = "MGTVCommon";

	/**
	 * This file is used only by putErrorString, removeError and getAllErrors.
	 */
	public static String errorPrefsName = "ERROR";

	/**
	 * 保存int值到commonPrefsName文件中
	 * @param key
	 * @param value
	 * @return
	 */
	public static boolean putInt(String key, int value) {
		Context context = BaseApplication.getContext();
		// MODE_PRIVATE keeps the file readable only by this app.
		SharedPreferences settings = context.getSharedPreferences(commonPrefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);
		// commit writes to disk on the calling thread and returns false when the write fails.
		return editor.commit();
	}

	/**
	 * 保存long值到commonPrefsName文件中
	 * @param key
	 * @param value
	 * @return
	 */
	public static boolean putLong(String key, long value) {
		Context context = BaseApplication.getContext();
		SharedPreferences settings = context.getSharedPreferences(commonPrefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(key, value);
		return editor.commit();
	}

	/**
	 * 保存String到commonPrefsName文件中
	 * @param key
	 * @param value
	 * @return
	 */
	public static boolean putString(String key, String value) {
		// The key and context are logged, but not the value.
		Logger.logInfo("alice", "===in  putString=====" + key + " ,context=" + BaseApplication.getContext());
		Context context = BaseApplication.getContext();
		SharedPreferences settings = context.getSharedPreferences(commonPrefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		return editor.commit();
	}

	/**
	 * 保存boolean到commonPrefsName文件中
	 * @param key
	 * @param value
	 * @return
	 */
	public static boolean putBoolean(String key, boolean value) {
		Context context = BaseApplication.getContext();
		SharedPreferences settings = context.getSharedPreferences(commonPrefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}

	/**
	 * 获得int值，没有则返回-1
	 * @param key
	 * @return
	 */
	public static int getInt(String key) {
		// With -1 as the default, a stored -1 cannot be told apart from a missing key.
		return getInt(key, -1);
	}

	/**
	 * 获得int值
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static int getInt(String key, int defaultValue) {
		Context context = BaseApplication.getContext();
		SharedPreferences settings = context.getSharedPreferences(commonPrefsName, Context.MODE_PRIVATE);
		// SharedPreferences throws ClassCastException if the key holds a value of another type.
		return settings.getInt(key, defaultValue);
	}

	/**
	 * 获得long值
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static long getLong(String key, long defaultValue) {
		Context context = BaseApplication.getContext();
		SharedPreferences settings = context.getSharedPreferences(commonPrefsName, Context.MODE_PRIVATE);
		return settings.getLong(key, defaultValue);
	}

	/**
	 * 获得String值，没有则返回null
	 * @param key
	 * @return
	 */
	public static String getString(String key) {
		// A null return means the key is absent, unless null was stored.
		return getString(key, null);
	}

	/**
	 * 获得String值，没有则返回defaultValue
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static String getString(String key, String defaultValue) {
		Context context = BaseApplication.getContext();
		SharedPreferences settings = context.getSharedPreferences(commonPrefsName, Context.MODE_PRIVATE);
		return settings.getString(key, defaultValue);
	}

	/**
	 * 获得boolean值，没有则返回false
	 * @param key
	 * @return
	 */
	public static boolean getBoolean(String key) {
		// A stored false and a missing key both return false.
		return getBoolean(key, false);
	}

	/**
	 * 获得boolean值，没有则返回defaultValue
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static boolean getBoolean(String key, boolean defaultValue) {
		Context context = BaseApplication.getContext();
		SharedPreferences settings = context.getSharedPreferences(commonPrefsName, Context.MODE_PRIVATE);
		return settings.getBoolean(key, defaultValue);
	}

	/**
	 * save error prefs
	 * @param key
	 * @param value
	 * @return
	 */
	public static boolean putErrorString(String key, String value) {
		Context context = BaseApplication.getContext();
		SharedPreferences settings = context.getSharedPreferences(errorPrefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		return editor.commit();
	}

	/**
	 * remove error prefs
	 * @param key
	 */
	public static void removeError(String key) {
		Context context = BaseApplication.getContext();
		SharedPreferences settings = context.getSharedPreferences(errorPrefsName, Context.MODE_PRIVATE);
		// The commit result is discarded, so a failed removal goes unnoticed.
		settings.edit().remove(key).commit();
	}

	/**
	 * get error prefs
	 * @return Map
	 */
	public static Map getAllErrors() {
		Context context = BaseApplication.getContext();
		SharedPreferences settings = context.getSharedPreferences(errorPrefsName, Context.MODE_PRIVATE);
		// Returns every entry of the error file as a raw Map, keyed by the keys given to
		// putErrorString.
		return settings.getAll();
	}

	/* The same reads under the names that the player and download code call them by. */

	public static int getInt2(String key, int defaultValue) {
		// The aliases below add no behavior of their own; each returns exactly what its target
		// returns.
		return getInt(key, defaultValue);
	}

	public static boolean getBoolean2(String key) {
		return getBoolean(key);
	}

	public static boolean getBoolean3(String key, boolean defaultValue) {
		return getBoolean(key, defaultValue);
	}

	public static boolean getBooleanOrDefault(String key, boolean defaultValue) {
		return getBoolean(key, defaultValue);
	}

	public static String getString2(String key, String defaultValue) {
		return getString(key, defaultValue);
	}

	public static String getString3(String key) {
		return getString(key);
	}

	public static String readString(String key) {
		return getString(key);
	}

	/** Every entry of the commonPrefsName file. */
	public static Map<String, ?> getAll2() {
		// Reads the common file directly, not through commonPrefsName's getters, but still honors
		// a reassigned name.
		Context context = BaseApplication.getContext();
		return context.getSharedPreferences(commonPrefsName, Context.MODE_PRIVATE).getAll();
	}
}
