/*
 * Holds the string keys that name player messages, as top-level constants and six nested groups.
 * Each nested group pairs a NAME value with its keys. Every member is a compile-time constant, so
 * Java copies its value into each class that uses it, and a changed value takes effect there only
 * after that class is recompiled. Keys are plain strings compared by value. Where several
 * constants share one string, a value comparison cannot tell them apart, and a key whose value
 * differs from its name must be matched by the value.
 */
package com.rallerel.player.msg;

/**
 * Top-level keys belong to no nested group and have no NAME beside them. Some of them share a
 * topic with a nested group's keys; for example, the DLNA panel show keys are here while their
 * hide keys sit in Main.
 */
public class MsgTable {
    public static final String MSG_IS_CONTROL_SHOW = "is_control_show";
    public static final String MSG_IS_FREE_VIEW_SHOW = "is_free_view_show";
    public static final String MSG_IS_PREVIEW_SHOW = "is_preview_show";
    public static final String MSG_NO_PRE_AD = "no_pre_ad";
    public static final String MSG_RENDER_START = "render_start";
    public static final String MSG_VERTICAL_VIDEO_CHANGE_STATE = "vertical_video_change_state";
    /**
     * The value keeps the same HAUWEI spelling as the name, so anything comparing strings must use
     * it exactly as written.
     */
    public static final String MSG_HAUWEI_NORMAL_VIDEO_CHANGE_FULLSCREEN = "hauwei_normal_video_change_fullscreen";
    public static final String MSG_PORTRAIT_VIDEO_CHANGE_FULLSCREEN = "portrait_video_change_fullscreen";
    public static final String MSG_SOURCE_SUCCESS = "source_success";
    public static final String MSG_VIDEO_START = "video_start";
    public static final String MSG_SCREEN_UNLOCK = "screen_unlock";
    public static final String MSG_SCREEN_LOCK = "screen_lock";
    public static final String MSG_ORIENTATION_UNLOCK = "orientation_unlock";
    public static final String MSG_ORIENTATION_LOCK = "orientation_lock";
    /**
     * The value reads change_video_state_in_multi_window_mode although the name says SIZE. A
     * string rebuilt from the name will not match it.
     */
    public static final String MSG_CHANGE_VIDEO_SIZE_IN_MULTI_WINDOW_MODE = "change_video_state_in_multi_window_mode";
    public static final String MSG_AD_START_PLAY = "ad_start_play";
    public static final String MSG_AD_DONE_START_VIDEO = "ad_done_start_video";
    public static final String MSG_AD_RESUME_VIDEO = "ad_resume_video";
    public static final String MSG_AD_CLICK_FULLSCREEN = "ad_click_fullscreen";
    public static final String MSG_AD_FIRST_FRAME_RENDER = "ad_first_frame_render";
    public static final String MSG_AD_START = "ad_start";

    public static final String MSG_VIP_SKIP_AD = "vip_skip_ad";
    public static final String MSG_CHANGE_VIDEO = "change_video";
    public static final String MSG_RESET_DATA = "reset_data";
    public static final String MSG_VIP_PAY_INFO = "vip_pay_info";
    public static final String MSG_CURRENT_DEFINITION = "current_definition";
    public static final String MSG_SOURCE_FAILED_JUSTLOOK = "source_failed_justlook";
    public static final String MSG_RELEASE_LAYER="release_layer";
    public static final String MSG_SETTINGS_VIDEOSIZE="settings_videosize";
    /**
     * Only the show keys for the DLNA panels are top-level. The matching hide_dlna_vertical_panel
     * and hide_dlna_horizontal_panel keys live in Main.
     */
    public static final String MSG_SHOW_DLNA_VERTICAL_PANEL = "show_dlna_vertical_panel";
    public static final String MSG_SHOW_DLNA_HORIZONTAL_PANEL = "show_dlna_horizontal_panel";
    /**
     * Unlike its neighbours, the value carries a msg_ prefix, so it is not equal to a bare
     * outside_playing string.
     */
    public static final String MSG_OUTSIDE_PLAYING = "msg_outside_playing";
    /**
     * This key is separate from Control.MSG_HIDE_SCREEN_SHOT_SHARE, whose value names a screen
     * shot rather than a screen record.
     */
    public static final String MSG_HIDE_SCREEN_RECORD_SHARE = "hide_screen_record_share";

