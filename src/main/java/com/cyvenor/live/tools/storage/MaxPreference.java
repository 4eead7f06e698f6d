/*
 * Groups persisted app settings by area. Each nested class owns a TAG naming its store and a set
 * of key constants, and its reads and writes go through the Perferences helper with that TAG. init
 * registers the tags with a config keyed by the app's package name. The nested methods then pair
 * their TAG with a key and, for reads, a default. Some getters supply their own fallback for keys
 * never written, while the two-argument getters leave the fallback to Perferences.
 */
package com.cyvenor.live.tools.storage;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.live.tools.toolkit.preference.PerferenceConfig;
import com.cyvenor.live.tools.toolkit.preference.Perferences;
import com.rallerel.mglive.user.UserInfoManager;

public class MaxPreference {

    //初始化外部调用
    public static void init(Context context) {

        String packageName = context.getPackageName();
        // Lists the TAG of each nested class: App, Gift, BeautyConfig, User and UserTag, which are
        // all five groups this class reads and writes.
        PerferenceConfig perferenceConfig = new PerferenceConfig.PerferenceConfigBuilder(packageName)
                .add(App.TAG)
                .add(Gift.TAG)
                .add(BeautyConfig.TAG)
                .add(User.TAG).add(UserTagConfig.TAG).builder();
        Perferences.init(context, perferenceConfig);
    }

    /**
     * 用户标签
     */

    public final static class UserTagConfig {
        private static final String TAG = "UserTag";
        private static final String USER_TAG = "USER_TAG";

        //设置用户标签
        public static void setUserTagList(String userTag) {
            // Stores the whole tag list as one string; SharePreferenceUtils.addTag builds it as
            // comma-separated text.
            Perferences.putStringValue(TAG, USER_TAG, userTag);
        }

        //获取用户标签
        public static String getUserTagList() {
            // An unset list reads as an empty string, which addTag treats as having no tags.
            return Perferences.getString(TAG, USER_TAG,"");
        }

    }



    /**
     * 美颜初始化值
     */
    public final static class BeautyConfig {
        private static final String TAG = "BeautyConfig";
        private static final String BEAUTY_PRESET_TYPE = "BEAUTY_PRESET_TYPE";
        private static final String CUSTOM_BEAUTY_GRIND = "CUSTOM_BEAUTY_GRIND";
        private static final String CUSTOM_BEAUTY_WHITEN = "CUSTOM_BEAUTY_WHITEN";
        private static final String CUSTOM_BEAUTY_RUDDY = "CUSTOM_BEAUTY_RUDDY";

        /**
         * 美颜预设
         */
        public static void savePresetType(int presetType) {
            // Only the int is stored; what each preset value means is decided by the callers.
            Perferences.putIntValue(TAG, BEAUTY_PRESET_TYPE, presetType);
        }

        /**
         * 自定义美颜设置-磨皮
         */
        public static void saveCustomGrindRatio(float ratio) {
            // Each custom ratio has its own key, so grind, whiten and ruddy are saved
            // independently and read back with a caller-chosen default.
            Perferences.putFloatValue(TAG, CUSTOM_BEAUTY_GRIND, ratio);
        }

        /**
         * 自定义美颜设置-美白
         */
        public static void saveCustomWhitenRatio(float ratio) {
            Perferences.putFloatValue(TAG, CUSTOM_BEAUTY_WHITEN, ratio);
        }

        /**
         * 自定义美颜设置-红润
         */
        public static void saveCustomRuddyRatio(float ratio) {
            Perferences.putFloatValue(TAG, CUSTOM_BEAUTY_RUDDY, ratio);
        }

        /**
         * 获取美颜预设
         */
        public static int getPresetType(int def) {
            // Returns def when no preset was ever saved.
            return Perferences.getInt(TAG, BEAUTY_PRESET_TYPE, def);
        }

        /**
         * 自定义美颜设置-磨皮
         */
        public static float getCustomGrindRatio(float def) {
            return Perferences.getFloat(TAG, CUSTOM_BEAUTY_GRIND, def);
        }

        /**
         * 自定义美颜设置-美白
         */
        public static float getCustomWhitenRatio(float def) {
            return Perferences.getFloat(TAG, CUSTOM_BEAUTY_WHITEN, def);
        }

        /**
         * 自定义美颜设置-红润
         */
        public static float getCustomRuddyRatio(float def) {
            return Perferences.getFloat(TAG, CUSTOM_BEAUTY_RUDDY, def);
        }
    }

