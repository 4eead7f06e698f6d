/*
 * Maps each layout resource name to its int ID in the 0x7f03 block. In every entry the low half
 * matches the name's place in alphabetical order, from activity_about at 0x00 to
 * view_video_detail_template at 0xbb, while the declarations here follow no order. The values are
 * compile-time constants inlined into readers, so code should use the field name rather than copy
 * a number, and readers need recompiling if a value changes.
 */
package com.rallerel.imgo.activity;

/* 自动生成R类，不可改动。*/
public final class R$layout {


    /**
     * activity_download_caching is 0x06, between activity_danmu (0x05) and activity_downloadroot
     * (0x07), because the underscore in 'download_' sorts before the letter 'r'.
     */
    public static final int activity_download_caching = 0x7f030006;

    /**
     * 下拉刷新header view
     */
    public static final int pulldown_header = 0x7f0300a7;

    /**
     * item_player_video_list is 0x74; its _vertical and _vivo variants follow at 0x75 and 0x76,
     * and item_player_video_grid and its _old variant come before it at 0x72 and 0x73.
     */
    public static final int item_player_video_list = 0x7f030074;

    /**
     * 默认的 default_header
     */
    public static final int default_header = 0x7f030041;

    /**
     * 下载完成列表页
     */
    public static final int fragment_download_cached = 0x7f03004d;

    /**
     * list_userrelated_layout (0x84) sorts after every item_ name, since 'l' follows 'i', and
     * comes before listview_layout (0x85).
     */
    public static final int list_userrelated_layout=0x7f030084;
    
    public static final int listview_layout=0x7f030085;

	/**
	 * filter_indicator_view (0x49) sits between favourite_vote_view (0x48) and first_navigator
	 * (0x4a).
	 */
	public static final int filter_indicator_view=0x7f030049;

	/**
	 * player_fullscreen_controller is 0x9b, inside the player_ run that spans 0x95 to 0xa6.
	 */
	public static final int player_fullscreen_controller=0x7f03009b;
	
   /**
	 * 闪屏
	 */
	public static final int activity_weicome=0x7f030025;

	public static final int item_favorites_list=0x7f030066;

	/**
	 * activity_setting (0x1c) follows activity_search (0x1b) because, after 'se', 'a' sorts before
	 * 't'.
	 */
	public static final int activity_setting=0x7f03001c;

	/**
	 * part_title_view is 0x93 and part_title_view_shake is 0x94: a name that is a prefix of
	 * another sorts first.
	 */
	public static final int part_title_view=0x7f030093;
	
	public static final int item_channel=0x7f030061;
	/**
	 * 频道详情
	 */
	public static final int fragment_channel_detail=0x7f03004b;
	public static final int item_lastestrecord_view=0x7f03006b;

	public static final int loader_loadingview=0x7f030087;
	public static final int fragment_live_player=0x7f030052;
	
	/**
	 * part_lockscreen_view is 0x8c while player_lockscreen_view is 0xa0; they are two distinct
	 * layouts.
	 */
	public static final int part_lockscreen_view=0x7f03008c;

	public static final int show_from_wx=0x7f0300ae;
	public static final int player_video_ad_cover_view=0x7f0300a4;
	public static final int activity_local_player=0x7f03000d;
	public static final int player_bufferring_view=0x7f030095;
	
	/**
	 * player_loading_view is 0x9e and player_loading_view_new is 0x9f, again with the prefix
	 * sorting first.
	 */
	public static final int player_loading_view=0x7f03009e;
	
	public static final int activity_live_player=0x7f03000c;
	
	/**
	 * 自定义toast
	 */
	public static final int toast_orange=0x7f0300b4;
	/**
	 * toast_black (0xb3) precedes toast_orange (0xb4), and both follow thirdlogin_frame_view
	 * (0xb2).
	 */
	public static final int toast_black=0x7f0300b3;
	public static final int activity_shake_tv=0x7f03001e;
	
	/**
	 * 摇一摇
	 */
	public static final int activity_shake_red_package=0x7f03001d;
	
	/**
	 * bottom_dialog_view is 0x38, the first ID after the adapter_ layouts, which end at
	 * adapter_weekly_top_item (0x37).
	 */
	public static final int bottom_dialog_view=0x7f030038;