    /**
     * Keys grouped under the NAME main. That NAME is a plain string like the keys, and it equals
     * none of the table's key values.
     */
    public static final class Main {
        public static final String NAME = "main";
        public static final String MSG_SCREEN_CHANGE = "screen_change";
        public static final String MSG_AD_CLICK = "ad_click";
        public static final String MSG_UPDATE_SIZE_BY_SCREEN_MODE = "update_size_by_screen_mode";
        public static final String MSG_ACTIVITY_FINISH = "activity_finish";
        public static final String MSG_VIDEO_INFO = "video_info";
        public static final String MSG_HIDE_FULLSCREEN_DOWNLOAD = "hide_fullscreen_download";
        public static final String MSG_SHOW_FULLSCREEN_DOWNLOAD = "show_fullscreen_download";
        public static final String MSG_SET_PORTRAIT_VIDEO_INDEX_SIZE = "set_portrait_video_index_size";
        public static final String MSG_HIDE_DLNA_HORIZONTAL_PANEL = "hide_dlna_horizontal_panel";
        public static final String MSG_HIDE_DLNA_VERTICAL_PANEL = "hide_dlna_vertical_panel";
        /**
         * The value has the msg_ prefix, unlike the other keys in Main.
         */
        public static final String MSG_ENABLE_OUTSIDE_AUTO_PLAY = "msg_enable_outside_auto_play";

    }

    /**
     * Keys grouped under the NAME control: control-layer visibility, playback events, barrage
     * switch state, DLNA commands and screen recording. Two of its values also appear in other
     * groups: barrage_switch_checked in Barrage and AD, and long_press_end in Player.
     */
    public static final class Control {
        public static final String NAME = "control";
        public static final String MSG_PLAY_LIST = "play_list";
        /**
         * The value is selection_next_list, not a form built from the name, and only the value
         * takes part in comparisons.
         */
        public static final String MSG_SELECTION_MORE_LIST = "selection_next_list";

        public static final String MSG_STAR_POINT_LIST = "star_point_list";
        public static final String MSG_SHOW_SCREEN_RECORD = "show_screen_record";
        public static final String MSG_HIDE_SCREEN_RECORD = "hide_screen_record";
        public static final String MSG_LOAD_FREEICON = "load_freeicon";
        /**
         * Same value as Barrage.MSG_CHECK_BARRAGE_SWITCH and AD.MSG_CHECK_BARRAGE_SWITCH, so a
         * value comparison cannot tell which of the three constants was used.
         */
        public static final String MSG_CHECK_BARRAGE_SWITCH = "barrage_switch_checked";
        public static final String MSG_IS_ACCELERATING = "is_accelerating";
        /**
         * The name leaves out the BARRAGE word that the value barrage_switch_state contains. It is
         * a different string from barrage_switch_checked above.
         */
        public static final String MSG_SWITCH_STATE = "barrage_switch_state";


        public static final String MSG_VIDEO_SOURCE = "video_source";               // 视频资源信息
        public static final String MSG_VIDEO_SEEK_COMPLETION = "video_seek_completion";
        public static final String MSG_VIDEO_PAUSE = "video_pause";
        public static final String MSG_VIDEO_PREPARE = "video_prepare";
        public static final String MSG_VIDEO_START_BUFFER = "video_start_buffer";
        public static final String MSG_VIDEO_END_BUFFER = "video_end_buffer";
        public static final String MSG_VIDEO_COMPLETION = "video_completion";
        public static final String MSG_SCREEN_ICON_UNLOCK = "screen_icon_unlock";
        /**
         * The controller keys resolve to hide_control and show_control. These differ from the
         * control-layer keys below only by the _layer suffix, so the two pairs never compare
         * equal.
         */
        public static final String MSG_HIDE_CONTROLLER = "hide_control";
        public static final String MSG_SHOW_CONTROLLER = "show_control";
        public static final String MSG_SHOW_CONTROL_LAYER = "show_control_layer";
        public static final String MSG_HIDE_CONTROL_LAYER = "hide_control_layer";
        public static final String MSG_NO_NET_OFFLINE_START = "no_net_offline_start";
        public static final String MSG_SHOW_OFFLINE_TOAST = "show_offline_toast";

