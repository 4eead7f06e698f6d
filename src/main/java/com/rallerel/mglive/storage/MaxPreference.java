/*
 * Typed accessors over a key-value preference store, grouped by feature. init builds a config
 * named after the app's package, registers six group names and hands the config to Perferences.
 * Each nested class passes its group TAG plus a private key constant to Perferences. The getter
 * also picks the default returned when the key is absent, so a key only has meaning inside its
 * group. Some getters give no default and rely on the store's own fallback. SharePreferenceUtils
 * layers list handling and read-once flags on top of App and UserTagConfig.
 */
package com.rallerel.mglive.storage;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.live.tools.toolkit.preference.PerferenceConfig;
import com.cyvenor.live.tools.toolkit.preference.Perferences;
import com.rallerel.mglive.user.UserInfoManager;

public class MaxPreference {
    public static void init(Context context) {
        // Registers the group TAGs that the nested classes pass on every read and write.
        PerferenceConfig config = new PerferenceConfig.PerferenceConfigBuilder(context.getPackageName())
                .add(Patch.TAG)
                .add(App.TAG)
                .add(Gift.TAG)
                .add(BeautyConfig.TAG)
                .add(User.TAG)
                .add(UserTagConfig.TAG)
                .builder();
        Perferences.init(context, config);
    }

    /**
     * General app settings in the app group; each getter and setter pair shares one key constant.
     */
    public static final class App {
        private static final String TAG = "app";
        private static final String VERSION_CODE = "versionCode";
        private static final String PROFIT_AGREEMENT = "profit_agreement";
        private static final String PUSHSETTING = "pushSetting";
        private static final String GETUI_CLIENT_ID = "GETUI_CLIENT_ID";
        /**
         * Holds the comma-joined list of liked ids; getZanList, setZanList, putDynamicIdKey and
         * removeDynamicIdKey all use this one key.
         */
        private static final String DYNAMIC_ID_KEY = "DYNAMIC_ID_KEY";
        private static final String CAMERA_DISPLAY_KEY = "CAMERA_DISPLAY_KEY";
        private static final String UPDATE_TOKEN_TIME = "UPDATE_TOKEN_TIME";
        private static final String REN_QI_SHOW_KEY = "REN_QI_SHOW_KEY";
        private static final String IS_FIRST_START = "IS_FIRST_START";
        private static final String LOGIN_ACCOUNT = "LOGIN_ACCOUNT";
        private static final String IS_FIRST_START_STAR_LIVE = "IS_FIRST_START_STAR_LIVE";
        private static final String MULTI_CAMERA_LIVE_SHOW_REST_CNT = "MULTI_CAMERA_LIVE_SHOW_REST_CNT";
        private static final String USER_LOCAL_IP = "USER_LOCAL_IP";
        private static final String FREE_STREAM_CACHE = "free_stream_cache";

        public static int getLastVersionCode() {
            // 0 means no version has been stored yet.
            return Perferences.getInt(TAG, VERSION_CODE, 0);
        }

        public static void setLastVesionCode(int versionCode) {
            Perferences.putIntValue(TAG, VERSION_CODE, versionCode);
        }

        public static boolean isProfitAgreement() {
            return Perferences.getBoolean(TAG, PROFIT_AGREEMENT, false);
        }

        public static void setProfitAgreement(boolean isAgreement) {
            Perferences.putBooleanValue(TAG, PROFIT_AGREEMENT, isAgreement);
        }

        public static void setPushsetting(boolean isOpen) {
            Perferences.putBooleanValue(TAG, PUSHSETTING, isOpen);
        }

        public static boolean isPushSetting() {
            // No explicit default, unlike isProfitAgreement, so the store's two-argument
            // getBoolean decides the value for an unset key.
            return Perferences.getBoolean(TAG, PUSHSETTING);
        }

        public static void setGetuiClientId(String cid) {
            Perferences.putStringValue(TAG, GETUI_CLIENT_ID, cid);
        }

        public static String getGetuiClientId() {
            return Perferences.getString(TAG, GETUI_CLIENT_ID, "");
        }

        public static String getZanList() {
            return Perferences.getString(TAG, DYNAMIC_ID_KEY, "");
        }

        /**
         * Writes the same key as putDynamicIdKey, so the two setters have the same effect.
         */
        public static void setZanList(String zanList) {
            Perferences.putStringValue(TAG, DYNAMIC_ID_KEY, zanList);
        }

        public static void putDynamicIdKey(String zanList) {
            Perferences.putStringValue(TAG, DYNAMIC_ID_KEY, zanList);
        }

        /**
         * Replaces the whole stored value; nothing is appended.
         */
        public static void putFSCache(String urlList) {
            Perferences.putStringValue(TAG, FREE_STREAM_CACHE, urlList);
        }

