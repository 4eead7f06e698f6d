/*
 * Holds shared text keys, small integer codes and route path strings as public static final
 * constants, grouped by page into nested holder classes. There are no methods, no mutable state
 * and no required call order. Each String or int here has a constant initializer, so it is a
 * compile-time constant that javac copies into every class that references it. Changing a value
 * therefore takes effect in a caller only after that caller is recompiled. Several nested classes
 * reuse the same Java name for different text, so the enclosing class decides which string a
 * reference yields.
 */
package com.rallerel.imgo.router;

public final class RouterConfig {

    // Intent公共KEY start

    public static final String INTENT_STRING_HALF_WEBVIEW_SCHEMA = "half_webview";
    public static final String INTENT_STRING_FORCE_HIDE_TITLE_BAR = "force_hide_titlebar";

    // whiteList
    public static final String INTENT_WEB_JUMP_WHITE_LIST = "white_list";

    /**
     * Words such as BOOL, INT or STRING in these names are part of the name only; every constant
     * in this group is a String holding the key text, and nothing here enforces the value type the
     * name suggests.
     */
    public static final String INTENT_BOOL_ISAD = "isad";
    public static final String INTENT_BOOL_ISALIPAYSIGN = "isAlipaySign";
    public static final String INTENT_BOOL_WEBVIEW_TRANSPARENT = "webview_transparent";
    public static final String INTENT_INT_WEBVIEW_SCREEN_TYPE = "webview_screen_type";

    public static final String INTENT_BOOL_ISANABLE_AUTOSCREEN = "isAnableAutoScreen";

    // 是否发送pv
    public static final String INTENT_BOOL_WEBVIEW_SEND_PV = "webview_send_pv";

    public static final String INTENT_BOOL_SINGLE_PAY="singlepay";

    public static final String INTENT_STRING_PV_EXPVER = "pv_expver";

    // 埋点pv传入
    public static final String INTENT_STRING_CLOCATION = "clocation";

    /**
     * These are two separate keys, "schema_url" and "url", so a value stored under one is not
     * found under the other.
     */
    public static final String INTENT_STRING_SCHEMA_URL = "schema_url";
    public static final String INTENT_STRING_URL = "url";

    public static final String INTENT_STRING_PAYRESULT_URL = "payResult_url";
    public static final String INTENT_INT_SCREENORITENTION = "screenOritention";

    // ad相关数据的intent
    public static final String INTENT_AD_UUID = "adUUID";
    public static final String INTENT_AWAY_APP_TYPE = "away_app_type";// 跳外部app类型
    public static final String INTENT_STRING_ROOM_ID = "roomid";

    public static final String INTENT_PORT_LAND_ATUO_RESIZE = "port_land_auto_resize";

    public static final String INTENT_FORCE_CLOSE_FRAGMENT = "force_close_fragment";
    //Intent公共KEY end

    // 采集页走的类型
    public static final String ACTIVITY_TYPE = "activity_type";
    /**
     * The three codes are 16, 32 and 48 in decimal (0x10, 0x20, 0x30); they differ in the upper
     * hex digit, so any two compare unequal.
     */
    public static final int ACTIVITY_TYPE_PUBLISH = 0x10;
    public static final int ACTIVITY_TYPE_SHARE = 0x20;
    public static final int ACTIVITY_TYPE_INNER_PUBLISH = 0x30;

    public static final String EXTRA_NAME = "extra_name";
    public static final String EXTRA_TOPIC = "extra_fantuan_topic";
    /**
     * Its text is the bare word "type", which is not the same string as the "type_values" key in
     * the password-change params, so the two cannot collide.
     */
    public static final String EXTRA_TOPIC_LIST_TYPE = "type";
    public static final String EXTRA_TOPIC_LIST_CARD_NAME = "cardName";
    /**
     * Shares the "extra_fantuan_" prefix with EXTRA_TOPIC but ends differently, so it is a
     * distinct key.
     */
    public static final String EXTRA_FID = "extra_fantuan_id";
    public static final String EXTRA_IMAGE_PATH = "extra_image_path";

    /**
     * Every path starts with a slash and a first segment, but the segments are not uniform: most
     * entries use /mgtv/, the login page uses /mglogin/ and the personal main page uses
     * /model_app/. Code that splits a path on its first segment therefore sees three different
     * values.
     */
    public static class RouterPath {
        public static final String PATH_OPEN_ACTIVITY = "/mgtv/ImgoOpenActivity";

