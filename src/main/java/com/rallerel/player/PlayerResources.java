package com.rallerel.player;

/**
 * The player views' resources under the names they use: each field is the R resource of the same name.
 */
public final class PlayerResources {

    private PlayerResources() {
    }

    public static final class id {
        public static final int btn_dlna_change_device = R.id.btn_dlna_change_device;
        public static final int btn_dlna_exit_dlna = R.id.btn_dlna_exit_dlna;
        public static final int btnPayfor = R.id.btnPayfor;
        public static final int btnVip = R.id.btnVip;
        public static final int dlna_no_device = R.id.dlna_no_device;
        public static final int ivBg = R.id.ivBg;
        public static final int iv_dlna_help = R.id.iv_dlna_help;
        public static final int iv_dlna_refresh = R.id.iv_dlna_refresh;
        public static final int iv_rocket_around = R.id.iv_rocket_around;
        public static final int ivDefinition = R.id.ivDefinition;
        public static final int ivDefinitionCorner = R.id.ivDefinitionCorner;
        public static final int ivDeviceIcon = R.id.ivDeviceIcon;
        public static final int ivFreeHot = R.id.ivFreeHot;
        public static final int ivFreeTips = R.id.ivFreeTips;
        public static final int ivGestureGuideIcon = R.id.ivGestureGuideIcon;
        public static final int ivIsCurDev = R.id.ivIsCurDev;
        public static final int ivLoadingLogo = R.id.ivLoadingLogo;
        public static final int ivNotifyCloser = R.id.ivNotifyCloser;
        public static final int ivShareClose = R.id.ivShareClose;
        public static final int ivShareScreenShot = R.id.ivShareScreenShot;
        public static final int layout_player_speed_play_view_tv_change = R.id.layout_player_speed_play_view_tv_change;
        public static final int layout_player_speed_play_view_tv_tips = R.id.layout_player_speed_play_view_tv_tips;
        public static final int layout_player_speed_play_view_v_close = R.id.layout_player_speed_play_view_v_close;
        public static final int layout_screen_recorder_share_iv_close = R.id.layout_screen_recorder_share_iv_close;
        public static final int layout_screen_recorder_share_iv_gif = R.id.layout_screen_recorder_share_iv_gif;
        public static final int layout_screen_recorder_share_tv_album = R.id.layout_screen_recorder_share_tv_album;
        public static final int layout_screen_recorder_share_tv_fantuan = R.id.layout_screen_recorder_share_tv_fantuan;
        public static final int layout_screen_recorder_share_tv_qq = R.id.layout_screen_recorder_share_tv_qq;
        public static final int layout_screen_recorder_share_tv_retry = R.id.layout_screen_recorder_share_tv_retry;
        public static final int layout_screen_recorder_share_tv_wechat = R.id.layout_screen_recorder_share_tv_wechat;
        public static final int layout_screen_recorder_share_tv_weibo = R.id.layout_screen_recorder_share_tv_weibo;
        public static final int layout_screen_recording_pb_progress = R.id.layout_screen_recording_pb_progress;
        public static final int layout_screen_recording_tv_cancel = R.id.layout_screen_recording_tv_cancel;
        public static final int layout_screen_recording_tv_finish = R.id.layout_screen_recording_tv_finish;
        public static final int layout_screen_recording_tv_position = R.id.layout_screen_recording_tv_position;
        public static final int layout_screen_recording_tv_tips = R.id.layout_screen_recording_tv_tips;
        public static final int layout_screen_recording_v_recording_indicator = R.id.layout_screen_recording_v_recording_indicator;
        public static final int ll_auto_stop = R.id.ll_auto_stop;
        public static final int ll_btn = R.id.ll_btn;
        public static final int ll_dlna_loading = R.id.ll_dlna_loading;
        public static final int llChangeDefinitionLayout = R.id.llChangeDefinitionLayout;
        public static final int llErrorCounterLayout = R.id.llErrorCounterLayout;
        public static final int llItem = R.id.llItem;
        public static final int llPlaceHolder = R.id.llPlaceHolder;
        public static final int llText = R.id.llText;
        public static final int rlAdLayout = R.id.rlAdLayout;
        public static final int rlErrorLayout = R.id.rlErrorLayout;
        public static final int rlFullShareFantuan = R.id.rlFullShareFantuan;
        public static final int rlFullShareSavePic = R.id.rlFullShareSavePic;
        public static final int rlShareScreenShotLayout = R.id.rlShareScreenShotLayout;
        public static final int rvDlnaDevice = R.id.rvDlnaDevice;
        public static final int touch_outside = R.id.touch_outside;
        public static final int tvName = R.id.tvName;
        public static final int tvStatus = R.id.tvStatus;
        public static final int tv_net_speed_tips = R.id.tv_net_speed_tips;
        public static final int tvAbroadCopylink = R.id.tvAbroadCopylink;
        public static final int tvAbroadCopylinkBubble = R.id.tvAbroadCopylinkBubble;
        public static final int tvAbroadWechat = R.id.tvAbroadWechat;
        public static final int tvAbroadWechatBubble = R.id.tvAbroadWechatBubble;
        public static final int tvAbroadWeibo = R.id.tvAbroadWeibo;
        public static final int tvAbroadWeiboBubble = R.id.tvAbroadWeiboBubble;
        public static final int tvBufferringText = R.id.tvBufferringText;
        public static final int tvButton = R.id.tvButton;
        public static final int tvCancelBtn = R.id.tvCancelBtn;
        public static final int tvCancelTips = R.id.tvCancelTips;
        public static final int tvContinuePlay = R.id.tvContinuePlay;
        public static final int tvDefinition = R.id.tvDefinition;
        public static final int tvDeviceName = R.id.tvDeviceName;
        public static final int tvErrorCode = R.id.tvErrorCode;
        public static final int tvErrorCounter = R.id.tvErrorCounter;
        public static final int tvErrorTips = R.id.tvErrorTips;
        public static final int tvFullShareFacebookBubble = R.id.tvFullShareFacebookBubble;
        public static final int tvFullShareQQ = R.id.tvFullShareQQ;
        public static final int tvFullShareQQBubble = R.id.tvFullShareQQBubble;
        public static final int tvFullShareQzone = R.id.tvFullShareQzone;
        public static final int tvFullShareQzoneBubble = R.id.tvFullShareQzoneBubble;
        public static final int tvFullShareTwiterBubble = R.id.tvFullShareTwiterBubble;
        public static final int tvFullShareWechat = R.id.tvFullShareWechat;
        public static final int tvFullShareWechatBubble = R.id.tvFullShareWechatBubble;
        public static final int tvFullShareWechatFriends = R.id.tvFullShareWechatFriends;
        public static final int tvFullShareWechatFriendsBubble = R.id.tvFullShareWechatFriendsBubble;
        public static final int tvFullShareWeibo = R.id.tvFullShareWeibo;
        public static final int tvFullShareWeiboBubble = R.id.tvFullShareWeiboBubble;
        public static final int tvLeftButton = R.id.tvLeftButton;
        public static final int tvLoadingText = R.id.tvLoadingText;
        public static final int tvNotifyNextTitle = R.id.tvNotifyNextTitle;
        public static final int tvNotifyTips = R.id.tvNotifyTips;
        public static final int tvPlayDirect = R.id.tvPlayDirect;
        public static final int tvReplayView = R.id.tvReplayView;
        public static final int tvShareFacebook = R.id.tvShareFacebook;
        public static final int tvShareTwiter = R.id.tvShareTwiter;
        public static final int tvTips = R.id.tvTips;
        public static final int tvTitle = R.id.tvTitle;
        public static final int tvVipBubble = R.id.tvVipBubble;
        public static final int tvVipDesc = R.id.tvVipDesc;
        public static final int tvVipLogin = R.id.tvVipLogin;
        public static final int tvVipTitle = R.id.tvVipTitle;
        public static final int view_line = R.id.view_line;
        public static final int view_place = R.id.view_place;
        public static final int webView = R.id.webView;
    }

