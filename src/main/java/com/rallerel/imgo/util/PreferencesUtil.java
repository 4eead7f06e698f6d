/*
 * Wraps Android SharedPreferences in static helpers that use the string key constants declared
 * here. Each call fetches the named store from the application context, then reads, writes or
 * removes one entry. Three stores are used: PREFERENCE_NAME for general values, ERROR_LIST for
 * error entries and DATA_RAW for raw data strings. Methods ending in Async or Asyn queue their
 * change with apply and return at once. The deprecated put methods, removeKey and the
 * put/setBoolean shortcuts write synchronously through commit. Nothing is cached between calls, so
 * each helper depends on BaseApplication.getContext() returning a context when it runs.
 */
package com.rallerel.imgo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.rallerel.imgo.BaseApplication;

import java.util.Map;

/**
 * Holds only static members, so all values live in the preference files and never in fields. A
 * write is seen by any later read of the same store and key.
 */
public final class PreferencesUtil {
    /**
     * Store used by putRawDataString and putRawDataStringAsyn. Unlike the key constants, these
     * three names are not final, so reassigning one redirects every later call that reads it.
     */
    public static String DATA_RAW = "DATA_RAW";
    /**
     * Store that holds every key constant below. It is read at each call, so a reassignment takes
     * effect on the next read or write and leaves the data in the old file where it was.
     */
    public static String PREFERENCE_NAME = "MGTVCommon";
    /**
     * Store used only by removeErrorKey, getAllErrorKey, putErrorStringAsyn and putErrorString.
     * Because it is kept apart from the main store, getAllErrorKey returns error entries alone.
     */
    public static String ERROR_LIST = "ERROR";
    /**
     * Each constant value below is the key name written into the store file. Changing a value
     * leaves data saved under the old name unreachable, while renaming the Java constant alone
     * changes nothing on disk.
     */
    public static final String PREF_KEY_IMSI = "pref_key_imsi";

    /**
     * 设备ID
     */
    public static final String PREF_DEVICE_INFO_UNIQUE_ID = "pref_device_info_unique_id_v1";
    public static final String PREF_DEVICE_INFO_IMEI = "pref_device_info_imei";
    public static final String PREF_DEVICE_INFO_ANDROID_ID = "pref_device_info_android_id";
    public static final String PREF_DEVICE_INFO_OAID = "pref_device_info_oaid";
    public static final String PREF_DEVICE_INFO_UNIQUE_ID_ENCODE = "pref_device_info_unique_encode";

    public static final String PREF_KEY_RDC = "pref_key_rdc";
    public static final String PREF_KEY_RCH = "pref_key_rch";

    public static final String PREF_KEY_THIRD_SCHEME = "pref_key_third_scheme";

    public static final String PREF_KEY_PLAYERTYPER = "playerType";
    public static final String PREF_KEY_REDIRECTURL = "redirectUrl";
    public static final String PREF_KEY_PICURL = "picUrl";

    public static final String PREF_KEY_DECODER_TYPE = "decoder_type";//VideoView中使用的内核类型

    //用户信息
    public static final String PREF_KEY_TOKEN = "mfToken";
    public static final String PREF_KEY_USER_UID = "uid";
    public static final String PREF_KEY_USER_NAME = "username";
    public static final String PREF_KEY_USER_NICKNAME = "nickname";
    public static final String PREF_KEY_USER_AVATAR = "avatar";
    public static final String PREF_KEY_USER_BIRTHDAY = "birthday";
    public static final String PREF_KEY_USER_GENDER = "gender";
    public static final String PREF_KEY_USER_VALIDATE = "isValidated";
    public static final String PREF_KEY_USER_ISMOBILE = "isMobile";
    public static final String PREF_KEY_USER_RELATEMOBLIE = "relateMobile";
    public static final String PREF_KEY_USER_VIPEXPIRETIME = "vipExpiretime";
    public static final String PREF_KEY_USER_ISVIP = "isVip";
    public static final String PREF_KEY_USER_ISRENEW = "isRenew";
    public static final String PREF_KEY_USER_ISTHIRD = "isThird";
    public static final String PREF_KEY_USER_UUID = "uuid";
    public static final String PREF_KEY_USER_VIPTIPS = "vipTips";
    public static final String PREF_KEY_USER_VIPEXPIREDATE = "vipExpireDate";
    public static final String PREF_KEY_USER_VIPINFO = "vipInfo";
    public static final String PREF_KEY_USER_MOBLIE = "userinfo_mobile";