        public static final String PATH_MESETTING_ACTIVITY = "/mgtv/MeSettingActivity";
        public static final String PATH_VOD_ACTIVITY = "/mgtv/VodPlayerPageActivity";  //vod
        public static final String PATH_AGE_MODE_TEEN_PWD_CHANGE_ACTIVITY = "/mgtv/AgeModePwdManagerActivity";  //青少年模式之密码的修改和清空
        public static final String PATH_AGE_MODE_TEEN_ACTIVITY = "/mgtv/AgeModeTeenActivity";  //进入青少年模式
        public static final String PATH_BACK_DOOR_ACTIVITY = "/mgtv/BackDoorActivity";
        public static final String PATH_INTERACT_VOD_ACTIVITY = "/mgtv/InteractVodActivity";   //跳转互动点播页面
        public static final String PATH_WEB_ACTIVITY = "/mgtv/WebActivity";   //跳转web页
        public static final String PATH_HALFWEB_ACTIVITY = "/mgtv/HalfWebActivity";  //跳转halfweb页
        public static final String PATH_ACCOUNTSECURITY_ACTIVITY = "/mgtv/AccountSecurityActivity";  //跳转账号与安全页
        public static final String PATH_SKINLIST_ACTIVITY = "/mgtv/SkinListActivity";  //跳转皮肤列表
        public static final String PATH_IMMERSIVE_PLAY_ACTIVITY = "/mgtv/ImmersivePlayActivity";  //跳转沉浸式播放页
        public static final String PATH_MESSAGECENTER_NEW_ACTIVITY = "/mgtv/MessageCenterNewActivity";  //消息中心

        public static final String PATH_OFFLINE_CENTER_ACTIVITY = "/mgtv/OfflineCenterActivity";

        public static final String PATH_PLAYRECORD_ACTIVITY = "/mgtv/PlayRecordActivity";  //播放历史
        public static final String PATH_LOGIN_CAPTURE_ACTIVITY = "/mgtv/MeLoginCaptureActivity";  //扫码登录
        public static final String PATH_ME_USERCOLLECT_ACTIVITY = "/mgtv/MeUserCollectActivity";  //用户收藏夹

        public static final String PATH_PERSONAL_HOMEPAGE_ACTIVITY = "/mgtv/PersonalHomePageActivity";

        public static final String PATH_AUDIO_LIVE_ACTIVITY = "/mgtv/AudioLiveRoomActivity";

        public static final String PATH_FANTUAN_STAR_HOMEPAGE_ACTIVITY = "/mgtv/FantuanStarHomepageActivity";
        public static final String PATH_FANTUAN_USERHOMEPAGE_ACTIVITY = "/mgtv/FantuanUserHomepageActivity";
        public static final String PATH_RECOMMEND_FANTUAN_LIST = "/mgtv/FantuanRecommendActivity";    //推荐饭团列表页
        public static final String PATH_MYFANTUAN_LIST = "/mgtv/FantuanUserFollowListActivity";
        public static final String PATH_FANTUAN_PUBLISH_ACTIVITY = "/mgtv/FantuanPublishActivity";    //上传
        public static final String PATH_TOPIC_LIST_ACTIVITY = "/mgtv/FantuanTopicListActivity";    //话题列表页

        public static final String PATH_UPGC_MAIN_ACTIVITY = "/mgtv/UpgcHomePageActivity";  //新版upgc页面
        public static final String PATH_LOGIN_ACTIVITY = "/mglogin/ImgoLoginActivity";    //登录页

        public static final String PATH_CHAT_ACTIVITY = "/mgtv/ChatRoomActivity";

        /**
         * Unlike the other entries, its last segment is lowercase and does not end in Activity.
         */
        public static final String PATH_PERSONAL_MAIN_PAGE = "/model_app/personalmainpage"; //个人主页
    }

    // 青少年模式相关
    public static class AGE_MODE_TEEN_ACTIVITY_PARAMS {
        /**
         * These origin codes, 1 to 3, overlap numerically with the password-change type codes 1 to
         * 5 below. An int on its own therefore does not show which set it belongs to; only the key
         * paired with it does.
         */
        public static final int FROM_PAGE_ME = 1;
        public static final int FROM_PAGE_SETTINGS = 2;
        public static final int FROM_PAGE_MAIN_STATE_CHANGE = 3;

        /**
         * Its text differs from the "KEY_FROM" used by the homepage param classes and from the
         * "from" used by the message center, even though the Java names match.
         */
        public static final String KEY_FROM = "age_mode_teen_key_from";
    }

    // 青少年模式相关
    public static class AGE_MODE_TEEN_PWD_CHANGE_ACTIVITY_PARAMS {
        public static final String TYPE_EXTRAS_VALUES = "type_values";
        /**
         * The five type codes that follow run from 1 to 5 without gaps or repeats, so each one can
         * be told apart by value.
         */
        public static final int TYPE_SETTING_PWD = 1;
        public static final int TYPE_MODIFY_PWD = 2;
        public static final int TYPE_VERTIFY_PWD_CLOSE_TEEN = 3;
        public static final int TYPE_VERTIFY_PWD_WHEN_REST = 4;//走休眠倒计时
        public static final int TYPE_VERTIFY_PWD_OPEN_TEEN=5;//青少年模式
    }

