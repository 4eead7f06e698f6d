/*
 * Holds the shared constants of the reporting code: command codes for thread messages, parameter
 * and storage keys, broadcast actions, two built-in event configurations as JSON text, and enums
 * that map each constant to its wire key. The only logic is getFileCheckFrequency and the enum
 * constructors and getters. The one piece of mutable shared state is CONFIG_CACHE, a public static
 * string that starts empty and that any caller can reassign. The two JSON configurations use the
 * same key names that CONFIG_KEY, DATA, PARAMS, COMMON_PARAM, HTTP_METHOD_KEY, URL_KEY,
 * IS_SAVE_KEY and ALL_KEY hold, so a lookup built from those constants walks straight into them.
 */
package com.cyvenor.data.aphone.core.constants;

/**
 * 常量，common key都是固定的，所以都放在这边，各处用到时引用，避免多处使用名字不统一
 */
public class KeysContants {

    /**
     * 1048576 is 1024 × 1024, so a size check against this limit first trips at 1048577 bytes if
     * it compares with greater-than. It is declared long, the type Java uses for file lengths, so
     * comparing against a file length needs no cast and cannot overflow an int.
     */
    public final static long MAX_FILE_SIZE = 1048576L;//文件大小，1M byte
    /**
     * A plain count of files, 2, kept as an int, unlike MAX_FILE_SIZE, which is a long byte count.
     */
    public final static int MAX_FILE_NUM = 2;

    //上报线程相关的常量
    public final static int MAX_QUEUE_SIZE = 10000; //最大队列大小

    //发送到线程的命令，MainThread中message.what的识别
    public static final byte CMD_REQUEST_REPORT = 10;
    /**
     * Request codes run from 10 to 13 and response codes from 20 to 25, so the two ranges never
     * overlap and a handler that switches on message.what can tell a request from a reply by value
     * alone. Each byte widens unchanged to the int what field. Any new code must stay unique
     * across every CMD_ constant, because all of them share that one field.
     */
    public static final byte CMD_REQUEST_LOG = 11;
    public static final byte CMD_REQUEST_SET_CONFIG = 12;
    public static final byte CMD_REQUEST_CHECK_FEEDBACK = 13;

    //回传MainThread的命令，在receiveMessage中的message.what的识别
    public static final byte CMD_RESPONSE_LOG = 20;
    public static final byte CMD_RESPONSE_REPORT = 21;

    /**
     * The error replies 22 to 25 follow the normal replies 20 and 21 in the same numbering, so a
     * receiver that switches on what handles success and every failure kind in one switch.
     */
    public static final byte CMD_RESPONSE_ERROR_PROTOCOL_EXCEPTION = 22;
    public static final byte CMD_RESPONSE_ERROR_DATA_EMPTY = 23;
    public static final byte CMD_RESPONSE_ERROR_DATA_INVALID = 24;
    public static final byte CMD_RESPONSE_ERROR_NO_HANDLE = 25;

    /**
     * HTTP method tokens are case-sensitive, so these two values have to stay upper case to be
     * sent as valid methods.
     */
    public static final String GET = "GET";
    public static final String POST = "POST";

    /**
     * DATA and PARAMS match the "data" and "params" keys inside both JSON configurations: "data"
     * is the top-level map of event switches, and "params" is the key list inside each event
     * entry.
     */
    public static final String DATA = "data";
    public static final String PARAMS = "params";

    /**
     * The value "mac" also comes from CommonParams.MAC, and it appears in the HD configuration's
     * common_param list but not in the phone one.
     */
    public static final String MAC = "mac";

    //公共参数的key
    public static final String AVER = "aver";
    /**
     * Each of the twenty names in the phone configuration's common_param list has a constant in
     * this block, except "p2p", which lives further down as P2P_KEY. A rename here has to be
     * matched in the JSON, or that parameter will no longer be found by name.
     */
    public static final String BID = "bid";
    public static final String CH = "ch";
    public static final String DID = "did";
    public static final String MF = "mf";
    public static final String MOD = "mod";
    public static final String MODEL = "model";
    public static final String NET = "net";
    public static final String SID = "sid";
    public static final String SRC = "src";
    public static final String SV = "sv";
    public static final String SVER = "sver";
    /**
     * T, SV, MD and NT are the short key forms that Pv.T, Pv.SV, Pv.MD and Pv.NT also return. The
     * long forms MOD, SVER and NET are the ones listed in the common_param entries, so the two
     * spellings are separate keys.
     */
    public static final String T = "t";
    public static final String TIME = "time";
    public static final String UUID = "uuid";
    public static final String UVIP = "uvip";
    public static final String GUID = "guid";
    public static final String ISDEBUG = "isdebug";
    /**
     * NTIME and PAID hold the same strings as Udp.NTIME, Udp.PAID, CommonParams.NTIME and
     * CommonParams.PAID. Changing one without the others splits a single field across two names.
     */
    public static final String NTIME = "ntime";
    public static final String PAID = "paid";
    public static final String SESSION_ID = "sessionid";
    public static final String VER = "ver";
    public static final String RUNSID = "runsid";
    public static final String RDC = "rdc";
    public static final String RCH = "rch";
    public static final String ABROAD = "abroad";
    public static final String BDSV = "bdsv";
    public static final String MD = "md";
    public static final String NT = "nt";

    /**
     * Both names have an entry in the config map and in the data map of PHONE_CONFIG_JSON, and
     * both are switched on there with "1". HD_CONFIG_JSON has neither, so looking either one up in
     * the HD configuration finds no entry.
     */
    public static final String EVENT_ERROR = "event_error";
    public static final String EVENT_SPLAY = "event_splay";

    //本地存储的key
    public static final String BDS_APP_BACK_TO_AFTER_TIME = "bds_app_back_to_after_time";
    public static final String START_UP_REPORT_TIME = "start_up_report_time";
    public static final String SEARCH_ACTIVITY_ST_STATUS = "search_activity_st_status";
    public static final String IS_EXIT_APP = "is_exit_app";
    public static final String IS_FIRST_INSTALL_APP = "is_first_install_app";

    //广播的action及附带参数的key
    public static final String ACTION_PLAYER_REPORT_EVENT = "mgtv.player.action.PLAYER_REPORT_EVENT";
    public static final String EXTRA_REPORT_PARAMS = "EXTRA_REPORT_PARAMS";
    public static final String ACTION_DRM_EVENT = "com.cyvenor.bigdata.action.DRM_EVENT";
    public static final String EVENT_DRM_PARAMS = "EVENT_DRM_PARAMS";
    public static final String ACTION_SO_CRASH_EVENT = "com.cyvenor.bigdata.action.SO_CRASH_EVENT";
    public static final String EVENT_SO_CRASH_PARAMS = "EVENT_SO_CRASH_PARAMS";
    public static final String ACTION_CLICK_EVENT = "com.cyvenor.bigdata.action.CLICK_EVENT";
    public static final String EVENT_CLICK_PARAMS = "EVENT_CLICK_PARAMS";

    //webview事件
    public static final String EVENT_WEBVIEW_PREFIX = "event_webview_";
    /**
     * All eight EVENT_WEBVIEW_ constants begin with EVENT_WEBVIEW_PREFIX, so a startsWith test on
     * the prefix matches every one of them. Of the eight, only pv, click and cv have entries in
     * PHONE_CONFIG_JSON, and none has an entry in HD_CONFIG_JSON.
     */
    public static final String EVENT_WEBVIEW_PV = "event_webview_pv";
    public static final String EVENT_WEBVIEW_CLICK = "event_webview_click";
    public static final String EVENT_WEBVIEW_CV = "event_webview_cv";
    public static final String EVENT_WEBVIEW_PLAY = "event_webview_play";
    public static final String EVENT_WEBVIEW_HB = "event_webview_hb";
    public static final String EVENT_WEBVIEW_BUFFER = "event_webview_buffer";
    public static final String EVENT_WEBVIEW_STAY = "event_webview_stay";
    public static final String EVENT_WEBVIEW_SHOW = "event_webview_show";

    /**
     * Private, so callers read it only through getFileCheckFrequency.
     */
    private final static int MAX_CHECK_FILE_FREQUENCY = 10;
    /**
     * Returns the int 10 widened to the long 10L; the code attaches no unit to the number.
     */
    public static long getFileCheckFrequency() {
        return MAX_CHECK_FILE_FREQUENCY;
    }

