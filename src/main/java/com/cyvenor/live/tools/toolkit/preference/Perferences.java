/*
 * Gives static typed get and put access to several SharedPreferences files, each reached by a tag.
 * init opens one SharedPreferencesImp per configured tag into the shared CACHE and records the
 * default tag, so it must run before any other call. Before init, getters return their default
 * value and puts do nothing, because the lookup finds no entry. Each typed method turns an empty
 * tag into the default tag, looks up the cached wrapper and delegates to it.
 */
package com.cyvenor.live.tools.toolkit.preference;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.live.tools.toolkit.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Perferences {

	/**
	 * Maps each tag to its opened file wrapper. It is a plain HashMap with no locking; init fills
	 * it and every other method reads from it.
	 */
	private static final HashMap<String, SharedPreferencesImp> CACHE = new HashMap<String, SharedPreferencesImp>();
	/**
	 * The tag used by the key-only overloads and whenever a given tag is empty. It is null until
	 * init runs.
	 */
	private static String sDefaultTag;

	public static void init(Context context, PerferenceConfig config){
		initConfig(context, config);
	}
	/**
	 * 对{@link TagInfo} 进行初始化
	 */
	private static void initConfig(Context context, PerferenceConfig config) {
		// Entries are opened in list order, so with duplicate tags the last entry's mode ends up
		// in CACHE. Entries from an earlier init call are kept, not cleared.
		List<TagInfo> infos = config.mTagInfos;
		if (infos != null && !infos.isEmpty()) {
			for (TagInfo tagInfo : infos) {
				CACHE.put(tagInfo.mTag, SharedPreferencesImp.create(context, tagInfo.mTag, tagInfo.mMode));
			}
		}
		// An empty configured default tag becomes the package name with its dots replaced by
		// underscores.
		sDefaultTag = getTag(context, config.mDefaultTag);
		// The default file is opened with MODE_PRIVATE only when no configured entry already used
		// that tag, so a mode given for it through the builder is kept.
		if (!CACHE.containsKey(sDefaultTag)) {// defaultTag
			CACHE.put(sDefaultTag, SharedPreferencesImp.create(context, sDefaultTag));
		}
	}
	
	public static int getInt(String key){
		return getInt(sDefaultTag, key);
	}
	
	public static int getInt(String tag, String key) {
		// With no default given, a missing int reads as -1. getLong and getFloat also use -1,
		// getBoolean uses false and getString uses null.
		return getInt(tag, key, -1);
	}


	public static int getInt(String key, int defaultValue){
		return getInt(sDefaultTag, key, defaultValue);
	}
	
	public static int getInt(String tag, String key, int defaultValue) {
		// null and "" both count as empty here, so getInt(null, "k", 5) reads key k from the
		// default file. A non-empty tag that init never configured returns 5.
		if (TextUtils.isEmpty(tag)) {
			tag = sDefaultTag;
		}
		SharedPreferencesImp perferences = CACHE.get(tag);
		return perferences != null ? perferences.getIntValue(key, defaultValue) : defaultValue;
	}
	
	public static boolean getBoolean(String key){
		return getBoolean(sDefaultTag, key);
	}

	public static boolean getBoolean(String tag, String key) {
		return getBoolean(tag, key, false);
	}

	public static boolean getBoolean(String key, boolean defaultValue){
		return getBoolean(sDefaultTag, key, defaultValue);
	}
	
	public static boolean getBoolean(String tag, String key, boolean defaultValue) {
		if (TextUtils.isEmpty(tag)) {
			tag = sDefaultTag;
		}
		SharedPreferencesImp perferences = CACHE.get(tag);
		return perferences != null ? perferences.getBooleanValue(key, defaultValue) : defaultValue;
	}

	public static long getLong(String key){
		return getLong(sDefaultTag, key);
	}
	public static long getLong(String tag, String key) {
		return getLong(tag, key, -1);
	}
	public static long getLong(String key, long defaultValue){
		return getLong(sDefaultTag, key, defaultValue);
	}

	public static long getLong(String tag, String key, long defaultValue) {
		if (TextUtils.isEmpty(tag)) {
			tag = sDefaultTag;
		}
		SharedPreferencesImp perferences = CACHE.get(tag);
		return perferences != null ? perferences.getLongValue(key, defaultValue) : defaultValue;
	}

	public static float getFloat(String key){
		return getFloat(sDefaultTag, key);
	}
	public static float getFloat(String tag, String key) {
		return getFloat(tag, key, -1);
	}
	
	public static float getFloat(String key, float defaultValue){
		return getFloat(sDefaultTag, key, defaultValue);
	}

	public static float getFloat(String tag, String key, float defaultValue) {
		if (TextUtils.isEmpty(tag)) {
			tag = sDefaultTag;
		}
		SharedPreferencesImp perferences = CACHE.get(tag);
		return perferences != null ? perferences.getFloat(key, defaultValue) : defaultValue;
	}

	public static String getString(String key){
		return getString(sDefaultTag, key);
	}
	
	public static String getString(String tag, String key) {
		return getString(tag, key,null);
	}
	
	public static String getString(String tag, String key, String defaultValues) {
		if (TextUtils.isEmpty(tag)) {
			tag = sDefaultTag;
		}
		SharedPreferencesImp perferences = CACHE.get(tag);

		return perferences != null ? perferences.getString(key, defaultValues) : defaultValues;
	}

	public static void putIntValue(String key, int value){
		putIntValue(sDefaultTag, key, value);
	}
	
	/**
	 * A write to a tag that init never configured is dropped without any signal to the caller.
	 */
	public static void putIntValue(String tag, String key, int value) {
		if (TextUtils.isEmpty(tag)) {
			tag = sDefaultTag;
		}
		SharedPreferencesImp perferences = CACHE.get(tag);
		if (perferences != null) {
			perferences.putIntValue(key , value);
		}
	}

	public static void putFloatValue(String key, float value){
		putFloatValue(sDefaultTag, key, value);
	}
	
	public static void putFloatValue(String tag, String key, float value) {
		if (TextUtils.isEmpty(tag)) {
			tag = sDefaultTag;
		}
		SharedPreferencesImp perferences = CACHE.get(tag);
		if (perferences != null) {
			perferences.putFloat(key , value);
		}
	}

	public static void putLongValue(String key, long value){
		putLongValue(sDefaultTag, key, value);
	}
	
	public static void putLongValue(String tag, String key, long value) {
		if (TextUtils.isEmpty(tag)) {
			tag = sDefaultTag;
		}
		SharedPreferencesImp perferences = CACHE.get(tag);
		if (perferences != null) {
			perferences.putLongValue(key, value);
		}
	}

	public static void putBooleanValue(String key, boolean value){
		putBooleanValue(sDefaultTag, key, value);
	}
	
	public static void putBooleanValue(String tag, String key, boolean value) {
		if (TextUtils.isEmpty(tag)) {
			tag = sDefaultTag;
		}
		SharedPreferencesImp perferences = CACHE.get(tag);
		if (perferences != null) {
			perferences.putBooleanValue(key, value);
		}
	}

	public static void putStringValue(String key, String value){
		putStringValue(sDefaultTag, key, value);
	}
	
	public static  void putStringValue(String tag, String key, String value) {
		if (TextUtils.isEmpty(tag)) {
			tag = sDefaultTag;
		}
		SharedPreferencesImp perferences = CACHE.get(tag);
		if (perferences != null) {
			perferences.putStringValue(key, value);
		}
	}

	public static void remove(String key){
		remove(sDefaultTag, key);
	}
	
	/**
	 * Unlike the getters and puts, remove, getAll and clear do not fall back to the default tag.
	 * An empty tag does nothing here, and getAll returns null for it.
	 */
	public static void remove(String tag, String key) {
		if (!TextUtils.isEmpty(tag)) {
			SharedPreferencesImp perferences = CACHE.get(tag);
			if (perferences != null) {
				perferences.remove(key);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public static Map<String, ?> getAll(String tag){
		Map<String, ?> map = null;
		if(TextUtils.isEmpty(tag)){
			return map;
		}
		
		SharedPreferencesImp perferences = CACHE.get(tag);
		// A tag that init never configured also gives null rather than an empty map.
		map = perferences == null ? map : perferences.getAll();
		return map;
	}
	
	public static void clear(String tag) {
		if (!TextUtils.isEmpty(tag)) {
			SharedPreferencesImp perferences = CACHE.get(tag);
			if (perferences != null) {
				perferences.clearSharedPreferences();
			}
		}
	}
	
	private static String getTag(Context context, String tag) {
		if(TextUtils.isEmpty(tag)){
			// For example, the package com.example.app gives the tag com_example_app.
			tag = context.getPackageName().replace('.', '_');
			Logger.d(Perferences.class, "没有设置默认的tag，使用包名作为默认的tag");
		}
		return tag;
	}

}
