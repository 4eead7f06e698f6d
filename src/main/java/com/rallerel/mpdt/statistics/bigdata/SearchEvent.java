/*
 * Collects up to eight extra search values in preferences and sends them together in one report.
 * Callers store values with saveSearchExt under the PREF_SEARCH_KEY_EXT keys. sendData reads all
 * eight, treating a missing key as an empty string, adds the uuid and cpn, and posts the JSON
 * through mReporter. It then blanks all eight keys, so values saved before one sendData call are
 * not sent again by the next.
 */
package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;

import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.mpdt.data.SearchData;
import com.rallerel.mpdt.statistics.BaseDataEvent;
import com.cyvenor.json.JsonUtil;

/**
 * 搜索上报
 *
 */
public class SearchEvent extends BaseDataEvent {

    public static SearchEvent createEvent(Context context) {
        return new SearchEvent(context);
    }

    private SearchEvent(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * These keys are shared by saveSearchExt, sendData and clearSearchPref; a value saved under
     * any other key is stored but never read by sendData.
     */
    public static final String PREF_SEARCH_KEY_EXT1 = "search_key_ext1";
    public static final String PREF_SEARCH_KEY_EXT2 = "search_key_ext2";
    public static final String PREF_SEARCH_KEY_EXT3 = "search_key_ext3";
    public static final String PREF_SEARCH_KEY_EXT4 = "search_key_ext4";
    public static final String PREF_SEARCH_KEY_EXT5 = "search_key_ext5";
    public static final String PREF_SEARCH_KEY_EXT6 = "search_key_ext6";
    public static final String PREF_SEARCH_KEY_EXT7 = "search_key_ext7";
    public static final String PREF_SEARCH_KEY_EXT8 = "search_key_ext8";

    public void sendData(String uuid,String cpn){
        SearchData data = new SearchData();
        data.setUuid(uuid);
        data.setCh(cpn);
        data.setExt1(PreferencesUtil.getString(PREF_SEARCH_KEY_EXT1, ""));
        data.setExt2(PreferencesUtil.getString(PREF_SEARCH_KEY_EXT2, ""));
        data.setExt3(PreferencesUtil.getString(PREF_SEARCH_KEY_EXT3, ""));
        data.setExt4(PreferencesUtil.getString(PREF_SEARCH_KEY_EXT4, ""));
        data.setExt5(PreferencesUtil.getString(PREF_SEARCH_KEY_EXT5, ""));
        data.setExt6(PreferencesUtil.getString(PREF_SEARCH_KEY_EXT6, ""));
        data.setExt7(PreferencesUtil.getString(PREF_SEARCH_KEY_EXT7, ""));
        data.setExt8(PreferencesUtil.getString(PREF_SEARCH_KEY_EXT8, ""));
        // No listener is passed, so sendData does not learn the outcome of the post.
        mReporter.postByJson(getReportUrl(),JsonUtil.toJson(data, SearchData.class),null);
        // Blanking runs right after postByJson returns and does not depend on the post's result.
        clearSearchPref();
    }

    /**
     * 保存上报数据
     *
     * @param key
     * @param value
     */
    public void saveSearchExt(String key, String value) {
        // The key is not checked against the eight EXT keys, so any preference key can be written
        // here.
        PreferencesUtil.putString(key, value);
    }

    /**
     * Writes empty strings rather than removing the keys; sendData treats blank and missing alike
     * because its read default is "".
     */
    private void clearSearchPref() {
        PreferencesUtil.putString(PREF_SEARCH_KEY_EXT1, "");
        PreferencesUtil.putString(PREF_SEARCH_KEY_EXT2, "");
        PreferencesUtil.putString(PREF_SEARCH_KEY_EXT3, "");
        PreferencesUtil.putString(PREF_SEARCH_KEY_EXT4, "");
        PreferencesUtil.putString(PREF_SEARCH_KEY_EXT5, "");
        PreferencesUtil.putString(PREF_SEARCH_KEY_EXT6, "");
        PreferencesUtil.putString(PREF_SEARCH_KEY_EXT7, "");
        PreferencesUtil.putString(PREF_SEARCH_KEY_EXT8, "");
    }
}