    public static final String PREF_KEY_IS_LOGIN = "user_login";
    public static final String PREF_KEY_IS_SOFT = "is_soft";
    public static final String PREF_KEY_SCREEN_SHOT_SWITCH = "pref_key_screen_shot_switch";
    public static final String PREF_KEY_IS_ALLOWED_SAVE_SCREEN_SHOT = "pref_key_is_allowed_save_screen_shot";

    public static final String PREF_KEY_HAS_SHOWN_SQUARE_TAB_TIPS = "has_show_square_tab"  ;//是否已经过广场二跳提示
    public static final String PREF_KEY_HAS_SHOWN_SQUARE_FUNCTION_TIPS = "has_show_square_fanction"  ;//是否已经过广场内容功能提示
    public static final String PREF_KEY_HAS_SHOWN_USER_PRIVACY = "has_show_user_privacy"  ;//是否已展示用户隐私提示

    //上报相关
    public static final String PREF_KEY_TICKET = "ticket";
    public static final String PREF_KEY_REPORT_TIME = "reporttime";
    public static final String PREF_KEY_INTRADAY_REPORT_COUNTER = "intradayReportCounter";

    public static final String PREF_KEY_CHANNEL_CACHETIME = "channel_cache_time";

    // 是否展示绑定手机界面提示
    public static final String PREF_KEY_IS_SHOWBINDPHONE = "isShowBindphone";
    //logcat信息
    public static final String PREF_TAG_DEBUG = "TAG_D";
    public static final String PREF_TAG_PLAYER = "TAG_P";
    public static final String PREF_KEY_INSTALL = "pref_key_install";
    //推送
    public static final String PREF_PUSH_CID = "push_cid";
    public static final String PREF_PUSH_CID_HAS_SEND = "push_cid_has_send";
    /**
     * 消息中心
     **/
    //公告
    public static final String PREF_MESSAGE_CENTER_UNREAD_NOTICE = "message_center_unread_notice";
    //vip
    public static final String PREF_MESSAGE_CENTER_UNREAD_VIP = "message_center_unread_vip";
    //评论
    public static final String PREF_MESSAGE_CENTER_UNREAD_COMMENT = "message_center_unread_comment";
    //赞
    public static final String PREF_MESSAGE_CENTER_UNREAD_LIKE = "message_center_unread_like";

    public static final String PREF_KEY_MP_VERSION = "mp_version";

    public static final String PREF_RSA_KEY = "rsaKey";

    //表示是否启动了通知栏
    public static final String PREF_IS_NOTIFICATION = "is_notification";

    public static final String PREF_KEY_APP_RUNS_TIMES = "key_app_runs_times";

    public static final String PREF_WEBP_SWITCH = "webp_switch";

    public static final String PREF_IS_SHOW_IN_VOD_ADDDOWNLOAD = "pref_is_show_in_vod_adddownload";
    public static final String PREF_IS_SHOW_IN_OFFLINE_ADDDOWNLOAD = "pref_is_show_in_offline_adddownload";
    public static final String PREF_IS_SHOW_IN_LIVE_ADDFOLLOW = "pref_is_show_in_live_addfollow";
    public static final String PREF_DOWNLOAD_NEED_REFRESH = "download_need_refresh";

    /********************* setting ***********************/
    //设置：搜索栏
    public static final String PREF_ME_SETTING_SEARCH_BAR = "me_setting_search_bar";

    //设置：搜索热搜词
    public static final String PREF_SEARCH_HOTWORD = "search_hot_word";

