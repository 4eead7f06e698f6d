/*
 * Gathers the HTTP endpoint URLs used by the app's network calls as static strings, concatenated
 * from a few private host and prefix pieces. Most mobile API endpoints add a path to
 * COMPLE_APPEND_MOBILE_URL over plain http or to SECURE_MOBILE_URL over https, while the rest join
 * PREFIX_HTTP to a subdomain of RALLEREL_HOST or MGTV_HOST. All are compile-time constants, so
 * classes that read them get the values inlined and must be recompiled after an edit. Changing a
 * host piece updates every URL built from it, but not the URLs that write their domain out as
 * literals.
 */
package com.cyvenor.net;

import com.rallerel.imgo.util.DominUrl;

/**
 * Only static constants are declared here, so callers read them directly, e.g.
 * NetConstants.URL_USER_LOGIN.
 */
public final class NetConstants extends DominUrl {

    /**
     * A compile-time false constant, so branches that test it are compiled as never taken.
     */
    public static final boolean isDebug = false;

    /**
     * Base domain for the RALLEREL_HOST URLs; a change here does not reach URLs that spell the
     * domain out in full, such as URL_VIP_RECORD and PAY_WEBURL.
     */
    private static final String RALLEREL_HOST = "broadcaster.example";
    /**
     * Base domain for the MGTV_HOST URLs; the comment endpoints, SEARCH_GUESS_YOU_LIKE and
     * COMMENT_COUNT write this domain as literals and would not follow a change.
     */
    private static final String MGTV_HOST = "mediaportal.example";
    private static final String PREFIX_HTTP = "http://";
    private static final String SEPARATOR = ".";
    private static final String FIRST_SUBSTRING_MOBILE = "mobile.api";
    private static final String SECOND_SUBSTRING_MOBILE = "mobile1.api";
    private static final String COMPLE_APPEND_MOBILE_URL = PREFIX_HTTP
            + FIRST_SUBSTRING_MOBILE +SEPARATOR+ RALLEREL_HOST;
    /**
     * Same host as the http base but over https; the login, registration, password-change and
     * wechat login endpoints are built on it.
     */
    private static final String SECURE_MOBILE_URL = "https://"
            + FIRST_SUBSTRING_MOBILE +SEPARATOR+ RALLEREL_HOST;
    /**
     * Entry 0 equals COMPLE_APPEND_MOBILE_URL; entry 1 differs only in using the mobile1
     * subdomain.
     */
    public static final String[] MOBILE_HOSTS = {PREFIX_HTTP+FIRST_SUBSTRING_MOBILE +SEPARATOR+ RALLEREL_HOST,
            PREFIX_HTTP +SECOND_SUBSTRING_MOBILE +SEPARATOR+ RALLEREL_HOST};

    public static final String PLAY_ERROR_JUMP = COMPLE_APPEND_MOBILE_URL + "/mobile/playerror";
    /**
     * Public alias of the private plain-http mobile base.
     */
    public static final String SERVER_MOBILE_URL = COMPLE_APPEND_MOBILE_URL;
    /**
     * The path is public on its own as well as joined to the http base in VIDEO_AUTHENTICATION.
     */
    public static final String VIDEO_AUTHENTICATION_PATH = "/v7/video/getSource";
    public static final String VIDEO_AUTHENTICATION = COMPLE_APPEND_MOBILE_URL + VIDEO_AUTHENTICATION_PATH;
    public static final String DYNAMIC_INFO = PREFIX_HTTP + "vc." + MGTV_HOST + "/v2/dynamicinfo";
    public static final String VIDEO_WATCH = PREFIX_HTTP + "vc." + MGTV_HOST + "/v2/watch";
    public static final String VIDEO_LIKE = PREFIX_HTTP + "vc." + MGTV_HOST + "/v2/like";
    public static final String VIDEO_UNLIKE = PREFIX_HTTP + "vc." + MGTV_HOST + "/v2/unlike";
    /**
     * The open.action.api.max subdomain of MGTV_HOST is shared by this and the artist, fans and
     * dynamic endpoints further down.
     */
    public static final String GET_ARTIST_IS_FANS = PREFIX_HTTP
            + "open.action.api.max." + MGTV_HOST + "/fans/isFans";
    public static final String GET_CONFIG = COMPLE_APPEND_MOBILE_URL + "/mobile/getConfig";
    public static final String TICKET_CONSUME = COMPLE_APPEND_MOBILE_URL + "/coupon/consume";
    public static final String CHECK_TICKET_STATE = COMPLE_APPEND_MOBILE_URL + "/mobile/checkTicketState";
    // 直播演唱会接口
    public static final String LIVE_CONCERT_GET_BY_ID = PREFIX_HTTP + "live.api." + RALLEREL_HOST + "/mobile/getInfoById";
    /**
     * Free and paid live-concert endpoints differ only in path prefix: /mobile/ here and
     * /mobileauth/ in the PAY_ variants.
     */
    public static final String LIVE_CONCERT_AUTHENTICATION = PREFIX_HTTP + "live.api." + RALLEREL_HOST + "/mobile/getSourceById";
    // 直播演唱会校验接口
    public static final String PAY_LIVE_CONCERT_GET_BY_ID = PREFIX_HTTP + "live.api." + RALLEREL_HOST + "/mobileauth/getInfoById";//付费版本
    public static final String PAY_LIVE_CONCERT_AUTHENTICATION = PREFIX_HTTP + "live.api." + RALLEREL_HOST + "/mobileauth/getSourceById";//付费版本
    /**
     * Writes "mobile.api." out literally, so it reaches the same host as COMPLE_APPEND_MOBILE_URL
     * but would not follow a change to FIRST_SUBSTRING_MOBILE.
     */
    public static final String GET_MEDIACONFIG_URL = PREFIX_HTTP + "mobile.api." + RALLEREL_HOST + "/v1/config/play";