    /**
     * 用户相关的数据，请将user相关接口或者操作都放在这个接口。
     */
    public final static class User {
        public static final String TAG = "user";
        public static final String UUID_HJ_ID = "uuid_hj_id";
        private final static String USERINFO = "login_userinfo";

        public static final void putUserInfo(String userinfo) {
            Perferences.putStringValue(TAG, USERINFO, userinfo);
        }

        public static final String getUserInfo() {
            // Two-argument read, so the fallback for a missing value is whatever Perferences
            // returns.
            return Perferences.getString(TAG, USERINFO);
        }

        /**
         * 保存当前用户的uid，方便后期其它接口不返回mgid的时候可以进行判断。
         */
        public static final void saveOpenHJUUID() {
            String mgid = UserInfoManager.getInstance().getUid();
            // A null or empty uid returns before writing, which leaves any previously saved uid in
            // place.
            if (TextUtils.isEmpty(mgid)) {
                return;
            }
            Perferences.putStringValue(TAG, UUID_HJ_ID, mgid);
        }

        public static final boolean isOpenHJUUID(String mgid) {
            // A missing value reads as an empty string. TextUtils.equals is null-aware: with
            // nothing saved, an empty mgid returns true and a null mgid returns false. A saved uid
            // 42 matches only mgid 42.
            String sourceHJID = Perferences.getString(TAG, UUID_HJ_ID, "");
            if (!TextUtils.equals(sourceHJID, mgid)) {
                return false;
            }
            return true;
        }
    }

    /**
     * gift
     */
    public final static class Gift {
        public static final String TAG = "gift";
        /**
         * The key string itself identifies the stored flag; renaming it would leave existing saved
         * values unreachable.
         */
        private static final String SHOW_GIFT_FIRST_V30 = "SHOW_GIFT_FIRST_V30";
        public static final void putShowGiftFirst(boolean showGiftFirst) {
            Perferences.putBooleanValue(TAG,SHOW_GIFT_FIRST_V30,showGiftFirst);
        }

        public static final boolean getShowGiftFirst() {
            // Defaults to true, so the flag stays on until something stores false.
            return Perferences.getBoolean(TAG,SHOW_GIFT_FIRST_V30,true);
        }
    }

    /**
     * app
     */
    public final static class App {
        private static final String TAG = "app";
        private static final String VERSION_CODE = "versionCode";

        private static final String CAMERA_DISPLAY_KEY = "CAMERA_DISPLAY_KEY";
        /**
         * getZanList, setZanList, putDynamicIdKey and removeDynamicIdKey all use this key, so the
         * like list and the dynamic id key are one stored entry.
         */
        private static final String DYNAMIC_ID_KEY = "DYNAMIC_ID_KEY";//id list
        private static final String IS_FIRST_START = "IS_FIRST_START";
        private static final String REN_QI_SHOW_KEY = "REN_QI_SHOW_KEY"; //人气房是否可见key

        private static final String IS_FIRST_START_STAR_LIVE = "IS_FIRST_START_STAR_LIVE";
        private static final String MULTI_CAMERA_LIVE_SHOW_REST_CNT = "MULTI_CAMERA_LIVE_SHOW_REST_CNT";//直播多机位开关显示提示消息的次数上限
        private static final String PROFIT_AGREEMENT = "profit_agreement";//是收益协议是否已经展示过


        private static final String UPDATE_TOKEN_TIME = "UPDATE_TOKEN_TIME";
        private static final String LOGIN_ACCOUNT = "LOGIN_ACCOUNT";
        private static final String PUSHSETTING = "pushSetting";

        //个推账号
        private static final String GETUI_CLIENT_ID = "GETUI_CLIENT_ID";
        //免费流缓存
        private static final String FREE_STREAM_CACHE = "free_stream_cache";
        private final static String USER_LOCAL_IP = "USER_LOCAL_IP";


        //保存当前版本号
        public static void setLastVesionCode(final int versionCode) {
            Perferences.putIntValue(TAG, VERSION_CODE, versionCode);
        }

        public static int getLastVersionCode() {
            // 0 means no code has been saved yet.
            return Perferences.getInt(TAG, VERSION_CODE, 0);
        }
        //是收益协议是否已经展示过
        public static boolean isProfitAgreement() {
            // False until setProfitAgreement stores true.
            return Perferences.getBoolean(TAG, PROFIT_AGREEMENT, false);
        }
        //是收益协议是否已经展示过
        public static void setProfitAgreement(boolean isProfitAgreement) {

            Perferences.putBooleanValue(TAG, PROFIT_AGREEMENT, isProfitAgreement);
        }

        public static void setPushsetting(boolean value) {
            Perferences.putBooleanValue(TAG, PUSHSETTING, value);
        }