        public static final String MSG_HIDE_OFFLINE_TOAST = "hide_offline_toast";
        public static final String MSG_SHOW_VIP = "show_vip";
        public static final String MSG_SELECT_STAR_POINT = "select_star_point";
        public static final String MSG_SHOW_FREE_TOAST = "show_free_toast";
        public static final String MSG_HIDE_VIP_RECOMMEND = "hide_vip_recommend";
        public static final String MSG_SCREENSHOT_BITMAP = "screenshot_bitmap";
        public static final String MSG_NEXT_VIDEO_NOTIFY = "next_video_notify";
        public static final String MSG_HIDE_NEXT_VIDEO_NOTIFY = "hide_next_video_notify";
        public static final String MSG_CANCEL_AUTO_STOP = "cancel_auto_stop";
        public static final String MSG_REFRESH_WIDGETS = "refresh_widgets";
        public static final String MSG_LOCAL_VIDEO_NAME = "local_video_name";
        public static final String MSG_HAS_STAR_POINT = "has_star_point";
        public static final String MSG_VIDEO_INFO_FAILED = "video_info_failed";
        public static final String MSG_DISABLE_DEFINITION = "disable_definition";
        public static final String MSG_IS_FROM_VIP_RECOMMEND = "is_from_vip_recommend";
        public static final String MSG_IS_CLIP_CHANGE_FINISH = "is_clip_change_finish";
        public static final String MSG_SPEED_RENDER_WARNING = "speed_render_warning";
        public static final String MSG_VIDEO_WIDGET_VIEW = "video_widget_view";
        public static final String MSG_VIDEO_WIDGET_VISIBILITY = "video_widget_visibility";
        public static final String MSG_HIDE_DEFINITION_FLOAT = "hide_definition_float";
        public static final String MSG_HIDE_CONTROL_FLOAT = "hide_control_float";
        /**
         * Within Control, this is the one value prefixed control_, so it does not equal a bare
         * hide_justlook string.
         */
        public static final String MSG_HIDE_JUSTLOOK = "control_hide_justlook";
        /**
         * Same value as Player.MSG_LONG_PRESS_END, so the two constants are equal strings.
         */
        public static final String MSG_LONG_PRESS_END = "long_press_end";

        /**
         * The value adds a request_ prefix that the constant name leaves out.
         */
        public static final String MSG_CREDITS_BARRAGE_BUBBLE = "request_credits_barrage_bubble";
        public static final String MSG_HIDE_SCREEN_SHOT_SHARE = "hide_screen_shot_share";
        public static final String MSG_ASYNC_DEFINITION_SUCCESS = "async_definition_success";
        public static final String MSG_ASYNC_DEFINITION_NOTIFY = "async_definition_notify";
        public static final String MSG_SHOW_SKIP_AD_NOTICE_IN_FOCUS_HEAD = "show_skip_ad_notice_in_focus_head";
        public static final String MSG_DLNA_PAUSE = "dlna_pause";
        public static final String MSG_DLNA_PLAY = "dlna_play";
        public static final String MSG_DLNA_MAX_VOLUME = "dlna_max_volume";
        public static final String MSG_FREE_ENTITY = "free_entity";
        public static final String MSG_UPDATE_SCREEN_RECORD_PROGRESS = "update_screen_record_progress";
        /**
         * The value begins with msg_ and repeats the word control, which is already the group
         * NAME.
         */
        public static final String MSG_CONTROL_MANUAL_SPEED_PLAY_STATE_CHANGED = "msg_control_manual_speed_play_state_changed";
    }

    /**
     * Keys for the barrage layer: showing, hiding, pausing, resuming, seeking, speed, alpha, view
     * height and three filter keys. Its switch key repeats a value also used in Control and AD.
     */
    public static final class Barrage {
        public static final String NAME = "barrage";
        public static final String MSG_CHECK_BARRAGE_SWITCH = "barrage_switch_checked";//获取弹幕开关
        public static final String MSG_BARRAGE_AD_VIEW = "barrage_ad_view";//获取弹幕广告view
        public static final String MSG_CHANGE_BARRAGE_ALPHA = "change_barrage_alpha";
        public static final String MSG_CHANGE_BARRAGE_SPEED = "change_barrage_speed";
        public static final String MSG_GET_BARRAGE_SHOT = "get_barrage_shot";
        public static final String MSG_POST_BARRAGE = "post_barrage";
        public static final String MSG_RESET_BARRAGE = "reset_barrage";
        public static final String MSG_HIDE_BARRAGE = "hide_barrage";
        public static final String MSG_PAUSE_BARRAGE = "pause_barrage";
        public static final String MSG_RESUME_BARRAGE = "resume_barrage";
        public static final String MSG_SHOW_BARRAGE = "show_barrage";
        public static final String MSG_SEEK_BARRAGE = "seek_barrage";
        public static final String MSG_PLAYER_SIZE_CHANGE = "player_size_change";
        /**
         * change_barrage_speed and change_barrage_speed_by_user are distinct values, so a
         * comparison against one never matches the other.
         */
        public static final String MSG_CHANGE_BARRAGE_SPEED_BY_USER = "change_barrage_speed_by_user";
        public static final String MSG_FILTER_COLORFUL_BARRAGE = "filter_colorful_barrage";
        public static final String MSG_FILTER_FIX_BOTTOM_BARRAGE = "filter_fix_bottom_barrage";
        public static final String MSG_FILTER_FIX_TOP_BARRAGE = "filter_fix_top_barrage";
        public static final String MSG_CHANGE_BARRAGE_VIEW_HEIGHT = "change_barrage_view_height";
    }