    // 完美假期版本
    public static final String PERFECT_HOLIDAY_GET_DANMU = PREFIX_HTTP + "barrage." + RALLEREL_HOST + "/barrage/v2/client/liveRead";
    /**
     * These endpoints sit on their own RALLEREL_HOST subdomains (phauser.bigdata, pfvote), not on
     * the mobile API host.
     */
    public static final String PERFECT_HOLIDAY_GET_ONLINE = PREFIX_HTTP + "phauser.bigdata." + RALLEREL_HOST + "/live/user.do";
    public static final String VOTE_ADD_URL = PREFIX_HTTP + "pfvote." + RALLEREL_HOST + "/vote/add";
    public static final String AVAILABLEVOTES_URL = PREFIX_HTTP + "pfvote." + RALLEREL_HOST + "/funs/query";
    public static final String STARVOTES_URL = PREFIX_HTTP + "pfvote." + RALLEREL_HOST + "/star/query";
    public static final String STARTDETAIL_URL = PREFIX_HTTP + "pfvote." + RALLEREL_HOST + "/PerfectHoliday/player";

    //获取文件版本id uip
    public static final String UIP_URL = COMPLE_APPEND_MOBILE_URL + "/mobile/uip";

    // 下载列表
    public static final String URL_DOWNLOADLIST = COMPLE_APPEND_MOBILE_URL + "/v10/video/download";
    // 获取下载地址
    public static final String URL_VIDEO_DOWNLOAD_URL = COMPLE_APPEND_MOBILE_URL + "/v10/video/downloadUrl";

    // 点播信息
    public static final String URL_VOD_INFO = "/v8/video/info";

    //相关视频列表
    public static final String URL_VOD_VIDEO_LIST = COMPLE_APPEND_MOBILE_URL + "/v7/video/list";

    // 用户中心相关接口地址
    public static final String URL_UPLOAD_AVATAR = "http://iupload." + RALLEREL_HOST + "/avatar/mobile";
    /**
     * Profile edits and SMS verification go over the plain-http base, unlike the login calls near
     * the end that use SECURE_MOBILE_URL.
     */
    public static final String URL_MODIFY_USER_INFO = COMPLE_APPEND_MOBILE_URL + "/user/modifyUserInfo";
    public static final String URL_VERIFY_SMS = COMPLE_APPEND_MOBILE_URL + "/user/verifysms";
    public static final String URL_SPECIAL = COMPLE_APPEND_MOBILE_URL + "/channel/special";
    public static final String URL_SCAN_NOTIFY = PREFIX_HTTP
            + "oauth."+ MGTV_HOST +"/2.0/scannotify";

