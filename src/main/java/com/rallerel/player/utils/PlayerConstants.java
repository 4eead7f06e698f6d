/*
 * Holds the player's shared constants: preference keys, request and result codes, string error
 * codes, numeric status tags, speed-play states and message ids. It also has static accessors that
 * save and load player settings through PreferencesUtil. Each getter reads a stored value with the
 * default chosen here, and each setter writes through one of the Async put variants. Only the
 * full-screen video size keeps its own in-memory copy, so its getter can return the value just put
 * without reading preferences again. The selection-style flag is the one setting that
 * Constants.DEBUG_MODE can override.
 */
package com.rallerel.player.utils;

import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.util.PreferencesUtil;

public class PlayerConstants {
    public static final String KEY_SELECTION_STYLE = "key_selection_style";  //码率选择风格
    public final static String SP_KEY_SHOW_SCREEN_TIPS = "sp_key_show_screen_tips";

    /*
     * Request codes of pages the player opens for a result, and the result that closes the player
     * page (PlayerFragment.onActivityResult); they only need to differ from the page's other
     * request codes (1, 201).
     */
    public static final int REQUEST_CODE_DOWNLOAD = 1001;
    public static final int REQUEST_CODE_CHANNEL_PK = 1002;
    public static final int RESULT_CODE_EXIT_PLAY = 1003;

    /* 播放错误码 */
    /*-----------播放信息 和 重试提示码----------------*/
    // 无网络
    public static final String ERRORCODE_NONETWORK = "101";
    // 认证失败
    public static final String ERRORCODE_AUTH = "1.";
    // 地址获取失败
    public static final String ERRORCODE_GET_URL = "2.";
    // 播放前失败
    public static final String ERRORCODE_PLAY_PRE = "3.";
    // 播放中错误
    public static final String ERRORCODE_PLAYING = "4.";
    // 网络异常 （链接错误或访问超时）
    public static final String ERRORCODE_NETWORK_TIMEOUT = "103";
    // 网络异常 （链接错误或访问超时）
    public static final String ERRORCODE_NETWORK_FAILED = "104";
    // 数据解析异常
    public static final String ERRORCODE_DATA_PARSE_EXCEPTION = "105";
    // 播放时数据异常
    public static final String ERRORCODE_PLAYING_ERROR = "106";

    /* 状态标记 */
    // 网络不可用但正常播放
    public static final int TAG_NETWORK_UNAVAILABLE_PLAYING = -1;
    // 网络不可用
    public static final int TAG_NETWORK_UNAVAILABLE = 0;
    // 重试后认证失败
    public static final int TAG_RETRY_AUTH_FAILED = 1;
    // 重试后获取地址失败
    public static final int TAG_RETRY_GET_URL_FAILED = 2;
    // 重试后播放前超时
    public static final int TAG_RETRY_PLAYPRE_TIMEOUT = 3;
    // 重试后播放超时
    public static final int TAG_RETRY_PLAYING_TIMEOUT = 4;
    // 重试后播放前请求错误
    public static final int TAG_RETRY_PLAYPRE_ERROR = 5;
    // 重试后播放时请求错误
    public static final int TAG_RETRY_PLAYING_ERROR = 6;
    // 源站下线
    public static final int TAG_SOURCE_OFFLINE = 7;
    // 用户IP 不允许播放
    public static final int TAG_IP_NOT_PERMITTED = 8;
    // 视频列表为空
    public static final int TAG_VIDEO_LIST_EMPT = 9;
    // 国外VIP不允许播放
    public static final int TAG_ABROAD_VIP_NOT_PERMITTED = 10;
    // DRM相关问题
    public static final int TAG_DRM = 11;
    // URL失效
    public static final int TAG_URL_LOSE = 12;
    // 本地播放失败
    public static final int TAG_LOCAL_FAILED = 13;

    /* 倍速播放状态关键字 */
    public static final int SPEED_PLAY_STOP_REVERSE = -1;
    public static final int SPEED_PLAY_NORMAL = 0;
    public static final int SPEED_PLAY_REVERSE = 1;
    public static final int SPEED_PLAY_FORWARD = 2;

    /**
     * Private keys: only the accessor methods below touch these entries, so callers always get the
     * defaults chosen in those methods.
     */
    private static final String SP_KEY_AUTO_STOP = "sp_key_auto_stop";
    private static final String SP_KEY_SEEK_IMAGE = "sp_key_seek_thumbnail";
    private static final String SP_KEY_QUALITY_ENHANCE = "sp_key_quality_enhance";
    private static final String SP_KEY_PL_PLAY_TYPE = "sp_key_pl_play_type";
    private static final String SP_KEY_IMMERSIVE_AUTO_PLAY = "sp_key_immersive_auto_play";
    private static final String SP_KEY_COUNT_PREVIEW_GUIDE = "sp_key_count_preview_guide";
    private static final String SP_KEY_ENTER_PREVIEW = "sp_key_enter_preview";
    private static final String PREF_PLAYER_FULL_SCREEN_SETTING_VIDEO_SIZE = "pref_player_full_screen_setting_video_size";