        public static String getFSCache() {
            return Perferences.getString(TAG, FREE_STREAM_CACHE);
        }

        public static void removeDynamicIdKey() {
            // After removal, getZanList falls back to its empty-string default.
            Perferences.remove(TAG, DYNAMIC_ID_KEY);
        }

        public static boolean isCamreHintDisplay() {
            // Defaults to true, so the hint shows until setCamreHintDisplay(false) is stored.
            return Perferences.getBoolean(TAG, CAMERA_DISPLAY_KEY, true);
        }

        public static void setCamreHintDisplay(boolean flag) {
            Perferences.putBooleanValue(TAG, CAMERA_DISPLAY_KEY, flag);
        }

        public static void updateSaveTokenTime() {
            // Stores wall-clock milliseconds; subtract this from System.currentTimeMillis() to get
            // the age.
            Perferences.putLongValue(TAG, UPDATE_TOKEN_TIME, System.currentTimeMillis());
        }

        public static long getUpdateTokenTime() {
            // 0 when never saved, so an age computed as now minus this value equals the whole
            // current epoch time.
            return Perferences.getLong(TAG, UPDATE_TOKEN_TIME, 0);
        }

        public static boolean isFirstStart() {
            // True when never written; SharePreferenceUtils.isFirstStart writes false after the
            // first true read.
            return Perferences.getBoolean(TAG, IS_FIRST_START, true);
        }

        public static void setFirstStart(boolean isFirstStart) {
            Perferences.putBooleanValue(TAG, IS_FIRST_START, isFirstStart);
        }

        public static void updateLoginAccount(String accoount) {
            Perferences.putStringValue(TAG, LOGIN_ACCOUNT, accoount);
        }

        public static String getLoginAccount() {
            return Perferences.getString(TAG, LOGIN_ACCOUNT);
        }

        public static boolean isStarLiveFirstInit() {
            // No explicit default here, unlike isFirstStart.
            return Perferences.getBoolean(TAG, IS_FIRST_START_STAR_LIVE);
        }

        public static void setStarLiveFirstInit(boolean isFirstStart) {
            Perferences.putBooleanValue(TAG, IS_FIRST_START_STAR_LIVE, isFirstStart);
        }

        public static int willShowSwtichCameraPopMessage() {
            // Remaining count for the camera-switch message, 5 when never written;
            // SharePreferenceUtils counts it down.
            return Perferences.getInt(TAG, MULTI_CAMERA_LIVE_SHOW_REST_CNT, 5);
        }

        public static void setWillShowSwtichCameraPopMessage(int rest_cnt) {
            Perferences.putIntValue(TAG, MULTI_CAMERA_LIVE_SHOW_REST_CNT, rest_cnt);
        }

        public static boolean getRenQiShowKey() {
            // No explicit default, so the store's fallback applies when the key is unset.
            return Perferences.getBoolean(TAG, REN_QI_SHOW_KEY);
        }

        public static void setRenQiShowKey(boolean isShow) {
            Perferences.putBooleanValue(TAG, REN_QI_SHOW_KEY, isShow);
        }

        public static void setUserLocalIp(String ip) {
            Perferences.putStringValue(TAG, USER_LOCAL_IP, ip);
        }

        public static String getUserLocalIp() {
            return Perferences.getString(TAG, USER_LOCAL_IP, "");
        }
    }

    /**
     * Keeps a '#'-joined list of patch versions marked disabled.
     */
    public static final class Patch {
        private static final String TAG = "patch";
        /**
         * The stored key string is disablePatchVersion, whatever the constant's name.
         */
        private static final String ENABLE_PATCH = "disablePatchVersion";

        public static String getDisablePatchVersion() {
            return Perferences.getString(TAG, ENABLE_PATCH, "");
        }

        public static void setDisablePatchVersion(String version) {
            // Appends rather than replaces: with 1.0 stored, adding 1.1 stores 1.0#1.1. Duplicates
            // are not checked, so adding 1.0 again gives 1.0#1.1#1.0.
            String versions = getDisablePatchVersion();
            // The first version is stored with no leading separator.
            if (TextUtils.isEmpty(versions)) {
                Perferences.putStringValue(TAG, ENABLE_PATCH, version);
            } else {
                Perferences.putStringValue(TAG, ENABLE_PATCH, versions + "#" + version);
            }
        }

        /**
         * Matches whole stored versions only, so "1.2" does not match when only "1.2.3" is stored.
         */
        public static boolean isDisablePatchVersion(String version) {
            // A null or empty version never matches.
            if (TextUtils.isEmpty(version)) {
                return false;
            }
            String disableVersions = getDisablePatchVersion();
            if (TextUtils.isEmpty(disableVersions)) {
                return false;
            }
            // For example, stored 1.0#1.1 splits into 1.0 and 1.1, so 1.1 matches and 1.10 does
            // not.
            for (String disabled : disableVersions.split("#")) {
                if (disabled.equals(version)) {
                    return true;
                }
            }
            return false;
        }
    }