    /**
     * The only group holding a single key besides its NAME.
     */
    public static final class Recommend {
        public static final String NAME = "recommend";        // 获取推荐视频信息
        public static final String MSG_REQUEST_RECOMMEND = "request_recommend";
    }

    public static final class AD {
        public static final String NAME = "ad";
        /**
         * The one int constant in the whole table. Because it is not a String, it can never equal
         * a string key, and it cannot be passed where the String keys go.
         */
        public static final int MSG_CONTROL_FROM_AD = 1;
        public static final String MSG_AD_PLAY = "ad_play";
        public static final String MSG_AI_AD = "ai_ad_container";
        public static final String MSG_AUTO_PLAY = "auto_play";
        /**
         * The third copy of barrage_switch_checked, equal to the Control and Barrage keys of the
         * same name.
         */
        public static final String MSG_CHECK_BARRAGE_SWITCH = "barrage_switch_checked";
        public static final String MSG_CLICK_FREEICON = "click_freeicon";
        /**
         * Same value, current_speed, as Player.MSG_CURRENT_SPEED.
         */
        public static final String MSG_CURRENT_SPEED = "current_speed";
        /**
         * finish is a different string from Main.MSG_ACTIVITY_FINISH, whose value is
         * activity_finish.
         */
        public static final String MSG_FINISH = "finish";
        /**
         * The name starts MSG_GET but the value is msg_get_seekbar_ad_container, one of the few
         * values with a msg_ prefix.
         */
        public static final String MSG_GET_SEEKBAR_AD_CONTAINER = "msg_get_seekbar_ad_container";
        public static final String MSG_HIDE_AD_CUSTOMER = "hide_ad_customer";
        public static final String MSG_HIDE_AD_LAYER = "hide_ad_layer";
        public static final String MSG_NOTICE_AD_CONTROL = "notice_ad_control";
        public static final String MSG_PLAY_AD = "play_ad";
        public static final String MSG_RESTORE_AD_CUSTOMER = "restore_ad_customer";
        public static final String MSG_SNAP_AD_SHOT = "snap_ad_shot";
        /**
         * A different string from the top-level MSG_AD_FIRST_FRAME_RENDER, so the two are never
         * interchangeable in a comparison.
         */
        public static final String MSG_VIDEO_FIRST_FRAME = "video_first_frame";
    }