    //视频偏好
    public static final String URL_VOD_VIDEO_PLLIST = COMPLE_APPEND_MOBILE_URL + "/v7/video/pllist";
    // 观影记录
    public static final String URL_HISTORY_LIST = PREFIX_HTTP
            + "playhistory.person." + MGTV_HOST +"/playHistory/get";
    /**
     * Like URL_HISTORY_LIST, every play-history call shares the playhistory.person subdomain of
     * MGTV_HOST and differs only in the last /playHistory/ segment.
     */
    public static final String URL_HISTORY_ADD = PREFIX_HTTP
            + "playhistory.person." + MGTV_HOST +"/playHistory/add";
    public static final String URL_HISTORY_DELETE = PREFIX_HTTP
            + "playhistory.person." + MGTV_HOST +"/playHistory/delete";
    public static final String URL_HISTORY_CLEAR = PREFIX_HTTP
            + "playhistory.person." + MGTV_HOST +"/playHistory/clear";
    public static final String URL_HISTORY_SYNC_GET = PREFIX_HTTP
            + "playhistory.person." + MGTV_HOST +"/playHistory/getSync";
    public static final String URL_HISTORY_SYNC_SET = PREFIX_HTTP
            + "playhistory.person." + MGTV_HOST +"/playHistory/setSync";
    public static final String URL_SEND_HISTORY_PLAY_RECORD = PREFIX_HTTP
            + "playhistory.person." + MGTV_HOST +"/playHistory/heartbeat";
    // 消息配置相关
    public static final String URL_MESSAGE_SWITCH_GET = PREFIX_HTTP
            + "courier.person." + MGTV_HOST +"/message/getSwitch";
    /**
     * Message switch, list and poll calls likewise share the courier.person subdomain.
     */
    public static final String URL_MESSAGE_SWITCH_SET = PREFIX_HTTP
            + "courier.person." + MGTV_HOST +"/message/setSwitch";
    public static final String URL_MESSAGE_GET_LIST = PREFIX_HTTP
            + "courier.person." + MGTV_HOST +"/message/getList";
    public static final String URL_MESSAGE_POLL = PREFIX_HTTP
            + "courier.person." + MGTV_HOST +"/message/poll";
    // 我的订购
    public static final String URL_VIP_RECORD = "http://order.broadcaster.example/my/getVIPRecord";
    // 获取用户活动
    public static final String URL_USER_ACTIVITY = COMPLE_APPEND_MOBILE_URL + "/user/getActivity";
    /**
     * This and the following idol and dynamic endpoints use the open.action.api.max host, the same
     * one as GET_ARTIST_IS_FANS.
     */
    public static final String URL_SHORT_COLLECTARTIST = PREFIX_HTTP
            + "open.action.api.max." + MGTV_HOST +"/artist/getShortcutCollectArtist";
    // 文件库-搜索偶像
    public static final String URL_COLLECTARTIST = PREFIX_HTTP
            + "open.action.api.max." + MGTV_HOST +"/artist/getCollectArtist";
    // 文件库-所有偶像
    public static final String URL_ALL_ARTIST = PREFIX_HTTP
            + "open.action.api.max." + MGTV_HOST +"/artist/getAllArtist";
    // 获取关注列表
    public static final String URL_DYNAMICARTIST = PREFIX_HTTP
            + "open.action.api.max." + MGTV_HOST +"/dynamic/getDynamicList";
    // 添加偶像
    public static final String URL_ADDFOLLOW = PREFIX_HTTP
            + "open.action.api.max." + MGTV_HOST +"/fans/addFollow";
    // 移除偶像
    public static final String URL_REMOVEFOLLOW = PREFIX_HTTP
            + "open.action.api.max." + MGTV_HOST +"/fans/removeFollow";
    // 获取不同偶像的相同动态
    public static final String URL_FOLLOW_LATEST_DYNAMIC = PREFIX_HTTP
            + "open.action.api.max." + MGTV_HOST +"/artist/getIdolsLatestDynamic";
    // 添加点赞
    public static final String URL_ADD_PRAISE = PREFIX_HTTP
            + "open.action.api.max." + MGTV_HOST +"/dynamic/addPraise";
    // 删除点赞
    public static final String URL_REMOVE_PRAISE = PREFIX_HTTP
            + "open.action.api.max." + MGTV_HOST +"/dynamic/removePraise";
    // 获取热门节目列表
    public static final String URL_HOTPROGRAM_LIST = PREFIX_HTTP
            + "open.action.api.max." + MGTV_HOST +"/artist/hotProgram";
    // 获取推荐的收藏偶像
    public static final String URL_RECOMMENDCOLLECT_LIST = PREFIX_HTTP
            + "open.action.api.max." + MGTV_HOST +"/artist/getRecommendCollectArtist";
    // 更新偶像字母
    public static final String URL_ARTIST_UPDATE = PREFIX_HTTP
            + "open.action.api.max." + MGTV_HOST +"/artist/updaterts";
    //批量获取动态详情
    public static final String URL_BATHCHDYNAMICDETAIL = PREFIX_HTTP
            + "open.action.api.max." + MGTV_HOST +"/dynamic/getBatchDynamicDetails";

