/*
 * Collects the endpoint URLs the client calls as compile-time String constants, grouped by feature
 * area such as home feed, search, points center, rankings, welfare, payment, comments, messages,
 * sharing and coupons. Most are absolute literals. A few are built by concatenating a host
 * constant with a path, so changing that host changes every URL derived from it. Several constants
 * hold the same endpoint under different names, so editing one of them does not change the others.
 */
package com.talvibex.reconfiguration.constant;

/**
 * 接口地址常量
 */
public class HttpConstant {

    /**
     * GAME_URL_4_H5 and URL_COMMENT_HOST are assigned from this. Because all three are
     * compile-time constants, their values are copied into the classes that use them, so those
     * classes must be recompiled after a change.
     */
    public static final String HOST = "";

    /** 域名 */
    public static final String SERVER_MOBILE_HOST = "http://video.example";

    /**
     * Secondary HTTPS host, used only by URL_VOD_GETSOURCE_RETRY below.
     */
    public static final String SERVER_MOBILE_RETRY_HOST_HTTPS = "https://video-retry.example";

    /**
     * Primary video source endpoint, built as SERVER_MOBILE_HOST plus the versioned getSource
     * path.
     */
    public static final String URL_VOD_GETSOURCE = SERVER_MOBILE_HOST + "/v8/video/getSource";

    /**
     * Uses the same path as URL_VOD_GETSOURCE but on the retry host. The path is written out
     * separately in each constant, so a path change must be made in both.
     */
    public static final String URL_VOD_GETSOURCE_RETRY = SERVER_MOBILE_RETRY_HOST_HTTPS + "/v8/video/getSource";

    /**
     * First home-page module endpoint. CHOICENESS_V2 and CHOICENESS_V3 differ from it only by a
     * version segment in the path, so each caller picks the version by choosing the constant.
     */
    public static final String CHOICENESS = "http://portal.example/f/module/homepage";

    /**
     * Version-2 path of the home-page module endpoint.
     */
    public static final String CHOICENESS_V2 = "http://portal.example/f/module/v2/homepage";

    /**
     * Version-3 path of the home-page module endpoint.
     */
    public static final String CHOICENESS_V3 = "http://portal.example/f/module/v3/homepage";

    /**
     * Ends with the moduleId query key and its equals sign, so the caller appends the module id
     * directly: appending 12 gives a query of moduleId=12, and appending nothing sends an empty
     * id.
     */
    public static final String CHOICENESS_REFRESH = "http://portal.example/f/module/data?moduleId=";

    /**
     * Module endpoint named hoverBox under the same module path as the home-page URLs.
     */
    public static final String FLOAT_WINDOW = "http://portal.example/f/module/hoverBox";

    /** 同步关注状态 */
    public static final String FOLLOW_STATUS = "http://portal.example/f/game/follow/status";

    /**
     * Follow endpoint. FOLLOW_STATUS above shares this path and adds a status segment to it.
     */
    public static final String FOLLOW = "http://portal.example/f/game/follow";

    /**
     * Game search endpoint. SEARCH_RECOMMEND below is a separate v2 path that fetches games by
     * code.
     */
    public static final String SEARCH = "http://portal.example/f/game/search";

    /**
     * Looks games up by code under the v2 game path, unlike the v4 paths used by most game lists
     * here.
     */
    public static final String SEARCH_RECOMMEND = "http://portal.example/f/v2/game/getGameByCode";

    /** 积分中心 领取金币 */
    public static final String RECEIVE_COIN = "http://portal.example/f/task/getTaskIntegral";

    /** 积分中心 任务列表 */
    public static final String TASK_LIST = "http://portal.example/f/task/getTaskList";

    /** 积分中心 轮播图 */
    public static final String TASK_CENTER_LOOP_BANNER = "http://portal.example/f/carousel/v2/getCarouselList";

    /** 积分中心 任务规则 */
    public static final String TASK_RULE = "http://portal.example/f/task/taskRule";

    /** 积分中心 获取用户积分 */
    public static final String ME_GET_USER_INTEGRAL = "http://portal.example/f/integral/v2/getUserIntegral";

    /** 积分中心 签到 */
    public static final String ME_SIGN = "http://portal.example/f/integral/v2/sign";

    /** 我的 推荐游戏列表 */
    public static final String ME_RECOMMEND_LIST = "http://portal.example/f/v4/game/changeOne";

    /** 游戏礼包列表 */
    public static final String LIST_GIFT_BAG = "http://portal.example/f/v3/game/getGameGiftBag";

    /** 推荐话题列表 */
    public static final String LIST_NEWS = "http://portal.example/f/v3/game/getGameActivities";

    /** 游戏详情 */
    public static final String GAME_DETAIL_INFO = "http://portal.example/f/v3/game/getGameInfo";

    /** 供h5使用 */
    public static final String GAME_URL_4_H5 = HOST;

    /** 用户信息 */
    public static final String USER_INFO_4_H5 = "http://portal.example/f/user/getUserInfo";

    /** 请求礼品码 */
    public static final String EXCHANGE_GIFT_BAG = "http://portal.example/f/v3/game/getGiftBagCode";

    /**首页图片对话框*/
    public static final String HOME_PAGE_IMAGE_DIALOG = "http://portal.example/f/carousel/v2/getCarouselList";

