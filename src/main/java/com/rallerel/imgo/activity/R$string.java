/*
 * Gives each symbolic name a fixed int identifier, one public static final field per name, with no
 * methods and no state that changes. Callers read a field such as app_name and pass its number on;
 * nothing here looks a value up or checks it. Each field is a compile-time constant, so the Java
 * compiler copies its value into every class that reads it, and no order of class loading or calls
 * matters.
 */
package com.rallerel.imgo.activity;

/**
 * The class is final, so no subclass can add or hide names. It declares no constructor, so Java
 * supplies a public no-argument one, but an instance would hold nothing because every field is
 * static. The 468 fields run from 2131034112 (app_name) up to 2131034579 (UMUpdateCheck). The
 * groups traced below each fill an unbroken run of numbers, so a hand-added entry must take a
 * number no other field uses, or two names would give callers the same value. Since the values are
 * constant expressions, they can also serve as case labels in a switch.
 */
public final class R$string {
    /**
     * The UM-prefixed names fill the block 2131034566 to 2131034579, fourteen numbers for fourteen
     * fields. UMBreak_Network takes 2131034566 and UMUpdateTitle 2131034567, and the block ends
     * with UMDialog_InstallAPK at 2131034578 and UMUpdateCheck at 2131034579, the largest value in
     * the class. The fields are listed by name, not by value, so a value can't be inferred from a
     * field's place in the list.
     */
    public static final int UMAppUpdate = 2131034574;
    public static final int UMBreak_Network = 2131034566;
    public static final int UMDialog_InstallAPK = 2131034578;
    public static final int UMGprsCondition = 2131034572;
    public static final int UMIgnore = 2131034576;
    public static final int UMNewVersion = 2131034568;
    public static final int UMNotNow = 2131034575;
    public static final int UMTargetSize = 2131034571;
    public static final int UMToast_IsUpdating = 2131034577;
    public static final int UMUpdateCheck = 2131034579;
    public static final int UMUpdateContent = 2131034569;
    public static final int UMUpdateNow = 2131034573;
    public static final int UMUpdateSize = 2131034570;
    public static final int UMUpdateTitle = 2131034567;
    /**
     * QQLogin_str (2131034284) belongs to the run 2131034281 to 2131034286. That run also holds
     * thirdlogin_str (281), weixinLogin_str (282), xinlanglogin_str (283), mogoLogin_str (285) and
     * haveMogoAccount_str (286). Because the list is sorted by name, those neighbours in value
     * appear far apart in the file.
     */
    public static final int QQLogin_str = 2131034284;
    public static final int aboutInfo_str = 2131034239;
    public static final int about_copied_to_board = 2131034445;
    public static final int about_copy = 2131034444;
    public static final int account_number = 2131034183;
    /**
     * action_settings takes 2131034113, one above app_name, and hello_world takes 2131034114.
     * These three are the lowest values here, and the com_sina_weibo_sdk_ names continue the
     * sequence.
     */
    public static final int action_settings = 2131034113;
    public static final int activity = 2131034328;
    public static final int ad_play_error = 2131034455;
    public static final int ad_skip = 2131034494;
    public static final int ad_switch = 2131034471;
    public static final int addChannel_str = 2131034333;
    public static final int add_to_download = 2131034377;
    public static final int add_to_download_list = 2131034458;
    public static final int alert_clear_search_history = 2131034396;
    public static final int alert_logoff_alertmsg = 2131034243;
    public static final int all = 2131034525;
    /**
     * app_name holds 2131034112, the smallest number in the class. Every other field's value can
     * be measured from it; for example, commit_str at 2131034119 is seven above.
     */
    public static final int app_name = 2131034112;
    public static final int async_failed = 2131034501;
    public static final int back = 2131034475;
    public static final int birthday_str = 2131034250;
    public static final int can_not_find_sd_card = 2131034459;
    public static final int can_not_open_writable_database = 2131034544;
    public static final int cancelAll_str = 2131034296;
    public static final int cancel_str = 2131034298;
    public static final int cdn_route_error = 2131034452;
    public static final int change_head_str = 2131034247;
    /**
     * channel (2131034278) comes right after the main_tab_ run that ends at 2131034277, and
     * login_str (2131034279) follows it. So one value apart does not mean one name apart.
     */
    public static final int channel = 2131034278;
    public static final int channelManagement_str = 2131034334;
    /**
     * The channel_name_ fields fill 2131034307 to 2131034319, thirteen numbers for thirteen names.
     * The run starts with channel_name_tv_program at 307 and channel_name_tv at 308, and ends with
     * channel_name_hottest at 318 and channel_name_film_library at 319. contentDescription at
     * 2131034320 sits just past the end.
     */
    public static final int channel_name_cartoon = 2131034312;
    public static final int channel_name_documentary = 2131034311;
    public static final int channel_name_film_library = 2131034319;
    public static final int channel_name_hottest = 2131034318;
    public static final int channel_name_life = 2131034315;
    public static final int channel_name_live_tv = 2131034313;
    public static final int channel_name_movie = 2131034309;
    public static final int channel_name_music = 2131034310;
    public static final int channel_name_newest = 2131034317;
    public static final int channel_name_news = 2131034314;
    public static final int channel_name_recommend = 2131034316;
    public static final int channel_name_tv = 2131034308;
    public static final int channel_name_tv_program = 2131034307;
    public static final int channelmanagement_edit_str = 2131034331;
    public static final int channelmanagement_unedit_str = 2131034330;
    /**
     * The checkupdate_ fields fill 2131034228 to 2131034232, but in a different order from their
     * names: checkupdate_str 228, wait_str 229, no_update 230, have_update 231 and time_out 232.
     * Code that adds to or compares these numbers would get a different name order than an
     * alphabetic listing suggests.
     */
    public static final int checkupdate_have_update = 2131034231;
    public static final int checkupdate_no_update = 2131034230;
    public static final int checkupdate_str = 2131034228;
    public static final int checkupdate_time_out = 2131034232;
    public static final int checkupdate_wait_str = 2131034229;
    public static final int cleanCache_str = 2131034227;
    public static final int cleanup_str = 2131034268;
    public static final int clear = 2131034388;
    public static final int clickLogin_str = 2131034151;
    public static final int close = 2131034426;
    /**
     * The com_sina_weibo_sdk_ names take 2131034115 (login_with_weibo_account), 2131034116 (login)
     * and 2131034117 (logout). They follow directly after hello_world.
     */
    public static final int com_sina_weibo_sdk_login = 2131034116;
    public static final int com_sina_weibo_sdk_login_with_weibo_account = 2131034115;
    public static final int com_sina_weibo_sdk_logout = 2131034117;
    public static final int comment_hint_str = 2131034302;
    public static final int comment_repley_str = 2131034303;
    public static final int comment_reply_txt_str = 2131034304;
    public static final int commit_str = 2131034119;
    public static final int confirm_use_ticket = 2131034495;
    public static final int contact_email_str = 2131034294;
    public static final int contentDescription = 2131034320;
    public static final int copyright = 2131034145;
    public static final int count_of_play = 2131034524;
    /**
     * The cube_ptr_ names fill 2131034121 to 2131034129. pull_down and pull_down_to_refresh come
     * first, then release_to_refresh, refreshing, refresh_complete and last_update. The three time
     * units follow in ascending order: seconds_ago 127, minutes_ago 128, hours_ago 129.
     */
    public static final int cube_ptr_hours_ago = 2131034129;
    public static final int cube_ptr_last_update = 2131034126;
    public static final int cube_ptr_minutes_ago = 2131034128;
    public static final int cube_ptr_pull_down = 2131034121;
    public static final int cube_ptr_pull_down_to_refresh = 2131034122;
    public static final int cube_ptr_refresh_complete = 2131034125;
    public static final int cube_ptr_refreshing = 2131034124;
    public static final int cube_ptr_release_to_refresh = 2131034123;
    public static final int cube_ptr_seconds_ago = 2131034127;
    public static final int daily_update = 2131034136;
    public static final int danmu_online_num = 2131034546;
    public static final int database_or_disk_is_full = 2131034545;
    public static final int days_str = 2131034508;
    public static final int delete_download_task_alert = 2131034457;
    public static final int delete_from_download_list = 2131034463;
    public static final int delete_str = 2131034297;
    public static final int dialgo_deleting_msg = 2131034175;
    /**
     * Five dialog entries fill 2131034380 to 2131034384: dialog_cancal_play, dialog_continue_play,
     * dialog_cancal_download, dialog_continue_download, then dialog_content. The names with typos
     * are real identifiers and must be spelled as written.
     */
    public static final int dialog_cancal_download = 2131034382;
    public static final int dialog_cancal_play = 2131034380;
    public static final int dialog_content = 2131034384;
    public static final int dialog_continue_download = 2131034383;
    public static final int dialog_continue_play = 2131034381;
    public static final int display_str = 2131034329;
    /**
     * The download_ names beginning with this field fill 2131034335 to 2131034354, twenty numbers
     * for twenty names. download sits at 335, download_select_all at 336, and
     * download_nodata_tips1 ends the run at 354.
     */
    public static final int download = 2131034335;
    public static final int download_cached = 2131034346;
    public static final int download_caching = 2131034345;
    public static final int download_cancel = 2131034342;
    public static final int download_cancel_all = 2131034337;
    public static final int download_delete = 2131034340;
    public static final int download_edit = 2131034341;
    public static final int download_exception = 2131034351;
    public static final int download_image = 2131034349;
    public static final int download_nodata_tips = 2131034353;
    public static final int download_nodata_tips1 = 2131034354;
    public static final int download_pause_all = 2131034338;
    public static final int download_paused = 2131034347;
    public static final int download_select_all = 2131034336;
    public static final int download_start_all = 2131034339;
    /**
     * download_str is 2131034149, well outside the 2131034335 run. It is a separate field from
     * download, and the two never yield the same number, so mixing them up changes which entry a
     * caller refers to.
     */
    public static final int download_str = 2131034149;
    public static final int download_success = 2131034350;
    public static final int download_unknow = 2131034344;
    public static final int download_video_series = 2131034375;
    public static final int download_waiting = 2131034348;
    public static final int download_wifi_tips = 2131034352;
    public static final int download_x_caching = 2131034343;
    public static final int downloading = 2131034493;
    public static final int editInfo_str = 2131034246;
    public static final int edit_account_hint = 2131034187;
    public static final int edit_dialog_currentpage_msg = 2131034177;
    public static final int edit_dialog_msg = 2131034176;
    public static final int edit_favorites_str = 2131034162;
    public static final int edit_playrecord_str = 2131034161;
    public static final int edit_pwd_hint = 2131034189;
    public static final int edit_str = 2131034299;
    public static final int edit_userinfo_str = 2131034163;
    public static final int eidt_dialog_giveup = 2131034178;
    public static final int email_hint_str = 2131034205;
    public static final int empty_comments_msg = 2131034168;
    public static final int empty_favorites_msg = 2131034165;
    public static final int empty_lastestrecord_msg = 2131034182;
    public static final int empty_play_url = 2131034450;
    public static final int empty_playrecord_msg = 2131034164;
    public static final int empty_request_play_url = 2131034451;
    public static final int empty_viewcoupons_msg = 2131034522;
    public static final int exit = 2131034142;
    public static final int extra_sdcard_str = 2131034462;
    public static final int fail_to_get_video_comments = 2131034490;
    public static final int fail_to_get_video_url = 2131034456;
    public static final int fail_to_send_comment = 2131034465;
    public static final int feedback_contactway_select_str = 2131034292;
    public static final int feedback_contactway_str = 2131034291;
    public static final int feedback_input_str = 2131034290;
    public static final int feedback_str = 2131034236;
    public static final int file_not_exist = 2131034405;
    public static final int find_sd_card_failure = 2131034460;
    public static final int finish_str = 2131034300;
    public static final int fold = 2131034474;
    public static final int forbid_lockscreenInDownloading = 2131034223;
    public static final int forgot_pwd = 2131034194;
    public static final int friendly_reminder = 2131034488;
    public static final int get_detail = 2131034470;
    public static final int get_vip = 2131034485;
    public static final int giveUsRatings_str = 2131034235;
    public static final int go_to_film_library = 2131034325;
    public static final int go_to_library = 2131034326;
    public static final int haveMogoAccount_str = 2131034286;
    public static final int hello_world = 2131034114;
    public static final int hide_str = 2131034332;
    public static final int hint_nickname = 2131034263;
    public static final int hot_comments = 2131034491;
    public static final int hot_words = 2131034389;
    public static final int iknow = 2131034498;
    public static final int imgo_switch = 2131034472;
    public static final int initailizing_please_wait = 2131034438;
    public static final int internal_sdcard_str = 2131034461;
    public static final int invalid_json_string = 2131034464;
    public static final int isreceive_pushmsg_str = 2131034215;
    public static final int last_record = 2131034327;
    public static final int lastest_record_str = 2131034512;
    public static final int live_playing = 2131034477;
    /**
     * The loading fields run in sequence from loading (2131034130) through loading_more 131,
     * no_more_data 132, load_all_data 133 and load_failure 134, to load_failure_unknown_reason
     * 135. load_failed_please_try_again sits apart at 2131034118.
     */
    public static final int load_all_data = 2131034133;
    public static final int load_failed_please_try_again = 2131034118;
    public static final int load_failure = 2131034134;
    public static final int load_failure_unknown_reason = 2131034135;
    public static final int loading = 2131034130;
    public static final int loading_more = 2131034131;
    public static final int local_video_can_not_play = 2131034469;
    /**
     * The login result names fill 2131034190 to 2131034194: login_success_str, login_failed_str,
     * login_cancel_str, login_btn_str, then forgot_pwd. The account inputs just below use
     * 2131034183 (account_number) to 2131034189 (edit_pwd_hint).
     */
    public static final int login_btn_str = 2131034193;
    public static final int login_cancel_str = 2131034192;
    public static final int login_failed = 2131034443;
    public static final int login_failed_str = 2131034191;
    public static final int login_qq_title = 2131034430;
    public static final int login_readcomment_str = 2131034167;
    public static final int login_str = 2131034279;
    public static final int login_success_str = 2131034190;
    public static final int login_to_watch = 2131034484;
    public static final int login_weibo_title = 2131034431;
    public static final int login_wx_not_installed = 2131034441;
    public static final int login_wx_not_supported = 2131034442;
    public static final int logining_str = 2131034280;
    public static final int logoff_btn_str = 2131034240;
    public static final int logoff_str = 2131034166;
    /**
     * The main_tab_ fields fill 2131034274 to 2131034277 in the order recommend, channel,
     * download, user_center. In the file, sorting by name puts main_tab_channel first even though
     * main_tab_recommend has the lowest value.
     */
    public static final int main_tab_channel = 2131034275;
    public static final int main_tab_download = 2131034276;
    public static final int main_tab_recommend = 2131034274;
    public static final int main_tab_user_center = 2131034277;
    public static final int management = 2131034367;
    public static final int me_string = 2131034146;
    public static final int media_server_died = 2131034453;
    /**
     * member_validity_str (2131034506) and member_validity_days_str (2131034507) sit in a run that
     * starts with personalCenter_title_str at 505. After them come days_str 508,
     * open_membership_str 509, renewals_str 510, renew_str 511 and lastest_record_str 512.
     */
    public static final int member_validity_days_str = 2131034507;
    public static final int member_validity_str = 2131034506;
    /**
     * The membercenter_ fields fill 2131034513 to 2131034517: membercenter_str 513, viewingcoupons
     * 514, order 515, libraries 516, viewall 517. This run continues the one that ends at
     * lastest_record_str 2131034512.
     */
    public static final int membercenter_libraries = 2131034516;
    public static final int membercenter_order = 2131034515;
    public static final int membercenter_str = 2131034513;
    public static final int membercenter_viewall = 2131034517;
    public static final int membercenter_viewingcoupons = 2131034514;
    public static final int mgtv_vip_only = 2131034480;
    public static final int minus_one = 2131034440;
    public static final int mogoLogin_str = 2131034285;
    public static final int more = 2131034144;
    /**
     * The moreapp_ fields fill 2131034408 to 2131034415 with no gap. The order is moreapp,
     * install, begin_download, finish_download, nosdcard, download_exits, download_url_invalid,
     * then network_is_not_wifi at the top.
     */
    public static final int moreapp = 2131034408;
    public static final int moreapp_begin_download = 2131034410;
    public static final int moreapp_download_exits = 2131034413;
    public static final int moreapp_download_url_invalid = 2131034414;
    public static final int moreapp_finish_download = 2131034411;
    public static final int moreapp_install = 2131034409;
    public static final int moreapp_network_is_not_wifi = 2131034415;
    public static final int moreapp_nosdcard = 2131034412;
    public static final int msg_cleanCache_str = 2131034266;
    public static final int msg_editing_info = 2131034262;
    public static final int msg_title_cachpath = 2131034270;
    public static final int msg_title_play_mode = 2131034272;
    public static final int msg_title_quality = 2131034271;
    public static final int mycomments_str = 2131034150;
    public static final int network_disconnected = 2131034360;
    public static final int network_unavaiLable = 2131034361;
    public static final int new_comments = 2131034492;
    public static final int nickname_hint_limit_str = 2131034207;
    public static final int nickname_str = 2131034248;
    public static final int no_collection_desc_yet = 2131034534;
    public static final int no_login_msg = 2131034523;
    public static final int no_more_data = 2131034132;
    public static final int no_search_suggestion = 2131034385;
    public static final int novicehelp_msg = 2131034233;
    public static final int offdownload_setting = 2131034213;
    public static final int official_weixinAcount_str = 2131034293;
    public static final int ok_str = 2131034267;
    public static final int openBtn_str = 2131034520;
    public static final int open_membership_str = 2131034509;
    public static final int open_viewingcoupons_str = 2131034519;
    public static final int open_vip = 2131034481;
    public static final int operation_failed = 2131034532;
    public static final int orderdata_empty_str = 2131034521;
    public static final int other_str = 2131034225;
    public static final int p2p_memory_not_enough = 2131034504;
    public static final int password = 2131034184;
    public static final int pay = 2131034486;
    public static final int perfect_holiday = 2131034549;
    public static final int personalCenter_title_str = 2131034505;
    public static final int play = 2131034391;
    public static final int playSetting_str = 2131034211;
    public static final int play_count = 2131034447;
    public static final int play_encode_mode = 2131034220;
    public static final int play_immediately = 2131034392;
    public static final int play_to_the_end = 2131034371;
    /**
     * The player_ prefix does not group values. player_add_to_download is 2131034140,
     * player_can_not_play 2131034356, player_download_without_wifi 2131034398 and player_00_time
     * 2131034446. A range check on values cannot find every player_ field.
     */
    public static final int player_00_time = 2131034446;
    public static final int player_add_favorite_success = 2131034365;
    public static final int player_add_to_download = 2131034140;
    public static final int player_can_not_play = 2131034356;
    public static final int player_download_without_wifi = 2131034398;
    public static final int player_empty_comments_msg = 2131034169;
    public static final int player_fail_to_get_video_info = 2131034363;
    public static final int player_fail_to_get_video_url = 2131034362;
    public static final int player_fail_to_play = 2131034355;
    public static final int player_fail_to_resolve_video_url = 2131034364;
    public static final int player_favorite = 2131034139;
    public static final int player_high_definition = 2131034359;
    public static final int player_loading = 2131034357;
    public static final int player_no_related_videos = 2131034399;
    /**
     * The four player_pager_indicator_ names take 2131034321 to 2131034324 in the order
     * video_list, comments, related, play_video_list. That is not the order of their names.
     */
    public static final int player_pager_indicator_comments = 2131034322;
    public static final int player_pager_indicator_play_video_list = 2131034324;
    public static final int player_pager_indicator_related = 2131034323;
    public static final int player_pager_indicator_video_list = 2131034321;
    public static final int player_pause = 2131034374;
    public static final int player_play = 2131034373;
    public static final int player_play_without_wifi = 2131034397;
    public static final int player_prepareing_to_play = 2131034358;
    public static final int player_replay = 2131034372;
    public static final int player_share = 2131034141;
    public static final int playremind_str = 2131034212;
    public static final int plus_one = 2131034439;
    public static final int popular_arts = 2131034137;
    public static final int prepare_midad = 2131034503;
    public static final int program_manager_desc = 2131034143;
    public static final int publish = 2131034390;
    public static final int push_dialog_msg = 2131034216;
    public static final int push_setting = 2131034214;
    public static final int pushsetting_failure_msg = 2131034217;
    public static final int pushsetting_success_msg = 2131034218;
    public static final int pwd_hint_limit_str = 2131034206;
    public static final int question_describe_str = 2131034289;
    public static final int recommand_related = 2131034478;
    public static final int record_myfavorate = 2131034148;
    public static final int record_play = 2131034147;
    public static final int redmsg_str = 2131034226;
    /**
     * The register names share the block 2131034195 to 2131034205 with other entries.
     * register_mogotvAccount_str is 195, then server_busy_str 196, toast_login_success 197,
     * register_title_str 198 and register_str 199. The rest of the register_ names follow up to
     * registering_btn_str at 204, with email_hint_str at 205.
     */
    public static final int register_btn_str = 2131034203;
    public static final int register_email_str = 2131034201;
    public static final int register_mogoaccount_str = 2131034200;
    public static final int register_mogotvAccount_str = 2131034195;
    public static final int register_nickname_str = 2131034202;
    public static final int register_str = 2131034199;
    public static final int register_title_str = 2131034198;
    public static final int registering_btn_str = 2131034204;
    public static final int remaining_space = 2131034378;
    public static final int remove_favorite_success = 2131034366;
    public static final int renew_str = 2131034511;
    public static final int renewals_str = 2131034510;
    public static final int renewlas_viewingcoupons_str = 2131034518;
    public static final int reply_at = 2131034526;
    public static final int reply_str = 2131034301;
    public static final int retry = 2131034502;
    public static final int save_str = 2131034265;
    public static final int sdcardSetting_downloadcache = 2131034221;
    public static final int sdcardSetting_qualitySetting = 2131034222;
    public static final int sdcard_io_exception = 2131034406;
    public static final int sdcard_not_enough_space = 2131034404;
    public static final int search_history = 2131034387;
    public static final int search_not_find = 2131034400;
    public static final int search_related_videos = 2131034401;
    public static final int search_videos = 2131034379;
    public static final int search_we_all_watch = 2131034402;
    public static final int seconds = 2131034120;
    public static final int selctorphoto_str = 2131034255;
    public static final int selectAll_str = 2131034295;
    public static final int send_comments = 2131034479;
    public static final int server_busy_str = 2131034196;
    public static final int setting_str = 2131034210;
    /**
     * The sex_ fields take 2131034251 (female), 2131034252 (secrecy) and 2131034253 (male).
     * sex_str sits just below at 2131034249, and birthday_str at 2131034250.
     */
    public static final int sex_female = 2131034251;
    public static final int sex_male = 2131034253;
    public static final int sex_secrecy = 2131034252;
    public static final int sex_str = 2131034249;
    /**
     * The share_ names lie between 2131034416 (share_failed) and 2131034437 (share_from_imgo_tv).
     * They are interleaved with user_cancel 418, weibo_already_authorized 420, unknow_error 422,
     * close 426 and the login_ titles at 430 and 431. The prefix therefore does not mark a
     * contiguous range.
     */
    public static final int share_cancel = 2131034417;
    public static final int share_copy_link = 2131034428;
    public static final int share_denied = 2131034421;
    public static final int share_failed = 2131034416;
    public static final int share_friends = 2131034433;
    public static final int share_from_imgo_tv = 2131034437;
    public static final int share_open_in_browser = 2131034429;
    public static final int share_qzone = 2131034436;
    public static final int share_refresh = 2131034427;
    public static final int share_success = 2131034419;
    public static final int share_to = 2131034432;
    public static final int share_wechat = 2131034434;
    public static final int share_weibo = 2131034435;
    public static final int shake_str = 2131034237;
    /**
     * shake_tv_title is 2131034527 and the four tips follow it. Each shake_tv_tipsN equals
     * 2131034528 plus N for N from 0 to 3; for example, shake_tv_tips2 is 2131034528 + 2 =
     * 2131034530.
     */
    public static final int shake_tv_tips0 = 2131034528;
    public static final int shake_tv_tips1 = 2131034529;
    public static final int shake_tv_tips2 = 2131034530;
    public static final int shake_tv_tips3 = 2131034531;
    public static final int shake_tv_title = 2131034527;
    public static final int show_search_result = 2131034386;
    public static final int single_buy = 2131034482;
    public static final int start_to_download = 2131034376;
    public static final int sync_msg = 2131034155;
    public static final int sync_no_str = 2131034158;
    public static final int sync_str = 2131034157;
    public static final int synchronous_str = 2131034152;
    public static final int syncing_str = 2131034159;
    public static final int takephoto_str = 2131034254;
    /**
     * tb_munion_tip_download_prefix holds 2131034550. That places it just below the umeng_common_
     * run that starts at 2131034551.
     */
    public static final int tb_munion_tip_download_prefix = 2131034550;
    public static final int test_log_debug = 2131034467;
    public static final int test_player = 2131034468;
    public static final int test_url = 2131034466;
    public static final int thirdlogin_str = 2131034281;
    public static final int ticket_consume_success = 2131034500;
    /**
     * The ticket entries fill 2131034495 to 2131034500: confirm_use_ticket 495, ticket_expird_time
     * 496, use_ticket 497, iknow 498, ticket_not_enough 499, ticket_consume_success 500. The
     * misspelled name is the real identifier.
     */
    public static final int ticket_expird_time = 2131034496;
    public static final int ticket_not_enough = 2131034499;
    public static final int times = 2131034394;
    public static final int title_cachepath_str = 2131034224;
    public static final int to_play = 2131034487;
    /**
     * The toast_ fields are spread from toast_record_edit at 2131034153 to toast_votes_empty_str
     * at 2131034548. Neighbours by name can be far apart by value: toast_votes_failure_str is
     * 2131034547, while toast_unlogined_str is 2131034244.
     */
    public static final int toast_availablepath = 2131034273;
    public static final int toast_cleanCache_success = 2131034269;
    public static final int toast_comment_contentlimit = 2131034179;
    public static final int toast_commentcontont_empty_msg = 2131034170;
    public static final int toast_commentcontont_same_msg = 2131034171;
    public static final int toast_commentsuccess_str = 2131034306;
    public static final int toast_editinfo_success = 2131034156;
    public static final int toast_email_empty = 2131034208;
    public static final int toast_empty_accout = 2131034185;
    public static final int toast_empty_nickname = 2131034188;
    public static final int toast_empty_pwd = 2131034186;
    public static final int toast_failure_changehead = 2131034260;
    public static final int toast_failure_crop = 2131034257;
    public static final int toast_failure_editInfo = 2131034261;
    public static final int toast_failure_sdcardempty = 2131034256;
    public static final int toast_favorites_edit = 2131034154;
    public static final int toast_feedback_success = 2131034288;
    public static final int toast_login_publish_comment_msg = 2131034172;
    public static final int toast_login_success = 2131034197;
    public static final int toast_nickname_limit = 2131034180;
    public static final int toast_noting = 2131034174;
    public static final int toast_password_limit = 2131034181;
    public static final int toast_question_str = 2131034287;
    public static final int toast_record_edit = 2131034153;
    public static final int toast_register_success = 2131034209;
    public static final int toast_select_empty = 2131034241;
    public static final int toast_success_changehead = 2131034258;
    public static final int toast_success_editInfo = 2131034259;
    public static final int toast_sync_success_str = 2131034160;
    public static final int toast_unlogin_str = 2131034242;
    public static final int toast_unlogined_str = 2131034244;
    public static final int toast_votes_empty_str = 2131034548;
    public static final int toast_votes_failure_str = 2131034547;
    public static final int trump_title = 2131034543;
    /**
     * The umeng_common_ names fill 2131034551 to 2131034565, fifteen numbers for fifteen fields.
     * umeng_common_action_info_exist is the lowest, umeng_common_icon is the highest, and the
     * UM-prefixed block starts one above it.
     */
    public static final int umeng_common_action_cancel = 2131034555;
    public static final int umeng_common_action_continue = 2131034554;
    public static final int umeng_common_action_info_exist = 2131034551;
    public static final int umeng_common_action_pause = 2131034553;
    public static final int umeng_common_download_failed = 2131034561;
    public static final int umeng_common_download_finish = 2131034562;
    public static final int umeng_common_download_notification_prefix = 2131034556;
    public static final int umeng_common_icon = 2131034565;
    public static final int umeng_common_info_interrupt = 2131034552;
    public static final int umeng_common_network_break_alert = 2131034560;
    public static final int umeng_common_patch_finish = 2131034563;
    public static final int umeng_common_pause_notification_prefix = 2131034557;
    public static final int umeng_common_silent_download_finish = 2131034564;
    public static final int umeng_common_start_download_notification = 2131034558;
    public static final int umeng_common_start_patch_notification = 2131034559;
    public static final int unable_to_get_download_url = 2131034489;
    public static final int unfold_all = 2131034473;
    public static final int unicomorder_msg = 2131034234;
    public static final int unknow_error = 2131034422;
    public static final int unwifi_download = 2131034219;
    public static final int up_str = 2131034305;
    /**
     * The update_so_ fields fill 2131034536 to 2131034542: faild, net_faild, open_application,
     * unknown_exception, loading, retry, then skip. trump_title at 2131034543 follows, and
     * can_not_open_writable_database at 544.
     */
    public static final int update_so_faild = 2131034536;
    public static final int update_so_loading = 2131034540;
    public static final int update_so_net_faild = 2131034537;
    public static final int update_so_open_application = 2131034538;
    public static final int update_so_retry = 2131034541;
    public static final int update_so_skip = 2131034542;
    public static final int update_so_unknown_exception = 2131034539;
    public static final int update_to = 2131034395;
    public static final int upload_head_str = 2131034264;
    public static final int use_ticket = 2131034497;
    public static final int user_cancel = 2131034418;
    public static final int userinfo_str = 2131034245;
    public static final int video_can_not_download = 2131034535;
    public static final int video_download_not_available = 2131034449;
    public static final int video_file_deleted = 2131034407;
    public static final int video_introduction = 2131034448;
    public static final int video_list = 2131034533;
    public static final int video_player_error = 2131034454;
    public static final int view_all = 2131034393;
    public static final int view_detail = 2131034476;
    public static final int vip_login = 2131034483;
    public static final int wait_msg = 2131034173;
    public static final int wallet_str = 2131034238;
    public static final int webpage = 2131034403;
    public static final int weekly_top = 2131034138;
    /**
     * weibo_already_authorized is 2131034420, while weibo_share_cancel, weibo_share_send and
     * weibo_share_toweibo take 2131034423 to 2131034425. Between them sit unknow_error and
     * share_denied, so the weibo_ prefix covers two separate stretches.
     */
    public static final int weibo_already_authorized = 2131034420;
    public static final int weibo_share_cancel = 2131034423;
    public static final int weibo_share_send = 2131034424;
    public static final int weibo_share_toweibo = 2131034425;
    /**
     * The weibosdk_demo_toast_auth_ names take 2131034368 (success), 2131034369 (failed) and
     * 2131034370 (canceled). The file lists them in the reverse order, because it sorts by name.
     */
    public static final int weibosdk_demo_toast_auth_canceled = 2131034370;
    public static final int weibosdk_demo_toast_auth_failed = 2131034369;
    public static final int weibosdk_demo_toast_auth_success = 2131034368;
    /**
     * weixinLogin_str (2131034282) and xinlanglogin_str (2131034283) belong to the 2131034281 to
     * 2131034286 run with QQLogin_str. They sit at the end of the file only because of the name
     * sort.
     */
    public static final int weixinLogin_str = 2131034282;
    public static final int xinlanglogin_str = 2131034283;
}