	/**
	 * tb_munion_adview (0xb1) follows tb_munion_aditem (0xb0) because 'i' sorts before 'v'.
	 */
	public static final int tb_munion_adview = 0x7f0300b1;
	public static final int tb_munion_aditem = 0x7f0300b0;
	
	/**
	 * activity_playhistorylist (0x17) and activity_playrecord (0x18) come right after
	 * activity_player_video_list (0x16), since 'playe' sorts before 'playh'.
	 */
	public static final int activity_playhistorylist=0x7f030017;
	public static final int item_mycomment_list=0x7f030070;
	public static final int item_videocomment_list=0x7f030082;

	public static final int activity_main = 0x7f03000f;

    /**
     * fragment_video_detail (0x5a) is followed by fragment_video_detail_vivo (0x5b) and
     * fragment_video_download (0x5c).
     */
    public static final int fragment_video_detail=0x7f03005a;

	public static final int activity_about = 0x7f030000;

	/**
	 * player_change_definition_item is 0x96; part_change_definition_layout is a different layout,
	 * at 0x89.
	 */
	public static final int player_change_definition_item=0x7f030096;

	public static final int channel_radio_button = 0x7f03003c;

	/**
	 * fragment_download_list (0x50) is preceded by the cached, caching and grid variants at 0x4d
	 * to 0x4f and followed by fragment_download_root (0x51).
	 */
	public static final int fragment_download_list = 0x7f030050;
	public static final int item_download_list = 0x7f030063;

	public static final int activity_search=0x7f03001b;

  public static final int activity_login = 0x7f03000e;