    public static final class layout {
        public static final int fragment_dlna_device = R.layout.fragment_dlna_device;
        public static final int item_dlna_choose_device = R.layout.item_dlna_choose_device;
        public static final int item_dlna_choose_device_big = R.layout.item_dlna_choose_device_big;
        public static final int layout_player_auto_stop = R.layout.layout_player_auto_stop;
        public static final int layout_player_bufferring_view = R.layout.layout_player_bufferring_view;
        public static final int layout_player_change_definition = R.layout.layout_player_change_definition;
        public static final int layout_player_change_definition_item = R.layout.layout_player_change_definition_item;
        public static final int layout_player_error_view = R.layout.layout_player_error_view;
        public static final int layout_player_loading_view = R.layout.layout_player_loading_view;
        public static final int layout_player_notify_async_definition = R.layout.layout_player_notify_async_definition;
        public static final int layout_player_notify_next_inner_list = R.layout.layout_player_notify_next_inner_list;
        public static final int layout_player_notify_skip_ad = R.layout.layout_player_notify_skip_ad;
        public static final int layout_player_replay_view = R.layout.layout_player_replay_view;
        public static final int layout_player_share_abroad_layout = R.layout.layout_player_share_abroad_layout;
        public static final int layout_player_share_layout = R.layout.layout_player_share_layout;
        public static final int layout_player_speed_play_view = R.layout.layout_player_speed_play_view;
        public static final int layout_player_traffic_free_view = R.layout.layout_player_traffic_free_view;
        public static final int layout_player_vip_view = R.layout.layout_player_vip_view;
        public static final int layout_rotation_rocket = R.layout.layout_rotation_rocket;
        public static final int layout_screen_recorder = R.layout.layout_screen_recorder;
        public static final int layout_screen_recorder_share = R.layout.layout_screen_recorder_share;
        public static final int player_dlna_device_pannel = R.layout.player_dlna_device_pannel;
        public static final int player_dlna_pannel = R.layout.player_dlna_pannel;
    }