    public static final int KEY = 1314520;

    /**
     * 配置信息相关的key
     */

    public static final String APP_VERSION = "av";
    /**
     * TIMESTAMP_KEY and P2P_KEY sit under APP_VERSION, whose value "av" equals Pv.AV. P2P_KEY's
     * "p2p" is also the value of CommonParams.P2P and Dlproc.P2P, so the three share one key
     * string.
     */
    public static final String TIMESTAMP_KEY = "tst";
    public static final String P2P_KEY = "p2p";

    //静态变量
    public static String CONFIG_CACHE = "";

    public static final String SIGN_KEY_1 = "YOUR_APP_KEY";
    public static final String SIGN_KEY_2 = "YOUR_APP_SECRET";

    public static final String SIGN_KEY_3 = "YOUR_HD_APP_KEY";
    public static final String SIGN_KEY_4 = "YOUR_HD_APP_SECRET";

    /**
     * APP_ID "1" equals the appId field at the head of PHONE_CONFIG_JSON, and HD_APP_ID "4" equals
     * the appId in HD_CONFIG_JSON. Each id and its JSON must change together.
     */
    public static final String APP_ID = "1";

    public static final String HD_APP_ID = "4";

    /**
     * These name the layers of a configuration lookup. CONFIG_KEY is the top-level map of event
     * entries, COMMON_PARAM is the entry that lists the shared parameters, and HTTP_METHOD_KEY,
     * URL_KEY and IS_SAVE_KEY are fields inside each entry. ALL_KEY is the "all" switch in the
     * data map, set to "1" in both configurations. For example, config, then event_click, then
     * params yields act, dc, pos, value, cpn, cpid in the phone JSON.
     */
    public static final String CONFIG_KEY = "config";
    public static final String COMMON_PARAM = "common_param";
    public static final String HTTP_METHOD_KEY = "httpMethod";
    public static final String URL_KEY = "url";
    public static final String IS_SAVE_KEY = "isSave";
    public static final String ALL_KEY = "all";

    //手机点击本地配置
    public static final String LOCAL_INTERFACE_ON_OFF_DATA = "local_interface_on_off_data";

    /**
     * In the phone configuration every event entry has httpMethod 1 and isSave 0. All of them
     * share one dispatcher endpoint, except event_error and event_crash, which share a second one.
     * Only common_param has httpMethod 0, and its url is empty. Four entries (event_custom,
     * event_splay, event_hls_dlrs_new, event_hls_dlproc_new) carry empty params lists. The data
     * map switches events with "1" or "0": event_vv, event_hb, event_buffer, event_appls and
     * event_phonewifi are "0", and event_oflvv appears only in data. The flag object is empty.
     */
    public static final String PHONE_CONFIG_JSON = "{\"appId\":\"1\",\"config\":{\"event_follow\":{\"httpMethod\":1,\"params\":[\"cpn\",\"evt\"],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_hls_dlproc\":{\"httpMethod\":1,\"params\":[\"p2pver\",\"act\",\"bid\",\"serial\",\"step\",\"keyid\",\"elapse\",\"taskt\",\"totald\",\"wt\",\"pat\",\"http\",\"p2p\",\"upload\",\"httpr\",\"p2pr\",\"https\",\"p2ps\",\"ups\",\"httpsa\",\"p2psa\",\"upsa\",\"cft\",\"cst\",\"cf\",\"p2psw\",\"unrb\",\"nat\",\"isc\",\"httpss\",\"ghas\",\"wokt\",\"wft\",\"rokt\",\"rft\",\"httpft\",\"httprc\",\"oswc\",\"tcs\",\"vmcs\",\"avalm\",\"totalm\",\"cpu\",\"tls\",\"mals\",\"mpls\",\"avald\",\"ed\",\"vas\"],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_newpv\":{\"httpMethod\":1,\"params\":[\"logtype\"],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_custom\":{\"httpMethod\":1,\"params\":[],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_hls_dlrs_new\":{\"httpMethod\":1,\"params\":[],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_b\":{\"httpMethod\":1,\"params\":[\"act\"],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_click\":{\"httpMethod\":1,\"params\":[\"act\",\"dc\",\"pos\",\"value\",\"cpn\",\"cpid\"],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_splay\":{\"httpMethod\":1,\"params\":[],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_perr\":{\"httpMethod\":1,\"params\":[\"act\",\"cdtp\",\"dectp\",\"hddc\",\"renvtp\",\"et\",\"sc\",\"exr\",\"dsc\",\"cip\"],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_webview_pv\":{\"httpMethod\":1,\"params\":[\"logtype\",\"cntp\",\"lastp\",\"lob\"],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_appls\":{\"httpMethod\":1,\"params\":[\"act\",\"bid\",\"list\"],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_vv\":{\"httpMethod\":1,\"params\":[\"pay\",\"def\",\"fpid\",\"did\",\"ap\",\"td\",\"url\",\"bid\",\"fpn\",\"act\",\"vid\",\"cdnip\",\"plid\",\"ct\",\"cid\",\"ref\",\"et\",\"idx\",\"istry\",\"suuid\",\"pt\",\"bdid\",\"bsid\",\"cpn\",\"idfa\",\"isad\",\"fpa\",\"p2p\",\"acp\",\"refmdid\",\"datano\",\"abt\"],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_newclick\":{\"httpMethod\":1,\"params\":[\"act\",\"flag\",\"name\",\"cpn\",\"cpid\",\"type\",\"body\"],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_pv\":{\"httpMethod\":1,\"params\":[\"act\",\"cpn\",\"cpid\",\"did\",\"cid\",\"fpid\",\"fpn\",\"plid\",\"fpa\",\"cma\",\"ftl\",\"ctl\",\"pt\",\"fpt\",\"bdid\",\"bsid\",\"runsid\",\"idfa\",\"stid\",\"spid\",\"skw\",\"auto\",\"isfull\",\"refmdid\",\"datano\",\"abt\"],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_pend\":{\"httpMethod\":1,\"params\":[\"act\",\"cdtp\",\"dectp\",\"hddc\",\"vrate\",\"renvtp\",\"fps\",\"res\",\"endtp\",\"bfct\",\"skct\",\"ptst\"],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_oflhb\":{\"httpMethod\":1,\"params\":[\"act\",\"list\",\"bid\",\"pay\",\"def\",\"vid\",\"plid\",\"cid\",\"istry\",\"pt\",\"cf\",\"vts\",\"bdid\",\"ap\",\"suuid\",\"bsid\",\"cpn\"],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_drag\":{\"httpMethod\":1,\"params\":[\"ct\",\"et\",\"logtype\",\"vid\"],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_newst\":{\"httpMethod\":1,\"params\":[\"logtype\"],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_drm\":{\"httpMethod\":1,\"params\":[\"act\",\"def\",\"suuid\",\"vid\",\"plid\",\"cid\",\"retry\",\"ec\",\"em\",\"lic\",\"flowerror\",\"firm\"],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_v\":{\"httpMethod\":1,\"params\":[\"act\"],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_show\":{\"httpMethod\":1,\"params\":[\"logtype\",\"flag\",\"lable\",\"cntp\",\"cpid\",\"lob\"],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_webview_click\":{\"httpMethod\":1,\"params\":[\"logtype\",\"cntp\",\"pos\",\"mod\",\"label\",\"dc\",\"lob\"],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_error\":{\"httpMethod\":1,\"params\":[\"logtype\",\"code\",\"ed\",\"termid\"],\"url\":\"https://crash-log.example/dispatcher.do\",\"isSave\":0},\"event_cv\":{\"httpMethod\":1,\"params\":[\"logtype\"],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_hb\":{\"httpMethod\":1,\"params\":[\"pay\",\"def\",\"did\",\"act\",\"vid\",\"plid\",\"ct\",\"cid\",\"idx\",\"istry\",\"pt\",\"cf\",\"vts\",\"bdid\",\"ap\",\"suuid\",\"ht\",\"bsid\",\"cpn\",\"switcher\",\"submit\",\"isfull\"],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_pvv\":{\"httpMethod\":1,\"params\":[\"act\",\"cdtp\",\"dectp\",\"hddc\",\"ltst\",\"mp\"],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_crash\":{\"httpMethod\":1,\"params\":[\"act\",\"ec\",\"ed\",\"et\",\"bid\"],\"url\":\"https://crash-log.example/dispatcher.do\",\"isSave\":0},\"common_param\":{\"httpMethod\":0,\"params\":[\"time\",\"guid\",\"did\",\"uuid\",\"sid\",\"net\",\"isdebug\",\"mf\",\"mod\",\"sver\",\"aver\",\"ch\",\"bdsv\",\"uvip\",\"rdc\",\"rch\",\"abroad\",\"p2p\",\"runsid\",\"src\"],\"url\":\"\",\"isSave\":0},\"event_buffer\":{\"httpMethod\":1,\"params\":[\"pay\",\"def\",\"did\",\"act\",\"vid\",\"plid\",\"ct\",\"cid\",\"idx\",\"istry\",\"pt\",\"cf\",\"vts\",\"bdid\",\"ap\",\"td\",\"bftype\",\"suuid\",\"bsid\",\"cpn\"],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_phonewifi\":{\"httpMethod\":1,\"params\":[\"act\",\"bid\",\"wmac\",\"wname\",\"wip\",\"wls\"],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_hls_dlrs\":{\"httpMethod\":1,\"params\":[\"act\",\"bid\",\"p2pver\",\"serial\",\"step\",\"st\",\"keyid\",\"taskt\",\"tryt\",\"url\",\"url302\",\"svrip\",\"svrp\",\"errc\",\"svrrc\",\"svrec\",\"dnse\",\"cone\",\"fre\",\"tre\",\"isc\",\"ed\",\"vas\"],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_ac\":{\"httpMethod\":1,\"params\":[\"act\",\"rtime\"],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_st\":{\"httpMethod\":1,\"params\":[\"act\",\"body\",\"ctype\",\"runsid\",\"stype\",\"oaid\"],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_ppv\":{\"httpMethod\":1,\"params\":[\"act\"],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_stay\":{\"httpMethod\":1,\"params\":[\"logtype\",\"cntp\",\"cpid\",\"lastp\",\"fpid\",\"sptime\",\"lob\"],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_hls_dlproc_new\":{\"httpMethod\":1,\"params\":[],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_h\":{\"httpMethod\":1,\"params\":[\"act\"],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0},\"event_webview_cv\":{\"httpMethod\":1,\"params\":[\"logtype\",\"cntp\",\"mod\",\"lob\"],\"url\":\"https://phone-log.example/dispatcher.do\",\"isSave\":0}},\"data\":{\"event_oflvv\":\"0\",\"event_follow\":\"1\",\"event_hls_dlproc\":\"1\",\"event_newpv\":\"1\",\"event_custom\":\"1\",\"event_hls_dlrs_new\":\"1\",\"event_b\":\"1\",\"event_click\":\"1\",\"event_splay\":\"1\",\"event_perr\":\"1\",\"event_webview_pv\":\"1\",\"event_appls\":\"0\",\"event_vv\":\"0\",\"event_newclick\":\"1\",\"event_pv\":\"1\",\"event_pend\":\"1\",\"event_oflhb\":\"1\",\"event_drag\":\"1\",\"event_drm\":\"1\",\"event_newst\":\"1\",\"all\":\"1\",\"event_v\":\"1\",\"event_show\":\"1\",\"event_webview_click\":\"1\",\"event_error\":\"1\",\"event_cv\":\"1\",\"event_hb\":\"0\",\"event_crash\":\"1\",\"event_pvv\":\"1\",\"event_phonewifi\":\"0\",\"event_buffer\":\"0\",\"event_hls_dlrs\":\"1\",\"event_ac\":\"1\",\"event_ppv\":\"1\",\"event_stay\":\"1\",\"event_st\":\"1\",\"event_hls_dlproc_new\":\"1\",\"event_h\":\"1\",\"event_webview_cv\":\"1\"},\"flag\":{},\"version\":\"android_6.5.6\"}";

