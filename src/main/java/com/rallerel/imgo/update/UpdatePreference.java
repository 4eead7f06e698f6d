/*
 * Stores the last update configuration, as the JSON string from UpdateConfig.toString, and the
 * time each version was shown to the user, in one private SharedPreferences file. init must run
 * first. Until then saves and removes do nothing, and reads return null or 0. Every write uses
 * commit, so it is synchronous and finished on return.
 */
package com.rallerel.imgo.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.rallerel.imgo.update.entity.UpdateConfig;

/**
* Preference对象操作工具类
*/
public class UpdatePreference {

    private static final String TAG = UpdatePreference.class.getSimpleName();
    private static final boolean DEBUG = false;

    private static final String SF_NAME_UPDATE = "app_update";
    /**
     * A version name is appended to this prefix, one key per version, so "2.1" and "2.2" keep
     * separate timestamps.
     */
    private static final String KEY_REMIND_USER_TIME = "key_remind_user_time_";
    private static final String KEY_UPDATE_INFO = "key_update_info";
    private SharedPreferences mSharedPreferences;


    /**
     * 初始化
     * @param context
     */
    public void init(Context context) {
        mSharedPreferences = context.getSharedPreferences(SF_NAME_UPDATE,
                Context.MODE_PRIVATE);
    }

    /**
     * 存储升级配置信息
     * @param config
     */
    public void saveUpdateConfig(UpdateConfig config) {
        if (!isInited()) {
            return;
        }

        if (config == null) {
            return;
        }

        // Reading it back relies on UpdateConfig.valueOf parsing what toString produces; an empty
        // string is not stored.
        String json = config.toString();
        if (!TextUtils.isEmpty(json)) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString(KEY_UPDATE_INFO, json);
            editor.commit();
        }
    }

    /**
     * 读取升级配置信息
     */
    public UpdateConfig getUpdateConfig() {
        if (!isInited()) {
            return null;
        }

        UpdateConfig config = null;
        String json = mSharedPreferences.getString(KEY_UPDATE_INFO, null);
        if (!TextUtils.isEmpty(json)) {
            // Stored text that fails to parse gives back whatever valueOf returns for it.
            config = UpdateConfig.valueOf(json);
        }

        return config;
    }

    /**
     * 移走升级配置信息
     */
    public void removeUpdateConfig() {
        if (!isInited()) {
            return;    
        }

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(KEY_UPDATE_INFO);
        editor.commit();
    }

    /**
     * 存储某版本提醒用户的时间
     */
    public void saveRemindUserTime(String version, long timeStamp) {
        // An empty version or a timestamp of zero or less is ignored, so a stored value is always
        // positive.
        if (TextUtils.isEmpty(version) || timeStamp <= 0) {
            return;
        }

        if (!isInited()) {
            return;
        }

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(KEY_REMIND_USER_TIME + version, timeStamp);
        editor.commit();
    }

    /** 获取时间戳 */
    public long getRemindUserTime(String version) {
        if (TextUtils.isEmpty(version)) {
            return 0;
        }
        if (!isInited()) {
            return 0;
        }

        // Returns 0 both for a version never stored and for bad input or no init, so callers
        // cannot tell these apart.
        long timeStamp = mSharedPreferences.getLong(KEY_REMIND_USER_TIME + version, 0);
        return timeStamp;
    }

    /**
     * 判断是否已经初始化
     */
    private boolean isInited() {
        return (mSharedPreferences != null);
    }
}