    public static class ME_SETTING_ACTIVITY_PARAMS {
    }

    public static class VOD_ACTIVITY_PARAMS {
        public static final String PAGEID = "pageId";
        public static final String PLID = "plid";
        public static final String DATANO = "datano";
        public static final String CLIPID = "clipid";
        public static final String MODULEID = "moduleid";

        public static final String IVPHASH = "ivphash";
        public static final String VIDEOID = "videoid";
        public static final String PRE = "pre";
        public static final String POP_COMMENT_INFO = "pop_comment_info";
        public static final String COMMENT_ID = "comment_id";
        /**
         * This is only a key string; the millisecond unit in its name is not checked by anything
         * here.
         */
        public static final String PLAY_MILLIS = "play_millis";
        public static final String PLAY_TYPE = "play_type";

        // 上报fpa fpn
        public static final String REPORT_FPA = "report_fpa";
        /**
         * Separate from REPORT_FPA by its final letter, so the two values are stored and read
         * independently.
         */
        public static final String REPORT_FPN = "report_fpn";
    }

    public static class OFFLINE_CENTER_ACTIVITY_PARAMS {
    }

    public static class PLAYRECORD_ACTIVITY_PARAMS {
    }

    public static class ME_LOGINCAPTURE_ACTIVITY_PARAMS {
    }

    public static class ME_USERCOLLECT_ACTIVITY_PARAMS {
    }

    public static class PERSONAL_HOMEPAGE_ACTIVITY_PARAMS {
        /**
         * KEY_UUID, KEY_FROM and KEY_ACCOUNT_TYPE have the same text here as in
         * FANTUAN_STAR_HOMEPAGE_ACTIVITY_PARAMS, so a constant from either class yields an equal
         * string.
         */
        public static final String KEY_UUID = "KEY_UUID";
        public static final String KEY_TAB = "KEY_TAB";
        public static final String KEY_PLAY_LIST_TYPE = "KEY_PLAY_LIST_TYPE";
        public static final String KEY_FROM = "KEY_FROM";
        public static final String KEY_ACCOUNT_TYPE = "KEY_ACCOUNT_TYPE";
    }

    public static class FANTUAN_STAR_HOMEPAGE_ACTIVITY_PARAMS {
        public static final String KEY_UUID = "KEY_UUID";
        public static final String KEY_FANTUAN_TAB = "KEY_FANTUAN_TAB";
        public static final String KEY_FROM = "KEY_FROM";
        /**
         * KEY_START_DABANG and KEY_SHARE appear only in this class; their text, like the others,
         * simply repeats the Java name.
         */
        public static final String KEY_START_DABANG = "KEY_START_DABANG";
        public static final String KEY_ACCOUNT_TYPE = "KEY_ACCOUNT_TYPE";
        public static final String KEY_SHARE = "KEY_SHARE";

    }

    public static class FANTUAN_USERHOMEPAGE_ACTIVITY_PARAMS {
        /**
         * Equal to the other "KEY_UUID" constants, so referencing this one or the homepage ones
         * gives the same key.
         */
        public static final String KEY_UUID = "KEY_UUID";

    }

    public static class MYFANTUAN_LIST_ACTIVITY_PARAMS {
        /**
         * Also "KEY_UUID"; this value is the same string in four separate holder classes.
         */
        public static final String KEY_UUID = "KEY_UUID";

    }
    
    public static class RECOMMEND_FANTUAN_ACTIVITY_PARAMS {
        /**
         * Its value is in lowercase, unlike the uppercase KEY_ texts of the homepage classes, so
         * it will not match "KEY_SEARCH_KEYWORD".
         */
        public static final String KEY_SEARCH_KEYWORD = "key_search_keyword";
    }

    public static class PARAMS_MESSAGE_CENTER_NEWACTIVITY {
        /**
         * Its text is just "from", so it is not interchangeable with the other KEY_FROM constants
         * despite the shared name.
         */
        public static final String KEY_FROM = "from";
    }

    public static class PARAMS_CAPTURE_ACTIVITY {
        public static final String KEY_DEFAULT_SCAN_TYPE = "default_scan_type";
    }

    public static class ParamLogin {
        /**
         * Although the class name follows a different style, it uses the same pattern as the other
         * holders: a nested class of String key constants.
         */
        public static final String EXTRA_PAGE_FROM = "extra_page_from";
    }
}