    //获取VIPTips消息
    public static final String URL_VIP_FLOAT = COMPLE_APPEND_MOBILE_URL + "/channel/vipTips";
    /**
     * Like URL_VIP_FLOAT above, this appends a path to the plain-http mobile base.
     */
    public static final String URL_AREA_INFO = COMPLE_APPEND_MOBILE_URL + "/mobile/areaInfo";
    // 频道风云榜配置
    public static final String URL_CHANNEL_INDEX = PREFIX_HTTP
            + "st.bz." + MGTV_HOST +"/odin/c1/channel/index";
    // 频道风云榜具体榜单
    public static final String URL_CHANNEL_RANK = PREFIX_HTTP
            + "rc." + MGTV_HOST +"/mobile/rank";
    // 频道风云榜搜藏的推荐
    public static final String URL_CHANNEL_SUGG = PREFIX_HTTP
            + "rc." + MGTV_HOST +"/mobile/user";
    // 频道风云榜 更多排行
    public static final String URL_CHANNEL_LIST = PREFIX_HTTP
            + "mob.bz." + MGTV_HOST +"/odin/c1/channel/list";
    // 频道风云榜 更多排行榜单列表
    public static final String URL_CHANNEL_LISTPAGE = PREFIX_HTTP
            + "mob.bz." + MGTV_HOST +"/odin/c1/channel/listpage";

    // 频道推荐-更换
    public static final String URL_CHANNEL_CHANGE = PREFIX_HTTP
            + "mob.bz." + MGTV_HOST +"/odin/c1/video/list";

    // 频道直播
    public static final String URL_CHANNEL_LIVE = COMPLE_APPEND_MOBILE_URL + "/channel/live";
    /**
     * Versioned variant of URL_CHANNEL_LIVE: same base, with /v1 before /channel/live.
     */
    public static final String URL_CHANNEL_LIVE_V = COMPLE_APPEND_MOBILE_URL + "/v1/channel/live";
    public static final String URL_CHANNEL_STAR = PREFIX_HTTP
            + "open.artist.api.max." + MGTV_HOST +"/artist/getArtistListOrderByRankList";
    // 频道筛选项获取
    public static final String URL_CHANNEL_FILTER = PREFIX_HTTP
            + "pianku.api." + MGTV_HOST +"/rider/config";
    // 频道二级列表单
    public static final String URL_CHANNEL_LIBRARY = PREFIX_HTTP
            + "pianku.api." + MGTV_HOST +"/rider/list/mobile";
    /**
     * Shares the pianku.api host with the filter and library endpoints; only the /rider/ sub-path
     * differs.
     */
    public static final String URL_CHANNEL_LIBRARY_TAGDATA = PREFIX_HTTP
            + "pianku.api." + MGTV_HOST +"/rider/tag-data";
    /**
     * Served from the s5 subdomain of RALLEREL_HOST, the same host as SEARCH_DEFAULT_RECOMMEND.
     */
    public static final String URL_VIP_LIBRARY = PREFIX_HTTP
            + "s5."+ RALLEREL_HOST +"/v5/list/mobile";
    // 获取点播关联视频（相关视频、专辑视频）
    public static final String URL_VOD_RELATIVE_VIDEO_LIST = COMPLE_APPEND_MOBILE_URL + "/v7/video/relative";
    // 注册即同步登录
    public static final String URL_RELATE_MOBILE_LOGIN = SECURE_MOBILE_URL + "/v1/user/relateMobileLogin";
    /**
     * 用户协议
     */
    public static final String URL_REGISTER_PROTOCOL = PREFIX_HTTP+ "www." + MGTV_HOST +"/v/m/v/2017/user/";

    /**
     * 关于我们
     */
    public static final String URL_ABOUT = PREFIX_HTTP+ "www." + MGTV_HOST +"/v/m/v/2016/aboutus/";

    /**
     * 我的代金券
     */
    public static final String URL_USER_VOUCHER = PREFIX_HTTP+ "www." + MGTV_HOST +"/v/m/v/2017/cash_coupon/my/";
    /**
     * 我的收藏
     */
    public static final String URL_USER_FAVORITE = COMPLE_APPEND_MOBILE_URL + "/user/favorites";
    /**
     * 我的播放记录列表
     */
    public static final String URL_USER_LIBRARY = COMPLE_APPEND_MOBILE_URL + "/user/getLibraries";

    /**
     * 免费单用户信息
     */
    public static final String URL_COUPON_LIST = COMPLE_APPEND_MOBILE_URL + "/user/couponList";