    /**
     * Keys grouped under the NAME player: user clicks, playback commands, seeking, speed, screen
     * recording, DLNA volume and report keys.
     */
    public static final class Player {
        public static final String NAME = "player";
        /**
         * start and play are separate values. Neither equals MSG_START_REAL_URL, whose value is
         * msg_start_real_url.
         */
        public static final String MSG_START = "start";
        public static final String MSG_PLAY = "play";
        public static final String MSG_PAUSE = "pause";
        public static final String MSG_CLICK_SHARE = "click_share";//分享面板
        public static final String MSG_CLICK_DEFINITION = "click_definition";
        public static final String MSG_CLICK_PLAY_NEXT = "click_play_next";
        public static final String MSG_CLICK_BACK = "click_back";
        public static final String MSG_CLICK_JUSTLOOK = "click_justlook";
        public static final String MSG_CLICK_SETTING = "click_setting";
        public static final String MSG_END_POINT_AD = "end_point_ad";
        /**
         * There are five screen-record keys here: start, finish, restart, cancel and click, each a
         * distinct value. Control holds the show, hide and progress keys for the same feature.
         */
        public static final String MSG_START_SCREEN_RECORD = "start_screen_record";
        public static final String MSG_FINISH_SCREEN_RECORD = "finish_screen_record";
        public static final String MSG_RESTART_SCREEN_RECORD = "restart_screen_record";
        public static final String MSG_CANCEL_SCREEN_RECORD = "cancel_screen_record";
        public static final String MSG_CLICK_SCREEN_RECORD = "click_screen_record";
        public static final String MSG_SELECTION_LOAD_MORE = "selection_load_more";
        public static final String MSG_FLOAT_REPORT = "float_report";
        public static final String MSG_GET_SOURCE = "get_source";
        public static final String MSG_REQUEST_VIDEO_INFO = "request_video_info";
        public static final String MSG_SHOW_FREEDIALOG = "show_freedialog";
        public static final String MSG_CLICK_FULLSCREEN_BTN = "click_fullscreen_btn";
        public static final String MSG_DOUBLE_CLICK = "double_click";
        public static final String MSG_CLICK_SCREEN_SHOT = "click_screen_shot";
        public static final String MSG_CLICK_POINTS = "click_points";
        public static final String MSG_LONG_PRESS = "long_press";
        public static final String MSG_SEEK_FROM = "seek_from";
        /**
         * Three speed-change keys sit in this group: change_player_speed, change_speed_for_vip and
         * change_p2p_speed, each its own value.
         */
        public static final String MSG_CHANGE_PLAYER_SPEED = "change_player_speed";
        public static final String MSG_CHANGE_DEFINITION = "change_definition";
        public static final String MSG_AUTO_STOP_REPORT = "auto_stop_report";
        public static final String MSG_SPEED_START_REPORT = "speed_start_report";
        public static final String MSG_SPEED_END_REPORT = "speed_end_report";
        public static final String MSG_VIP_RECOMMEND_DONE = "vip_recommend_done";
        public static final String MSG_IS_SCREEN_SHOT_SHOW = "is_screen_shot_show";
        public static final String MSG_COMPLETION_AD_FINISH = "completion_ad_finish";
        public static final String MSG_CHANGE_DLNA_VOLUME = "change_dlna_volume";
        public static final String MSG_SHOW_DLNA_PANEL = "show_dlna_panel";
        public static final String MSG_GET_REAL_SIZE = "get_real_size";
        /**
         * Same value as AD.MSG_CURRENT_SPEED.
         */
        public static final String MSG_CURRENT_SPEED = "current_speed";
        public static final String MSG_SEEK_TO = "seek_to";
        public static final String MSG_SHOW_NO_ORDER_FREE_VIEW = "show_no_order_free_view";
        public static final String MSG_MANUAL_SPEEDPLAY_REVERSE_CONTINUE_IN_STARPOINT = "msg_manual_speedplay_reverse_continue_in_starpoint";
        public static final String MSG_STAR_POINT_SELECTED = "star_point_selected";
        public static final String MSG_CLICK_CHATROOM_ENTRY = "click_chatroom_entry";
        public static final String MSG_HIDE_FREE_VIEW = "hide_free_view";
        public static final String MSG_START_REAL_URL = "msg_start_real_url";
        public static final String MSG_CLICK_SELECTION = "click_selection";
        public static final String MSG_AUTO_STOP_TYPE = "auto_stop_type";
        public static final String MSG_CHANGE_SPEED_FOR_VIP = "change_speed_for_vip";
        public static final String MSG_CHANGE_P2P_SPEED = "change_p2p_speed";
        public static final String MSG_UPDATE_CHATROOM_ENTRY = "update_chatroom_entry";
        public static final String MSG_SHOW_NOTIFY_SKIP_AD = "show_notify_skip_ad";
        public static final String MSG_HIDE_REPLAY_VIEW = "hide_replay_view";
        public static final String MSG_REPORT_FREE_EXTEND_PV = "report_free_extend_pv";
        public static final String MSG_CLICK_COMMENT_BUBBLE = "click_comment_bubble";
        public static final String MSG_CLICK_BARRAGE_BUBBLE = "click_barrage_bubble";
        public static final String MSG_REPORT_FREE_EXTEND_CLICK = "report_free_extend_click";
        public static final String MSG_CLICK_DLNA = "click_dlna";
        public static final String MSG_SHARE_ITEM_CLICK = "share_item_click";

        /**
         * Same value as Control.MSG_LONG_PRESS_END. The start of a press uses MSG_LONG_PRESS,
         * whose value is long_press.
         */
        public static final String MSG_LONG_PRESS_END = "long_press_end";
        /**
         * click_selection_item differs from MSG_CLICK_SELECTION above only by the _item suffix.
         */
        public static final String MSG_CLICK_SELECTION_ITEM = "click_selection_item";
    }
}
