/*
 * Holds the endpoint strings that statistics reporters post to, as constants on a subclass of
 * DominUrl. Many come in pairs, a domestic one and an _ABROAD one, and callers choose between them
 * with AppBaseInfoUtil.isOverSea(), as BaseDataEvent and PassportReporter do. A large group of
 * differently named constants hold the very same domestic address, so they are separate names for
 * one destination, and editing one leaves the others where they were. The strings mix http and
 * https, and each constant's scheme is what the request uses.
 */
package com.rallerel.mpdt.statistics;

import com.rallerel.imgo.net.DominUrl;

/**
 * 所有的数据上报统计的url地址
 */

public class StatisticsNetConstant extends DominUrl {
    /**
     * QA_URL and QA_URL_HTTPS sit on different hosts, so the _HTTPS suffix marks more than a
     * change of scheme; the same holds for the BUFFER_URL pair below.
     */
    public static final String QA_URL = "http://v2.log.stats-one.example/info.php";
    public static final String QA_URL_HTTPS = "https://v2.log.stats-two.example/info.php";
    public static final String BUFFER_URL = "http://v1.play.log.stats-one.example/info.php";// 缓冲情况上报
    public static final String BUFFER_URL_HTTPS = "https://v1-play.log.stats-two.example/info.php";
    public static final String ADBUFFER_URL = "http://v1.res.log.stats-one.example/info.php";
    public static final String STATISTICS_URL = "http://apperr.log.stats-two.example/info";
    public static final String CRASH_REPORT_URL = "https://crash.log.stats-two.example/crash";
    public static final String REPORT_MEDIAINFO_PERFORMANCE = "http://player.log.stats-one.example/playerPerformance.gif";
    public static final String REPORT_URL_SEARCH = "http://log.so.stats-one.example/a.gif"; // 搜索曝光和点击行为上报
    public static final String REPORT_URL_SEARCH_USER_BEHAVIOR = "http://log.so.stats-one.example/c.gif"; // search页用户活跃度上报
    public static final String AdQA_URL = "http://v2.res.log.stats-one.example/info.php";
    public static final String RECOMMED_URL = "http://log.rc.stats-one.example/rpt"; //短视频推荐日志打点
    public static final String LIVE_URL = "https://event.log.stats-two.example/dispatcher.do";
    /**
     * The overseas partner of VODSERIES_URL is named VODSERIES_URL_ABORD, so a search for the
     * usual _ABROAD suffix misses it.
     */
    public static final String VODSERIES_URL = "https://aphone.v1.stats-two.example/dispatcher.do";
    public static final String VODSERIES_URL_ABORD = "https://hd-aphone-v0.log.stats-two.example/sp.php";
    /**
     * FORMAL_URL and FORMAL_URL_ABROAD are what BaseDataEvent.getReportUrl() returns; subclasses
     * that override it, such as PassportReporter, never reach them.
     */
    public static final String FORMAL_URL = "http://log.v2.stats-one.example/dispatcher.do";
    public static final String FORMAL_URL_ABROAD = "https://hd-mobile-v1.log.stats-two.example/dispatcher.do";
    /**
     * KPI_EVENT_URL is where PassportReporter posts in domestic builds; it equals VODSERIES_URL,
     * PVSOURCE_URL, BIG_DATA_URL and the other shared dispatcher constants, so passport events
     * land on the same endpoint as those reports.
     */
    public static final String KPI_EVENT_URL = "https://aphone.v1.stats-two.example/dispatcher.do";
    /**
     * PassportReporter does not pair KPI_EVENT_URL with this constant; it uses
     * URL_BIG_DATA_CLICK_REPORT_ABROAD instead, so changing this value does not move passport
     * reports.
     */
    public static final String KPI_EVENT_URL_ABROAD = "https://hd-aphone-v0.log.stats-two.example/d_cp.php";
    public static final String MONITOR_AD_URL = "http://log.da.stats-one.example/v1/t";
    public static final String PVSOURCE_URL = "https://aphone.v1.stats-two.example/dispatcher.do";
    public static final String PVSOURCE_URL_ABROAD = "https://hd-aphone-v0.log.stats-two.example/pv.php";
    public static final String MPP_URL = "http://audit.aaa.stats-two.example/audit_mpp.html";
    public static final String URL_VIP_BUY = "http://audit.aaa.stats-two.example/buy_event.html";
    public static final String URL_VIP_BHV = "http://audit.aaa.stats-two.example/audit_vip_bhv.html";
    public static final String URL_AD_LOST = "http://aphone.v0.stats-two.example/adlost.php";
    /**
     * The domestic big-data constants from here (buffer, APM, play speed, heartbeat, click, P2P)
     * all repeat one address, while each _ABROAD partner that exists has its own path, so overseas
     * reports are split by endpoint and domestic ones are not.
     */
    public static final String BIG_DATA_URL = "https://aphone.v1.stats-two.example/dispatcher.do";
    public static final String URL_BIG_DATA_BUFFER = "https://aphone.v1.stats-two.example/dispatcher.do";
    public static final String URL_APM = "https://aphone.v1.stats-two.example/dispatcher.do";
    public static final String URL_IMMERSIVE_RECOMMEND = "https://crd.api.stats-two.example/report/user_rec";
    public static final String URL_REPORT_CHANNEL_TOPIC = "https://crd.api.stats-two.example/report/topic_rec";
    public static final String URL_REPORT_CHANNEL_NEWS = "https://crd.api.stats-two.example/report/user_news_rec";
    public static final String REPORT_CHANNEL_COLUM = "https://crd.api.stats-two.example/report/user_zl";
    public static final String URL_BIG_DATA_BUFFER_ABROAD = "https://hd-aphone-v0.log.stats-two.example/buffer.php";
    public static final String URL_BIG_DATA_PLAYSPEED_URL = "https://aphone.v1.stats-two.example/dispatcher.do";
    public static final String URL_BIG_DATA_HEARTBEAT = "https://aphone.v1.stats-two.example/dispatcher.do";
    public static final String URL_BIG_DATA_HEARTBEAT_ABROAD = "https://hd-aphone-v0.log.stats-two.example/hb.php";
    public static final String URL_BIG_DATA_CLICK_REPORT = "https://aphone.v1.stats-two.example/dispatcher.do";
    /**
     * This is the overseas address PassportReporter.getReportUrl() returns.
     */
    public static final String URL_BIG_DATA_CLICK_REPORT_ABROAD = "https://hd-aphone-v0.log.stats-two.example/click.php";
    public static final String URL_BIG_DATA_P2P_REPORT = "https://aphone.v1.stats-two.example/dispatcher.do";
    public static final String URL_BIG_DATA_P2P_REPORT_ABROAD = "https://hd-aphone-v0.log.stats-two.example/rp.php";
    public static final String URL_REPORT_BIG_DATA_FLOW = "https://moblie-ex.log.stats-two.example/edge.php";
    public static final String URL_SHORT_VIDEO = "http://aphone-v0-al.data.stats-two.example/rec.php";
    public static final String URL_SHORT_VIDEO_ABROAD = "https://hd-aphone-v0.log.stats-two.example/rec.php";
    public final static String STATISTICS_API_CONSUME_TIME_URL = "http://apm.log.stats-one.example/v1.gif";//API接口耗时上报
    /**
     * The push parse-log endpoint exists as separate v3 and v4 constants; URL_CID_UUID_REPORT uses
     * the same path with no version segment.
     */
    public static final String URL_PUSH_PARSELOG = "http://mpns.api.stats-two.example/v3/mpns/report/parseLog";
    public static final String URL_PUSH_PARSELOG_V4 = "http://mpns.api.stats-two.example/v4/mpns/report/parseLog";
    public static final String URL_PUSH_HEATBEAT = "http://mpns.api.stats-two.example/v2/mpns/report/heartbeat";
    public static final String URL_PUSHALERT_ACTION_REPORT = "http://mpns.api.stats-two.example/v2/mpns/pushAlert/report";//弹框上报
    public static final String URL_CID_UUID_REPORT = "http://mpns.api.stats-two.example/mpns/parseLog";//上报CID和UUID
    public static final String URL_GETUI = "http://apm.log.stats-one.example/gt.gif";//上报个推数据
    public static final String URL_SPECIAL_CHANNEL_START = "https://aphone.v1.stats-two.example/dispatcher.do";//轮播频道业务打点
    public static final String URL_SPECIAL_CHANNEL_START_ABROAD = "https://hd-aphone-v0.log.stats-two.example/cd.php";
    public static final String URL_RED_PACKET_REPORT = "http://rprain.log.stats-two.example/log/click.php";//上报红包雨的表现情况
    public static final String URL_ADPLAY = "http://player.log.stats-one.example/ad.gif";