    //机顶盒
    public static final String HD_LOCAL_INTERFACE_ON_OFF_DATA = "hd_local_interface_on_off_data";

    /**
     * In the HD configuration, the entries with httpMethod 1 (event_hls_dlproc, event_crash,
     * event_phonewifi, event_hls_dlrs, event_appls, event_vv) share one dispatcher endpoint, while
     * each httpMethod 0 entry has its own endpoint. Its common_param list has 23 names: the phone
     * list's 20 plus gps, imei and mac. event_show lists del_-prefixed copies of several common
     * parameter names. In data every event is "1" except event_oflvv and event_oflhb, and neither
     * of those has a config entry.
     */
    public static final String HD_CONFIG_JSON = "{\"appId\":\"4\",\"config\":{\"event_hls_dlproc\":{\"httpMethod\":1,\"params\":[\"p2pver\",\"act\",\"bid\",\"serial\",\"step\",\"keyid\",\"elapse\",\"taskt\",\"totald\",\"wt\",\"pat\",\"http\",\"p2p\",\"upload\",\"httpr\",\"p2pr\",\"https\",\"p2ps\",\"ups\",\"httpsa\",\"p2psa\",\"upsa\",\"cft\",\"cst\",\"cf\",\"p2psw\",\"unrb\",\"nat\",\"isc\",\"httpss\",\"ghas\",\"wokt\",\"wft\",\"rokt\",\"rft\",\"httpft\",\"httprc\",\"oswc\",\"tcs\",\"vmcs\",\"avalm\",\"totalm\",\"cpu\",\"tls\",\"mals\",\"mpls\",\"avald\"],\"url\":\"https://hd-mobile-log.example/dispatcher.do\",\"isSave\":0},\"event_show\":{\"httpMethod\":0,\"params\":[\"act\",\"flag\",\"name\",\"cpn\",\"cpid\",\"body\",\"del_p2p\",\"del_abroad\",\"del_guid\",\"del_isdebug\",\"del_mf\",\"del_mod\",\"del_sver\",\"del_gps\",\"del_imei\",\"del_mac\",\"del_bdsv\"],\"url\":\"https://hd-phone-log.example/show.php\",\"isSave\":0},\"event_click\":{\"httpMethod\":0,\"params\":[\"act\",\"dc\",\"pos\",\"value\",\"cpn\",\"cpid\"],\"url\":\"https://hd-phone-log.example/click.php\",\"isSave\":0},\"event_hb\":{\"httpMethod\":0,\"params\":[\"pay\",\"def\",\"did\",\"act\",\"vid\",\"plid\",\"ct\",\"cid\",\"idx\",\"istry\",\"pt\",\"cf\",\"vts\",\"bdid\",\"ap\",\"suuid\",\"ht\",\"bsid\",\"cpn\",\"switcher\",\"submit\",\"isfull\"],\"url\":\"https://hd-phone-log.example/hb1.php\",\"isSave\":0},\"event_crash\":{\"httpMethod\":1,\"params\":[\"act\",\"ec\",\"ed\",\"et\",\"bid\"],\"url\":\"https://hd-mobile-log.example/dispatcher.do\",\"isSave\":0},\"event_pvv\":{\"httpMethod\":0,\"params\":[\"act\",\"cdtp\",\"dectp\",\"hddc\",\"ltst\",\"mp\",\"suuid\",\"pver\",\"psuuid\",\"os\",\"plat\",\"psdkv\",\"rdtp\",\"appgn\",\"vtp\",\"proxy\",\"retry\",\"reschg\",\"sctp\",\"ptp\",\"logver\",\"chiptp\",\"prottp\",\"vid\",\"renvtp\",\"snum1\",\"snum2\",\"snum3\",\"snum4\",\"snum5\"],\"url\":\"https://hd-phone-log.example/pvv.php\",\"isSave\":0},\"event_buffer\":{\"httpMethod\":0,\"params\":[\"pay\",\"def\",\"did\",\"act\",\"vid\",\"plid\",\"ct\",\"cid\",\"idx\",\"istry\",\"pt\",\"cf\",\"vts\",\"bdid\",\"ap\",\"td\",\"bftype\",\"suuid\",\"bsid\",\"cpn\"],\"url\":\"https://hd-phone-log.example/buffer1.php\",\"isSave\":0},\"common_param\":{\"httpMethod\":0,\"params\":[\"time\",\"guid\",\"did\",\"uuid\",\"sid\",\"net\",\"isdebug\",\"mf\",\"mod\",\"sver\",\"aver\",\"gps\",\"ch\",\"imei\",\"mac\",\"bdsv\",\"uvip\",\"rdc\",\"rch\",\"abroad\",\"p2p\",\"runsid\",\"src\"],\"url\":\"\",\"isSave\":0},\"event_perr\":{\"httpMethod\":0,\"params\":[\"act\",\"cdtp\",\"dectp\",\"hddc\",\"vrate\",\"renvtp\",\"fps\",\"res\",\"et\",\"sc\",\"exr\",\"dsc\",\"cp\",\"suuid\",\"pver\",\"psuuid\",\"os\",\"plat\",\"psdkv\",\"rdtp\",\"appgn\",\"vtp\",\"proxy\",\"retry\",\"reschg\",\"sctp\",\"ptp\",\"logver\",\"chiptp\",\"prottp\",\"vid\",\"snum1\",\"snum2\",\"snum3\",\"snum4\",\"snum5\"],\"url\":\"https://hd-phone-log.example/perr.php\",\"isSave\":0},\"event_phonewifi\":{\"httpMethod\":1,\"params\":[\"act\",\"bid\",\"wmac\",\"wname\",\"wip\",\"wls\"],\"url\":\"https://hd-mobile-log.example/dispatcher.do\",\"isSave\":0},\"event_hls_dlrs\":{\"httpMethod\":1,\"params\":[\"act\",\"bid\",\"p2pver\",\"serial\",\"step\",\"st\",\"keyid\",\"taskt\",\"tryt\",\"url\",\"url302\",\"svrip\",\"svrp\",\"errc\",\"svrrc\",\"svrec\",\"dnse\",\"cone\",\"fre\",\"tre\"],\"url\":\"https://hd-mobile-log.example/dispatcher.do\",\"isSave\":0},\"event_appls\":{\"httpMethod\":1,\"params\":[\"act\",\"bid\",\"list\"],\"url\":\"https://hd-mobile-log.example/dispatcher.do\",\"isSave\":0},\"event_ppv\":{\"httpMethod\":0,\"params\":[\"act\",\"ct\",\"vts\",\"vid\",\"prottp\",\"chiptp\",\"logver\",\"ptp\",\"sctp\",\"reschg\",\"retry\",\"proxy\",\"vtp\",\"appgn\",\"rdtp\",\"psdkv\",\"plat\",\"os\",\"psuuid\",\"pver\",\"suuid\",\"renvtp\",\"snum1\",\"snum2\",\"snum3\",\"snum4\",\"snum5\"],\"url\":\"https://hd-phone-log.example/ppv.php\",\"isSave\":0},\"event_st\":{\"httpMethod\":0,\"params\":[\"act\",\"body\",\"ctype\",\"runsid\",\"stype\"],\"url\":\"https://hd-phone-log.example/app.php\",\"isSave\":0},\"event_vv\":{\"httpMethod\":1,\"params\":[\"pay\",\"def\",\"fpid\",\"did\",\"ap\",\"td\",\"url\",\"bid\",\"fpn\",\"act\",\"vid\",\"cdnip\",\"plid\",\"ct\",\"cid\",\"ref\",\"et\",\"idx\",\"istry\",\"suuid\",\"pt\",\"bdid\",\"bsid\",\"cpn\",\"idfa\",\"isad\",\"fpa\",\"p2p\",\"acp\",\"refmdid\",\"datano\"],\"url\":\"https://hd-mobile-log.example/dispatcher.do\",\"isSave\":0},\"event_newclick\":{\"httpMethod\":0,\"params\":[\"act\",\"flag\",\"name\",\"cpn\",\"cpid\",\"type\",\"body\"],\"url\":\"https://hd-phone-log.example/click.php\",\"isSave\":0},\"event_pv\":{\"httpMethod\":0,\"params\":[\"act\",\"cid\",\"cpid\",\"cpn\",\"did\",\"fpid\",\"fpn\",\"plid\",\"fpa\",\"cma\",\"ftl\",\"ctl\",\"pt\",\"fpt\",\"bdid\",\"bsid\",\"runsid\",\"idfa\",\"stid\",\"spid\",\"skw\",\"auto\",\"isfull\",\"refmdid\",\"datano\"],\"url\":\"https://hd-phone-log.example/pv1.php\",\"isSave\":0},\"event_pend\":{\"httpMethod\":0,\"params\":[\"act\",\"cdtp\",\"dectp\",\"hddc\",\"vrate\",\"renvtp\",\"fps\",\"res\",\"endtp\",\"bfct\",\"skct\",\"ptst\",\"suuid\",\"pver\",\"psuuid\",\"os\",\"plat\",\"psdkv\",\"rdtp\",\"appgn\",\"vtp\",\"proxy\",\"retry\",\"reschg\",\"sctp\",\"ptp\",\"logver\",\"chiptp\",\"prottp\",\"vid\",\"snum1\",\"snum2\",\"snum3\",\"snum4\",\"snum5\"],\"url\":\"https://hd-phone-log.example/pend.php\",\"isSave\":0},\"event_drm\":{\"httpMethod\":0,\"params\":[\"act\",\"def\",\"suuid\",\"vid\",\"plid\",\"cid\",\"retry\",\"ec\",\"em\",\"lic\"],\"url\":\"https://hd-phone-log.example/drm.php\",\"isSave\":0}},\"data\":{\"all\":\"1\",\"event_oflvv\":\"0\",\"event_hls_dlproc\":\"1\",\"event_show\":\"1\",\"event_click\":\"1\",\"event_hb\":\"1\",\"event_pvv\":\"1\",\"event_crash\":\"1\",\"event_phonewifi\":\"1\",\"event_perr\":\"1\",\"event_buffer\":\"1\",\"event_hls_dlrs\":\"1\",\"event_appls\":\"1\",\"event_ppv\":\"1\",\"event_st\":\"1\",\"event_vv\":\"1\",\"event_newclick\":\"1\",\"event_pv\":\"1\",\"event_pend\":\"1\",\"event_oflhb\":\"0\",\"event_drm\":\"1\"},\"flag\":{},\"version\":\"android_5.6.5\"}";

