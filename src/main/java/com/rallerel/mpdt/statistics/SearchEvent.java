/*
 * Collects up to eight search extension strings in preferences and reports them together.
 * saveSearchExt stores a value under a key. sendData reads the eight PREF_SEARCH_KEY_EXT keys into
 * a SearchData, turning missing keys into "", posts it as JSON and then resets all eight to "", so
 * values saved before one send are not repeated in the next.
 */
package com.rallerel.mpdt.statistics;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.rallerel.mpdt.data.SearchData;
import com.rallerel.mpdt.util.PreferencesUtil;
import com.rallerel.mpdt.util.SendDataUtil;

public class SearchEvent {
	public static final String PREF_SEARCH_KEY_EXT1 = "search_key_ext1";
	public static final String PREF_SEARCH_KEY_EXT2 = "search_key_ext2";
	public static final String PREF_SEARCH_KEY_EXT3 = "search_key_ext3";
	public static final String PREF_SEARCH_KEY_EXT4 = "search_key_ext4";
	public static final String PREF_SEARCH_KEY_EXT5 = "search_key_ext5";
	public static final String PREF_SEARCH_KEY_EXT6 = "search_key_ext6";
	public static final String PREF_SEARCH_KEY_EXT7 = "search_key_ext7";
	public static final String PREF_SEARCH_KEY_EXT8 = "search_key_ext8";

	public static void sendData(Context ctx, String guid, String ch, boolean isPhoneVersion) {
		SearchData data = new SearchData(ctx, isPhoneVersion);
		data.setUuid(guid);
		data.setCh(ch);
		data.setExt1(PreferencesUtil.getString(ctx, PREF_SEARCH_KEY_EXT1, ""));
		data.setExt2(PreferencesUtil.getString(ctx, PREF_SEARCH_KEY_EXT2, ""));
		data.setExt3(PreferencesUtil.getString(ctx, PREF_SEARCH_KEY_EXT3, ""));
		data.setExt4(PreferencesUtil.getString(ctx, PREF_SEARCH_KEY_EXT4, ""));
		data.setExt5(PreferencesUtil.getString(ctx, PREF_SEARCH_KEY_EXT5, ""));
		data.setExt6(PreferencesUtil.getString(ctx, PREF_SEARCH_KEY_EXT6, ""));
		data.setExt7(PreferencesUtil.getString(ctx, PREF_SEARCH_KEY_EXT7, ""));
		data.setExt8(PreferencesUtil.getString(ctx, PREF_SEARCH_KEY_EXT8, ""));
		// Serializing happens before the reset, so the posted JSON still holds the values just
		// read.
		SendDataUtil.postSearchData(JSON.toJSONString(data));
		clearSearchPref(ctx);

	}

	/**
	 * Any key is accepted; only values stored under the eight PREF_SEARCH_KEY_EXT keys are picked
	 * up by sendData.
	 */
	public static void saveSearchExt(Context ctx, String key, String ext) {
		PreferencesUtil.putString(ctx, key, ext);
	}

	private static void clearSearchPref(Context ctx) {
		// Keys are overwritten with "" rather than removed, which sendData reads the same as an
		// absent key.
		PreferencesUtil.putString(ctx, PREF_SEARCH_KEY_EXT1, "");
		PreferencesUtil.putString(ctx, PREF_SEARCH_KEY_EXT2, "");
		PreferencesUtil.putString(ctx, PREF_SEARCH_KEY_EXT3, "");
		PreferencesUtil.putString(ctx, PREF_SEARCH_KEY_EXT4, "");
		PreferencesUtil.putString(ctx, PREF_SEARCH_KEY_EXT5, "");
		PreferencesUtil.putString(ctx, PREF_SEARCH_KEY_EXT6, "");
		PreferencesUtil.putString(ctx, PREF_SEARCH_KEY_EXT7, "");
		PreferencesUtil.putString(ctx, PREF_SEARCH_KEY_EXT8, "");

	}
}