    //设置: 播放流程中历史记录同步
    public static final String PREF_ME_SETTING_HISTORY_SYNC = "me_setting_history_sync";

    //设置: 离线下载只支持WIFI
    public static final String PREF_ME_SETTING_DOWNLOAD_NON_WIFI = "me_setting_download_non_wifi";

    //设置: 非WiFi播放提醒
    public static final String PREF_ME_SETTING_PLAY_WARN_NON_WIFI = "me_setting_play_warn_non_wifi";

    public static final String PREF_ME_SETTING_PLAY_JUMP_TT = "me_setting_play_jump_tt";

    //设置: 离线下载默认分辨率
    public static final String PREF_ME_SETTING_DOWNLOAD_RESOLUTION = "me_setting_download_resolution";

    //设置: 热点资讯消息弹窗
    public static final String PREF_ME_SETTING_PUSH_HOT = "me_setting_push_hot";
    //设置: 忽略热点资讯消息弹窗处理
    public static final String PREF_IGNORE_OPEN_PUSHHOT = "pref_ignore_open_pushhot";
    //最近一次设置热点弹窗的日期
    public static final String PREF_LAST_PUSHHOT_SETTING_DIALOG_DATE = "pref_last_pushhot_setting_dialog_date";

    //设置: 消息中心：评论
    public static final String PREF_ME_SETTING_MESSAGE_COMMENT = "me_setting_message_comment";

    //设置: 消息中心：点赞
    public static final String PREF_ME_SETTING_MESSAGE_LIKE = "me_setting_message_like";

    //注册：验证码
    public static final String PREF_ME_REGISTER_CAPTCHA = "me_register_captcha";

    //首页——我的：帐号安全
    public static final String PREF_ME_SETTING_SECURITY_ACCOUNT = "me_setting_security_account";

    //账号认证
    public static final String PREF_ME_ACCOUNT_CERTIFICATION = "me_account_certificatoin";

    //关注我的最新动态id
    public static final String PREF_FOLLOW_LATEST_DYNAMIC_ID = "follow_latest_dynamic_id";


    //首页——我的主页：手动取消同步
    public static final String PREF_ME_MAIN_SYNC_CANCELED = "me_main_sync_canceled";

    //VIP支付配置
    public static final String PREF_ME_VIP_PAY_CONFIG_HOST = "me_vip_pay_config_host";
    public static final String PREF_ME_VIP_PAY_CONFIG_PIC_URL = "me_vip_pay_config_pic_url";

    /********************* setting ***********************/

    /**
     * 分享配置信息
     */
    public static final String PREF_KEY_SHARE_CONFIG = "pref_key_share_config";

    public static final String PREF_KEY_DLNA_GLOBAL = "pref_key_dlna_global";

    public static final String USER_SCREEN_BRIGHTNESS = "user_screen_brightness";

    public static final String PREF_KEY_COLLECT_GUIDE_SHOWED = "collect_guide_showed";
    public static final String PREF_KEY_GUIDE_SHOWED = "guide_showed";//已展示新功能提示
    public static final String PRE_RECOMMEND_GUID = "recommend_guid";

    public static final String PREF_NETWORK_SESSIONID = "network_sessionId";

    public static final String VIDEO_CLIPS_SHARE_DEST_URL = "video_clips_share_dest_url";
    public static final String VIDEO_CLIPS_SHARE_CONGIF = "video_clips_share_config";
    //短视频推流域名
    public static final String VIDEO_CLIPS_STREAMDOMAIN = "video_clips_stream_domain";
    public static final String PREF_PLAY_RECORD_FILTER = "play_record_filter";
    public static final String PREF_PLAY_RECORD_SYNC_GUIDE = "play_record_sync_guide";
    public static final String PREF_KEY_LOGIN_HISTORY_ACCOUNT = "imgo_login_history_account";
    public static final String PREF_KEY_LOGIN_HISTORY_PASSWORD = "imgo_login_history_password";
    public static final String PREF_KEY_LOGIN_HISTORY_MOBILE = "imgo_login_history_mobile";
    public static final String PREF_KEY_LOGIN_HISTORY_NICKNAME = "imgo_login_history_nickname";
    public static final String PREF_KEY_LOGIN_HISTORY_AVATOR = "imgo_login_history_avator";
    public static final String PREF_KEY_LOGIN_HISTORY_SMSCODE = "imgo_login_history_smscode";
    public static final String HUAWEI_LOGIN_ICON = "huawei_login_icon";