    public static final String URL_ANASWER = "https://answer.api.stats-two.example/log/pv.php";

    /**
     * URL_MOBILE_KBB, URL_MOBILE_KBB_ERROR and URL_FOLLOW share one domestic address but map to
     * three different overseas endpoints below, so only the abroad constant decides where each
     * kind of report ends up.
     */
    public final static String URL_MOBILE_KBB = "https://aphone.v1.stats-two.example/dispatcher.do";//mobile kbb 打点

    public final static String URL_MOBILE_KBB_ERROR = "https://aphone.v1.stats-two.example/dispatcher.do";//mobile 错误 kbb 打点

    public final static String URL_FOLLOW = "https://aphone.v1.stats-two.example/dispatcher.do";//mobile follow 打点

    public final static String URL_FOLLOW_ABROAD = "https://hd-aphone-v0.log.stats-two.example/follow.php";//mobile follow 海外打点

    public final static String URL_MOBILE_KBB_ABROAD = "https://hd-aphone-v0.log.stats-two.example/cp.php";//海外mobile kbb 打点

    public final static String URL_MOBILE_KBB_ERROR_ABROAD = "https://hd-aphone-v0.log.stats-two.example/er.php";//海外mobile 错误kbb 打点
    /**
     * 阿拉丁日志打点
     **/
    public static final String LIBRARY_REPORT_URL = "http://log.so.stats-one.example/lrpt";//曝光
    /**
     * URL_AAA_CLICK_REPORT sits on the same audit host as MPP_URL, URL_VIP_BUY and URL_VIP_BHV,
     * differing only by page name.
     */
    public static final String URL_AAA_CLICK_REPORT = "http://audit.aaa.stats-two.example/audit_product_exit.html";
}