    /**发现页面游戏活动*/
    public static final String DISCOVER_ACTIVITY = "http://portal.example/f/v4/game/getGameActivityList";

    /**发现页面游戏更新*/
    public static final String DISCOVER_GAME_UPDATE_INFO = "http://portal.example/f/v4/game/getGameRenewList";

    /**发现页面游戏活动详情*/
    public static final String DISCOVER_GAME_ACTIVE_DETAIL_INFO = "http://portal.example/f/v4/game/getGameActivityInfo";

    /**发现页面游戏更新详情*/
    public static final String DISCOVER_GAME_UPDATE_DETAIL_INFO = "http://portal.example/f/v4/game/getGameRenewInfo";

    /**发现页面轮播图*/
    public static final String DISCOVER_LOOP_BANNER = "http://portal.example/f/carousel/v2/getCarouselList";

    /**
     * Game list filtered by tag, under the same v4 game path prefix as the discover-page endpoints
     * above.
     */
    public static final String DISCOVER_GAME_LIST_BY_CLASSIFY = "http://portal.example/f/v4/game/getGameListByTag";

    /** 礼品中心 */
    public static final String GIFT_CENTER = "http://portal.example/f/v4/game/getGameGiftBagAll";

    /** 下载中心 */
    public static final String DOWNLOAD_CENTER_GAME_LIST = "http://portal.example/f/v4/game/download/gameList";

    // ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
    // start: 排行榜
    // ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊

    /**
     * 热度榜
     */
    public static final String URL_NAVBAR_RANK_HEAT =  "http://portal.example/f/v4/game/getRdGameList";

    /** 口碑榜 */
    public static final String URL_NAVBAR_RANK_KOUBEI =  "http://portal.example/f/v4/game/getKbGameList";

    /** 最新榜 */
    public static final String URL_NAVBAR_RANK_LATEST =  "http://portal.example/f/v4/game/getZxGameList";

    /**
     * Unlike the three ranking URLs above, this one uses a game/api/center path rather than the
     * f/v4/game prefix.
     */
    public static final String GAME_RECOMMEND_RANDOM = "http://portal.example/game/api/center/cnxh/list";

    // ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
    // end: 排行榜
    // ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊

    // ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
    // start: 福利
    // ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊

    /** 最新礼包 */
    public static final String URL_NAVBAR_WELFARE_GIFTBAG = "http://portal.example/f/v4/game/getGameGiftBagAll";

    /** 副本礼包 */
    public static final String URL_NAVBAR_WELFARE_SIDE_GIFT = "http://portal.example/f/integral/v2/getGiftList";

    /**
     * Holds the same literal endpoint as URL_NAVBAR_WELFARE_SIDE_GIFT, so both names resolve to
     * one address. Any difference between the two lists must come from what the caller sends.
     */
    public static final String URL_NAVBAR_WELFARE_MEMBERSHIP_CARD =  "http://portal.example/f/integral/v2/getGiftList";

    // ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
    // end: 福利
    // ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊

    /** 付费创建订单 */
    public static final String CREATE_ORDER = "http://portal.example/f/pay/createPayOrder";

    /** 付费查询订单支付结果 */
    public static final String QUERY_PAY_RESULT = "http://portal.example/f/pay/getOrderStatus";

    // ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
    // start: 游戏评论
    // ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊

    /** 评论域名 */
    public static final String URL_COMMENT_HOST = HOST;

    /** 获取用户游戏评分 */
    public static final String URL_COMMENT_GET_SCORE = "http://portal.example/f/v3/game/getGameScore";

    /** 获取精选评论 */
    public static final String URL_GET_TOP_COMMENT_LIST =  "http://portal.example/game/api/center/comment/list";

    /** 用户游戏评论 */
    public static final String URL_COMMENT_POST_COMMENT = "http://portal.example/f/v3/game/reviewGame";

    /** 评论点赞上传 */
    public static final String URL_COMMENT_UPCOUNT = "http://portal.example/f/v3/game/likeReview";

    // ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
    // end: 游戏评论
    // ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊

    // ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
    // start: 消息中心
    // ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊

    /** 消息列表 */
    public static final String MESSAGE_LIST = "http://portal.example/f/message/getMessageList";

    /** 消息详情 */
    public static final String MESSAGE_DETAILS = "http://portal.example/f/message/detail";

    /** 消息删除 */
    public static final String DEL_PERSONAL_MESSAGE = "http://portal.example/f/message/person/delete";

    // ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
    // end: 消息中心
    // ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊

    // ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
    // start: 游戏分享
    // ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊

    /** 通知分享结果 */
    public static final String REPORT_SHARE_RESULT = "http://portal.example/f/v4/game/share";

    // ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
    // end: 游戏分享
    // ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊

    // ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
    // start: 优惠券
    // ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊

    private static final String COUPON_HOST = "http://portal.example/payment";

    /** 优惠券列表 */
    public static final String COUPONS_LIST = COUPON_HOST + "/coupon/api/list";

    /** 优惠券详情 */
    public static final String COUPONS_DETAILS = COUPON_HOST + "/coupon/api/info";

    /** 我的优惠券列表 */
    public static final String MY_COUPONS = COUPON_HOST + "/coupon/api/mine";

    /** 兑换优惠券 */
    public static final String EXCHANGE_COUPONS = COUPON_HOST + "/coupon/api/convert";

    // ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
    // end: 优惠券
    // ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊

}