    /**
     * Every enum from here on has the same shape: the constructor stores the key string, and
     * getValue returns it. Java's name() and toString() return the constant's name, which differs
     * from the key in many enums (PlayerEndParams.end_type gives "endtp"), so payloads must be
     * built with getValue.
     */
    public enum Udp{
        LOGTYPE("logtype"),
        BID("bid"),
        LOB("lob"),
        EVENT("event"),
        ETYPE("etype"),
        COUT("cout"),
        NTIME("ntime"),
        PAID("paid")
        ;

        /**
         * Set once by the constructor, and no shown code reassigns it afterwards.
         */
        private String value;

        Udp(String val){
            value = val;
        }

        /**
         * For example, Udp.LOGTYPE.getValue() returns "logtype", the same string that the Splay,
         * Stay, Show, Click, Pv and Crash enums use for their LOGTYPE key.
         */
        public String getValue() {
            return value;
        }
    }

    /**
     * Splay's keys have no list in the phone configuration, because the event_splay entry there
     * has an empty params array.
     */
    public enum Splay{
        LOGTYPE("logtype"),
        CNTP("cntp"),
        LOB("lob"),
        BID("bid"),
        ISAD("isad"),
        VID("vid"),
        SPTYPE("sptype"),
        STD("std"),
        ISQS("isqs"),
        ISQST("isqst")
        ;

        private String value;

