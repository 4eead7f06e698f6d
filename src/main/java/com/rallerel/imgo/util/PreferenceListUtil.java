package com.rallerel.imgo.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists of strings in the app's preferences, each kept as a JSON array under its key.
 */
public class PreferenceListUtil {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PreferencesUtil.PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/** The list stored under the key; null when the key was never stored. */
	public static List<String> getStrListValue(Context context, String key) {
		String json = prefs(context).getString(key, null);
		if (json == null) {
			return null;
		}
		List<String> list = new ArrayList<String>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getString(i));
			}
		} catch (JSONException e) {
			return null;
		}
		return list;
	}

	public static void putStrListValue(Context context, String key, List<String> list) {
		prefs(context).edit().putString(key, new JSONArray(list).toString()).apply();
	}
}