    //播放器相关
    public static final String PREF_PLAYER_HARDWARE_RENDER_OPEN = "pref_player_hardware_render_open";
    public static final String PREF_PLAYER_HARDWARE_RENDER_UNSUPPORT_REPORTED = "pref_player_hardware_render_unsupport_reported";
    public static final String PREF_PLAYER_PLAY_SPEED_GUILD = "pref_player_play_speed_guild";
    public static final String PREF_PLAYER_PLAY_SPEED_ALERT = "pref_player_play_speed_alert";
    public static final String PREF_PLAYER_PLAY_SPEED = "pref_player_play_speed";
    public static final String PREF_KEY_PLAY_MODE_SETTING_CORRECT = "pref_key_play_mode_setting_correct";
    public static final String PREF_PLAYER_TYPE = "pref_player_type";
    public static final String PREF_PLAYER_CHANGE_SOURCE_ASYNC = "pref_player_change_source_async";
    //video definition
    public static final String PREF_KEY_VIDEO_DEFINITION = "video_definition";

    /*
    ************** Native Crash全局信息存储 *******************
    */
    public static final String PREF_NATIVE_CRASH_HANDLER = "pref_native_crash_handler";
    public static final String PREF_NATIVE_CRASH_VERSION = "pref_native_crash_version";

    public static final String PREF_IS_DEBUG_MODE = "pref_is_debug_mode";
    public static final String PREF_UNIQID = "uniqid";
    public static final String PRE_PV_STID = "pv_stid";