        public static boolean isPushSetting() {
            // Two-argument read, so an unset push setting falls back to whatever Perferences
            // returns.
            return Perferences.getBoolean(TAG, PUSHSETTING);
        }

        public static void setGetuiClientId(String id){
            Perferences.putStringValue(TAG, GETUI_CLIENT_ID, id);
        }

        public static String getGetuiClientId(){
            return Perferences.getString(TAG, GETUI_CLIENT_ID,"");
        }


        public static String getZanList() {
            return Perferences.getString(TAG, DYNAMIC_ID_KEY, "");
        }
        //set方法，这样可以修改外面的list
        public static void setZanList(String list) {
            // Same write as putDynamicIdKey; both replace the entire stored list string.
            Perferences.putStringValue(TAG, DYNAMIC_ID_KEY, list);
        }

        public static void putDynamicIdKey(String dynamicIdKey) {
            Perferences.putStringValue(TAG, DYNAMIC_ID_KEY, dynamicIdKey);
        }

        public static void putFSCache(String dynamicIdKey) {
            Perferences.putStringValue(TAG, FREE_STREAM_CACHE, dynamicIdKey);
        }

        public static String getFSCache() {
            // Two-argument read with no default given here.
            return Perferences.getString(TAG, FREE_STREAM_CACHE);
        }

        public static void removeDynamicIdKey() {
            // Deletes the key, after which getZanList returns its empty-string default.
            Perferences.remove(TAG, DYNAMIC_ID_KEY);
        }

        public static boolean isCamreHintDisplay() {
            // True when never set, so the hint shows until false is stored.
            return Perferences.getBoolean(TAG, CAMERA_DISPLAY_KEY, true);
        }

        public static void setCamreHintDisplay(boolean flag) {
            Perferences.putBooleanValue(TAG, CAMERA_DISPLAY_KEY, flag);
        }


        public static void updateSaveTokenTime() {
            // Stores the wall-clock time of the call in milliseconds; getUpdateTokenTime returns 0
            // if this was never called.
            Perferences.putLongValue(TAG, UPDATE_TOKEN_TIME, System.currentTimeMillis());
        }

        public static long getUpdateTokenTime() {
            return Perferences.getLong(TAG, UPDATE_TOKEN_TIME, 0L);
        }

        public static boolean isFirstStart() {
            // True when never set; SharePreferenceUtils.isFirstStart flips it to false on the
            // first read.
            return Perferences.getBoolean(TAG, IS_FIRST_START, true);
        }

        public static void setFirstStart(boolean value) {
            Perferences.putBooleanValue(TAG, IS_FIRST_START, value);
        }

        public static void updateLoginAccount(String account) {
            Perferences.putStringValue(TAG, LOGIN_ACCOUNT, account);
        }

        public static String getLoginAccount() {
            return Perferences.getString(TAG, LOGIN_ACCOUNT);
        }

        public static boolean isStarLiveFirstInit() {
            // Two-argument read, unlike isFirstStart, which defaults to true.
            return Perferences.getBoolean(TAG, IS_FIRST_START_STAR_LIVE);
        }

        public static void setStarLiveFirstInit(boolean flag) {
            Perferences.putBooleanValue(TAG, IS_FIRST_START_STAR_LIVE, flag);
        }

        public static int willShowSwtichCameraPopMessage() {
            // Returns the remaining count, starting at 5 when nothing is stored;
            // SharePreferenceUtils decrements it on each use.
            return Perferences.getInt(TAG, MULTI_CAMERA_LIVE_SHOW_REST_CNT, 5);
        }

        public static void setWillShowSwtichCameraPopMessage(int num) {
            Perferences.putIntValue(TAG, MULTI_CAMERA_LIVE_SHOW_REST_CNT, num);
        }
        //获取人气房是否可见
        public static boolean getRenQiShowKey() {

            // Two-argument read; the fallback when unset comes from Perferences.
            return Perferences.getBoolean(TAG, REN_QI_SHOW_KEY);
        }
        //设置人气房是否可见
        public static void setRenQiShowKey(boolean isShow) {
            Perferences.putBooleanValue(TAG, REN_QI_SHOW_KEY, isShow);
        }

        /**
         * 保存国内用户的ip
         */
        public static void setUserLocalIp(String value) {
            Perferences.putStringValue(TAG, USER_LOCAL_IP, value);
        }

        /**
         * 获取国内用户的ip
         */
        public static String getUserLocalIp() {
            // Empty string when no address was saved.
            return Perferences.getString(TAG, USER_LOCAL_IP, "");
        }
    }


}
