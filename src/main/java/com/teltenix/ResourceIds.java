package com.teltenix;

/**
 * The ad SDK's resource ids under the names its views use, grouped by kind: each one is the
 * id of the same resource in R.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class AnimRes {
        public static final int left_enter = R.anim.left_enter;
        public static final int left_out = R.anim.left_out;
        public static final int middle_scale_enter = R.anim.middle_scale_enter;
        public static final int middle_scale_out = R.anim.middle_scale_out;
        public static final int right_enter = R.anim.right_enter;
        public static final int right_out = R.anim.right_out;
    }

    public static final class ColorRes {
        public static final int transparent = R.color.transparent;
    }

    public static final class ColorRes2 {
        public static final int f3f3f3 = R.color.f3f3f3;
    }

    public static final class DrawableRes {
        public static final int dianzan_nor = R.drawable.dianzan_nor;
        public static final int dianzan_press = R.drawable.dianzan_press;
        public static final int flicker = R.drawable.flicker;
        public static final int mgmi_ad_loading = R.drawable.mgmi_ad_loading;
        public static final int mgmi_down_slide = R.drawable.mgmi_down_slide;
        public static final int mgmi_drag = R.drawable.mgmi_drag;
        public static final int mgmi_feed_play_control_mute = R.drawable.mgmi_feed_play_control_mute;
        public static final int mgmi_feed_play_control_pause = R.drawable.mgmi_feed_play_control_pause;
        public static final int mgmi_feed_play_control_play = R.drawable.mgmi_feed_play_control_play;
        public static final int mgmi_feed_play_control_unmute = R.drawable.mgmi_feed_play_control_unmute;
        public static final int mgmi_interact_orange_bg = R.drawable.mgmi_interact_orange_bg;
        public static final int mgmi_left_slide = R.drawable.mgmi_left_slide;
        public static final int mgmi_multap = R.drawable.mgmi_multap;
        public static final int mgmi_right_slide = R.drawable.mgmi_right_slide;
        public static final int mgmi_shape_placeholder = R.drawable.mgmi_shape_placeholder;
        public static final int mgmi_tap = R.drawable.mgmi_tap;
        public static final int mgmi_top_slide = R.drawable.mgmi_top_slide;
    }

    public static final class DrawableRes2 {
        public static final int ic_page_indicator = R.drawable.ic_page_indicator;
        public static final int ic_page_indicator_focused = R.drawable.ic_page_indicator_focused;
        public static final int mgmi_down_drag = R.drawable.mgmi_down_drag;
        public static final int mgmi_drag = R.drawable.mgmi_drag;
        public static final int mgmi_feed_play_control_mute = R.drawable.mgmi_feed_play_control_mute;
        public static final int mgmi_feed_play_control_pause = R.drawable.mgmi_feed_play_control_pause;
        public static final int mgmi_feed_play_control_play = R.drawable.mgmi_feed_play_control_play;
        public static final int mgmi_feed_play_control_unmute = R.drawable.mgmi_feed_play_control_unmute;
        public static final int mgmi_icon_ad_voice_close = R.drawable.mgmi_icon_ad_voice_close;
        public static final int mgmi_icon_ad_voice_open = R.drawable.mgmi_icon_ad_voice_open;
        public static final int mgmi_left_drag = R.drawable.mgmi_left_drag;
        public static final int mgmi_right_drag = R.drawable.mgmi_right_drag;
        public static final int mgmi_tap = R.drawable.mgmi_tap;
        public static final int mgmi_top_drag = R.drawable.mgmi_top_drag;
        public static final int rectangle_bg = R.drawable.rectangle_bg;
    }

    public static final class IdRes2 {
        public static final int ad_area = R.id.ad_area;
        public static final int adbanner = R.id.adbanner;
        public static final int adicon = R.id.adicon;
        public static final int adloading = R.id.adloading;
        public static final int adtag = R.id.adtag;
        public static final int allFrame = R.id.allFrame;
        public static final int bannerContentFrame = R.id.bannerContentFrame;
        public static final int banner_webview = R.id.banner_webview;
        public static final int bootwebview = R.id.bootwebview;
        public static final int bottom_bar = R.id.bottom_bar;
        public static final int breathe = R.id.breathe;
        public static final int bubble_option_item = R.id.bubble_option_item;
        public static final int buttonDetail = R.id.buttonDetail;
        public static final int circleImageView = R.id.circleImageView;
        public static final int circleProgressView = R.id.circleProgressView;
        public static final int close = R.id.close;
        public static final int closeAdIcon = R.id.closeAdIcon;
        public static final int close_right = R.id.close_right;
        public static final int close_webView = R.id.close_webView;
        public static final int congtentView = R.id.congtentView;
        public static final int connerTitle = R.id.connerTitle;
        public static final int connerTitleLayout = R.id.connerTitleLayout;
        public static final int contactIcon = R.id.contactIcon;
        public static final int contactTitle = R.id.contactTitle;
        public static final int contactcount = R.id.contactcount;
        public static final int contactname = R.id.contactname;
        public static final int content = R.id.content;
        public static final int contentFrame = R.id.contentFrame;
        public static final int contentLayout = R.id.contentLayout;
        public static final int contentText = R.id.contentText;
        public static final int contentcontainer = R.id.contentcontainer;
        public static final int control_area = R.id.control_area;
        public static final int convenientBanner = R.id.convenientBanner;
        public static final int detai = R.id.detai;
        public static final int detaiButton = R.id.detaiButton;
        public static final int dianzanButton = R.id.dianzanButton;
        public static final int dividerVertical = R.id.dividerVertical;
        public static final int good_best = R.id.good_best;
        public static final int hd_buttonDetail = R.id.hd_buttonDetail;
        public static final int hd_mgmi_ad_dec = R.id.hd_mgmi_ad_dec;
        public static final int headview = R.id.headview;
        public static final int image = R.id.image;
        public static final int interact_backgroundcolor = R.id.interact_backgroundcolor;
        public static final int interact_bg = R.id.interact_bg;
        public static final int interact_progresscolor = R.id.interact_progresscolor;
        public static final int interact_story = R.id.interact_story;
        public static final int interact_update = R.id.interact_update;
        public static final int interact_vip_webview = R.id.interact_vip_webview;
        public static final int itemimage = R.id.itemimage;
        public static final int ivAd = R.id.ivAd;
        public static final int ivAdVoice = R.id.ivAdVoice;
        public static final int ivDividerHor = R.id.ivDividerHor;
        public static final int ivNotifyCloser = R.id.ivNotifyCloser;
        public static final int ivProgress = R.id.ivProgress;
        public static final int iv_avatar = R.id.iv_avatar;
        public static final int iv_dot = R.id.iv_dot;
        public static final int iv_image = R.id.iv_image;
        public static final int iv_spread_icon = R.id.iv_spread_icon;
        public static final int iv_vip = R.id.iv_vip;
        public static final int largeimage = R.id.largeimage;
        public static final int left = R.id.left;
        public static final int leftArea = R.id.leftArea;
        public static final int leftImage = R.id.leftImage;
        public static final int leftText = R.id.leftText;
        public static final int listview = R.id.listview;
        public static final int llBut = R.id.llBut;
        public static final int llChangeDefinition = R.id.llChangeDefinition;
        public static final int llChangeDefinitionLayout = R.id.llChangeDefinitionLayout;
        public static final int llMobilePlay = R.id.llMobilePlay;
        public static final int llPlaceHolder = R.id.llPlaceHolder;
        public static final int ll_bg = R.id.ll_bg;
        public static final int ll_content = R.id.ll_content;
        public static final int ll_head_info = R.id.ll_head_info;
        public static final int ll_two_buttons = R.id.ll_two_buttons;
        public static final int loading_progress = R.id.loading_progress;
        public static final int loading_title = R.id.loading_title;
        public static final int logIcon = R.id.logIcon;
        public static final int logPic = R.id.logPic;
        public static final int logbar = R.id.logbar;
        public static final int look_up_top_view = R.id.look_up_top_view;
        public static final int mainBg = R.id.mainBg;
        public static final int message01 = R.id.message01;
        public static final int message02 = R.id.message02;
        public static final int mgmi_ad_close_button = R.id.mgmi_ad_close_button;
        public static final int mgmi_ad_dec = R.id.mgmi_ad_dec;
        public static final int mgmi_ad_icon = R.id.mgmi_ad_icon;
        public static final int mgmi_ad_tag = R.id.mgmi_ad_tag;
        public static final int mgmi_ad_time = R.id.mgmi_ad_time;
        public static final int mgmi_backImage = R.id.mgmi_backImage;
        public static final int mgmi_back_button = R.id.mgmi_back_button;
        public static final int mgmi_boot_bottom_area = R.id.mgmi_boot_bottom_area;
        public static final int mgmi_boot_top_area = R.id.mgmi_boot_top_area;
        public static final int mgmi_btnVip = R.id.mgmi_btnVip;
        public static final int mgmi_cover_left_botton = R.id.mgmi_cover_left_botton;
        public static final int mgmi_cover_right_botton = R.id.mgmi_cover_right_botton;
        public static final int mgmi_feed_answer_view = R.id.mgmi_feed_answer_view;
        public static final int mgmi_feed_wifi_notice = R.id.mgmi_feed_wifi_notice;
        public static final int mgmi_id_close_icon = R.id.mgmi_id_close_icon;
        public static final int mgmi_id_listview = R.id.mgmi_id_listview;
        public static final int mgmi_id_log_icon = R.id.mgmi_id_log_icon;
        public static final int mgmi_id_title_text_1 = R.id.mgmi_id_title_text_1;
        public static final int mgmi_id_title_text_2 = R.id.mgmi_id_title_text_2;
        public static final int mgmi_interact_entryplay = R.id.mgmi_interact_entryplay;
        public static final int mgmi_play_control_current_time = R.id.mgmi_play_control_current_time;
        public static final int mgmi_play_control_mute = R.id.mgmi_play_control_mute;
        public static final int mgmi_play_control_playpause = R.id.mgmi_play_control_playpause;
        public static final int mgmi_play_control_screen = R.id.mgmi_play_control_screen;
        public static final int mgmi_play_control_time = R.id.mgmi_play_control_time;
        public static final int mgmi_play_control_total_time = R.id.mgmi_play_control_total_time;
        public static final int mgmi_tvVipBubble = R.id.mgmi_tvVipBubble;
        public static final int mgmi_tvVipTitle = R.id.mgmi_tvVipTitle;
        public static final int mgmi_webview = R.id.mgmi_webview;
        public static final int mgmiwebviewcontainer = R.id.mgmiwebviewcontainer;
        public static final int myrecyclerview = R.id.myrecyclerview;
        public static final int name = R.id.name;
        public static final int play_time = R.id.play_time;
        public static final int playbutton = R.id.playbutton;
        public static final int progressText = R.id.progressText;
        public static final int progressWheel = R.id.progressWheel;
        public static final int progress_bar = R.id.progress_bar;
        public static final int progresscolor = R.id.progresscolor;
        public static final int progressindicator = R.id.progressindicator;
        public static final int rbHalfSpeed = R.id.rbHalfSpeed;
        public static final int rbNormalSpeed = R.id.rbNormalSpeed;
        public static final int rbOneHalfHalfSpeed = R.id.rbOneHalfHalfSpeed;
        public static final int rbOneHalfSpeed = R.id.rbOneHalfSpeed;
        public static final int rbTwoSpeed = R.id.rbTwoSpeed;
        public static final int resource_content = R.id.resource_content;
        public static final int rgHalfSpeed = R.id.rgHalfSpeed;
        public static final int rightArea = R.id.rightArea;
        public static final int rightImage = R.id.rightImage;
        public static final int rightText = R.id.rightText;
        public static final int righttvAdIcon = R.id.righttvAdIcon;
        public static final int rlAd = R.id.rlAd;
        public static final int rlLoadingError = R.id.rlLoadingError;
        public static final int rl_h5 = R.id.rl_h5;
        public static final int rl_option = R.id.rl_option;
        public static final int rl_right = R.id.rl_right;
        public static final int sbProgress = R.id.sbProgress;
        public static final int schemeClose = R.id.schemeClose;
        public static final int small_icon = R.id.small_icon;
        public static final int story_bg = R.id.story_bg;
        public static final int story_webView = R.id.story_webView;
        public static final int style_ad_ivImage = R.id.style_ad_ivImage;
        public static final int style_image_ivImage = R.id.style_image_ivImage;
        public static final int style_imagetext_ivImageup = R.id.style_imagetext_ivImageup;
        public static final int style_ivImage = R.id.style_ivImage;
        public static final int subTvTitle = R.id.subTvTitle;
        public static final int subtitle = R.id.subtitle;
        public static final int textContent = R.id.textContent;
        public static final int title = R.id.title;
        public static final int top_bar = R.id.top_bar;
        public static final int tvAdDetail = R.id.tvAdDetail;
        public static final int tvAdIcon = R.id.tvAdIcon;
        public static final int tvBut = R.id.tvBut;
        public static final int tvButton = R.id.tvButton;
        public static final int tvChangeDefinition = R.id.tvChangeDefinition;
        public static final int tvContent = R.id.tvContent;
        public static final int tvContinuePlay = R.id.tvContinuePlay;
        public static final int tvDefinition = R.id.tvDefinition;
        public static final int tvFree = R.id.tvFree;
        public static final int tvLeftBtn = R.id.tvLeftBtn;
        public static final int tvMobilePlay = R.id.tvMobilePlay;
        public static final int tvNotify = R.id.tvNotify;
        public static final int tvRemind = R.id.tvRemind;
        public static final int tvRightBtn = R.id.tvRightBtn;
        public static final int tvTips = R.id.tvTips;
        public static final int tvTitle = R.id.tvTitle;
        public static final int tvVip = R.id.tvVip;
        public static final int tv_ad_icon = R.id.tv_ad_icon;
        public static final int tv_buy_right = R.id.tv_buy_right;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_content_right = R.id.tv_content_right;
        public static final int tv_mark = R.id.tv_mark;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_spread_left = R.id.tv_spread_left;
        public static final int tv_spread_right = R.id.tv_spread_right;
        public static final int tv_textView = R.id.tv_textView;
        public static final int tv_title = R.id.tv_title;
        public static final int vertoncheck_bg = R.id.vertoncheck_bg;
        public static final int video_container = R.id.video_container;
        public static final int videoarea = R.id.videoarea;
        public static final int videobootLog = R.id.videobootLog;
        public static final int vote_item_bottom = R.id.vote_item_bottom;
        public static final int votecontacticon = R.id.votecontacticon;
        public static final int voteprogressbar = R.id.voteprogressbar;
        public static final int webViewPage = R.id.webViewPage;
    }

    public static final class LayoutRes2 {
        public static final int bannerlistviewlayoutext = R.layout.bannerlistviewlayoutext;
        public static final int loopscheme_item = R.layout.loopscheme_item;
        public static final int mgad_custom_webview_fragment = R.layout.mgad_custom_webview_fragment;
        public static final int mginteract_layout_player_definition = R.layout.mginteract_layout_player_definition;
        public static final int mginteract_layout_player_definition_item = R.layout.mginteract_layout_player_definition_item;
        public static final int mginteract_layout_player_loading_bar = R.layout.mginteract_layout_player_loading_bar;
        public static final int mginteract_story = R.layout.mginteract_story;
        public static final int mgmi_banner_h_holder_layout = R.layout.mgmi_banner_h_holder_layout;
        public static final int mgmi_banner_style_feedvideo = R.layout.mgmi_banner_style_feedvideo;
        public static final int mgmi_banner_style_feedvideo_9 = R.layout.mgmi_banner_style_feedvideo_9;
        public static final int mgmi_banner_style_h5 = R.layout.mgmi_banner_style_h5;
        public static final int mgmi_banner_style_image = R.layout.mgmi_banner_style_image;
        public static final int mgmi_banner_style_image_large_icon = R.layout.mgmi_banner_style_image_large_icon;
        public static final int mgmi_banner_style_imagetext = R.layout.mgmi_banner_style_imagetext;
        public static final int mgmi_banner_style_imagetexthorizotal = R.layout.mgmi_banner_style_imagetexthorizotal;
        public static final int mgmi_banner_style_imagetextup = R.layout.mgmi_banner_style_imagetextup;
        public static final int mgmi_banner_style_textimage = R.layout.mgmi_banner_style_textimage;
        public static final int mgmi_barrage_content = R.layout.mgmi_barrage_content;
        public static final int mgmi_barrage_content_image = R.layout.mgmi_barrage_content_image;
        public static final int mgmi_boot_ad_view = R.layout.mgmi_boot_ad_view;
        public static final int mgmi_boot_h5_ad_view = R.layout.mgmi_boot_h5_ad_view;
        public static final int mgmi_boot_thirdsdk_view = R.layout.mgmi_boot_thirdsdk_view;
        public static final int mgmi_bubble_corner_item = R.layout.mgmi_bubble_corner_item;
        public static final int mgmi_common_video_control = R.layout.mgmi_common_video_control;
        public static final int mgmi_common_video_cover = R.layout.mgmi_common_video_cover;
        public static final int mgmi_conner_harfscreen_scheme = R.layout.mgmi_conner_harfscreen_scheme;
        public static final int mgmi_conner_scheme_content = R.layout.mgmi_conner_scheme_content;
        public static final int mgmi_conner_scheme_left_content = R.layout.mgmi_conner_scheme_left_content;
        public static final int mgmi_conner_scheme_right_content = R.layout.mgmi_conner_scheme_right_content;
        public static final int mgmi_follow_breathe_view_leftbottom = R.layout.mgmi_follow_breathe_view_leftbottom;
        public static final int mgmi_follow_breathe_view_lefttop = R.layout.mgmi_follow_breathe_view_lefttop;
        public static final int mgmi_follow_breathe_view_rightbottom = R.layout.mgmi_follow_breathe_view_rightbottom;
        public static final int mgmi_follow_breathe_view_righttop = R.layout.mgmi_follow_breathe_view_righttop;
        public static final int mgmi_high_control_layer = R.layout.mgmi_high_control_layer;
        public static final int mgmi_image_bubble_corner_item = R.layout.mgmi_image_bubble_corner_item;
        public static final int mgmi_incent_video_control = R.layout.mgmi_incent_video_control;
        public static final int mgmi_interact_bubble_image = R.layout.mgmi_interact_bubble_image;
        public static final int mgmi_interact_bubble_left = R.layout.mgmi_interact_bubble_left;
        public static final int mgmi_interact_button_layout = R.layout.mgmi_interact_button_layout;
        public static final int mgmi_interact_common_dialog_layout = R.layout.mgmi_interact_common_dialog_layout;
        public static final int mgmi_interact_custom_layout = R.layout.mgmi_interact_custom_layout;
        public static final int mgmi_interact_image_layout = R.layout.mgmi_interact_image_layout;
        public static final int mgmi_interact_player_speed = R.layout.mgmi_interact_player_speed;
        public static final int mgmi_interact_progress_bar = R.layout.mgmi_interact_progress_bar;
        public static final int mgmi_interact_verticalpauseview_layout = R.layout.mgmi_interact_verticalpauseview_layout;
        public static final int mgmi_interact_vertionupdate_layout = R.layout.mgmi_interact_vertionupdate_layout;
        public static final int mgmi_interact_vip_pop_layout = R.layout.mgmi_interact_vip_pop_layout;
        public static final int mgmi_interruptive_ovlay_item = R.layout.mgmi_interruptive_ovlay_item;
        public static final int mgmi_interruptive_viewport_item = R.layout.mgmi_interruptive_viewport_item;
        public static final int mgmi_layout_player_notify_skip_ad = R.layout.mgmi_layout_player_notify_skip_ad;
        public static final int mgmi_layout_player_vip_view = R.layout.mgmi_layout_player_vip_view;
        public static final int mgmi_multichoose_item = R.layout.mgmi_multichoose_item;
        public static final int mgmi_option_bubble_item = R.layout.mgmi_option_bubble_item;
        public static final int mgmi_pause_player_widget_layout = R.layout.mgmi_pause_player_widget_layout;
        public static final int mgmi_pauseview_layout = R.layout.mgmi_pauseview_layout;
        public static final int mgmi_play_video_control = R.layout.mgmi_play_video_control;
        public static final int mgmi_refresh_ad_layout = R.layout.mgmi_refresh_ad_layout;
        public static final int mgmi_scheme_loop_center = R.layout.mgmi_scheme_loop_center;
        public static final int mgmi_scheme_loop_harlfscreen_center = R.layout.mgmi_scheme_loop_harlfscreen_center;
        public static final int mgmi_scheme_loop_left = R.layout.mgmi_scheme_loop_left;
        public static final int mgmi_scheme_loop_right = R.layout.mgmi_scheme_loop_right;
        public static final int mgmi_try_look_layout = R.layout.mgmi_try_look_layout;
        public static final int mgmi_video_boot_ad_ui = R.layout.mgmi_video_boot_ad_ui;
        public static final int mgmiinteract_layout_player_free_view = R.layout.mgmiinteract_layout_player_free_view;
        public static final int pausevideoview_item = R.layout.pausevideoview_item;
        public static final int pauseview_item = R.layout.pauseview_item;
        public static final int vote_float_item = R.layout.vote_float_item;
        public static final int vote_float_item_harscreen = R.layout.vote_float_item_harscreen;
        public static final int vote_float_item_result = R.layout.vote_float_item_result;
        public static final int vote_float_item_result_harscreen = R.layout.vote_float_item_result_harscreen;
        public static final int vote_scheme_left = R.layout.vote_scheme_left;
        public static final int vote_scheme_right = R.layout.vote_scheme_right;
        public static final int vote_sheme_icon_item = R.layout.vote_sheme_icon_item;
        public static final int vote_sheme_noicon_item = R.layout.vote_sheme_noicon_item;
        public static final int vote_sheme_result_item = R.layout.vote_sheme_result_item;
        public static final int vote_sheme_result_item02 = R.layout.vote_sheme_result_item02;
    }

    public static final class StringRes2 {
        public static final int mginteract_free_mobile_play = R.string.mginteract_free_mobile_play;
        public static final int mginteract_speed_0_5 = R.string.mginteract_speed_0_5;
        public static final int mginteract_speed_1_25 = R.string.mginteract_speed_1_25;
        public static final int mginteract_speed_1_5 = R.string.mginteract_speed_1_5;
        public static final int mginteract_speed_2_0 = R.string.mginteract_speed_2_0;
        public static final int mginteract_speed_normal = R.string.mginteract_speed_normal;
        public static final int mginteract_speed_toast_01 = R.string.mginteract_speed_toast_01;
        public static final int mginteract_vip_definition = R.string.mginteract_vip_definition;
        public static final int mgmi_adform_dsc = R.string.mgmi_adform_dsc;
        public static final int mgmi_banner_feed_pop = R.string.mgmi_banner_feed_pop;
        public static final int mgmi_boot_ad_skip = R.string.mgmi_boot_ad_skip;
        public static final int mgmi_buy_vip = R.string.mgmi_buy_vip;
        public static final int mgmi_can_mutilchoose_video_ad_pre = R.string.mgmi_can_mutilchoose_video_ad_pre;
        public static final int mgmi_common_continue_download = R.string.mgmi_common_continue_download;
        public static final int mgmi_enter_mimiprogram = R.string.mgmi_enter_mimiprogram;
        public static final int mgmi_feed_download = R.string.mgmi_feed_download;
        public static final int mgmi_feed_replay = R.string.mgmi_feed_replay;
        public static final int mgmi_feed_scheme_app = R.string.mgmi_feed_scheme_app;
        public static final int mgmi_have_a_rest = R.string.mgmi_have_a_rest;
        public static final int mgmi_interact_auth_error = R.string.mgmi_interact_auth_error;
        public static final int mgmi_player_ad = R.string.mgmi_player_ad;
        public static final int mgmi_player_learn_More = R.string.mgmi_player_learn_More;
        public static final int mgmi_str_downloading = R.string.mgmi_str_downloading;
        public static final int mgmi_template_ad = R.string.mgmi_template_ad;
        public static final int mgmi_template_ad_count_pre = R.string.mgmi_template_ad_count_pre;
        public static final int mgmi_template_download_fail = R.string.mgmi_template_download_fail;
        public static final int mgmi_try_look_tips_default = R.string.mgmi_try_look_tips_default;
    }

    public static final class StyleRes {
        public static final int[] SuperProgressViewStyle = R.styleable.SuperProgressViewStyle;
        public static final int SuperProgressViewStyle_backgroundColor = R.styleable.SuperProgressViewStyle_backgroundColor;
        public static final int SuperProgressViewStyle_hilightColor = R.styleable.SuperProgressViewStyle_hilightColor;
    }

    public static final class StyleableRes {
        public static final int[] CircleProgressBar = R.styleable.CircleProgressBar;
        public static final int CircleProgressBar_drawBackgroundOutsideProgress = R.styleable.CircleProgressBar_drawBackgroundOutsideProgress;
        public static final int CircleProgressBar_line_count = R.styleable.CircleProgressBar_line_count;
        public static final int CircleProgressBar_line_width = R.styleable.CircleProgressBar_line_width;
        public static final int CircleProgressBar_progress_background_color = R.styleable.CircleProgressBar_progress_background_color;
        public static final int CircleProgressBar_progress_end_color = R.styleable.CircleProgressBar_progress_end_color;
        public static final int CircleProgressBar_progress_shader = R.styleable.CircleProgressBar_progress_shader;
        public static final int CircleProgressBar_progress_start_color = R.styleable.CircleProgressBar_progress_start_color;
        public static final int CircleProgressBar_progress_start_degree = R.styleable.CircleProgressBar_progress_start_degree;
        public static final int CircleProgressBar_progress_stroke_cap = R.styleable.CircleProgressBar_progress_stroke_cap;
        public static final int CircleProgressBar_progress_stroke_width = R.styleable.CircleProgressBar_progress_stroke_width;
        public static final int CircleProgressBar_progress_text_color = R.styleable.CircleProgressBar_progress_text_color;
        public static final int CircleProgressBar_progress_text_size = R.styleable.CircleProgressBar_progress_text_size;
        public static final int CircleProgressBar_style = R.styleable.CircleProgressBar_style;
        public static final int[] DownloadProgressViewStyle = R.styleable.DownloadProgressViewStyle;
        public static final int DownloadProgressViewStyle_dP_borderWidth = R.styleable.DownloadProgressViewStyle_dP_borderWidth;
        public static final int DownloadProgressViewStyle_dP_loadingColor = R.styleable.DownloadProgressViewStyle_dP_loadingColor;
        public static final int DownloadProgressViewStyle_dP_radius = R.styleable.DownloadProgressViewStyle_dP_radius;
        public static final int DownloadProgressViewStyle_dP_stopColor = R.styleable.DownloadProgressViewStyle_dP_stopColor;
        public static final int DownloadProgressViewStyle_dP_textColor = R.styleable.DownloadProgressViewStyle_dP_textColor;
        public static final int DownloadProgressViewStyle_dP_textSize = R.styleable.DownloadProgressViewStyle_dP_textSize;
    }

    public static final class anim {
        public static final int mgmi_scale_right_out = R.anim.mgmi_scale_right_out;
        public static final int right_out = R.anim.right_out;
    }

    public static final class color {
        public static final int mgmi_bubble_yellow_color = R.color.mgmi_bubble_yellow_color;
    }

    public static final class drawable {
        public static final int like_nor = R.drawable.like_nor;
        public static final int mgmi_download_h = R.drawable.mgmi_download_h;
        public static final int mgmi_download_v = R.drawable.mgmi_download_v;
        public static final int mgmi_enter_h = R.drawable.mgmi_enter_h;
        public static final int mgmi_enter_v = R.drawable.mgmi_enter_v;
        public static final int mgmi_seedetails_h = R.drawable.mgmi_seedetails_h;
        public static final int mgmi_seedetails_v = R.drawable.mgmi_seedetails_v;
        public static final int mgmi_shape_placeholder = R.drawable.mgmi_shape_placeholder;
        public static final int mgmi_shopcar_h = R.drawable.mgmi_shopcar_h;
        public static final int mgmi_shopcar_v = R.drawable.mgmi_shopcar_v;
    }

    public static final class id {
        public static final int float_webview = R.id.float_webview;
        public static final int itemimage = R.id.itemimage;
    }

    public static final class mipmap {
        public static final int mgmi_radio_checked = R.mipmap.mgmi_radio_checked;
    }

    public static final class string {
        public static final int mgmi_buy_app = R.string.mgmi_buy_app;
        public static final int mgmi_down_load_app = R.string.mgmi_down_load_app;
        public static final int mgmi_enter_app = R.string.mgmi_enter_app;
        public static final int mgmi_enter_mimiprogram = R.string.mgmi_enter_mimiprogram;
        public static final int mgmi_feed_install_app = R.string.mgmi_feed_install_app;
        public static final int mgmi_player_learn_More = R.string.mgmi_player_learn_More;
        public static final int mgmi_template_detail = R.string.mgmi_template_detail;
        public static final int mgmi_template_download = R.string.mgmi_template_download;
    }

    public static final class styleable {
        public static final int[] CircleProgressViewStyle = R.styleable.CircleProgressViewStyle;
        public static final int CircleProgressViewStyle_circleColor = R.styleable.CircleProgressViewStyle_circleColor;
        public static final int CircleProgressViewStyle_radius = R.styleable.CircleProgressViewStyle_radius;
        public static final int CircleProgressViewStyle_ringBgColor = R.styleable.CircleProgressViewStyle_ringBgColor;
        public static final int CircleProgressViewStyle_ringColor = R.styleable.CircleProgressViewStyle_ringColor;
        public static final int CircleProgressViewStyle_strokeWidth = R.styleable.CircleProgressViewStyle_strokeWidth;
        public static final int CircleProgressViewStyle_textColor = R.styleable.CircleProgressViewStyle_textColor;
    }
}