    public static final class drawable {
        public static final int dlna_refresh = R.drawable.dlna_refresh;
        public static final int dlna_refresh_none = R.drawable.dlna_refresh_none;
        public static final int dlna_status_bg = R.drawable.dlna_status_bg;
        public static final int dlna_status_land_bg = R.drawable.dlna_status_land_bg;
        public static final int icon_dlna_tv = R.drawable.icon_dlna_tv;
        public static final int icon_player_definition_vip_selected = R.drawable.icon_player_definition_vip_selected;
        public static final int icon_player_lockscreen_normal = R.drawable.icon_player_lockscreen_normal;
        public static final int icon_player_pause_normal = R.drawable.icon_player_pause_normal;
        public static final int icon_player_play_normal = R.drawable.icon_player_play_normal;
        public static final int icon_player_unlock_normal = R.drawable.icon_player_unlock_normal;
        public static final int icon_share_copylink_color = R.drawable.icon_share_copylink_color;
        public static final int icon_share_facebook_color = R.drawable.icon_share_facebook_color;
        public static final int icon_share_friends_color = R.drawable.icon_share_friends_color;
        public static final int icon_share_qq_color = R.drawable.icon_share_qq_color;
        public static final int icon_share_qqzone_color = R.drawable.icon_share_qqzone_color;
        public static final int icon_share_twitter_color = R.drawable.icon_share_twitter_color;
        public static final int icon_share_wechat_color = R.drawable.icon_share_wechat_color;
        public static final int icon_share_weibo_color = R.drawable.icon_share_weibo_color;
        public static final int image_free_tips = R.drawable.image_free_tips;
        public static final int item_player_btn_transparent = R.drawable.item_player_btn_transparent;
        public static final int item_player_btn_yellow = R.drawable.item_player_btn_yellow;
        public static final int mobile_icon = R.drawable.mobile_icon;
        public static final int shape_placeholder = R.drawable.shape_placeholder;
        public static final int telecom_icon = R.drawable.telecom_icon;
        public static final int unicom_icon = R.drawable.unicom_icon;
    }