    public static final class Gift {
        public static final String TAG = "gift";
        private static final String SHOW_GIFT_FIRST_V30 = "SHOW_GIFT_FIRST_V30";

        public static final void putShowGiftFirst(boolean value) {
            Perferences.putBooleanValue(TAG, SHOW_GIFT_FIRST_V30, value);
        }

        public static final boolean getShowGiftFirst() {
            // Defaults to true until putShowGiftFirst(false) is stored.
            return Perferences.getBoolean(TAG, SHOW_GIFT_FIRST_V30, true);
        }
    }

    public static final class User {
        public static final String TAG = "user";
        private static final String USERINFO = "login_userinfo";
        public static final String UUID_HJ_ID = "uuid_hj_id";

        /**
         * 保存登录用户信息
         *
         * @param userInfo
         */
        public static final void putUserInfo(String userInfo) {
            Perferences.putStringValue(TAG, USERINFO, userInfo);
        }

        /**
         * 获取当前登录的用户信息
         *
         * @return
         */
        public static final String getUserInfo() {
            // No explicit default, so the store's fallback is returned when no user info was
            // saved.
            return Perferences.getString(TAG, USERINFO);
        }

        /**
         * 保存开播用户的uid
         */
        public static final void saveOpenHJUUID() {
            // Takes the current uid from UserInfoManager; a null or empty uid leaves any earlier
            // stored uid unchanged.
            String uuid = UserInfoManager.getInstance().getUid();
            if (!TextUtils.isEmpty(uuid)) {
                Perferences.putStringValue(TAG, UUID_HJ_ID, uuid);
            }
        }

        /**
         * 判断是否是开播用户
         *
         * @param uuid
         * @return
         */
        public static final boolean isOpenHJUUID(String uuid) {
            String uuid_open = Perferences.getString(TAG, UUID_HJ_ID, "");
            // Compares against the stored uid, which defaults to the empty string: with nothing
            // stored, an empty argument returns true and null returns false.
            return TextUtils.equals(uuid_open, uuid);
        }
    }

    /**
     * Holds the comma-joined tag list that SharePreferenceUtils.addTag builds; empty string when
     * unset.
     */
    public static final class UserTagConfig {
        private static final String TAG = "UserTag";
        private static final String USER_TAG = "USER_TAG";

        //个人标签
        public static String getUserTagList() {
            return Perferences.getString(TAG, USER_TAG, "");
        }

        public static void setUserTagList(String list) {
            Perferences.putStringValue(TAG, USER_TAG, list);
        }
    }

    //美颜配置
    public static final class BeautyConfig {
        /**
         * Preset type plus three custom float ratios; each getter returns the caller's default
         * when its key was never written.
         */
        private static final String TAG = "BeautyConfig";

        private static final String BEAUTY_PRESET_TYPE = "BEAUTY_PRESET_TYPE";
        private static final String CUSTOM_BEAUTY_GRIND = "CUSTOM_BEAUTY_GRIND";
        private static final String CUSTOM_BEAUTY_WHITEN = "CUSTOM_BEAUTY_WHITEN";
        private static final String CUSTOM_BEAUTY_RUDDY = "CUSTOM_BEAUTY_RUDDY";

        public static void savePresetType(int type) {
            Perferences.putIntValue(TAG, BEAUTY_PRESET_TYPE, type);
        }

        public static void saveCustomGrindRatio(float grindRatio) {
            Perferences.putFloatValue(TAG, CUSTOM_BEAUTY_GRIND, grindRatio);
        }

        public static void saveCustomWhitenRatio(float whitenRatio) {
            Perferences.putFloatValue(TAG, CUSTOM_BEAUTY_WHITEN, whitenRatio);
        }

        public static void saveCustomRuddyRatio(float ruddyRatio) {
            Perferences.putFloatValue(TAG, CUSTOM_BEAUTY_RUDDY, ruddyRatio);
        }

        public static int getPresetType(int defaultId) {
            return Perferences.getInt(TAG, BEAUTY_PRESET_TYPE, defaultId);
        }

        public static float getCustomGrindRatio(float defaultId) {
            return Perferences.getFloat(TAG, CUSTOM_BEAUTY_GRIND, defaultId);
        }

        public static float getCustomWhitenRatio(float defaultId) {
            return Perferences.getFloat(TAG, CUSTOM_BEAUTY_WHITEN, defaultId);
        }

        public static float getCustomRuddyRatio(float defaultId) {
            return Perferences.getFloat(TAG, CUSTOM_BEAUTY_RUDDY, defaultId);
        }
    }

}
