package com.cyvenor.noah.res;

/**
 * The short-video screens' resource ids under the names their views use, grouped by kind: each one is the
 * id of the same resource in R.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class AnimResources {
        public static final int noah_scale_huxi = R.anim.noah_scale_huxi;
    }

    public static final class ColorResources {
        public static final int commen_pink = R.color.commen_pink;
        public static final int comment_gray_white = R.color.comment_gray_white;
        public static final int common_black_trans_10 = R.color.common_black_trans_10;
        public static final int common_white = R.color.common_white;
        public static final int common_white_trans_50 = R.color.common_white_trans_50;
        public static final int image_default_bg_color = R.color.image_default_bg_color;
        public static final int mpc_default_color = R.color.mpc_default_color;
        public static final int mpc_end_color = R.color.mpc_end_color;
        public static final int mpc_start_color = R.color.mpc_start_color;
        public static final int noah_color_app_main = R.color.noah_color_app_main;
        public static final int noah_color_default_bg = R.color.noah_color_default_bg;
        public static final int noah_color_text_minor = R.color.noah_color_text_minor;
        public static final int noah_color_text_primary = R.color.noah_color_text_primary;
        public static final int noah_color_title_text_primary = R.color.noah_color_title_text_primary;
        public static final int noah_skin_color_followtext_minor = R.color.noah_skin_color_followtext_minor;
        public static final int noah_skin_color_followtext_primary = R.color.noah_skin_color_followtext_primary;
        public static final int transparent = R.color.transparent;
        public static final int video_default_bg = R.color.video_default_bg;
    }

    public static final class DrawableResources {
        public static final int ic_noah_comment_dis_like = R.drawable.ic_noah_comment_dis_like;
        public static final int ic_noah_comment_like = R.drawable.ic_noah_comment_like;
        public static final int shape_noah_film_positive = R.drawable.shape_noah_film_positive;
        public static final int shape_noah_film_positive_selected = R.drawable.shape_noah_film_positive_selected;
        public static final int shape_noah_follow_bg = R.drawable.shape_noah_follow_bg;
        public static final int shape_noah_staggered_first_publish = R.drawable.shape_noah_staggered_first_publish;
        public static final int shape_noah_unfollow_bg = R.drawable.shape_noah_unfollow_bg;
        public static final int shape_noah_white_indicator = R.drawable.shape_noah_white_indicator;
        public static final int shape_noah_white_indicator_un = R.drawable.shape_noah_white_indicator_un;
    }

    public static final class IdResources {
        public static final int action_bar = R.id.action_bar;
        public static final int collection_already_follow_icon = R.id.collection_already_follow_icon;
        public static final int collection_detaile = R.id.collection_detaile;
        public static final int collection_follow_icon = R.id.collection_follow_icon;
        public static final int collection_head_icon = R.id.collection_head_icon;
        public static final int collection_name = R.id.collection_name;
        public static final int collection_use_time = R.id.collection_use_time;
        public static final int collection_user_name = R.id.collection_user_name;
        public static final int comment_body_layout = R.id.comment_body_layout;
        public static final int comment_bottom_line = R.id.comment_bottom_line;
        public static final int comment_content = R.id.comment_content;
        public static final int comment_head_layout = R.id.comment_head_layout;
        public static final int comment_like_action_layout = R.id.comment_like_action_layout;
        public static final int comment_like_icon = R.id.comment_like_icon;
        public static final int comment_like_num = R.id.comment_like_num;
        public static final int comment_name = R.id.comment_name;
        public static final int comment_reply_layout = R.id.comment_reply_layout;
        public static final int comment_reply_list = R.id.comment_reply_list;
        public static final int comment_show_all_comments = R.id.comment_show_all_comments;
        public static final int comment_tag = R.id.comment_tag;
        public static final int comment_time = R.id.comment_time;
        public static final int comment_user_icon = R.id.comment_user_icon;
        public static final int fl_mango_list_title = R.id.fl_mango_list_title;
        public static final int follow_add_comment = R.id.follow_add_comment;
        public static final int follow_comment_content = R.id.follow_comment_content;
        public static final int follow_comment_item_1 = R.id.follow_comment_item_1;
        public static final int follow_comment_item_2 = R.id.follow_comment_item_2;
        public static final int follow_comment_layout = R.id.follow_comment_layout;
        public static final int follow_comment_like_num = R.id.follow_comment_like_num;
        public static final int follow_comment_nam = R.id.follow_comment_nam;
        public static final int follow_comment_top = R.id.follow_comment_top;
        public static final int follow_my_icon = R.id.follow_my_icon;
        public static final int follow_show_all_comment = R.id.follow_show_all_comment;
        public static final int ind_noah_welcome_pages = R.id.ind_noah_welcome_pages;
        public static final int info_layout = R.id.info_layout;
        public static final int iv_film_positive_preview = R.id.iv_film_positive_preview;
        public static final int iv_film_sidelights = R.id.iv_film_sidelights;
        public static final int iv_film_video_log = R.id.iv_film_video_log;
        public static final int iv_mine_follow_back = R.id.iv_mine_follow_back;
        public static final int iv_noah_welcome_close = R.id.iv_noah_welcome_close;
        public static final int iv_play_follow_add = R.id.iv_play_follow_add;
        public static final int list_item_follow = R.id.list_item_follow;
        public static final int list_item_icon = R.id.list_item_icon;
        public static final int list_item_introduction = R.id.list_item_introduction;
        public static final int list_item_name = R.id.list_item_name;
        public static final int ll_play_follow = R.id.ll_play_follow;
        public static final int mango_list_fragment = R.id.mango_list_fragment;
        public static final int noah_welcome_cover = R.id.noah_welcome_cover;
        public static final int noah_welcome_select = R.id.noah_welcome_select;
        public static final int noah_welcome_tag = R.id.noah_welcome_tag;
        public static final int page_back = R.id.page_back;
        public static final int page_list = R.id.page_list;
        public static final int page_title = R.id.page_title;
        public static final int play_activity = R.id.play_activity;
        public static final int play_already_follow_icon = R.id.play_already_follow_icon;
        public static final int play_comments_tv = R.id.play_comments_tv;
        public static final int play_follow_icon = R.id.play_follow_icon;
        public static final int play_head_icon = R.id.play_head_icon;
        public static final int play_like_tv = R.id.play_like_tv;
        public static final int play_music_icon = R.id.play_music_icon;
        public static final int play_music_icon_bg = R.id.play_music_icon_bg;
        public static final int play_music_icon_layout = R.id.play_music_icon_layout;
        public static final int play_progress = R.id.play_progress;
        public static final int play_recommend_reason = R.id.play_recommend_reason;
        public static final int play_share_tv = R.id.play_share_tv;
        public static final int play_up_name = R.id.play_up_name;
        public static final int play_video_title = R.id.play_video_title;
        public static final int play_well_choise = R.id.play_well_choise;
        public static final int popu_comment_num = R.id.popu_comment_num;
        public static final int popu_comment_send_layout = R.id.popu_comment_send_layout;
        public static final int popu_commnet_close = R.id.popu_commnet_close;
        public static final int popu_commnet_list = R.id.popu_commnet_list;
        public static final int popu_film_comment_detail_view = R.id.popu_film_comment_detail_view;
        public static final int ranking_list = R.id.ranking_list;
        public static final int result_view_pager = R.id.result_view_pager;
        public static final int rv_follow_header = R.id.rv_follow_header;
        public static final int share_icon = R.id.share_icon;
        public static final int share_layout = R.id.share_layout;
        public static final int tabs = R.id.tabs;
        public static final int tv_film_positive = R.id.tv_film_positive;
        public static final int tv_film_sidelights = R.id.tv_film_sidelights;
        public static final int tv_film_video_log = R.id.tv_film_video_log;
        public static final int tv_film_video_log_time = R.id.tv_film_video_log_time;
        public static final int tv_follow_user_more = R.id.tv_follow_user_more;
        public static final int tv_mine_follow_tab_follow = R.id.tv_mine_follow_tab_follow;
        public static final int tv_mine_follow_tab_recommend = R.id.tv_mine_follow_tab_recommend;
        public static final int tv_noah_welcome_ok = R.id.tv_noah_welcome_ok;
        public static final int tv_notice_follow = R.id.tv_notice_follow;
        public static final int tv_play_follow_tips = R.id.tv_play_follow_tips;
        public static final int tv_sidelights_time = R.id.tv_sidelights_time;
        public static final int user_list_tip = R.id.user_list_tip;
        public static final int video_like_button = R.id.video_like_button;
        public static final int video_loading_view = R.id.video_loading_view;
        public static final int view_place_holder = R.id.view_place_holder;
        public static final int view_popu_film_comment_shadow = R.id.view_popu_film_comment_shadow;
        public static final int vp_mine_follow_pager = R.id.vp_mine_follow_pager;
        public static final int vp_noah_welcome_pages = R.id.vp_noah_welcome_pages;
    }

    public static final class ImageResources {
        public static final int ic_noah_video_comment_dislike = R.drawable.ic_noah_video_comment_dislike;
        public static final int ic_noah_video_comment_like = R.drawable.ic_noah_video_comment_like;
    }

    public static final class LayoutResources {
        public static final int activity_noah_list = R.layout.activity_noah_list;
        public static final int activity_noah_mango_list = R.layout.activity_noah_mango_list;
        public static final int activity_noah_mine_follow_list = R.layout.activity_noah_mine_follow_list;
        public static final int fragment_noah_film_comment_dialog = R.layout.fragment_noah_film_comment_dialog;
        public static final int item_damango_recommend_item = R.layout.item_damango_recommend_item;
        public static final int item_noah_film_positive = R.layout.item_noah_film_positive;
        public static final int item_noah_film_sidelights = R.layout.item_noah_film_sidelights;
        public static final int item_noah_film_video_log = R.layout.item_noah_film_video_log;
        public static final int item_noah_follow_coment = R.layout.item_noah_follow_coment;
        public static final int item_noah_follow_comment_content = R.layout.item_noah_follow_comment_content;
        public static final int item_noah_user_list = R.layout.item_noah_user_list;
        public static final int layout_noah_collection_header = R.layout.layout_noah_collection_header;
        public static final int layout_noah_comment = R.layout.layout_noah_comment;
        public static final int layout_noah_comment_replay = R.layout.layout_noah_comment_replay;
        public static final int layout_noah_film_comment_detail_header = R.layout.layout_noah_film_comment_detail_header;
        public static final int layout_noah_film_comment_popu = R.layout.layout_noah_film_comment_popu;
        public static final int layout_noah_film_detail_comment = R.layout.layout_noah_film_detail_comment;
        public static final int layout_noah_follow_header = R.layout.layout_noah_follow_header;
        public static final int layout_noah_video_info = R.layout.layout_noah_video_info;
        public static final int layout_noah_welcome = R.layout.layout_noah_welcome;
    }

    public static final class MipmapResources {
        public static final int ic_noah_head_default = R.mipmap.ic_noah_head_default;
        public static final int ic_noah_share = R.mipmap.ic_noah_share;
        public static final int ic_noah_video_music = R.mipmap.ic_noah_video_music;
        public static final int ic_noah_videoclips_wechat_share = R.mipmap.ic_noah_videoclips_wechat_share;
        public static final int icon_noah_avatar_select = R.mipmap.icon_noah_avatar_select;
    }

    public static final class StringResources {
        public static final int naoh_mango_hot_list = R.string.naoh_mango_hot_list;
        public static final int noah_activity_collection = R.string.noah_activity_collection;
        public static final int noah_already_follow = R.string.noah_already_follow;
        public static final int noah_comment_detail = R.string.noah_comment_detail;
        public static final int noah_comment_show_all = R.string.noah_comment_show_all;
        public static final int noah_count_of_opus = R.string.noah_count_of_opus;
        public static final int noah_fans = R.string.noah_fans;
        public static final int noah_fans_list_empty = R.string.noah_fans_list_empty;
        public static final int noah_follow = R.string.noah_follow;
        public static final int noah_follow_all_comment_count = R.string.noah_follow_all_comment_count;
        public static final int noah_follow_list_empty = R.string.noah_follow_list_empty;
        public static final int noah_mine_fans_list = R.string.noah_mine_fans_list;
        public static final int noah_network_error_tips = R.string.noah_network_error_tips;
        public static final int noah_search_activity = R.string.noah_search_activity;
        public static final int noah_search_composite = R.string.noah_search_composite;
        public static final int noah_search_user = R.string.noah_search_user;
        public static final int noah_search_video = R.string.noah_search_video;
        public static final int noah_tip_empty_music = R.string.noah_tip_empty_music;
        public static final int noah_user_default_introduction = R.string.noah_user_default_introduction;
        public static final int noah_video_comment_forbid = R.string.noah_video_comment_forbid;
        public static final int noah_video_comment_reply = R.string.noah_video_comment_reply;
        public static final int noah_video_deleted = R.string.noah_video_deleted;
    }

    public static final class StyleResources {
        public static final int WelcomeDialogTheme = R.style.WelcomeDialogTheme;
    }

    public static final class StyleableResources {
        public static final int[] MagicProgressCircle = R.styleable.MagicProgressCircle;
        public static final int MagicProgressCircle_mpc_default_color = R.styleable.MagicProgressCircle_mpc_default_color;
        public static final int MagicProgressCircle_mpc_end_color = R.styleable.MagicProgressCircle_mpc_end_color;
        public static final int MagicProgressCircle_mpc_percent = R.styleable.MagicProgressCircle_mpc_percent;
        public static final int MagicProgressCircle_mpc_start_color = R.styleable.MagicProgressCircle_mpc_start_color;
        public static final int MagicProgressCircle_mpc_stroke_width = R.styleable.MagicProgressCircle_mpc_stroke_width;
        public static final int[] MgtvVideoPlayer = R.styleable.MgtvVideoPlayer;
        public static final int MgtvVideoPlayer_disable_hard_decorder = R.styleable.MgtvVideoPlayer_disable_hard_decorder;
        public static final int MgtvVideoPlayer_noah_ratio = R.styleable.MgtvVideoPlayer_noah_ratio;
        public static final int MgtvVideoPlayer_relayout = R.styleable.MgtvVideoPlayer_relayout;
        public static final int[] NoahRatioRelativeLayout = R.styleable.NoahRatioRelativeLayout;
        public static final int NoahRatioRelativeLayout_ratioHeight = R.styleable.NoahRatioRelativeLayout_ratioHeight;
        public static final int NoahRatioRelativeLayout_ratioRef = R.styleable.NoahRatioRelativeLayout_ratioRef;
        public static final int NoahRatioRelativeLayout_ratioWidth = R.styleable.NoahRatioRelativeLayout_ratioWidth;
        public static final int NoahRatioRelativeLayout_ref = R.styleable.NoahRatioRelativeLayout_ref;
    }

    public static final class ViewIds {
        public static final int play_list_pager = R.id.play_list_pager;
        public static final int play_list_refrsh = R.id.play_list_refrsh;
        public static final int view_tab_shadow = R.id.view_tab_shadow;
    }

    public static final class anim {
        public static final int noah_slide_left_in = R.anim.noah_slide_left_in;
        public static final int noah_slide_left_out = R.anim.noah_slide_left_out;
        public static final int noah_slide_right_in = R.anim.noah_slide_right_in;
        public static final int noah_slide_right_out = R.anim.noah_slide_right_out;
    }

    public static final class color {
        public static final int commen_pink = R.color.commen_pink;
        public static final int noah_color_app_main = R.color.noah_color_app_main;
        public static final int noah_color_text_minor = R.color.noah_color_text_minor;
        public static final int noah_color_text_primary = R.color.noah_color_text_primary;
    }

    public static final class drawable {
        public static final int ic_noah_error = R.drawable.ic_noah_error;
        public static final int ic_noah_film_info_fold = R.drawable.ic_noah_film_info_fold;
        public static final int ic_noah_film_info_more = R.drawable.ic_noah_film_info_more;
        public static final int ic_noah_film_mute = R.drawable.ic_noah_film_mute;
        public static final int ic_noah_film_unmute = R.drawable.ic_noah_film_unmute;
        public static final int ic_noah_follow_video_pause = R.drawable.ic_noah_follow_video_pause;
        public static final int ic_noah_follow_video_play = R.drawable.ic_noah_follow_video_play;
        public static final int ic_noah_no_banner = R.drawable.ic_noah_no_banner;
        public static final int ic_noah_success = R.drawable.ic_noah_success;
        public static final int ic_noah_warning = R.drawable.ic_noah_warning;
        public static final int shape_noah_film_button_orange = R.drawable.shape_noah_film_button_orange;
        public static final int shape_noah_film_button_trans = R.drawable.shape_noah_film_button_trans;
        public static final int shape_noah_film_follow_bg = R.drawable.shape_noah_film_follow_bg;
        public static final int shape_noah_film_unfollow_bg = R.drawable.shape_noah_film_unfollow_bg;
        public static final int shape_noah_follow_bg = R.drawable.shape_noah_follow_bg;
        public static final int shape_noah_gray_radius = R.drawable.shape_noah_gray_radius;
        public static final int shape_noah_mango_follow_bg_rect = R.drawable.shape_noah_mango_follow_bg_rect;
        public static final int shape_noah_mango_followed_bg_rect = R.drawable.shape_noah_mango_followed_bg_rect;
        public static final int shape_noah_meet_follow_bg = R.drawable.shape_noah_meet_follow_bg;
        public static final int shape_noah_meet_unfollow_bg = R.drawable.shape_noah_meet_unfollow_bg;
        public static final int shape_noah_unfollow_bg = R.drawable.shape_noah_unfollow_bg;
        public static final int shape_noah_white_radius = R.drawable.shape_noah_white_radius;
    }

    public static final class id {
        public static final int action_bar = R.id.action_bar;
        public static final int actionbar_back_btn = R.id.actionbar_back_btn;
        public static final int actionbar_title = R.id.actionbar_title;
        public static final int all_message_point = R.id.all_message_point;
        public static final int atTv = R.id.atTv;
        public static final int avatarIm = R.id.avatarIm;
        public static final int avatar_im = R.id.avatar_im;
        public static final int b_right_img_btn = R.id.b_right_img_btn;
        public static final int bannerDefaultImage = R.id.bannerDefaultImage;
        public static final int bannerTitle = R.id.bannerTitle;
        public static final int bannerViewPager = R.id.bannerViewPager;
        public static final int banner_film_channel = R.id.banner_film_channel;
        public static final int banner_film_channel_row = R.id.banner_film_channel_row;
        public static final int circleIndicator = R.id.circleIndicator;
        public static final int collection_head_icon = R.id.collection_head_icon;
        public static final int collection_music_play = R.id.collection_music_play;
        public static final int collection_name = R.id.collection_name;
        public static final int collection_use_time = R.id.collection_use_time;
        public static final int collection_user_name = R.id.collection_user_name;
        public static final int comment_body_layout = R.id.comment_body_layout;
        public static final int comment_content = R.id.comment_content;
        public static final int comment_like_icon = R.id.comment_like_icon;
        public static final int comment_like_num = R.id.comment_like_num;
        public static final int comment_name = R.id.comment_name;
        public static final int comment_point = R.id.comment_point;
        public static final int comment_time = R.id.comment_time;
        public static final int comment_user_icon = R.id.comment_user_icon;
        public static final int contest_point = R.id.contest_point;
        public static final int countTv = R.id.countTv;
        public static final int desTv = R.id.desTv;
        public static final int dialog_film_bottom = R.id.dialog_film_bottom;
        public static final int dialog_film_container = R.id.dialog_film_container;
        public static final int dialog_film_cover = R.id.dialog_film_cover;
        public static final int dialog_film_des = R.id.dialog_film_des;
        public static final int dialog_film_play = R.id.dialog_film_play;
        public static final int dialog_film_replay = R.id.dialog_film_replay;
        public static final int dialog_film_title = R.id.dialog_film_title;
        public static final int empty_tip = R.id.empty_tip;
        public static final int error_tip = R.id.error_tip;
        public static final int expandable_text = R.id.expandable_text;
        public static final int fansCount = R.id.fansCount;
        public static final int fans_point = R.id.fans_point;
        public static final int fl_detaile = R.id.fl_detaile;
        public static final int fl_film_banner_video = R.id.fl_film_banner_video;
        public static final int fl_film_detail_head_fixed = R.id.fl_film_detail_head_fixed;
        public static final int fl_film_play_content = R.id.fl_film_play_content;
        public static final int fl_film_player_container = R.id.fl_film_player_container;
        public static final int fl_mango_video_container = R.id.fl_mango_video_container;
        public static final int fl_mango_video_info = R.id.fl_mango_video_info;
        public static final int fl_noah_film_comment_empty = R.id.fl_noah_film_comment_empty;
        public static final int fl_player = R.id.fl_player;
        public static final int fl_right_img_btn = R.id.fl_right_img_btn;
        public static final int fl_ugc_upper_follow = R.id.fl_ugc_upper_follow;
        public static final int follow_activity_layout = R.id.follow_activity_layout;
        public static final int follow_bottom_line = R.id.follow_bottom_line;
        public static final int follow_comment_view = R.id.follow_comment_view;
        public static final int follow_ineraction_layout = R.id.follow_ineraction_layout;
        public static final int follow_info_layout = R.id.follow_info_layout;
        public static final int follow_like_button = R.id.follow_like_button;
        public static final int follow_like_layout = R.id.follow_like_layout;
        public static final int follow_like_num = R.id.follow_like_num;
        public static final int follow_loading = R.id.follow_loading;
        public static final int follow_retry_view = R.id.follow_retry_view;
        public static final int follow_title = R.id.follow_title;
        public static final int follow_user_corner_icon = R.id.follow_user_corner_icon;
        public static final int follow_user_icon = R.id.follow_user_icon;
        public static final int follow_user_level = R.id.follow_user_level;
        public static final int follow_user_medals = R.id.follow_user_medals;
        public static final int follow_user_name = R.id.follow_user_name;
        public static final int follow_user_time = R.id.follow_user_time;
        public static final int follow_video_controler = R.id.follow_video_controler;
        public static final int follow_video_cover = R.id.follow_video_cover;
        public static final int follow_video_layout = R.id.follow_video_layout;
        public static final int follow_video_more = R.id.follow_video_more;
        public static final int indicatorInside = R.id.indicatorInside;
        public static final int iv_discover_activity_category = R.id.iv_discover_activity_category;
        public static final int iv_discover_activity_cover = R.id.iv_discover_activity_cover;
        public static final int iv_discover_meet_avatar = R.id.iv_discover_meet_avatar;
        public static final int iv_discover_meet_cover = R.id.iv_discover_meet_cover;
        public static final int iv_discover_rank = R.id.iv_discover_rank;
        public static final int iv_film_actor = R.id.iv_film_actor;
        public static final int iv_film_banner = R.id.iv_film_banner;
        public static final int iv_film_channel_video = R.id.iv_film_channel_video;
        public static final int iv_film_channel_video_cover = R.id.iv_film_channel_video_cover;
        public static final int iv_film_video_mute = R.id.iv_film_video_mute;
        public static final int iv_follow_header_avatar = R.id.iv_follow_header_avatar;
        public static final int iv_follow_header_mango_upper = R.id.iv_follow_header_mango_upper;
        public static final int iv_mango_video_cover = R.id.iv_mango_video_cover;
        public static final int iv_mango_video_play = R.id.iv_mango_video_play;
        public static final int iv_noah_film_expand_more = R.id.iv_noah_film_expand_more;
        public static final int iv_ugc_upper_follow_icon = R.id.iv_ugc_upper_follow_icon;
        public static final int iv_ugc_upper_header = R.id.iv_ugc_upper_header;
        public static final int iv_ugc_upper_icon = R.id.iv_ugc_upper_icon;
        public static final int like_point = R.id.like_point;
        public static final int line = R.id.line;
        public static final int list_item_follow = R.id.list_item_follow;
        public static final int ll_discover_activity = R.id.ll_discover_activity;
        public static final int ll_discover_meet_upper = R.id.ll_discover_meet_upper;
        public static final int ll_discover_rank = R.id.ll_discover_rank;
        public static final int ll_ff_content = R.id.ll_ff_content;
        public static final int ll_film_detail_actor = R.id.ll_film_detail_actor;
        public static final int ll_film_detail_head_info = R.id.ll_film_detail_head_info;
        public static final int ll_film_detail_sidelights = R.id.ll_film_detail_sidelights;
        public static final int ll_film_detail_video_log = R.id.ll_film_detail_video_log;
        public static final int ll_follow_header_item = R.id.ll_follow_header_item;
        public static final int ll_mango_video_upper = R.id.ll_mango_video_upper;
        public static final int loading_bar = R.id.loading_bar;
        public static final int loading_bg = R.id.loading_bg;
        public static final int loading_img = R.id.loading_img;
        public static final int loading_layout = R.id.loading_layout;
        public static final int loading_tip = R.id.loading_tip;
        public static final int main_back_arrow = R.id.main_back_arrow;
        public static final int main_videos_fragment_content = R.id.main_videos_fragment_content;
        public static final int message_item_apply = R.id.message_item_apply;
        public static final int message_item_button = R.id.message_item_button;
        public static final int message_item_content = R.id.message_item_content;
        public static final int message_item_icon = R.id.message_item_icon;
        public static final int message_item_name = R.id.message_item_name;
        public static final int message_item_time = R.id.message_item_time;
        public static final int message_item_video_cover = R.id.message_item_video_cover;
        public static final int message_layout = R.id.message_layout;
        public static final int message_list = R.id.message_list;
        public static final int nameTv = R.id.nameTv;
        public static final int news_content = R.id.news_content;
        public static final int news_contest_tab = R.id.news_contest_tab;
        public static final int news_refresh = R.id.news_refresh;
        public static final int news_tab_all_message = R.id.news_tab_all_message;
        public static final int news_tab_comment = R.id.news_tab_comment;
        public static final int news_tab_contest = R.id.news_tab_contest;
        public static final int news_tab_fans = R.id.news_tab_fans;
        public static final int news_tab_like = R.id.news_tab_like;
        public static final int nickName = R.id.nickName;
        public static final int numIndicator = R.id.numIndicator;
        public static final int numIndicatorInside = R.id.numIndicatorInside;
        public static final int pause_mobile_net = R.id.pause_mobile_net;
        public static final int pb_mango_video_loading = R.id.pb_mango_video_loading;
        public static final int play_mobile_net = R.id.play_mobile_net;
        public static final int play_net_action_layout = R.id.play_net_action_layout;
        public static final int play_retry_action_layout = R.id.play_retry_action_layout;
        public static final int popu_comment_back = R.id.popu_comment_back;
        public static final int popu_comment_detail_view = R.id.popu_comment_detail_view;
        public static final int popu_comment_num = R.id.popu_comment_num;
        public static final int popu_comment_send_layout = R.id.popu_comment_send_layout;
        public static final int popu_comment_view = R.id.popu_comment_view;
        public static final int popu_commnet_close = R.id.popu_commnet_close;
        public static final int popu_commnet_list = R.id.popu_commnet_list;
        public static final int report_list = R.id.report_list;
        public static final int report_reason_name = R.id.report_reason_name;
        public static final int right_extra_button = R.id.right_extra_button;
        public static final int right_extra_container = R.id.right_extra_container;
        public static final int rl_follow_user_list_tip = R.id.rl_follow_user_list_tip;
        public static final int rl_follow_users_list = R.id.rl_follow_users_list;
        public static final int rl_main_video_title = R.id.rl_main_video_title;
        public static final int rv_discover = R.id.rv_discover;
        public static final int rv_film_channel = R.id.rv_film_channel;
        public static final int rv_film_channel_row_three = R.id.rv_film_channel_row_three;
        public static final int rv_film_channel_row_two = R.id.rv_film_channel_row_two;
        public static final int rv_film_detail_actor = R.id.rv_film_detail_actor;
        public static final int rv_film_detail_positive = R.id.rv_film_detail_positive;
        public static final int rv_film_detail_sidelights = R.id.rv_film_detail_sidelights;
        public static final int rv_film_detail_video_log = R.id.rv_film_detail_video_log;
        public static final int search_history_clear = R.id.search_history_clear;
        public static final int search_history_name = R.id.search_history_name;
        public static final int search_hot_name = R.id.search_hot_name;
        public static final int search_refresh_layout = R.id.search_refresh_layout;
        public static final int search_user_recycler = R.id.search_user_recycler;
        public static final int sp_film_play_space = R.id.sp_film_play_space;
        public static final int srl_discover = R.id.srl_discover;
        public static final int srl_film_channel = R.id.srl_film_channel;
        public static final int srl_follow_users_list = R.id.srl_follow_users_list;
        public static final int stagger_container = R.id.stagger_container;
        public static final int stagger_first_pubish = R.id.stagger_first_pubish;
        public static final int stagger_image_bg = R.id.stagger_image_bg;
        public static final int stagger_publish_rank = R.id.stagger_publish_rank;
        public static final int tagTv = R.id.tagTv;
        public static final int title = R.id.title;
        public static final int titleView = R.id.titleView;
        public static final int troggle = R.id.troggle;
        public static final int tv_discover_activity_name = R.id.tv_discover_activity_name;
        public static final int tv_discover_meet_follow = R.id.tv_discover_meet_follow;
        public static final int tv_discover_meet_nickname = R.id.tv_discover_meet_nickname;
        public static final int tv_discover_meet_video = R.id.tv_discover_meet_video;
        public static final int tv_discover_rank_desc = R.id.tv_discover_rank_desc;
        public static final int tv_discover_rank_title = R.id.tv_discover_rank_title;
        public static final int tv_film_actor = R.id.tv_film_actor;
        public static final int tv_film_actor_follow = R.id.tv_film_actor_follow;
        public static final int tv_film_banner_title = R.id.tv_film_banner_title;
        public static final int tv_film_channel_row_three = R.id.tv_film_channel_row_three;
        public static final int tv_film_channel_row_two = R.id.tv_film_channel_row_two;
        public static final int tv_film_channel_video_duration = R.id.tv_film_channel_video_duration;
        public static final int tv_film_channel_video_title = R.id.tv_film_channel_video_title;
        public static final int tv_film_detail_actor = R.id.tv_film_detail_actor;
        public static final int tv_film_detail_all_comment = R.id.tv_film_detail_all_comment;
        public static final int tv_film_detail_info = R.id.tv_film_detail_info;
        public static final int tv_film_detail_positive_tips = R.id.tv_film_detail_positive_tips;
        public static final int tv_film_detail_positive_title = R.id.tv_film_detail_positive_title;
        public static final int tv_film_detail_score = R.id.tv_film_detail_score;
        public static final int tv_film_detail_sidelights = R.id.tv_film_detail_sidelights;
        public static final int tv_film_detail_tips = R.id.tv_film_detail_tips;
        public static final int tv_film_detail_title = R.id.tv_film_detail_title;
        public static final int tv_film_detail_video_log = R.id.tv_film_detail_video_log;
        public static final int tv_follow_activity = R.id.tv_follow_activity;
        public static final int tv_follow_comment_num = R.id.tv_follow_comment_num;
        public static final int tv_follow_header_nickname = R.id.tv_follow_header_nickname;
        public static final int tv_follow_trans_num = R.id.tv_follow_trans_num;
        public static final int tv_mango_list_video_title = R.id.tv_mango_list_video_title;
        public static final int tv_mango_video_time = R.id.tv_mango_video_time;
        public static final int tv_ugc_upper_desc = R.id.tv_ugc_upper_desc;
        public static final int tv_ugc_upper_follow = R.id.tv_ugc_upper_follow;
        public static final int tv_ugc_upper_nickname = R.id.tv_ugc_upper_nickname;
        public static final int userCount = R.id.userCount;
        public static final int videos_fragment_comment_dialog = R.id.videos_fragment_comment_dialog;
        public static final int view_discover_placeholder = R.id.view_discover_placeholder;
        public static final int view_film_channel_placeholder = R.id.view_film_channel_placeholder;
        public static final int view_holder_loading_bar = R.id.view_holder_loading_bar;
        public static final int view_holder_loading_tip = R.id.view_holder_loading_tip;
        public static final int view_list_tip = R.id.view_list_tip;
        public static final int view_popu_comment_shadow = R.id.view_popu_comment_shadow;
    }

    public static final class layout {
        public static final int activity_noah_base = R.layout.activity_noah_base;
        public static final int activity_noah_film_player = R.layout.activity_noah_film_player;
        public static final int activity_noah_loading_layout = R.layout.activity_noah_loading_layout;
        public static final int activity_noah_news = R.layout.activity_noah_news;
        public static final int activity_noah_report = R.layout.activity_noah_report;
        public static final int dialog_film_play = R.layout.dialog_film_play;
        public static final int fragment_noah_comment_dialog = R.layout.fragment_noah_comment_dialog;
        public static final int fragment_noah_discover = R.layout.fragment_noah_discover;
        public static final int fragment_noah_film_channel = R.layout.fragment_noah_film_channel;
        public static final int fragment_noah_film_play = R.layout.fragment_noah_film_play;
        public static final int fragment_noah_film_player = R.layout.fragment_noah_film_player;
        public static final int fragment_noah_follow_users = R.layout.fragment_noah_follow_users;
        public static final int fragment_noah_main_videos = R.layout.fragment_noah_main_videos;
        public static final int fragment_noah_message = R.layout.fragment_noah_message;
        public static final int fragment_noah_search_result = R.layout.fragment_noah_search_result;
        public static final int item_film_channel_row_banner = R.layout.item_film_channel_row_banner;
        public static final int item_film_channel_row_three = R.layout.item_film_channel_row_three;
        public static final int item_film_channel_row_two = R.layout.item_film_channel_row_two;
        public static final int item_film_channel_video = R.layout.item_film_channel_video;
        public static final int item_follow_header_user = R.layout.item_follow_header_user;
        public static final int item_noah_discover_activity = R.layout.item_noah_discover_activity;
        public static final int item_noah_discover_meet = R.layout.item_noah_discover_meet;
        public static final int item_noah_discover_rank = R.layout.item_noah_discover_rank;
        public static final int item_noah_expandable_text_view = R.layout.item_noah_expandable_text_view;
        public static final int item_noah_film_actor = R.layout.item_noah_film_actor;
        public static final int item_noah_film_banner = R.layout.item_noah_film_banner;
        public static final int item_noah_message = R.layout.item_noah_message;
        public static final int item_noah_report_reason = R.layout.item_noah_report_reason;
        public static final int item_noah_search_all_topic = R.layout.item_noah_search_all_topic;
        public static final int item_noah_search_all_user = R.layout.item_noah_search_all_user;
        public static final int item_noah_search_history = R.layout.item_noah_search_history;
        public static final int item_noah_search_hot = R.layout.item_noah_search_hot;
        public static final int item_noah_search_music = R.layout.item_noah_search_music;
        public static final int item_noah_search_user = R.layout.item_noah_search_user;
        public static final int item_noah_search_video = R.layout.item_noah_search_video;
        public static final int item_noah_ugc_user_list = R.layout.item_noah_ugc_user_list;
        public static final int item_noah_view_follow = R.layout.item_noah_view_follow;
        public static final int layout_film_chnnel_header = R.layout.layout_film_chnnel_header;
        public static final int layout_noah_banner = R.layout.layout_noah_banner;
        public static final int layout_noah_collection_header = R.layout.layout_noah_collection_header;
        public static final int layout_noah_comment_detail_header = R.layout.layout_noah_comment_detail_header;
        public static final int layout_noah_comment_popu = R.layout.layout_noah_comment_popu;
        public static final int layout_noah_film_detail_head = R.layout.layout_noah_film_detail_head;
        public static final int layout_noah_foot_loading = R.layout.layout_noah_foot_loading;
        public static final int layout_noah_retry = R.layout.layout_noah_retry;
        public static final int layout_noah_video_staggered = R.layout.layout_noah_video_staggered;
    }

    public static final class mipmap {
        public static final int ic_noah_comment_dis_like = R.mipmap.ic_noah_comment_dis_like;
        public static final int ic_noah_comment_like = R.mipmap.ic_noah_comment_like;
        public static final int ic_noah_fold = R.mipmap.ic_noah_fold;
        public static final int ic_noah_music_pause = R.mipmap.ic_noah_music_pause;
        public static final int ic_noah_music_play = R.mipmap.ic_noah_music_play;
        public static final int ic_noah_unfold = R.mipmap.ic_noah_unfold;
    }

    public static final class string {
        public static final int noah_already_follow = R.string.noah_already_follow;
        public static final int noah_comment_detail = R.string.noah_comment_detail;
        public static final int noah_follow = R.string.noah_follow;
        public static final int noah_follow_video_release_time = R.string.noah_follow_video_release_time;
        public static final int noah_message_deleted = R.string.noah_message_deleted;
        public static final int noah_music_collection_count = R.string.noah_music_collection_count;
        public static final int noah_network_error_refresh_again = R.string.noah_network_error_refresh_again;
        public static final int noah_network_error_tips = R.string.noah_network_error_tips;
        public static final int noah_search_fans_count = R.string.noah_search_fans_count;
        public static final int noah_search_user_count = R.string.noah_search_user_count;
        public static final int noah_search_userd = R.string.noah_search_userd;
        public static final int noah_unfollow = R.string.noah_unfollow;
        public static final int noah_user_default_introduction = R.string.noah_user_default_introduction;
        public static final int noah_video_comment_reply = R.string.noah_video_comment_reply;
        public static final int noah_view_empty = R.string.noah_view_empty;
        public static final int noah_view_loading = R.string.noah_view_loading;
        public static final int noah_view_no_more = R.string.noah_view_no_more;
        public static final int search_transition_name = R.string.search_transition_name;
    }

    public static final class style {
        public static final int dialog = R.style.dialog;
    }

    public static final class styleable {
        public static final int[] Banner = R.styleable.Banner;
        public static final int Banner_banner_default_image = R.styleable.Banner_banner_default_image;
        public static final int Banner_banner_layout = R.styleable.Banner_banner_layout;
        public static final int Banner_delay_time = R.styleable.Banner_delay_time;
        public static final int Banner_indicator_drawable_selected = R.styleable.Banner_indicator_drawable_selected;
        public static final int Banner_indicator_drawable_unselected = R.styleable.Banner_indicator_drawable_unselected;
        public static final int Banner_indicator_height = R.styleable.Banner_indicator_height;
        public static final int Banner_indicator_margin = R.styleable.Banner_indicator_margin;
        public static final int Banner_indicator_width = R.styleable.Banner_indicator_width;
        public static final int Banner_is_auto_play = R.styleable.Banner_is_auto_play;
        public static final int Banner_noah_image_scale_type = R.styleable.Banner_noah_image_scale_type;
        public static final int Banner_scroll_time = R.styleable.Banner_scroll_time;
        public static final int Banner_title_background = R.styleable.Banner_title_background;
        public static final int Banner_title_height = R.styleable.Banner_title_height;
        public static final int Banner_title_textcolor = R.styleable.Banner_title_textcolor;
        public static final int Banner_title_textsize = R.styleable.Banner_title_textsize;
    }
}
