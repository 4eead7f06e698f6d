/*
 * Wraps one Android SharedPreferences file, opened by name and mode through the application
 * context. Each put, remove or clear creates a fresh Editor, changes it once and passes it to
 * commit, which calls apply(). The change is therefore visible to later reads at once, while the
 * disk write happens in the background. Getters read straight from the platform object, and
 * instances come only from the two static create methods.
 */
package com.cyvenor.live.tools.toolkit.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyvenor.live.tools.toolkit.logger.Logger;

import java.util.Map;

class SharedPreferencesImp {

	private Context mContext;
	private SharedPreferences mSharedPreferences;

	private SharedPreferencesImp(Context context, String tag, int mode) {
		// Keeping the application context rather than the passed one means the cached wrapper does
		// not hold on to a shorter-lived context such as an Activity.
		mContext = context.getApplicationContext();
		mSharedPreferences = mContext.getSharedPreferences(tag, mode);
	}

	/**
	 * A key that was stored with another type makes the platform getter throw ClassCastException
	 * instead of returning the default. The same holds for the float, long and boolean getters.
	 */
	int getIntValue(String key, int defaultValue) {
		return mSharedPreferences.getInt(key, defaultValue);
	}

	void putIntValue(String key, int value) {
		if (mSharedPreferences != null) {
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putInt(key, value);
			commit(editor);
		}
	}

	void putStringValue(String key, String value) {
		if (mSharedPreferences != null) {
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putString(key, value);
			Logger.d("DDDD", "putStringValue,"+key);
			commit(editor);
		}
	}

	String getString(String key, String defaultValues) {
		return mSharedPreferences != null ? mSharedPreferences.getString(key, defaultValues) : defaultValues;
	}

	float getFloat(String key, float defaultValue) {
		return mSharedPreferences.getFloat(key, defaultValue);
	}

	void putFloat(String key, float value) {
		if (mSharedPreferences != null) {
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putFloat(key, value);
			commit(editor);
		}
	}

	/**
	 * The parameter named tag is the preference key, as Perferences.getLong passes it.
	 */
	long getLongValue(String tag, long defaultValue) {
		return mSharedPreferences.getLong(tag, defaultValue);
	}

	void putLongValue(String key, long value) {
		if (mSharedPreferences != null) {
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putLong(key, value);
			commit(editor);
		}
	}

	boolean getBooleanValue(String key, boolean defaultValue) {
		return mSharedPreferences.getBoolean(key, defaultValue);
	}

	void putBooleanValue(String key, boolean value) {
		if (mSharedPreferences != null) {
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putBoolean(key, value);
			commit(editor);
		}
	}

	void remove(String key) {
		if (mSharedPreferences != null) {
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.remove(key);
			commit(editor);
		}
	}

	void clearSharedPreferences() {
		if (mSharedPreferences != null) {
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.clear();
			commit(editor);
		}
	}

	Map<String, ?> getAll() {
		Map<String, ?> map = null;
		if (mSharedPreferences != null) {
			map = mSharedPreferences.getAll();
		}
		return map;
	}

	static SharedPreferencesImp create(Context context, String tag, int mode) {
		if (TextUtils.isEmpty(tag)) {
			// Same fallback as Perferences.getTag: an empty name becomes the package name with its
			// dots replaced by underscores, but nothing is logged here.
			tag = context.getPackageName().replace('.', '_');
		}
		return new SharedPreferencesImp(context, tag, mode);
	}

	static SharedPreferencesImp create(Context context, String tag) {
		return create(context, tag, Context.MODE_PRIVATE);
	}

	static void commit(SharedPreferences.Editor editor) {
		Logger.d("DDDD", "commit");
		if (editor != null) {
			// apply() updates the in-memory values at once and writes to disk asynchronously, so a
			// failed disk write is never reported to the caller.
			editor.apply();
		}
	}
}