    public static final String URL_USER_INFO = COMPLE_APPEND_MOBILE_URL + "/user/getUserInfo";

    /**
     * 电信登录
     */
    public static final String URL_USER_SYNC = COMPLE_APPEND_MOBILE_URL + "/user/sync";

    /**
     * 删除收藏
     */
    public static final String VIDEO_REMOVE_FAVORITE = COMPLE_APPEND_MOBILE_URL + "/user/removeFavorite";

    /**
     * Resolves to exactly the same string as VIDEO_REMOVE_FAVORITE, so the two names give the same
     * URL.
     */
    public static final String URL_USER_REMOVE_FAVORITE = COMPLE_APPEND_MOBILE_URL + "/user/removeFavorite";

    /**
     * 添加收藏
     */
    public static final String VIDEO_ADD_FAVORITE = COMPLE_APPEND_MOBILE_URL + "/user/addFavorite";
    /**
     * 绑定关联手机
     */
    public static final String URL_BIND_PHONE = COMPLE_APPEND_MOBILE_URL + "/passport/bindphone.html";
    /**
     * 修改密码
     */
    public static final String URL_CHANGE_PWD = SECURE_MOBILE_URL + "/passport/changepwd.html";

    /**
     * Points at an HTML page rather than an API path, as URL_BIND_PHONE and URL_CHANGE_PWD do.
     */
    public static final String URL_FEEDBACK = COMPLE_APPEND_MOBILE_URL + "/help/feedback.html";
    // 搜索
    public static final String SEARCH_RECOMMEND = COMPLE_APPEND_MOBILE_URL + "/v6/search/recommend";
    /**
     * The search endpoints mix API versions: results use /v7 while recommend and autocomplete use
     * /v6.
     */
    public static final String SEARCH_RESULT = COMPLE_APPEND_MOBILE_URL + "/v7/search/getResult";
    public static final String SEARCH_AUTOCOMPLETE = COMPLE_APPEND_MOBILE_URL + "/v6/search/autocomplete";
    public static final String SEARCH_DEFAULT_RECOMMEND = PREFIX_HTTP + "s5."+ RALLEREL_HOST +"/recommend";
    /**
     * Same URL as URL_CHANNEL_RANK, but spelled out in full rather than built from MGTV_HOST.
     */
    public static final String SEARCH_GUESS_YOU_LIKE = "http://rc.mediaportal.example/mobile/rank";
    // 点赞 评论
    public static final String COMMENTS_VIDEO = "http://comment.mediaportal.example/comment/read";
    public static final String COMMENTS_HOT = "http://comment.mediaportal.example/mobile_comment/top";
    public static final String COMMENTS_UP = "http://comment.mediaportal.example/comment/up";
    public static final String COMMENTS_WRITE = "http://comment.mediaportal.example/comment/write";
    public static final String COMMENT_COUNT = PREFIX_HTTP + "comment.mediaportal.example/video_comment/getcount";
    public static final String URL_GET_RSA_KEY = COMPLE_APPEND_MOBILE_URL + "/mobile/getRsaKey";

    /**
     * Registration and code login go over the https base, while fetching the mobile code two lines
     * down stays on plain http.
     */
    public static final String URL_MOBILE_REG = SECURE_MOBILE_URL + "/user/mobileReg";
    public static final String URL_MOBILE_LOGIN = SECURE_MOBILE_URL + "/user/mobileCodeLogin";
    public static final String URL_MOBILE_CODE = COMPLE_APPEND_MOBILE_URL + "/user/getMobileCode";
    public static final String URL_USER_FINDPWD = SECURE_MOBILE_URL + "/user/findpwd";
    public static final String URL_WECHAT_LOGIN = SECURE_MOBILE_URL + "/wechat/Wechatlogin";
    /**
     * Captcha and logout use the plain-http base, while the login between them uses
     * SECURE_MOBILE_URL.
     */
    public static final String URL_USER_CAPTCHA = COMPLE_APPEND_MOBILE_URL + "/v1/user/captcha";// 发送验证码
    public static final String URL_USER_LOGIN = SECURE_MOBILE_URL + "/v1/user/login";     // 用户登录
    public static final String URL_USER_LOGOUT = COMPLE_APPEND_MOBILE_URL + "/user/logout";    // 退出登录
    public static final String URL_PAY_CONFIG = COMPLE_APPEND_MOBILE_URL + "/user/payConfig";

    /**
     * A full literal on the order subdomain, so it does not follow RALLEREL_HOST.
     */
    public static final String PAY_WEBURL = "http://order.broadcaster.example/pay/android/product.html";
}