        Splay(String val){
            value = val;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The seven values here are exactly the seven params of event_stay in PHONE_CONFIG_JSON, only
     * in a different order, so adding a key here without adding it to the JSON leaves the two sets
     * unequal.
     */
    public enum Stay {
        LOGTYPE("logtype"),
        SPTIME("sptime"),
        CNTP("cntp"),
        CPID("cpid"),
        LASTP("lastp"),
        FPID("fpid"),
        LOB("lob")
        ;

        private String value;

        Stay(String val){
            value = val;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Show carries seven keys, shared in spelling with Click and Pv for logtype, flag, cntp,
     * lastp, cpid and lob.
     */
    public enum Show {
        LOGTYPE("logtype"),
        FLAG("flag"),
        LABEL("label"),
        CNTP("cntp"),
        LASTP("lastp"),
        CPID("cpid"),
        LOB("lob");

        private String value;

        Show(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * All four keys (act, vid, retry, ec) appear in the event_drm params of both JSON
     * configurations.
     */
    public enum Drm {

        ACT("act"),
        VID("vid"),
        RETRY("retry"),
        EC("ec");

        private String value;

        Drm(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The lower-case constant name equals its key here, so name() and getValue() happen to give
     * the same string, unlike in PlayerEndParams.
     */
    public enum PlayerSeekParams {
        seek_type("seek_type");

        private String value;

        PlayerSeekParams(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Both names equal their keys. buffer_kind also appears as PlayerCommonParams.buffer_kind with
     * the identical value "buffer_kind".
     */
    public enum PlayerBufferParams {
        buffer_type("buffer_type"),
        buffer_kind("buffer_kind");

        private String value;

        PlayerBufferParams(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Each of these ten keys appears in the phone event_pend params, and that list also has act
     * and renvtp, which come from PlayerCommonParams.ACT and renderview_type. For example,
     * end_type.getValue() gives "endtp".
     */
    public enum PlayerEndParams {
        end_type("endtp"),
        decode_type("dectp"),
        codec_type("cdtp"),
        resolution("res"),
        fps("fps"),
        video_rate("vrate"),
        hard_decode("hddc"),
        buffer_count("bfct"),
        seek_count("skct"),
        ticket_time("ptst");

        private String value;

        PlayerEndParams(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The constants it shares with PlayerEndParams (decode_type, codec_type, resolution, fps,
     * video_rate, hard_decode, ticket_time) map to identical strings. current_position gives "cp",
     * which is listed in the HD event_perr params.
     */
    public enum PlayerErrParams {
        et("et"),
        sc("sc"),
        exr("exr"),
        dsc("dsc"),
        decode_type("dectp"),
        codec_type("cdtp"),
        current_position("cp"),
        resolution("res"),
        fps("fps"),
        video_rate("vrate"),
        hard_decode("hddc"),
        ticket_time("ptst");

        private String value;

        PlayerErrParams(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The five values are exactly the phone event_pvv params after "act": cdtp, dectp, hddc, ltst,
     * mp.
     */
    public enum PlayerVvParams {
        codec_type("cdtp"),
        cost_time("ltst"),
        hard_decode("hddc"),
        decode_type("dectp"),
        memory_play("mp")
        ;

        private String value;

        PlayerVvParams(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 播放器手动上报数据时需要的参数
     */
    public enum PlayerCommonParams {
        /**
         * Two constants, pver and servicePver, both return "pver", and buffer_kind repeats
         * PlayerBufferParams's key. A map from key string back to constant keeps only one entry
         * per duplicate, so a reverse lookup of "pver" cannot tell the two apart.
         */
        ACT("act"),
        video_session("suuid"),  //播放视频唯一id标识

        pver("pver"),  //播放sdk版本

        BID("bid"),  //业务id

        protocol_type("prottp"),  //点播或直播 0为HLS,1为DASH
        player_type("ptp"),  //播放器类型

        plat("plat"),  //设备类型 android/ios

        source_type("sctp"),  //播放源类型 0为URL，1为LocalPath
        video_type("vtp"),  //视频类型 0为未知，1为点播，2为直播，3为本地离线视频，4为广告，7为短视频
        proxy("proxy"),  //是否走p2p local/origin

        resolution_change("reschg"),  //整体重试起码经历了一次清晰度降低才恢复正常

        os("os"),  //操作系统版本类型

        package_name("appgn"),  //应用包名

        retry_count("retry"),  //重试次数 dash/vms

        play_sessionid("psuuid"),  //播放sessionid

        render_type("rdtp"),  //视频渲染器 0为surfaceview 1为textrueview

        sdk_version("psdkv"),  //视频播放器sdk版本号

        log_verison("logver"),  //日志版本号，每发布一次新版降级策略，版本需要自增

        chip_type("chiptp"),    //芯片类型 0 为零拷贝，1为yuv+cpu 渲染， 2为yuv+Gpu渲染

        buffer_kind("buffer_kind"),  //播放中出现卡顿的类型启动时，刚起播时的卡顿，为1，播放中的卡顿为2，拖拽恢复，拖拽触发的卡顿，为3

        renderview_type("renvtp"),  //渲染根容器的view类型，textview/surfaceview

        /**
         * snum1 to snum5 are listed in the HD params for event_pvv, event_perr, event_pend and
         * event_ppv, but in none of the phone entries.
         */
        statics_num1("snum1"),    //起播，0
        statics_num2("snum2"),    //seek卡顿，1
        statics_num3("snum3"),    //seek成功时统计，2
        statics_num4("snum4"),    //缓冲对应百分率时，3
        statics_num5("snum5"),     //请求重定向地址开始时,4

        /**
         * From here on, the service-prefixed constants use the plain video report keys, the same
         * strings that Vv, Hb and Buffer return, so a value set through either enum lands under
         * the same key.
         */
        serviceBsid("bsid"),  //业务id
        servicePay("pay"),  //0=免费,1=会员,2=收费,3=独播
        serviceFpid("fpid"),  //栏目id
        serviceAp("ap"),  //是否使用AuthParam字段
        serviceTd("td"),  //累计缓冲卡顿时间，单位秒
        serviceDef("def"),
        serviceFpn("fpn"),
        serviceUrl("url"),
        /**
         * Same string as pver above, so putting both into one map keeps only the later value.
         */
        servicePver("pver"),
        serviceVid("vid"),
        serviceCdnip("cdnip"),
        servicePlid("plid"),
        serviceFpa("fpa"),
        serviceCt("ct"),
        serviceCid("cid"),
        serviceEt("et"),
        serviceIstry("istry"),  //是否是试看
        serviceIsad("isad"),
        servicePt("pt"),
        serviceCf("cf"),
        serviceVts("vts"),
        serviceSwitcher("switcher"),
        serviceSubmit("submit"),
        serviceBdid("bdid"),
        serviceCpn("cpn"),
        serviceAcp("acp"),
        serviceRefmdid("refmdid"),
        serviceDatano("datano")
        ;
        private String value;

        PlayerCommonParams(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 视频播放类型
     */
    public enum PlayerVideoType {
        /**
         * The values are strings, not ints, so they go straight into string parameter maps. There
         * is no constant for 0, 5 or 6.
         */
        ON_DEMAND("1"),       //点播
        LIVE("2"),            //直播
        OFF_LINE("3"),        //本地离线视频
        ADVERTISING("4"),     //广告
        SHORT_VIDEO("7")      //短视频
        ;

        private String value;

        PlayerVideoType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum PlayerAct {
        /**
         * The first five values appear in the configurations prefixed with event_ (event_ppv,
         * event_pvv, event_perr, event_pend, event_buffer). No event_seek or event_heartbeat entry
         * exists in either JSON.
         */
        PV("ppv"),
        VV("pvv"),
        ERR("perr"),
        END("pend"),
        BUFFER("buffer"),
        SEEK("seek"),
        HEARTBEAT("heartbeat")
        ;

        private String value;

        PlayerAct(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum Bid {
        DLRS_BID("2.10.1.1"),  //dlRs的bid
        DLPROC_BID("2.10.1.2"),  //dlProc的bid
        OFLHB_BID("2.3.10"),  //离线心跳bid
        SPLAY_BID("2.4.1");  //splay的bid
        ;

        private String value;

        Bid(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Ht and Oflht hold identical values "0" to "6". Being separate enum types, a constant of one
     * cannot be passed where the other is expected, though their getValue strings compare equal.
     */
    public enum Ht {
        HT_0("0"),  //正常
        HT_1("1"),  //连续三次心跳没有效果
        HT_2("2"),  //P2P不可见，P2P和缓存两过程都结束后发送
        HT_3("3"),  //连续10次心跳没有进度
        HT_4("4"),  //连续三次心跳没有字节跳动
        HT_5("5"),  //方式改变
        HT_6("6")  //切码率
        ;

        private String value;

        Ht(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum Oflht {
        HT_0("0"),  //正常
        HT_1("1"),  //连续三次心跳没有效果
        HT_2("2"),  //P2P不可见，P2P和缓存两过程都结束后发送
        HT_3("3"),  //连续10次心跳没有进度
        HT_4("4"),  //连续三次心跳没有字节跳动
        HT_5("5"),  //方式改变
        HT_6("6")  //切码率
        ;

        private String value;

        Oflht(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * All seventeen names in the phone event_oflhb params (act, list, bid, pay, def, vid, plid,
     * cid, istry, pt, cf, vts, bdid, ap, suuid, bsid, cpn) have a constant here. The rest add
     * device and session keys.
     */
    public enum OffLineHb {
        ACT("act"),  //埋点标示
        BID("bid"),  //用户唯一id
        PAY("pay"),  //0=免费 1=会员 2=收费 3=独播
        DEF("def"),  //清晰度
        AP("ap"),  //是否使用AuthParam字段(episode)
        PLID("plid"),  //播放列表id
        VID("vid"),  //视频id
        CT("ct"),  //视频内容类型：1=点播 2=直播 3=本地视频 4=广告 7=短视频
        TD("td"),  //累计缓冲卡顿时间，单位秒
        CID("cid"),  //栏目频道id
        IDX("idx"),  //选集idx
        ISTRY("istry"),  //是否是试看
        PT("pt"),  //播放类型：1=hls 2=dash
        CF("cf"),  //播放码率
        VTS("vts"),  //视频时长，单位ms
        BFTYPE("bftype"),  //区分失败方式：0=卡顿 1=拖拽 2=伪拖拽 3=第三方下载完成p2p重试 4=dash和hls切换时p2p重试
        SUUID("suuid"),  //视频播放唯一标示符
        CPN("cpn"),  //频道名称
        BDID("bdid"),  //业务id
        BSID("bsid"),  //业务类型：101=分发投屏 102=云视频
        UVIP("uvip"),  //短视频uid
        HT("ht"),  //0=正常 1=连续三次心跳没有效果 2=P2P不可见，P2P和缓存两过程都结束后发送 3=连续10次心跳没有进度 4=连续三次心跳没有字节跳动 5=方式改变 6=切码率
        MF("mf"),  //手机厂商编码，自增
        SID("sid"),  //用户唯一标识
        MOD("mod"),  //手机型号
        AVER("aver"),  //app版本号
        SVER("sver"),  //操作系统版本
        NET("net"),  //当前网络类型，1：wifi 2：2g 3：3g 4：4g
        IMEI("imei"),  //手机唯一识别码
        TIME("time"),  //当前时间
        DID("did"),  //设备ID
        ISFULL("isfull"),  //横竖屏:0横1竖
        LIST("list");  //埋点list
        ;

        private String value;

        OffLineHb(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    //dlRs 日志
    public enum Dlrs {
        /**
         * The trailing device keys (mf, sid, mod, aver, sver, net, time, did) equal the top-level
         * String constants of the same names. imei is the only one with no top-level constant.
         */
        ACT("act"),  //埋点标示
        SERIAL("serial"),  //请求序列号。针对每个请求的唯一标识符。
        STEP("step"),  //请求步骤：0=初始化 1=调度已取code 2=dns解析成功,3=连接成功返回数据,4=p2p资源连接,5=调度结束
        ST("st"),  //下载耗时，单位毫秒。
        KEYID("keyid"),  //视频唯一标识。dispatchId
        TASKT("taskt"),  //任务开始时间。
        TRYT("tryt"),  //第几次重试
        URL("url"),  //请求的m3u8地址地址，请求前拼接好
        URL302("url302"),  //重定向后的m3u8/ts地址，[0]_url302
        SVRIP("svrip"),  //视频服务器ip。
        SVRP("svrp"),  //服务器提供的P2P量，单位：byte。
        ERRC("errc"),  //出错码。
        SVRRC("svrrc"),  //请求结束返回错误码。http状态码
        SVREC("svrec"),  //p2p错误码
        DNSE("dnse"),  //dns解析耗时。
        CONE("cone"),  //建立连接耗时。
        FRE("fre"),  //建立连接到第一个字节的耗时。
        TRE("tre"),  //建立连接到最后一个字节的耗时。
        BID("bid"),  //业务id。
        MF("mf"),  //手机厂商编码。
        SID("sid"),  //用户唯一标识。
        MOD("mod"),  //手机型号
        AVER("aver"),  //app版本号
        SVER("sver"),  //操作系统版本
        NET("net"),  //当前网络类型，1：wifi 2：2g 3：3g 4：4g
        IMEI("imei"),  //手机唯一识别码
        TIME("time"),  //当前时间戳。
        DID("did")  //设备ID,android为imei,ios为ifa。
        ;

        private String value;

        Dlrs(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    //dlProc 日志
    public enum Dlproc {

        /**
         * HTTPS returns "https" as a download speed key, not a URL scheme. P2P returns "p2p", the
         * same string as P2P_KEY and CommonParams.P2P, so if event params and common params go
         * into one map, the later put of "p2p" replaces the earlier one.
         */
        ACT("act"),  //埋点标示
        SERIAL("serial"),  //请求序列号。
        STEP("step"),  //下载步骤：0=初始化 2=dns解析成功 3=连接成功返回数据 5=调度结束
        KEYID("keyid"),  //视频唯一标识。dispatchId
        ELAPSE("elapse"),  //记录每2秒时长
        TASKT("taskt"),  //任务开始时间。
        TOTALD("totald"),  //下载文件大小 M
        WT("wt"),  //网络速度,最大带宽值
        PAT("pat"),  //P2P方式下载开始时间。
        HTTP("http"),  //HTTP下载累计buffer大小，单位byte。
        P2P("p2p"),  //P2P下载累计buffer大小，单位byte。
        UPLOAD("upload"),  //P2P上传字节累计大小，单位byte。
        HTTPR("httpr"),  //http失败重试次数。
        P2PR("p2pr"),  //p2p失败重试次数。
        HTTPS("https"),  //HTTP下载速度，单位KB/s。
        P2PS("p2ps"),  //P2P下载速度，单位KB/s。
        UPS("ups"),  //P2P上传速度，单位KB/s。
        HTTPSA("httpsa"),  //HTTP下载速度平均值。速度相加总和除以次数，单位KB/s。
        P2PSA("p2psa"),  //P2P下载速度平均值。速度相加总和除以次数，单位KB/s。
        UPSA("upsa"),  //P2P上传速度平均值。速度相加总和除以次数，单位KB/s。
        CFT("cft"),  //当前视频码率,D270[kbps]。
        CST("cst"),  //当前内核码率,cp25[kbps]。
        CF("cf"),  //码率——清晰度值
        P2PSW("p2psw"),  //DVR
        UNRB("unrb"),  //DVR
        NAT("nat"),  //P2P的nat类型
        ISC("isc"),  //是否切源初始化。是的次数。
        HTTPSS("httpss"),  //HTTP下载峰值速度。
        GHAS("ghas"),  //获取HASH时主线程是否阻塞
        WOKT("wokt"),  //首次出现http的时间
        WFT("wft"),  //首次出现http的当前状态
        ROKT("rokt"),  //首次出现p2p的时间
        RFT("rft"),  //首次出现p2p的当前状态
        HTTPFT("httpft"),  //p2p下载器第一次下载http的状态记录 (0：等待任务 1：下载（本地缓存，直接读raf拿到数据） 2：下载（从p2p下载的数据） 3：下载（idc回复http和cdn无回复http） 4：下载（理论不可达） 5：下载（从cdn下载的数据） 6：下载（p2p或者cdn断开，重连idc或cdn等待） 7：下载（http只从idc拿到数据） 8：下载（http从idc和cdn拿到数据）
        HTTPRC("httprc"),  //http请求有遇到前大包后小包的可能性，防止覆盖问题http下载的帧号
        OSWC("oswc"),  //播放器当前的p2p状态记录
        TCS("tcs"),  //p2p下载器收到信令后，缓存数量
        VMCS("vmcs"),  //fs中拉流，vlC播放器读取的帧号
        AVALM("avalm"),  //android获取的机器可用内存
        TOTALM("totalm"),  //android获取的机器总内存
        CPU("cpu"),  //android获取的cpu数量
        TLS("tls"),  //p2p线程数
        MALS("mals"),  //main线程阻塞
        MPLS("mpls"),  //p2p其他线程阻塞
        AVALD("avald"),  //SD卡可用空间
        BID("bid"),  //业务id。
        MF("mf"),  //手机厂商编码。
        SID("sid"),  //用户唯一标识。
        MOD("mod"),  //手机型号
        AVER("aver"),  //app版本号
        SVER("sver"),  //操作系统版本
        NET("net"),  //当前网络类型，1：wifi 2：2g 3：3g 4：4g
        IMEI("imei"),  //手机唯一识别码
        TIME("time"),  //当前时间戳。
        DID("did");  //设备ID,android为imei,ios为ifa。

        private String value;

        Dlproc(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The values are mixed case, and String.equals is case-sensitive, so "dlrs" or "dlproc" would
     * not match them.
     */
    public enum Hls {
        DLRS("dlRs"),
        DLPROC("dlProc");

        private String value;

        Hls(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    //手机wifi
    public enum PhoneWifi {

        /**
         * The six values match, in the same order, the event_phonewifi params of both
         * configurations: act, bid, wmac, wname, wip, wls.
         */
        ACT("act"),  //埋点标示
        BID("bid"),  //业务id。
        WMAC("wmac"),  //连接当前wifi的mac地址
        WNAME("wname"),  //连接当前wifi的ssid名称
        WIP("wip"),  //连接当前wifi的ip地址
        WLS("wls"); //当前wifi列表

        private String value;

        PhoneWifi(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    //安装应用列表
    public enum Appls {
        /**
         * The three keys equal the event_appls params (act, bid, list) in both configurations.
         */
        ACT("act"),  //埋点标示
        BID("bid"),  //业务id
        LIST("list");  //包名集合
        private String value;

        Appls(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    //公共参数
    public enum CommonParams {
        /**
         * Every name in both configurations' common_param lists (20 in the phone list, 23 in the
         * HD list) has a constant here. ISP2P ("isp2p") and P2P ("p2p") are distinct keys.
         */
        ACT("act"),
        GUID("guid"),  //每次start自增， 启动生成一个app生命周期唯一标识
        SID("sid"),  //用户唯一标识
        SESSIONID("sessionid"),  //实时更新会话id
        CH("ch"),  //渠道号
        UUID("uuid"),  //由推送模块来获取的
        GPS("gps"),
        ISP2P("isp2p"),  //是不是走p2p
        TIME("time"),  //时间戳
        DID("did"),  //设备ID,android为imei,ios为ifa
        NET("net"),  //当前网络类型，1：wifi 2：2g 3：3g 4：4g
        MF("mf"),  //手机厂商编码，自增
        MOD("mod"),  //手机型号
        MODEL("model"),  //机顶盒
        SVER("sver"),  //操作系统版本
        AVER("aver"),  //app版本号
        VER("ver"),  //app版本号
        IMEI("imei"),  //手机唯一识别码
        ISDEBUG("isdebug"),  //是否为调试，0是 1不是
        MAC("mac"),  //手机mac
        BDSV("bdsv"),  //百度sdk版本
        RDC("rdc"),  //当前冗余码率
        RCH("rch"),  //码率版本号type,0或者1，用来区别不同版本码率的，选码率兜底用
        ABROAD("abroad"),  //0为境内，1为境外
        UVIP("uvip"),  //短视频用户id
        P2P("p2p"),  //是否打开p2p开关
        RUNSID("runsid"),  //app运行过程中sid
        NTIME("ntime"),  // 业务埋点时间戳（固定13位）
        PAID("paid"),  // 段视频标识
        SRC("src"),  // 是否为第三方 0本app   1第三方
        OAID("oaid");
        private String value;

        CommonParams(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum Aplay {
        /**
         * Ends with the same device keys as Dlrs and Click, returning identical strings for mf,
         * sid, mod, aver, sver, imei, time and did.
         */
        ACT("act"),  //埋点标示
        PAY("pay"),
        CPN("cpn"),  //频道名称
        FPN("fpn"),  //栏目名称
        DEF("def"),  //清晰度
        VID("vid"),  //视频id
        CDNIP("cdnip"),
        PLID("plid"),  //播放列表id
        CID("cid"),  //栏目频道id
        BDID("bdid"),  //业务id，PLUS：105
        BSID("bsid"),  //业务类型
        CF("cf"),  //播放码率——清晰度代码
        ISTRY("istry"),  //是否是试看
        VTS("vts"),  //视频时长，单位ms
        AP("ap"),  //是否使用AuthParam字段
        BID("bid"),
        LID("lid"),
        CT("ct"),  //视频内容类型：1=点播 2=直播 3=本地视频 4=广告 7=短视频
        IDX("idx"),  //选集idx
        COLID("colid"),  //二级分组id，PLUS：802
        PT("pt"),  //播放类型：1=hls；2=dash a=直播 b=点播
        SUUID("suuid"),  //视频播放唯一标示符
        LIVEID("liveid"),
        ACTIVEID("activeid"),
        ISAD("isad"),
        UVIP("uvip"),
        PRELID("prelid"),
        PRELIVEID("preliveid"),
        MF("mf"),  //手机厂商编码。
        SID("sid"),  //用户唯一标识。
        MOD("mod"),  //手机型号
        AVER("aver"),  //app版本号
        SVER("sver"),  //操作系统版本
        IMEI("imei"),  //手机唯一识别码
        TIME("time"),  //当前时间戳。
        DID("did");  //设备ID,android为imei,ios为ifa。
        private String value;

        Aplay(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum Downup {

        /**
         * The underscores in av_up and url_up are part of the keys.
         */
        ACT("act"),
        AV_UP("av_up"),
        URL_UP("url_up");

        private String value;

        Downup(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum St {
        /**
         * St covers every HD event_st param and every phone event_st param except oaid, whose key
         * comes from CommonParams.OAID.
         */
        ACT("act"),  //埋点标示
        BODY("body"),  //栏目名称
        A_ID("a_id"),  //专辑id
        IDX("idx"),  //生活接口id
        CTYPE("ctype"),  //0:生活接口 1：web跳转 2：app内直接进入 3：推送 4.push
        RUNSID("runsid"),
        ODID("odid"),
        CPU("cpu"),
        SPTIME("sptime"),
        STYPE("stype");
        private String value;

        St(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Five distinct lower-case strings; no two constants in this enum share a value.
     */
    public enum ClickType {
        COMMON("common"),
        CB("cb"),
        CBI("cbi"),
        SC("sc"),
        SHARE("share");

        private String value;

        ClickType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum Click {
        /**
         * Every event_newclick param in both configurations (act, flag, name, cpn, cpid, type,
         * body) has a constant here. LABEL and POS return different keys.
         */
        ACT("act"),  //埋点标示
        LABEL("label"),  //区位id
        LOB("lob"),  //lob：上报来源标签，下载为3
        LOGTYPE("logtype"),
        CNTP("cntp"),
        LASTP("lastp"),
        FLAG("flag"),
        NAME("name"),  //区位名称
        CPN("cpn"),  //频道名称
        CPID("cpid"),  //频道id
        BODY("body"),  //关联id，比如录视频id
        POS("pos"),  //区位id
        MF("mf"),  //手机厂商编码。
        SID("sid"),  //用户唯一标识。
        MOD("mod"),  //手机型号
        AVER("aver"),  //app版本号
        SVER("sver"),  //操作系统版本
        IMEI("imei"),  //手机唯一识别码
        TIME("time"),  //当前时间戳。
        DID("did"),  //设备ID,android为imei,ios为ifa。
        DC("dc"),
        TYPE("type"),
        RUNSID("runsid");
        private String value;

        Click(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum Cd

    {
        /**
         * Apart from idfa, ip, udid and idfv, the keys repeat device key strings that other enums
         * also return.
         */
        ACT("act"),
        IDFA("idfa"),  //苹果id
        IP("ip"),  //当前ip
        UDID("udid"),  //苹果唯一设备id
        IDFV("idfv"),  //苹果id
        MF("mf"),  //手机厂商编码。
        SID("sid"),  //用户唯一标识。
        MOD("mod"),  //手机型号
        AVER("aver"),  //app版本号
        SVER("sver"),  //操作系统版本
        IMEI("imei"),  //手机唯一识别码
        DID("did");  //设备ID,android为imei,ios为ifa。
        private String value;

        Cd(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum Hb

    {
        /**
         * All 22 phone event_hb params have a constant here. HT carries one of the Ht getValue
         * strings "0" to "6".
         */
        ACT("act"),  //埋点标示
        PAY("pay"),  //0非付费 1付费
        DEF("def"),  //清晰度
        AP("ap"),  //0 /1
        VID("vid"),  //视频id
        CT("ct"),  //视频内容类型：1=点播 2=直播 3=本地视频 4=广告 7=短视频
        CID("cid"),  //栏目id
        IDX("idx"),  //选集idx
        SUBMIT("submit"),  //是否是提交上报，0 为否，1为是
        SWITCHER("switcher"),  //是否是切换，0否 1是
        COLID("colid"),  //新增加颜色id
        ISTRY("istry"),  //是否是试看，0非 1是
        PT("pt"),  //播放类型  1为hls 2为dash
        CF("cf"),  //码率
        VTS("vts"),  //视频totalsize,不是总时长
        BFTYPE("bftype"),  //区分失败方式：0=卡顿 1=拖拽 2=伪拖拽 3=第三方下载完成p2p重试 4=dash和hls切换时p2p重试
        SUUID("suuid"),  //视频播放唯一标示符
        CPN("cpn"),  //频道名称
        FPN("fpn"),  //栏目名称
        BDID("bdid"),  //业务id，PLUS：105
        PLID("plid"),  //播放列表id
        BSID("bsid"),  //业务类型：101=分发投屏 102=云视频
        UVIP("uvip"),  //短视频uid
        HT("ht"),  //心跳类型：0=正常 1=连续三次心跳没有效果 2=P2P不可见，P2P和缓存两过程都结束后发送 3=连续10次心跳没有进度 4=连续三次心跳没有字节跳动 5=方式改变 6=切码率
        MF("mf"),  //手机厂商编码。
        SID("sid"),  //用户唯一标识。
        MOD("mod"),  //手机型号
        AVER("aver"),  //app版本号
        SVER("sver"),  //操作系统版本
        NET("net"),  //当前网络类型，1：wifi 2：2g 3：3g 4：4g
        IMEI("imei"),  //手机唯一识别码
        TIME("time"),  //当前时间戳。
        DID("did"),  //设备ID,android为imei,ios为ifa。
        LOB("lob"),  //页面模块id
        ISFULL("isfull");  //横竖屏:0横1竖

        private String value;

        Hb(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum Buffer {
        /**
         * All twenty phone event_buffer params (including td and bftype) have a constant here.
         */
        ACT("act"),
        PAY("pay"),
        DEF("def"),
        AP("ap"),
        BID("bid"),
        VID("vid"),
        CT("ct"),
        CID("cid"),
        IDX("idx"),
        ISTRY("istry"),
        PT("pt"),
        CF("cf"),
        VTS("vts"),
        BFTYPE("bftype"),
        TD("td"),
        COLID("colid"),
        SUUID("suuid"),
        CPN("cpn"),
        FPN("fpn"),
        BDID("bdid"),
        PLID("plid"),
        BSID("bsid"),
        UVIP("uvip"),
        MF("mf"),
        SID("sid"),
        MOD("mod"),
        AVER("aver"),
        SVER("sver"),
        NET("net"),
        IMEI("imei"),
        TIME("time"),
        LOB("lob"),
        DID("did");

        private String value;

        Buffer(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum Adlost {
        /**
         * GUID, UUID, ISDEBUG and CH return the same strings as the CommonParams constants of
         * those names.
         */
        ACT("act"),  //埋点标示
        LOSTID("lostid"),  //广告丢失
        TPN("tpn"),
        CD("cd"),
        ADINDEX("adindex"),
        UUID("uuid"),  //uuid
        DID("did"),  //设备ID,android为imei,ios为ifa。
        GUID("guid"),  //每次start自增， 启动生成一个app生命周期唯一标识
        MF("mf"),  //手机厂商编码。
        ISDEBUG("isdebug"),  //是否为调试：0是 1否
        SID("sid"),  //用户唯一标识。
        MOD("mod"),  //手机型号
        AVER("aver"),  //app版本号
        SVER("sver"),  //操作系统版本
        NET("net"),  //当前网络类型，1：wifi 2：2g 3：3g 4：4g
        IMEI("imei"),  //手机唯一识别码
        CH("ch"),  //渠道号
        TIME("time");  //当前时间戳。
        private String value;

        Adlost(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum Vv {
        /**
         * ISDEBUG and UVIP repeat CommonParams keys, so they must keep the same strings for every
         * report to use one name.
         */
        ACT("act"),  //埋点标示
        PAY("pay"),  //0=免费 1=付费
        DEF("def"),  //清晰度
        AP("ap"),  //是否使用AuthParam字段(episode)
        BID("bid"),
        VID("vid"),  //视频id
        ISTRY("istry"),  //是否试看
        PT("pt"),  //播放类型：1=hls 2=dash
        BDID("bdid"),  //业务id
        BSID("bsid"),  //业务类型：101=分发投屏 102=云视频
        CPN("cpn"),
        UVIP("uvip"),  //用户vip
        ISAD("isad"),  //是否入口广告：0=否 1=是
        FPA("fpa"),  //是否有片尾
        MF("mf"),  //手机厂商编码。
        ISDEBUG("isdebug"),  //是否为调试：0是 1否
        SID("sid"),  //用户唯一标识。
        MOD("mod"),  //手机型号
        AVER("aver"),  //app版本号
        SVER("sver"),  //操作系统版本
        NET("net"),  //当前网络类型，1：wifi 2：2g 3：3g 4：4g
        IMEI("imei"),  //手机唯一识别码
        DID("did");  //设备ID,android为imei,ios为ifa。
        private String value;

        Vv(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum Pv {
        /**
         * Uses the short keys av, sv, t, md and nt, which equal APP_VERSION, SV, T, MD and NT,
         * rather than the aver, sver, mod and net that CommonParams returns.
         */
        ACT("act"),  //埋点标示
        LOGTYPE("logtype"),  //新增加参数2
        LASTP("lastp"),  //上一次区位
        LOB("lob"),  //页面模块id
        CNTP("cntp"),  //区位id
        RUNSID("runsid"),
        CPN("cpn"),  //栏目名称
        UVIP("uvip"),
        STID("stid"),  //返回sessionId
        AV("av"),  //app版本号
        SV("sv"),  //操作系统版本
        T("t"),
        DID("did"),  //设备ID,android为imei,ios为ifa。
        MD("md"),  //手机型号
        MF("mf"),  //手机厂商编码。
        NT("nt"),  //当前网络类型，1：wifi 2：2g 3：3g 4：4g
        SID("sid");
        private String value;
        Pv(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum Crash {
        /**
         * One enum serves two events: the phone event_crash params (act, ec, ed, et, bid) and
         * event_error params (logtype, code, ed, termid) all have constants here, and ED is the
         * key they share.
         */
        ACT("act"),  //埋点标示
        LOGTYPE("logtype"),  //新增加参数2
        LOB("lob"),  //页面模块id
        CODE("code"),  //错误码的代码
        TERMID("termid"),  //上报终端类型 0 ANDROID，1 IOS，2 TV，3 PC
        VER("ver"),  //版本号
        EC("ec"),  //错误码
        ED("ed"),  //错误描述
        ET("et"),  //错误类型 1 jave,2 native,3 jni,4 anr,
        BID("bid"),  //业务id
        DID("did"),  //设备ID,android为imei,ios为ifa。
        AVER("aver"),  //app版本号
        UUID("uuid"),
        TIME("time"),  //当前时间戳。
        SESSIONID("sessionid"),
        ABROAD("abroad"),  //0为国内，1为国外
        SVER("sver");  //操作系统版本
        private String value;

        Crash(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