	/**
	 * The activity_ layouts fill 0x00 through 0x25 with no gap; activity_memberralateinfo (0x10)
	 * precedes activity_menbercenter (0x11) because 'mem' sorts before 'men'.
	 */
	public static final int activity_add_download = 0x7f030001;
	public static final int activity_channel_details = 0x7f030002;
	public static final int activity_channelmanagement = 0x7f030003;
	public static final int activity_concert_live = 0x7f030004;
	public static final int activity_danmu = 0x7f030005;
	public static final int activity_downloadroot = 0x7f030007;
	public static final int activity_editinfo = 0x7f030008;
	public static final int activity_favoritehistory = 0x7f030009;
	public static final int activity_favorites = 0x7f03000a;
	public static final int activity_feedback = 0x7f03000b;
	public static final int activity_memberralateinfo = 0x7f030010;
	public static final int activity_menbercenter = 0x7f030011;
	public static final int activity_mogo = 0x7f030012;
	public static final int activity_moreapp = 0x7f030013;
	public static final int activity_notification = 0x7f030014;
	public static final int activity_perfect_holiday = 0x7f030015;
	public static final int activity_player_video_list = 0x7f030016;
	public static final int activity_playrecord = 0x7f030018;
	public static final int activity_qqlogin = 0x7f030019;
	public static final int activity_register = 0x7f03001a;
	public static final int activity_shareweibo = 0x7f03001f;
	public static final int activity_special = 0x7f030020;
	public static final int activity_test = 0x7f030021;
	public static final int activity_video_detail_text = 0x7f030022;
	public static final int activity_video_player = 0x7f030023;
	public static final int activity_web = 0x7f030024;
	/**
	 * The adapter_ layouts run from 0x26 to 0x37 in alphabetical order, directly after the last
	 * activity_ ID.
	 */
	public static final int adapter_aceseason_item = 0x7f030026;
	public static final int adapter_banner_title_item = 0x7f030027;
	public static final int adapter_daily_update_flash = 0x7f030028;
	public static final int adapter_danmu_list_item = 0x7f030029;
	public static final int adapter_horizontal_two_video_item = 0x7f03002a;
	public static final int adapter_horizontal_video_item = 0x7f03002b;
	public static final int adapter_large_video_item = 0x7f03002c;
	public static final int adapter_live_template_item = 0x7f03002d;
	public static final int adapter_moreapp_list = 0x7f03002e;
	public static final int adapter_popular_arts_item = 0x7f03002f;
	public static final int adapter_splitlabel_item = 0x7f030030;
	public static final int adapter_subjecthead_item = 0x7f030031;
	public static final int adapter_template_banner = 0x7f030032;
	public static final int adapter_vertical_memberlibraries_video_item = 0x7f030033;
	public static final int adapter_vertical_three_video_item = 0x7f030034;
	public static final int adapter_vertical_two_video_item = 0x7f030035;
	public static final int adapter_vertical_video_item = 0x7f030036;
	public static final int adapter_weekly_top_item = 0x7f030037;
	/**
	 * channel_details_title_with_recommend (0x39) precedes the _without_recommend form (0x3a),
	 * since '_' sorts before 'o'.
	 */
	public static final int channel_details_title_with_recommend = 0x7f030039;
	public static final int channel_details_title_without_recommend = 0x7f03003a;
	public static final int channel_item = 0x7f03003b;
	public static final int comment_dialog_view = 0x7f03003d;
	/**
	 * cube_ptr_classic_default_header (0x3e) and cube_ptr_simple_loading (0x3f) both sort before
	 * custom_dialog_title (0x40), since 'cub' comes before 'cus'.
	 */
	public static final int cube_ptr_classic_default_header = 0x7f03003e;
	public static final int cube_ptr_simple_loading = 0x7f03003f;
	public static final int custom_dialog_title = 0x7f030040;
	/**
	 * dialog is 0x42; the longer dialog_ names follow at 0x43 to 0x45.
	 */
	public static final int dialog = 0x7f030042;
	public static final int dialog_editinfo_uploadinfo = 0x7f030043;
	public static final int dialog_for_developer = 0x7f030044;
	public static final int dialog_net_notice = 0x7f030045;
	public static final int download_foot_view = 0x7f030046;
	public static final int favour_starinfo_view = 0x7f030047;
	public static final int favourite_vote_view = 0x7f030048;
	/**
	 * first_navigator (0x4a) is the last name before the fragment_ run, which starts at 0x4b.
	 */
	public static final int first_navigator = 0x7f03004a;
	public static final int fragment_channel_film_library = 0x7f03004c;
	public static final int fragment_download_caching = 0x7f03004e;
	public static final int fragment_download_grid = 0x7f03004f;
	public static final int fragment_download_root = 0x7f030051;
	public static final int fragment_me = 0x7f030053;
	public static final int fragment_newme = 0x7f030054;
	public static final int fragment_popular_arts = 0x7f030055;
	public static final int fragment_recommendnew = 0x7f030056;
	public static final int fragment_search = 0x7f030057;
	public static final int fragment_trump_channel = 0x7f030058;
	public static final int fragment_video_comment = 0x7f030059;
	public static final int fragment_video_detail_vivo = 0x7f03005b;
	public static final int fragment_video_download = 0x7f03005c;
	public static final int fragment_weekly_top = 0x7f03005d;
	/**
	 * The item_ layouts span 0x5e to 0x83, starting with item_autocomplete_layout.
	 */
	public static final int item_autocomplete_layout = 0x7f03005e;
	public static final int item_avatar_text_view = 0x7f03005f;
	public static final int item_banner_view = 0x7f030060;
	public static final int item_content_layout = 0x7f030062;
	public static final int item_download_type_grid = 0x7f030064;
	public static final int item_download_type_list = 0x7f030065;
	public static final int item_hot_new_comments_title = 0x7f030067;
	public static final int item_indicator_view = 0x7f030068;
	public static final int item_indicator_view_me = 0x7f030069;
	public static final int item_label_layout = 0x7f03006a;
	public static final int item_live_player_channel = 0x7f03006c;
	public static final int item_load_more = 0x7f03006d;
	public static final int item_menberrelatedinfo_view = 0x7f03006e;
	public static final int item_moreapp_list = 0x7f03006f;
	/**
	 * item_mycomment_list (0x70) precedes item_mycommentlist_layout (0x71) because the underscore
	 * sorts before 'l'.
	 */
	public static final int item_mycommentlist_layout = 0x7f030071;
	public static final int item_player_video_grid = 0x7f030072;
	public static final int item_player_video_grid_old = 0x7f030073;
	public static final int item_player_video_list_vertical = 0x7f030075;
	public static final int item_player_video_list_vivo = 0x7f030076;
	public static final int item_player_video_related = 0x7f030077;
	public static final int item_playlist_detail = 0x7f030078;
	public static final int item_playlist_label = 0x7f030079;
	public static final int item_round_avatar_view = 0x7f03007a;
	public static final int item_search_hotwords = 0x7f03007b;
	/**
	 * The item_search_ layouts take 0x7b to 0x80; item_search_result_head (0x7c) precedes its
	 * _list form (0x7d).
	 */
	public static final int item_search_result_head = 0x7f03007c;
	public static final int item_search_result_head_list = 0x7f03007d;
	public static final int item_search_result_normal = 0x7f03007e;
	public static final int item_search_suggestion = 0x7f03007f;
	public static final int item_search_suggestion_title = 0x7f030080;
	public static final int item_splitlabel_view = 0x7f030081;
	public static final int item_videocommentlist_layout = 0x7f030083;
	public static final int listview_mycomments_layout = 0x7f030086;
	/**
	 * notification (0x88) is the only name here starting with 'n', so it sits between
	 * loader_loadingview (0x87) and the part_ run that starts at 0x89.
	 */
	public static final int notification = 0x7f030088;
	public static final int part_change_definition_layout = 0x7f030089;
	public static final int part_change_progress_view = 0x7f03008a;
	public static final int part_concert_live_head = 0x7f03008b;
	public static final int part_player_video_comments = 0x7f03008d;
	public static final int part_player_video_comments_head = 0x7f03008e;
	public static final int part_player_video_list = 0x7f03008f;
	public static final int part_player_video_related = 0x7f030090;
	/**
	 * part_ptr_header is 0x91, separate from pulldown_header (0xa7) and default_header (0x41).
	 */
	public static final int part_ptr_header = 0x7f030091;
	public static final int part_redbtn_view = 0x7f030092;
	public static final int part_title_view_shake = 0x7f030094;
	public static final int player_concert_loading_view = 0x7f030097;
	public static final int player_concert_loading_view_new = 0x7f030098;
	public static final int player_download_grid_item = 0x7f030099;
	public static final int player_download_list_item = 0x7f03009a;
	public static final int player_gesture_view = 0x7f03009c;
	public static final int player_live_control_view = 0x7f03009d;
	public static final int player_loading_view_new = 0x7f03009f;
	public static final int player_lockscreen_view = 0x7f0300a0;
	public static final int player_normal_screen_controller = 0x7f0300a1;
	public static final int player_perfect_holiday_control_view = 0x7f0300a2;
	public static final int player_replay_view = 0x7f0300a3;
	public static final int player_video_list_footer_view = 0x7f0300a5;
	public static final int player_video_prepare_midad_cover_view = 0x7f0300a6;
	/**
	 * radiobutton_banner (0xa8) follows pulldown_header (0xa7); the three radiobutton_ layouts
	 * take 0xa8 to 0xaa.
	 */
	public static final int radiobutton_banner = 0x7f0300a8;
	public static final int radiobutton_title = 0x7f0300a9;
	public static final int radiobutton_trump_banner = 0x7f0300aa;
	/**
	 * setting_rectangle_switch_view (0xab) precedes setting_rectangle_view (0xac) because 's'
	 * sorts before 'v'.
	 */
	public static final int setting_rectangle_switch_view = 0x7f0300ab;
	public static final int setting_rectangle_view = 0x7f0300ac;
	public static final int share_view = 0x7f0300ad;
	public static final int swipeback_layout = 0x7f0300af;
	public static final int thirdlogin_frame_view = 0x7f0300b2;
	public static final int trump_item_banner_view = 0x7f0300b5;
	public static final int umeng_common_download_notification = 0x7f0300b6;
	public static final int umeng_update_dialog = 0x7f0300b7;
	/**
	 * The usercenter_ layouts take 0xb8 and 0xb9, after trump_item_banner_view (0xb5) and the two
	 * layouts at 0xb6 and 0xb7.
	 */
	public static final int usercenter_fragment_header_placeholder = 0x7f0300b8;
	public static final int usercenter_rectangle_view = 0x7f0300b9;
	public static final int view_update_progress_dialog = 0x7f0300ba;
	/**
	 * view_video_detail_template is 0xbb, the highest layout ID, one past
	 * view_update_progress_dialog (0xba).
	 */
	public static final int view_video_detail_template = 0x7f0300bb;
}
