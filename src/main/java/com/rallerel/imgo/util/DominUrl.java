package com.rallerel.imgo.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用来存放 服务器的路径
 */
public class DominUrl {

    /**
     * 正式服
     */
    public static final String SERVER_MOBILE = "http://mobile.api.tv-portal.example";

    // 用来重试的域名
    public static final String SERVER_MOBILE_RETRY = "http://mobile1.api.tv-portal.example";
    public static final String SERVER_MOBILE_TEST = "http://mobiletest.api.tv-portal.example";

    /**
     * 正式服务地址
     */
    public static final String SERVER_RECOMMEND = "http://recommend.video-site.example";
    /**
     * 直播服务接口host
     */
    public static final String SERVER_MGLIVE = "http://action.api.video-site.example";

    /**
     * 艺人服务接口host
     */
    public static final String SERVER_STAR = "http://artist.api.video-site.example";
    /**
     * 艺人排行榜
     */
    public static final String ARTIST_LIST_HOST = "http://artist.api.video-site.example";

    /**
     * 微直播服务接口
     */
    public static final String SERVER_LIVE = "http://live.api.tv-portal.example";
    public static final String ABOUT_MGTV_HOST = "http://www.video-site.example";
    public static final String COMMENT_BASE_URL = "http://comment.video-site.example";

    /**
     * ODIN统计，正式
     */
    public static final String SERVER_ODIN = "http://stats.video-site.example/odin/c1";
    public static final String SERVER_ODIN_STATIC = "http://static-stats.video-site.example/odin/c1";

    public static final String SERVER_ORDER = "http://order.tv-portal.example";


    public static final String SERVER_MESSAGE = "http://message.user.video-site.example";

    public static final String SERVER_PLAY_HISTORY = "http://history.user.video-site.example";

    public static final String PERFECT_HOLIDAY_ONLINE = "http://holiday.data.tv-portal.example";
    public static final String PERFECT_HOLIDAY_BARRAGE = "http://barrage.tv-portal.example";

    /**
     * 云直播lv2接口
     */
    public static final String SERVER_WHOLENET = "http://s5.tv-portal.example";

    // 播放量URL
    public static final String SERVER_PLAY_COUNT = "http://playcount.video-site.example";

    // 登录、用户认证接口
    public static final String SERVER_OAUTH = "http://oauth.video-site.example";

    // 云相关活动请求
    public static final String IPULOAD_MGTV_HOST = "http://upload.tv-portal.example";

    /** 投票 */
    public static final String VOTE_FORMAL_URL = "http://vote.tv-portal.example";

    /**
     * 广告的地址
     */
    public static final String AD_FORMAL_URL = "/";

    /**
     * The setting that points every host at one server on this machine: -Dimgo.server=127.0.0.1:PORT
     * (the stand-in server). Unset, every url stays as written.
     */
    public static final String SERVER_SETTING = "imgo.server";

    private static final Pattern SCHEME_HOST = Pattern.compile("(?i)https?://([^/?#:]*)(:\\d*)?");
    private static final Pattern SCHEME_AND_HOST = Pattern.compile("([a-zA-Z]+://)([^/?#:]*)");

    /**
     * With the setting on, http(s)://host[:port]/path?query becomes http://SERVER/host/path?query,
     * so the server still sees which host was called; otherwise the url is returned unchanged.
     */
    public static String toServer(String url) {
        String server = System.getProperty(SERVER_SETTING);
        if (server == null || server.isEmpty()) {
            return url;
        }
        // HttpURLConnection and OkHttp calls that do not pass through here reach the same server
        // as a proxy, so no request leaves the machine (set only when they hold another server).
        int colon = server.lastIndexOf(':');
        if (!server.equals(System.getProperty("https.proxyHost") + ":" + System.getProperty("https.proxyPort"))) {
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", server.substring(0, colon));
                System.setProperty(scheme + ".proxyPort", server.substring(colon + 1));
            }
        }
        if (url == null || url.startsWith("http://" + server + "/")) {
            return url;
        }
        Matcher matcher = SCHEME_HOST.matcher(url);
        if (!matcher.lookingAt()) {
            return url;
        }
        return "http://" + server + "/" + matcher.group(1) + url.substring(matcher.end());
    }

    /**
     * A broker's scheme://host:port (MQTT, not HTTP) with the setting on: the same port on the
     * setting's host, this machine; otherwise the address is returned unchanged.
     */
    public static String toServerHost(String address) {
        String server = System.getProperty(SERVER_SETTING);
        if (server == null || server.isEmpty() || address == null) {
            return address;
        }
        Matcher matcher = SCHEME_AND_HOST.matcher(address);
        if (!matcher.lookingAt()) {
            return address;
        }
        return matcher.group(1) + server.substring(0, server.lastIndexOf(':')) + address.substring(matcher.end());
    }

}