    /**
     * apply updates the in-memory copy at once, so a getString right after sees the value, while
     * the file is written in the background with no success result. Passing null as value has the
     * same effect as removing the key.
     */
    public static void putStringAsync(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences(PREFERENCE_NAME);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Returns null for an absent key, so callers must null-check the result.
     */
    public static String getString(String key) {
        return getString(key, null);
    }

    /**
     * Tells an absent key apart from one stored with the same value as a getter's default. For
     * example, an int saved as -1 reads the same through getInt(key) as a missing key. Returns
     * false when the store lookup gives null.
     */
    public static boolean containsKey(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences(PREFERENCE_NAME);
        return sharedPreferences == null ? false : sharedPreferences.contains(key);
    }

    /**
     * Returns defaultValue both when the key is missing and when the store lookup gives null. A
     * key saved with a non-string type makes SharedPreferences throw ClassCastException instead of
     * returning the default.
     */
    public static String getString(String key, String defaultValue) {
        SharedPreferences sharedPreferences = getSharedPreferences(PREFERENCE_NAME);
        return sharedPreferences == null ? defaultValue : sharedPreferences.getString(key, defaultValue);
    }

    /**
     * Queued with apply like putStringAsync. Read it back with getInt, because reading an int key
     * through another typed getter throws ClassCastException.
     */
    public static void putIntAsync(String key, int value) {
        SharedPreferences sharedPreferences = getSharedPreferences(PREFERENCE_NAME);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Returns -1 for a missing key, so a stored -1 and an absent key look the same. Call
     * containsKey when the difference matters.
     */
    public static int getInt(String key) {
        return getInt(key, -1);
    }

    /**
     * Reads straight from the store. A key holding another type throws ClassCastException instead
     * of returning defaultValue: after putLongAsyn("t", 5L), getInt("t", 0) throws.
     */
    public static int getInt(String key, int defaultValue) {
        SharedPreferences sharedPreferences = getSharedPreferences(PREFERENCE_NAME);
        return sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * Queued with apply, the same non-blocking write as the methods ending in Async.
     */
    public static void putLongAsyn(String key, long value) {
        SharedPreferences sharedPreferences = getSharedPreferences(PREFERENCE_NAME);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Returns -1 for a missing key, the same convention as getInt(key).
     */
    public static long getLong(String key) {
        return getLong(key, -1);
    }

    /**
     * A long value does not convert from an int: a key saved with putIntAsync throws
     * ClassCastException here.
     */
    public static long getLong(String key, long defaultValue) {
        SharedPreferences sharedPreferences = getSharedPreferences(PREFERENCE_NAME);
        return sharedPreferences.getLong(key, defaultValue);
    }

    /**
     * Queued with apply. Pairs with getFloat, which must read this key with the float type.
     */
    public static void putFloatAsyn(String key, float value) {
        SharedPreferences sharedPreferences = getSharedPreferences(PREFERENCE_NAME);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * Returns -1f for a missing key.
     */
    public static float getFloat(String key) {
        return getFloat(key, -1f);
    }

    public static float getFloat(String key, float defaultValue) {
        SharedPreferences sharedPreferences = getSharedPreferences(PREFERENCE_NAME);
        return sharedPreferences.getFloat(key, defaultValue);
    }

    /**
     * Queued with apply. The deprecated putBoolean and the put/setBoolean shortcuts write the same
     * key synchronously instead.
     */
    public static void putBooleanAsync(String key, boolean value) {
        SharedPreferences sharedPreferences = getSharedPreferences(PREFERENCE_NAME);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Returns false for a missing key, so an unset flag and a flag saved as false both read false.
     */
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * When the store lookup gives null, the && short-circuits to false even if defaultValue is
     * true. Otherwise it returns the stored value, or defaultValue when the key is absent.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = getSharedPreferences(PREFERENCE_NAME);
        return sharedPreferences != null && sharedPreferences.getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(Context ctx, String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = getSharedPreferences(PREFERENCE_NAME);
        return sharedPreferences != null && sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * The removal is queued with apply on the ERROR_LIST store. A key that is not present leaves
     * the store unchanged.
     */
    public static void removeErrorKey(String key) {
        SharedPreferences shared = getSharedPreferences(ERROR_LIST);

        Editor editor = shared.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Returns every entry of the ERROR_LIST store as a raw Map keyed by entry name; an empty store
     * gives an empty map. Entries added with putErrorStringAsyn appear here once apply has updated
     * memory, even before the file is written.
     */
    public static Map getAllErrorKey() {
        SharedPreferences shared = getSharedPreferences(ERROR_LIST);
        return shared.getAll();
    }

    /**
     * Non-blocking counterpart of putErrorString, writing to the ERROR_LIST store through apply.
     */
    public static void putErrorStringAsyn(String key, String value) {
        SharedPreferences shared = getSharedPreferences(ERROR_LIST);
        Editor editor = shared.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Context.MODE_PRIVATE keeps the file private to the app. The store is looked up on every call
     * instead of being kept in a field.
     */
    private static SharedPreferences getSharedPreferences(String name) {
        // Every helper that goes through PREFERENCE_NAME or ERROR_LIST gets its store here. The
        // DATA_RAW methods open their store on their own with the same mode.
        return BaseApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * commit blocks until the file is written and returns whether that succeeded. Any exception it
     * throws is swallowed and reported as false, so a caller sees a thrown error and a failed
     * write the same way.
     */
    private static boolean safeCommit(Editor editor) {
        boolean flag = false;
        try {
            flag = editor.commit();
        } catch (Exception e) {

        }
        return flag;
    }

  /*
    *********************************   分隔线下面为不推荐使用的旧方法 勿使用！！！  *****************************************
     */

    @Deprecated
    public static boolean putString(String key, String value) {

        // Synchronous write: the calling thread waits for the file write, and the result is true
        // only when commit succeeded without throwing.
        SharedPreferences shared = getSharedPreferences(PREFERENCE_NAME);
        Editor editor = shared.edit();
        editor.putString(key, value);
        return safeCommit(editor);
    }

    /**
     * Also reached through put(String, int), so that overload blocks on commit the same way.
     */
    @Deprecated
    public static boolean putInt(String key, int value) {
        SharedPreferences shared = getSharedPreferences(PREFERENCE_NAME);
        Editor editor = shared.edit();
        editor.putInt(key, value);
        return safeCommit(editor);
    }

    /**
     * Blocking commit of a long. putLongAsyn writes the same key without waiting.
     */
    @Deprecated
    public static boolean putLong(String key, long value) {
        SharedPreferences shared = getSharedPreferences(PREFERENCE_NAME);
        Editor editor = shared.edit();
        editor.putLong(key, value);
        return safeCommit(editor);
    }

    /**
     * Blocking commit of a float that returns safeCommit's result.
     */
    @Deprecated
    public static boolean putFloat(String key, float value) {
        SharedPreferences shared = getSharedPreferences(PREFERENCE_NAME);
        Editor editor = shared.edit();
        editor.putFloat(key, value);
        return safeCommit(editor);
    }

    /**
     * Also reached from put(String, boolean) and setBoolean, so those block on commit as well.
     */
    @Deprecated
    public static boolean putBoolean(String key, boolean value) {
        SharedPreferences shared = getSharedPreferences(PREFERENCE_NAME);
        Editor editor = shared.edit();
        editor.putBoolean(key, value);
        return safeCommit(editor);
    }

    /**
     * Blocking write into the ERROR_LIST store, not the main store.
     */
    @Deprecated
    public static boolean putErrorString(String key, String value) {
        SharedPreferences shared = getSharedPreferences(ERROR_LIST);
        Editor editor = shared.edit();
        editor.putString(key, value);
        return safeCommit(editor);
    }

    /*
    *********************************   分隔线上面为不推荐使用的旧方法 勿使用！！！  *****************************************
     */

    /**
     * 保存对应的原始数据
     */
    @Deprecated
    public static boolean putRawDataString(String key, String value) {

        // Opens the DATA_RAW store directly instead of through getSharedPreferences. It calls
        // commit without safeCommit, so an exception from commit reaches the caller.
        SharedPreferences shared = BaseApplication.getContext().getSharedPreferences(DATA_RAW, Context.MODE_PRIVATE);
        Editor editor = shared.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    //异步方式保存
    public static void putRawDataStringAsyn(String key, String value) {
        // Same DATA_RAW store as putRawDataString, but queued with apply, so it returns before the
        // write finishes and gives no result.
        SharedPreferences shared = BaseApplication.getContext().getSharedPreferences(DATA_RAW, Context.MODE_PRIVATE);
        Editor editor = shared.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Removes the key from the main store through a blocking commit. The success flag from
     * safeCommit is not returned to the caller.
     */
    public static void removeKey(String key) {
        SharedPreferences shared = getSharedPreferences(PREFERENCE_NAME);
        Editor editor = shared.edit();
        editor.remove(key);
        safeCommit(editor);
    }

    /** The key of the OAID (the device's advertising id) once the system hands it over. */
    public static final String KEY_MDID_OAID = "pref_key_mdid_oaid";

    /**
     * The overload is chosen by the static type of defaultValue: get(k, true) reads a boolean and
     * get(k, 0) reads an int.
     */
    public static boolean get(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    /**
     * Same default handling as getInt(key, defaultValue). A key stored as a boolean throws
     * ClassCastException here.
     */
    public static int get(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    /**
     * Writes synchronously through the deprecated putBoolean and returns its commit result, for
     * all its short name.
     */
    public static boolean put(String key, boolean value) {
        return putBoolean(key, value);
    }

    /**
     * Synchronous like put(String, boolean), but through putInt.
     */
    public static boolean put(String key, int value) {
        return putInt(key, value);
    }

    /**
     * Same effect and result as put(key, value) for a boolean value.
     */
    public static boolean setBoolean(String key, boolean value) {
        return putBoolean(key, value);
    }

    /** The stored text, null when the key is absent. */
    public static String getNullableString(String key) {
        // Behaves like getString(key), so it also returns null when the store lookup gives null.
        return getString(key, null);
    }
}
