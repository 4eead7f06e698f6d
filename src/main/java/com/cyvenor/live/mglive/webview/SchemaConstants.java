package com.cyvenor.live.mglive.webview;

import com.cyvenor.live.tools.common.AppInfoManager;
import com.cyvenor.live.tools.toolkit.utils.AppUtils;

public class SchemaConstants {
    /**
     * Read once from the application's manifest meta-data when the class loads. SchemaManager
     * compares it with a URI's scheme plus "://", so it is expected to end in "://".
     */
    public static final String LIVE_CUSTOM_URL = AppUtils.getApplicationMetaData(
            AppInfoManager.getInstance().getApp(),
            "WEB_SCHEMA");
    //scheme基本
    public static final String MGLIVE_URL = "mglive";
    // 业务主页
    public static final String MGLIVE_URL_HOME = MGLIVE_URL + "://mglive/home";
    // 会场 红人专享/超级女神榜单/直播间 /回放
    public static final String MGLIVE_URL_TEMPLATE = MGLIVE_URL + "://mglive/channel";
    // 动态广场
    public static final String SQUARE_URL = MGLIVE_URL + "://mglive/feeds";
    // 动态详情
    public static final String MGLIVE_URL_DYNAMIC_DETAIL = MGLIVE_URL + "://mglive/feeddetail";
    // 超女排行榜
    public static final String SUPER_WOMAN_RANK_URL = MGLIVE_URL + "://mglive/top";
    // 主播个人主页
    public static final String MGLIVE_URL_ARTISTPACE_ALIAS = MGLIVE_URL + "://mglive/artistpace";//获取主播个人信息页名称
    public static final String MGLIVE_URL_ARTISTPACE = LIVE_CUSTOM_URL + "uplayer";//主播个人信息页
    // 观众认证
    public static final String MGLIVE_URL_IDENTITY = MGLIVE_URL + "://mglive/identify";

    //星饭天数付费
    public static final String MGLIVE_URL_PAY = MGLIVE_URL +"://mglive/pay";
    //星饭月付费
    public static final String MGTV_URL_PAY = "imgotv://coinpay";

    public static final String MGLIVE_URL_STAR_PLAY = LIVE_CUSTOM_URL + "livePlayer";//主播直播页面
    public static final String MGLIVE_URL_STAR_PLAY_ALIAS = MGLIVE_URL + "://mglive/play";//获取主播直播页面名称
    public static final String MGLIVE_URL_STAR_LIVE = MGLIVE_URL + "://mglive/plive";//平台直播
    public static final String MGLIVE_URL_REDIRECT = MGLIVE_URL + "://mglive/redirect";//重定向活动链接是否需要

    /**
     * 上传生态圈视频
     */
    public static final String UPLOAD_VIDEO_URL = MGLIVE_URL + "://mglive/upload";

    /**
     * 超女排行帮助
     */
    public static final String URL_BEARTIST = "http://help.example/beartist";//超女入口

    // 任务中心
    public static final String MGLIVE_URL_TASK = MGLIVE_URL + "://mglive/task";
    //任务中心
    public static final String MGLIVE_URL_MYTASK = MGLIVE_URL + "://mglive/mytask";

    // Mgbox
    public static final String MGLIVE_URL_WEB = MGLIVE_URL + "://mglive/webview";
    // Mgbox
    public static final String MGLIVE_URL_RECOM = MGLIVE_URL + "://mglive/recommend";
    //活动
    public static final String MGLIVE_URL_ACT = MGLIVE_URL + "://mglive/act";
    //优惠券
    public static final String MGLIVE_URL_COUPON = MGLIVE_URL + "://mglive/coupon";
}
