package com.rallerel.mglive.webview;

public class SchemaConstants {
    /** 跳转个人模板 */
    public static final String MGLIVE_URL_TEMPLATE = "mglive://mglive/channel";
    /** 跳转首页 */
    public static final String MGLIVE_URL_HOME = "mglive://mglive/home";
    /** 创作者任务主页-我的任务 */
    public static final String MGLIVE_URL_MYTASK = "mglive://mglive/mytask";
    /** I am 宣言分享 */
    public static final String LIVE_CUSTOM_URL = "imgotv://";
    /** H5关于我们 */
    public static final String URL_BEARTIST = "http://help.app.example/beartist";


    /** 打开web页 */
    public static final String MGLIVE_URL_WEB = "mglive://mglive/webview";
    /** 打开一个推荐 */
    public static final String MGLIVE_URL_RECOM = "mglive://mglive/recommend";
    /** 打开热门明星或红人 */
    public static final String MGLIVE_URL_ACT = "mglive://mglive/act";
    /** 直播平台充值渠道 */
    public static final String MGLIVE_URL_PAY = "mglive://mglive/pay";
    /** mango内播放场景 */
    public static final String MGLIVE_URL_STAR_PLAY = "imgotv://livePlayer";
    /** mglive播放场景 */
    public static final String MGLIVE_URL_STAR_PLAY_ALIAS = "mglive://mglive/play";
    /** talkfun直播页面 */
    public static final String MGLIVE_URL_STAR_LIVE = "mglive://mglive/plive";
    /** 直播平台内部跳转 */
    public static final String MGLIVE_URL_REDIRECT = "mglive://mglive/redirect";
    /** 直播艺人主页 */
    public static final String MGLIVE_URL_IDENTITY = "mglive://mglive/identify";

    public static final String MGTV_URL_PAY = "imgotv://coinpay";
    /** 关于我们对应schema*/
    public static final String MGLIVE_URL = "mglive";
    public static final String SQUARE_URL = "mglive://mglive/feeds";
    /**
     * Two entries are kept for each of the pay, artist-space and play targets: one using the
     * imgotv form and one using the mglive alias.
     */
    public static final String MGLIVE_URL_ARTISTPACE = "imgotv://uplayer";
    public static final String MGLIVE_URL_ARTISTPACE_ALIAS = "mglive://mglive/artistpace";
    public static final String MGLIVE_URL_DYNAMIC_DETAIL = "mglive://mglive/feeddetail";
    public static final String MGLIVE_URL_COUPON = "mglive://mglive/coupon";
    public static final String UPLOAD_VIDEO_URL = "mglive://mglive/upload";
    public static final String SUPER_WOMAN_RANK_URL = "mglive://mglive/top";
    public static final String MGLIVE_URL_TASK = "mglive://mglive/task";//创作者任务页
}