    public static final class dimen {
        public static final int dp_15 = R.dimen.dp_15;
        public static final int dp_20 = R.dimen.dp_20;
        public static final int dp_30 = R.dimen.dp_30;
        public static final int dp_40 = R.dimen.dp_40;
    }

    public static final class string {
        public static final int dlna_connect_fail = R.string.dlna_connect_fail;
        public static final int dlna_connecting = R.string.dlna_connecting;
        public static final int dlna_renderer = R.string.dlna_renderer;
        public static final int hdcp_device = R.string.hdcp_device;
        public static final int layout_player_bottom_sheet_view_advise = R.string.layout_player_bottom_sheet_view_advise;
        public static final int layout_player_bottom_sheet_view_changed_back = R.string.layout_player_bottom_sheet_view_changed_back;
        public static final int layout_player_bottom_sheet_view_changed_to = R.string.layout_player_bottom_sheet_view_changed_to;
        public static final int layout_player_bottom_sheet_view_definition_play = R.string.layout_player_bottom_sheet_view_definition_play;
        public static final int layout_player_bottom_sheet_view_playing_break_up = R.string.layout_player_bottom_sheet_view_playing_break_up;
        public static final int layout_player_bottom_sheet_view_speed_play = R.string.layout_player_bottom_sheet_view_speed_play;
        public static final int layout_player_bottom_sheet_view_video_delay = R.string.layout_player_bottom_sheet_view_video_delay;
        public static final int player_drm_error = R.string.player_drm_error;
        public static final int player_fullscreen_settings_close_half_hour = R.string.player_fullscreen_settings_close_half_hour;
        public static final int player_fullscreen_settings_close_one_hour = R.string.player_fullscreen_settings_close_one_hour;
        public static final int player_screen_record_done_tips = R.string.player_screen_record_done_tips;
    }

    public static final class color {
        public static final int color_E4B659 = R.color.color_E4B659;
        public static final int color_F06000 = R.color.color_F06000;
        public static final int color_FF5F00 = R.color.color_FF5F00;
        public static final int color_FFFFFF = R.color.color_FFFFFF;
        public static final int skin_color_text_primary = R.color.skin_color_text_primary;
        public static final int white = R.color.white;
    }

    /** The player's messages (errors, free data, local play). */
    public static final class PlayerStrings {
        public static final int async_failed = R.string.async_failed;
        public static final int free_play_fail_notify = R.string.free_play_fail_notify;
        public static final int player_fail_to_get_video_url = R.string.player_fail_to_get_video_url;
        public static final int player_free_change_definition = R.string.player_free_change_definition;
        public static final int player_free_definition_limit = R.string.player_free_definition_limit;
        public static final int player_get_play_url_failed = R.string.player_get_play_url_failed;
        public static final int player_local = R.string.player_local;
        public static final int player_network_not_connected = R.string.player_network_not_connected;
        public static final int player_not_wifi_alert_content = R.string.player_not_wifi_alert_content;
        public static final int player_request_failed = R.string.player_request_failed;
        public static final int player_request_formatexception = R.string.player_request_formatexception;
        public static final int player_request_timeout = R.string.player_request_timeout;
        public static final int player_retry = R.string.player_retry;
        public static final int player_toast_definition_change_success = R.string.player_toast_definition_change_success;
        public static final int player_vod = R.string.player_vod;
        public static final int retry = R.string.retry;
    }

    /** The definition-change messages. */
    public static final class Strings {
        public static final int player_async_definition_change_failed = R.string.player_async_definition_change_failed;
        public static final int player_async_definition_change_success = R.string.player_async_definition_change_success;
        public static final int player_async_definition_changing = R.string.player_async_definition_changing;
    }
}