    public static final String CONTENT_TYPE_INTERACT_VOD = "1"; // 互动回看视频

    /**
     * Message ids; the five values are distinct, so code that dispatches on them can tell them
     * apart.
     */
    public static class Messages {
        public final static int MSG_CHANGE_TO_SENSOR = 0x01;
        public final static int MSG_HIDE_JUSTLOOK_CHILD_VIEW = 0x108;
        public final static int MSG_DISMISS_SKIP_AD_NOTIFY = 0x102;
        public final static int MSG_SOURCE_OFFLINE_COUNTER_SHOW = 0x1000;
        //switch definition loading effect dismiss
        public final static int MSG_HIDE_ASYNC_CHANGE_DIFINITION_NOTIFY = 0X10000;
    }

    //自动结束播放
    public static boolean getIsShowAutoStop() {
        // Returns false when nothing has been stored under the auto-stop key.
        return PreferencesUtil.getBoolean(SP_KEY_AUTO_STOP, false);
    }

    /**
     * Writes the auto-stop key, the one getIsShowAutoStop reads, and is the only writer of that
     * key in this class.
     */
    public static void setIsShowAutoPlay(boolean isShow) {
        PreferencesUtil.putBooleanAsync(SP_KEY_AUTO_STOP, isShow);
    }

    public static void setIsShowSeekImage(boolean isShow) {
        PreferencesUtil.putBooleanAsync(SP_KEY_SEEK_IMAGE, isShow);
    }

    public static boolean getIsOpenQualityEnhance() {
        return PreferencesUtil.getBoolean(SP_KEY_QUALITY_ENHANCE, false);
    }

    public static void setIsOpenQualityEnhance(boolean isOpen) {
        PreferencesUtil.putBooleanAsync(SP_KEY_QUALITY_ENHANCE, isOpen);
    }

    public static int getPlPlayType() {
        // Falls back to type 1 when no type has been stored yet.
        return PreferencesUtil.getInt(SP_KEY_PL_PLAY_TYPE, 1);
    }

    public static void setPlPlayType(int type) {
        PreferencesUtil.putIntAsync(SP_KEY_PL_PLAY_TYPE, type);
    }

    public static boolean getImmersiveAutoPlay() {
        // Uses the overload without an explicit default, unlike the quality-enhance and auto-stop
        // getters.
        return PreferencesUtil.getBoolean(SP_KEY_IMMERSIVE_AUTO_PLAY);
    }

    public static void setImmersiveAutoPlay(boolean isAutoPlay) {
        PreferencesUtil.putBooleanAsync(SP_KEY_IMMERSIVE_AUTO_PLAY, isAutoPlay);
    }

    public static int getCountPreviewGuide() {
        // Only stores and returns the count; any increment is up to the caller, as a read followed
        // by setCountPreviewGuide.
        return PreferencesUtil.getInt(SP_KEY_COUNT_PREVIEW_GUIDE);
    }

    public static void setCountPreviewGuide(int count) {
        PreferencesUtil.putIntAsync(SP_KEY_COUNT_PREVIEW_GUIDE, count);
    }

    public static boolean isEnterPreview() {
        return PreferencesUtil.getBoolean(SP_KEY_ENTER_PREVIEW);
    }

    /**
     * One-way marker: it only ever stores true, and nothing in this class clears it, so
     * isEnterPreview stays true once this has run.
     */
    public static void hasEnterPreview() {
        PreferencesUtil.putBooleanAsync(SP_KEY_ENTER_PREVIEW, true);
    }


    /**
     * Cached full-screen video size; -1 marks that preferences have not been read yet.
     */
    private static int sVideoSize = -1;

    public static void putFullScreenVideoSize(int videoSize) {
        // Updates the cache before writing, so getFullScreenVideoSize returns the new value at
        // once without going back to preferences.
        sVideoSize = videoSize;
        PreferencesUtil.putIntAsync(PREF_PLAYER_FULL_SCREEN_SETTING_VIDEO_SIZE, videoSize);
    }

    public static int getFullScreenVideoSize() {
        // The first call loads the stored size, defaulting to 0; with nothing stored, sVideoSize
        // becomes 0 and later calls return 0 from memory. Storing -1 itself would leave the cache
        // unloaded and make every call re-read preferences.
        if (sVideoSize == -1) {
            sVideoSize = PreferencesUtil.getInt(PREF_PLAYER_FULL_SCREEN_SETTING_VIDEO_SIZE, 0);
        }
        return sVideoSize;
    }

    /**
     * 启用“切换到新码率风格”
     */
    public static boolean applyNewSelectionStyle() {
        // When Constants.DEBUG_MODE is set, the new style is always on, whatever
        // saveSelectionStyle stored; otherwise the stored flag decides, defaulting to false.
        if (Constants.DEBUG_MODE)
            return true;
        else
            return PreferencesUtil.getBoolean(KEY_SELECTION_STYLE, false);
    }

    public static void saveSelectionStyle(boolean isNewVersion) {
        PreferencesUtil.putBooleanAsync(KEY_SELECTION_STYLE, isNewVersion);
    }

}
