/*
 * Builds and sends playback telemetry from one lazily created singleton. CDN monitoring calls all
 * funnel into the twelve-argument report, which turns URLs and flags into a short-key map and
 * sends it through PlayStatistics only when success and error text agree. The VV methods assemble
 * VodParams or ArtParams from ReportConfigManager, user state and DataBridgeProxy and hand them to
 * Statistics. These methods share the session id in sUUID and the page name that reportPVS
 * captures, so reportPVS and a VV call should precede heartbeats. Action, schema and error methods
 * wrap maps into log parameter objects for LogService, and every send that reads mContext needs
 * init to have run first.
 */
package com.cyvenor.live.tools.report;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.cyvenor.live.tools.common.AppInfoManager;
import com.cyvenor.live.tools.mananger.LocalIpMananger;
import com.cyvenor.live.tools.network.HttpTaskManager;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.statistics.ArtParams;
import com.cyvenor.live.tools.statistics.PlayStatistics;
import com.cyvenor.live.tools.statistics.Statistics;
import com.cyvenor.live.tools.statistics.UploadPlayParams;
import com.cyvenor.live.tools.statistics.VodParams;
import com.cyvenor.live.tools.statistics.log.LogService;
import com.cyvenor.live.tools.statistics.log.params.ApiErrParams;
import com.cyvenor.live.tools.statistics.log.params.ClientErrParams;
import com.cyvenor.live.tools.statistics.log.params.PlayActionParams;
import com.cyvenor.live.tools.statistics.log.params.SchemaParams;
import com.cyvenor.live.tools.storage.MaxPreference;
import com.cyvenor.live.tools.toolkit.utils.AppUtils;
import com.cyvenor.live.tools.toolkit.utils.DateUtils;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;
import com.rallerel.mglive.user.UserInfoManager;
import com.cyvenor.live.tools.utils.DeviceInfoUtil;
import com.cyvenor.live.tools.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 上报工具类
 */
public class ReportUtil {
    /**
     * Application context set by init; null until then, and the builders and LogService calls
     * receive it as is.
     */
    private Context mContext;
    /**
     * Volatile so that the double-checked locking in instance() publishes a fully constructed
     * object to other threads.
     */
    private static volatile ReportUtil sReport;

    /**
     * True after a heartbeat is started or resumed, false after endReportHeaderActVV stops it, so
     * repeated end calls reach Statistics at most once.
     */
    private boolean mActHeartVVRunning = false;

    /**
     * Session id shared by all instances: regenerated by each aplay VV report and reused by
     * reportHeaderActVV, so heartbeats carry the id of the latest VV; it is null if no VV report
     * has run yet.
     */
    private static String sUUID;

    /**
     * Page name captured by reportPVS and copied as fpn into every VV and heartbeat map; null
     * before the first reportPVS.
     */
    private String mCurrentFpn;
    /**
     * Appended to ex as what and extra only for failed reports from node "3"; both start at 0.
     */
    private int mWhat, mExtr;

    private ReportUtil() {
    }

    /**
     * Keeps the application context rather than the caller's, so the singleton does not retain a
     * shorter-lived context such as an Activity.
     */
    static void init(Context context) {
        ReportUtil.instance().mContext = context.getApplicationContext();
    }

    /**
     * First check avoids locking once the instance exists; the second check inside the lock stops
     * two threads that both saw null from creating two instances.
     */
    public static ReportUtil instance() {
        if (sReport == null) {
            synchronized (ReportUtil.class) {
                if (sReport == null) {
                    sReport = new ReportUtil();
                }
            }
        }
        return sReport;
    }

    /**
     * 以监控节点 1 上报，参数含义见 {@link #report}
     */
    public void reportCDN1(String reportIp, String realCdn, String tp, String f, boolean p, String e, String key, String key2, String z, String ml, String error_key) {
        report(reportIp, realCdn, tp, "1", f, p, e, key, key2, z, ml, error_key);
    }

    /**
     * 以监控节点 2 上报
     */
    public void reportCND2(String reportIp, String realCdn, String tp, String f, boolean p, String e, String key, String key2, String z) {
        // Unlike the node 1 and 3 variants, this one fixes ml to "" (no errorKey in ex) and
        // error_key to "1".
        report(reportIp, realCdn, tp, "2", f, p, e, key, key2, z, "", "1");
    }

    /**
     * 以监控节点 3 上报
     */
    public void reportCDN3(String reportIp, String realCdn, String tp, String f, boolean p, String e, String key, String key2, String z, String ml, String error_key) {
        report(reportIp, realCdn, tp, "3", f, p, e, key, key2, z, ml, error_key);
    }

    /**
     * Defaults: e "", key "1", key2 "1", z "0", ml "", error_key "1".
     */
    public void report(String reportIp, String realCdn, String tp, String s, String f, boolean p) {
        // Example: report(ip, cdn, tp, "1", null, true) sends a success with key b="1", z="1",
        // a="0" and an empty si.
        report(reportIp, realCdn, tp, s, f, p, "", "1", "1", "0", "", "1");
    }

    /**
     * Defaults: ml "", error_key "1".
     */
    public void report(String reportIp, String realCdn, String tp, String s, String f, boolean p, String e, String key, String key2, String z) {
        report(reportIp, realCdn, tp, s, f, p, e, key, key2, z, "", "1");
    }

    /**
     * 仅在成功且无错误、或失败且有错误时上报
     *
     * @param reportIp  上报链接，取其 host（含端口）作为 h
     * @param realCdn   真实cdn，去掉协议和 host 后作为 l
     * @param tp        上报为 t
     * @param s         监控节点，上报为 s
     * @param f         错误信息，上报为 e
     * @param p         是否成功，决定 f 上报 0 或 -1
     * @param e         上报为 si
     * @param key       上报为 b
     * @param key2      上报为 z，为空时为 "0"
     * @param z         上报为 a
     * @param ml        非空时以 errorKey 拼入 ex
     * @param error_key 上报为 ml
     */
    void report(String reportIp, String realCdn, String tp, String s, String f, boolean p, String e, String key, String key2, String z, String ml, String error_key) {
        try {
            // An empty error text is turned into null so that both null and "" count as "no error"
            // in the send rule at the end.
            if (StringUtil.isNullorEmpty(f)) {
                f = null;
            }

            // key2 ends up as z; an empty or null value is sent as "0" rather than left blank.
            if (TextUtils.isEmpty(key2)) {
                key2 = "0";
            }

            // Outcome code sent as f: "0" for success and "-1" for failure; the error text itself
            // goes under e.
            String defaultF = p ? "0" : "-1";

            // If reportIp has no host, getHost returns null; with a non-empty realCdn the replace
            // below then throws and the outer catch drops the whole report.
            Uri uri = Uri.parse(reportIp);
            String reportHost = uri.getHost();
            int port = uri.getPort();
            // getPort returns -1 when the URL gives no port. Example: a reportIp with host H and
            // port 8080 yields h = "H:8080".
            if (port != -1) {//有端口
                reportHost = reportHost + ":" + port;
            }

            String reportUrl;
            if (!StringUtil.isNullorEmpty(realCdn)) {
                String replaceRealCdn = realCdn.replace(reportHost, "");
                replaceRealCdn = replaceRealCdn.replace("http://", "");
                replaceRealCdn = replaceRealCdn.replace("https://", "");
                replaceRealCdn = replaceRealCdn.replace("rtmp://", "");
                int pathStart = replaceRealCdn.indexOf("/");
                // With no slash left, for example a bare host, the path falls back to "/".
                reportUrl = pathStart >= 0 ? replaceRealCdn.substring(pathStart) : "/";
                try {
                    // Encodes the path so it travels as one parameter value, for example "/live/a"
                    // becomes "%2Flive%2Fa". If encoding fails, the raw path is kept.
                    reportUrl = URLEncoder.encode(reportUrl, "utf-8");
                } catch (
                        UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            } else {
                reportUrl = "/";
            }

            HashMap<String, String> map = new HashMap<>();

            // The values p, c, cv, pt, i, n and ct are literals and are the same on every report,
            // whatever the inputs.
            map.put("p", "3");

            map.put("f", defaultF);
            map.put("z", key2);

            map.put("s", s);//监控节点
            map.put("h", reportHost);
            map.put("l", reportUrl);
            map.put("a", z);
            map.put("b", key);
            map.put("t", tp);
            map.put("c", "1");
            map.put("cv", "20161026");
            map.put("ml", error_key);
            // sv is the OS release with an "aphone-" prefix, so release 10 gives "aphone-10"; mf
            // and mod come straight from Build.
            map.put("sv", "aphone-" + Build.VERSION.RELEASE);
            map.put("mf", Build.MANUFACTURER);
            map.put("mod", Build.MODEL);
            map.put("pt", "6");
            map.put("i", "");
            map.put("si", e);
            map.put("n", "");
            map.put("ct", "1");
            // ex packs several sub-fields into one query-style string: the user id and the current
            // time formatted by DateUtils, plus optional parts added below.
            String ex = "uuid=" + UserInfoManager.getInstance().getUid() + "&ft=" + DateUtils.long2Date(System.currentTimeMillis());
            // The null check comes first so that a null node is allowed here; what and extra are
            // added only when the node is "3" and the report is a failure.
            if (s != null && s.equals("3") && !p) {
                ex = ex + "&what=" + mWhat + "&extra=" + mExtr;
            }
            // ml here is the caller's error key, so it appears as errorKey inside ex, while
            // error_key is what gets sent as ml.
            if (!TextUtils.isEmpty(ml)) {
                ex = ex + "&errorKey=" + ml;
            }

            try {
                // The whole ex is encoded so its own "=" and "&" become %3D and %26 and do not
                // split the outer map; on failure the unencoded string is sent.
                ex = URLEncoder.encode(ex, "UTF-8");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            map.put("ex", ex);

            // e is always present in the map and holds "" when there is no error text.
            if (!StringUtil.isNullorEmpty(f)) {
                map.put("e", f);
            } else {
                map.put("e", "");
            }

            String uvip;
            if (UserInfoManager.getInstance().isVip()) {
                uvip = "1";
            } else {
                uvip = "0";
            }
            map.put("uvip", uvip);


            /**
             * 成功且无错误，或失败且有错误时上报
             */
            if (!TextUtils.isEmpty(f) || p) {
                if (TextUtils.isEmpty(f) || !p) {
                    // The same uvip value goes both into the map and into the builder, and the
                    // version comes from ReportConfigManager's aver.
                    UploadPlayParams uploadPlayParams = new UploadPlayParams
                            .Builder(mContext)
                            .setExMap(map)
                            .setUvip(uvip)
                            .setVersion(ReportConfigManager.getInstance().getAver())
                            .build();
                    PlayStatistics.immediatelyReport(uploadPlayParams);
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Maps a definition name to its numeric code. Digit-only input is passed through unchanged,
     * for example "720" returns "720". Otherwise "low" gives "0", "std" "1", "hd" "2" and "sd"
     * "3", and an unknown name such as "uhd" falls back to "0".
     */
    public String defininationToReportDefValue(String definination) {
        String newDef = "0";
        // TextUtils.isDigitsOnly is true for an empty string, so "" is returned as is; a null
        // argument throws, which is why callers check for null before calling.
        if (TextUtils.isDigitsOnly(definination)) {
            return definination;
        }

        switch (definination) {
            case "low":
                newDef = "0";
                break;

            case "std":
                newDef = "1";
                break;

            case "hd":
                newDef = "2";
                break;

            case "sd":
                newDef = "3";
                break;

            default:
                newDef = "0";
        }
        return newDef;
    }

    public void reportVodVV(String url, String cpn, String cpid, String fpid) {
        // Starts a new session id; the heartbeat later reuses it.
        sUUID = UUID.randomUUID().toString();
        ReportConfigManager reportConfig = ReportConfigManager.getInstance();

        // An empty or null configured ap is sent as "1".
        String ap = TextUtils.isEmpty(reportConfig.getAp()) ? "1" : reportConfig.getAp();
        // Resolves the CDN address from the play URL; if it cannot be resolved, an empty string is
        // sent instead of null.
        String cdnIp = NetworkUtils.getHostAddressByUrl(url);
        cdnIp = cdnIp == null ? "" : cdnIp;

        // Many extra keys are sent as fixed values or empty placeholders; only suuid, cpid, fpa,
        // fpn, fpid, url, cpn, vid, src and uvip vary between calls.
        HashMap<String, String> exMap = new HashMap<>();
        exMap.put("idx", "0");
        exMap.put("pay", "0");
        exMap.put("ct", "");
        exMap.put("td", "");
        exMap.put("et", "");
        exMap.put("def", "1");
        exMap.put("idfa", "");
        exMap.put("ref", "");
        exMap.put("suuid", sUUID);
        exMap.put("isad", "0");
        exMap.put("cpid", cpid);
        exMap.put("fpa", reportConfig.getFpa());
        exMap.put("fpn", mCurrentFpn);
        exMap.put("fpid", DataBridgeProxy.getInstance().getPvFpid());
        exMap.put("url", url);
        exMap.put("cpn", cpn);
        exMap.put("vid", fpid);
        exMap.put("act", "aplay");
        exMap.put("src", reportConfig.getSrc());
        exMap.put("uvip", UserInfoManager.getInstance().isVip() ? "1" : "0");

        // VOD report with pt "0"; the vid argument fpid becomes vid. Abroad is true unless
        // DataBridgeProxy returns exactly "0", so a null value also counts as abroad.
        VodParams custParams = new VodParams.Builder(mContext, reportConfig.isDebug())
                .setUUID(UserInfoManager.getInstance().getUid())
                .setUrl(url)
                .setAp(ap)
                .setPt("0")
                .setPay(reportConfig.getPay())
                .setChannel(reportConfig.getChannel())
                .setDefinition(reportConfig.getDefinition())
                .setBid(reportConfig.getBid())
                .setDid(reportConfig.getDid())
                .setGuid(reportConfig.getGuid())
                .setTime(reportConfig.getTime())
                .setNetworkType(reportConfig.getNetworkType())
                .setSver(reportConfig.getSver())
                .setSid(reportConfig.getSid())
                .setMf(reportConfig.getMf())
                .setMod(reportConfig.getMod())
                .setPay(reportConfig.getPay())
                .setAver(reportConfig.getAver())
                .setWatchType(reportConfig.getWatchType())
                .setVid(fpid)
                .setCdnIP(cdnIp)
                .setPlid(reportConfig.getPlid())
                .setCid(reportConfig.getCid())
                .setBdid(reportConfig.getBdid())
                .setBsid(reportConfig.getBsid())
                .setCpn(cpn)
                .setAct("aplay")
                .setAbroad(!"0".equals(DataBridgeProxy.getInstance().getAbroad()))
                .setUvip(UserInfoManager.getInstance().isVip() ? "1" : "0")
                .setExtraMap(exMap)
                .build();
        Statistics.reportVodVV(custParams);
    }

    public void reportArtVV(String url, String lid) {
        // Also starts a new session id, which the next heartbeat reuses.
        sUUID = UUID.randomUUID().toString();

        ReportConfigManager reportConfig = ReportConfigManager.getInstance();
        HashMap<String, String> exMap = new HashMap<>();
        exMap.put("td", "");
        exMap.put("et", "");
        exMap.put("suuid", sUUID);
        exMap.put("uvip", UserInfoManager.getInstance().isVip() ? "1" : "0");
        String ap = TextUtils.isEmpty(reportConfig.getAp()) ? "1" : reportConfig.getAp();
        exMap.put("ap", ap);
        exMap.put("aid", lid);
        exMap.put("act", "aplay");
        exMap.put("src", reportConfig.getSrc());
        exMap.put("fpa", reportConfig.getFpa());
        exMap.put("fpn", mCurrentFpn);
        exMap.put("fpid", DataBridgeProxy.getInstance().getPvFpid());

        // Sent with pt "5", and lid fills both lid and liveID. The guid, url and isdebug
        // parameters are excluded from what ArtParams sends.
        ArtParams custParams = new ArtParams.Builder(mContext, reportConfig.isDebug())
                .setUUID(UserInfoManager.getInstance().getUid())
                .setUrl(url)
                .setIdx(reportConfig.getIdx())
                .setAp(ap)
                .setPt("5")
                .setPay(reportConfig.getPay())
                .setChannel(reportConfig.getChannel())
                .setActiveID(reportConfig.getActiveID())
                .setCt(reportConfig.getCt())
                .setLid(lid)
                .setLiveID(lid)
                .setDefinition(reportConfig.getDefinition())
                .setBid(reportConfig.getBid())
                .setDid(reportConfig.getDid())
                .setGuid(reportConfig.getGuid())
                .setTime(reportConfig.getTime())
                .setNetworkType(reportConfig.getNetworkType())
                .setSver(reportConfig.getSver())
                .setSid(reportConfig.getSid())
                .setMf(reportConfig.getMf())
                .setMod(reportConfig.getMod())
                .setPay(reportConfig.getPay())
                .setAver(reportConfig.getAver())
                .setPver(reportConfig.getPver())
                .setAct("aplay")
                .setExtraMap(exMap)
                .excludeParam("guid")
                .excludeParam("url")
                .excludeParam("isdebug")
                .setAbroad(!"0".equals(DataBridgeProxy.getInstance().getAbroad()))
                .setExtraMap(exMap)
                .build();
        Statistics.reportActVV(custParams);
    }

    public void reportActVV(String url, String lid, String liveid, boolean isPay, String definition) {
        // New session id for this live VV; the heartbeat started later by reportHeaderActVV reuses
        // it.
        sUUID = UUID.randomUUID().toString();

        ReportConfigManager reportConfig = ReportConfigManager.getInstance();
        HashMap<String, String> exMap = new HashMap<>();
        exMap.put("td", "");
        exMap.put("et", "");
        exMap.put("uvip", UserInfoManager.getInstance().isVip() ? "1" : "0");
        exMap.put("suuid", sUUID);
        String ap = TextUtils.isEmpty(reportConfig.getAp()) ? "1" : reportConfig.getAp();
        exMap.put("ap", ap);
        exMap.put("url", url);
        exMap.put("lid", lid);
        exMap.put("liveid", liveid);
        exMap.put("pay", isPay ? "1" : "0");
        // A null definition falls back to the configured value; otherwise it is mapped, for
        // example "hd" becomes "2". The builder below applies the same rule.
        exMap.put("def", definition == null ? reportConfig.getDefinition() : defininationToReportDefValue(definition));
        exMap.put("act", "aplay");
        exMap.put("src", reportConfig.getSrc());
        exMap.put("fpn", mCurrentFpn);
        exMap.put("fpa", reportConfig.getFpa());
        exMap.put("fpid", DataBridgeProxy.getInstance().getPvFpid());

        // Sent with pt "4". Pay comes from isPay instead of the configuration, and guid, url and
        // isdebug are excluded, as in reportArtVV.
        ArtParams custParams = new ArtParams.Builder(mContext, reportConfig.isDebug())
                .setUUID(UserInfoManager.getInstance().getUid())
                .setUrl(url)
                .setIdx(reportConfig.getIdx())
                .setAp(ap)
                .setPt("4")
                .setPay(isPay ? "1" : "0")
                .setChannel(reportConfig.getChannel())
                .setActiveID(reportConfig.getActiveID())
                .setCt(reportConfig.getCt())
                .setLid(lid)
                .setLiveID(liveid)
                .setDefinition(definition == null ? reportConfig.getDefinition() : defininationToReportDefValue(definition))
                .setBid(reportConfig.getBid())
                .setDid(reportConfig.getDid())
                .setGuid(reportConfig.getGuid())
                .setTime(reportConfig.getTime())
                .setNetworkType(reportConfig.getNetworkType())
                .setSver(reportConfig.getSver())
                .setSid(reportConfig.getSid())
                .setMf(reportConfig.getMf())
                .setMod(reportConfig.getMod())
                .setPay(isPay ? "1" : "0")
                .setAver(reportConfig.getAver())
                .setPver(reportConfig.getPver())
                .setAct("aplay")
                .excludeParam("guid")
                .excludeParam("url")
                .setAbroad(!"0".equals(DataBridgeProxy.getInstance().getAbroad()))
                .excludeParam("isdebug")
                .setExtraMap(exMap)
                .build();
        Statistics.reportActVV(custParams);
    }

    /**
     * Checks the flag so that ending a heartbeat that was never started, or was already ended,
     * makes no call to Statistics.
     */
    public void endReportHeaderActVV() {
        if (mActHeartVVRunning) {
            Statistics.endActHeartVV();
            mActHeartVVRunning = false;
        }
    }

    /**
     * Marks the heartbeat as running so that a later endReportHeaderActVV will actually stop it.
     */
    public void resumeHeaderActVV() {
        Statistics.resumeActHeartVV();
        mActHeartVVRunning = true;
    }

    /**
     * Same flag handling as resumeHeaderActVV, but resumes through the delayed variant in
     * Statistics.
     */
    public void resumeDelayHeaderActVV() {
        Statistics.resumeDelayActHeartVV();
        mActHeartVVRunning = true;
    }

    /**
     * Starts the heartbeat: act is "heartbeat", ht is "4", and pt comes from the caller.
     */
    public void reportHeaderActVV(String lid, String liveId, String preUrl, String pt, boolean isPay, String definition) {
        ReportConfigManager reportConfig = ReportConfigManager.getInstance();
        HashMap<String, String> exMap = new HashMap<>();
        // The def extra key is set only when a definition is given; the builder's definition
        // always comes from the configuration.
        if (definition != null) {
            exMap.put("def", defininationToReportDefValue(definition));
        }
        exMap.put("td", "");
        exMap.put("et", "");
        // Carries the suuid of the most recent VV call, so call a VV report first to link the
        // heartbeat to that session.
        exMap.put("suuid", sUUID);
        exMap.put("uvip", UserInfoManager.getInstance().isVip() ? "1" : "0");
        exMap.put("lid", lid);
        exMap.put("liveid", liveId);
        exMap.put("pt", pt);
        exMap.put("pay", isPay ? "1" : "0");
        exMap.put("act", "heartbeat");
        exMap.put("src", reportConfig.getSrc());
        exMap.put("fpn", mCurrentFpn);
        exMap.put("fpa", reportConfig.getFpa());
        exMap.put("fpid", DataBridgeProxy.getInstance().getPvFpid());

        // fr, rdc and rch are always sent empty.
        exMap.put("fr", "");
        exMap.put("rdc", "");
        exMap.put("rch", "");

        String ap = TextUtils.isEmpty(reportConfig.getAp()) ? "1" : reportConfig.getAp();

        // preUrl is set as the URL, but url, guid and isdebug are excluded, as in the other
        // ArtParams builds.
        ArtParams custParams = new ArtParams.Builder(mContext, reportConfig.isDebug())
                .setChannel(reportConfig.getChannel())
                .setUUID(UserInfoManager.getInstance().getUid())
                .setUrl(preUrl)
                .setIdx(reportConfig.getIdx())
                .setHt("4")
                .setAp(ap)
                .setPt(pt)
                .setPay(isPay ? "1" : "0")
                .setActiveID(reportConfig.getActiveID())
                .setCt(reportConfig.getCt())
                .setLid(lid)
                .setLiveID(liveId)
                .setDefinition(reportConfig.getDefinition())
                .setBid(reportConfig.getBid())
                .setDid(reportConfig.getDid())
                .setGuid(reportConfig.getGuid())
                .setTime(reportConfig.getTime())
                .setNetworkType(reportConfig.getNetworkType())
                .setSver(reportConfig.getSver())
                .setSid(reportConfig.getSid())
                .setMf(reportConfig.getMf())
                .setMod(reportConfig.getMod())
                .setPay(isPay ? "1" : "0")
                .setAver(reportConfig.getAver())
                .setPver(reportConfig.getPver())
                .setAct("heartbeat")
                .setExtraMap(exMap)
                .setAbroad(!"0".equals(DataBridgeProxy.getInstance().getAbroad()))
                .excludeParam("guid")
                .excludeParam("url")
                .excludeParam("isdebug")
                .build();
        // The flag is set after starting the heartbeat so that endReportHeaderActVV can stop it.
        Statistics.startActHeartVV(custParams);
        mActHeartVVRunning = true;
    }

    public void reportPVS(String url, String vid, String refer, String jumpType, String fpn) {
        Resources res = AppInfoManager.getInstance().getApp().getResources();
        // Landscape orientation is sent as 1 and any other orientation as 0.
        boolean orientation = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        ReportConfigManager reportConfigManager = ReportConfigManager.getInstance();
        // The fpa is read before resetPvFpa below, so the configuration update still receives the
        // value from before the reset.
        String virtualFpa = ReportParamsManager.getInstance().getPvFpa();
        // Saves the page name here so that later VV and heartbeat reports send it as fpn.
        mCurrentFpn = ReportParamsManager.getInstance().pvFpn;
        //【PVS】上报
        if (mContext != null) {
            PVSourceEvent.createEvent(mContext).sendPlayerPVData(
                    refer,
                    vid,
                    url,
                    reportConfigManager.getPlid(),
                    "",
                    "",
                    "",
                    jumpType,
                    reportConfigManager.getBdid(),
                    reportConfigManager.getBsid(),
                    reportConfigManager.getFtl(),
                    DataBridgeProxy.getInstance().getPvFpt(),
                    "",
                    orientation ? 1 : 0,
                    0,
                    true,
                    null);
        }

        // Clears the stored fpa, then passes the saved value and jumpType to ReportConfigManager.
        ReportParamsManager.getInstance().resetPvFpa();
        ReportConfigManager.getInstance().updataFromModule(virtualFpa, jumpType, "");
    }

    /**
     * 播放动作上报
     *
     * @param logId      唯一ID
     * @param action     播放动作 、暂停、全屏、小屏、播放结束、clarity、 volume、 switch_v
     * @param episodeId  视频ID
     * @param videoId    clip ID
     * @param playTime   播放时间
     * @param clarityTag 清晰度的tag
     */
    public void reportPlayAction(String logId, String action, String episodeId, String videoId, String playTime, int clarityTag) {
        // detail holds the action data and properties holds the request headers, user id, login
        // state and local IP; both are wrapped together under logId.
        Map<String, Object> detail = PlayActionParams.getDetail(action, episodeId, videoId, clarityTag, playTime);
        Map<String, Object> properties = PlayActionParams.getProperties(HttpTaskManager.getDefaultHeader(), UserInfoManager.getInstance().getUid(), UserInfoManager.getInstance().isLogin(), LocalIpMananger.getInstance().getLocalIp());
        PlayActionParams playActionParams = new PlayActionParams(logId, detail, properties);
        // With no context, the action is silently not sent.
        if (mContext != null) {
            LogService.startLogActionService(mContext, playActionParams);
        }
    }

    /**
     * 直播播放动作上报
     *
     * @param extra_props key/value
     */
    public void reportLivePlayerAction(Map<String, Object> extra_props) {
        // The caller's map becomes the detail part, logged under the fixed id "liveplayer".
        Map<String, Object> properties = PlayActionParams.getProperties(HttpTaskManager.getDefaultHeader(), UserInfoManager.getInstance().getUid(), UserInfoManager.getInstance().isLogin(), LocalIpMananger.getInstance().getLocalIp());
        PlayActionParams playActionParams = new PlayActionParams("liveplayer", extra_props, properties);
        LogService.startLogActionService(mContext, playActionParams);
    }

    /**
     * scheme跳转动作上报
     *
     * @param schemeUrl scheme url
     */
    public void reportSchemaAction(String schemeUrl) {
        Uri uri = Uri.parse(schemeUrl);
        String fhost;
        if (TextUtils.isEmpty(uri.getPath())) {
            fhost = uri.getHost();
        } else {
            if (TextUtils.equals(uri.getHost(),"mglive")){
                fhost = uri.getPath().replace("/","");
            } else {
                fhost = uri.getHost();
            }
        }
        HashMap<String, String> param = new HashMap<>();
        // Copies each query parameter; getQueryParameter returns the first value, so a repeated
        // name is sent once.
        Set<String> names = uri.getQueryParameterNames();
        if (names != null && !names.isEmpty()) {
            for (String name : names) {
                param.put(name, uri.getQueryParameter(name));
            }
        }

        HashMap<String, String> deviceinfo = new HashMap<>();
        deviceinfo.put("appKey", AppUtils.getApplicationMetaData(AppInfoManager.getInstance().getApp(), "APP_KEY"));
        deviceinfo.put("appVersion", AppUtils.getAppVersionName(mContext));
        deviceinfo.put("osVersion", DeviceInfoUtil.getOSVersion());
        deviceinfo.put("device", DeviceInfoUtil.getDevice());
        deviceinfo.put("client_ip", MaxPreference.App.getUserLocalIp());
        deviceinfo.put("osType", "1");
        deviceinfo.put("uuid", UserInfoManager.getInstance().getUid());
        // Default headers are merged last, so a header with the same key as a field above, such as
        // uuid, replaces it.
        Map<String, String> defaultHead = HttpTaskManager.getDefaultHeader();
        if (defaultHead != null) {
            deviceinfo.putAll(defaultHead);
        }

        HashMap<String, String> comm = new HashMap<>();
        comm.put("isLogin", UserInfoManager.getInstance().isLogin() ? "1" : "0");
        // Time is in epoch milliseconds, and the event name is always "pageview".
        comm.put("time", "" + System.currentTimeMillis());
        comm.put("event", "pageview");
        SchemaParams schemaParams = SchemaParams.create(fhost, param, deviceinfo, comm);
        LogService.startLogSchemaActionService(mContext, schemaParams);
    }

    public void reportHJPlayer() {
        // Sends the same device and common payload as reportSchemaAction, under the fixed name
        // "hjplayer" and with no parameters.
        String fhost = "hjplayer";
        HashMap<String, String> param = new HashMap<>();

        HashMap<String, String> deviceinfo = new HashMap<>();
        deviceinfo.put("appKey", AppUtils.getApplicationMetaData(AppInfoManager.getInstance().getApp(), "APP_KEY"));
        deviceinfo.put("appVersion", AppUtils.getAppVersionName(mContext));
        deviceinfo.put("osVersion", DeviceInfoUtil.getOSVersion());
        deviceinfo.put("device", DeviceInfoUtil.getDevice());
        deviceinfo.put("client_ip", MaxPreference.App.getUserLocalIp());
        deviceinfo.put("osType", "1");
        deviceinfo.put("uuid", UserInfoManager.getInstance().getUid());
        Map<String, String> defaultHead = HttpTaskManager.getDefaultHeader();
        if (defaultHead != null) {
            deviceinfo.putAll(defaultHead);
        }

        HashMap<String, String> comm = new HashMap<>();
        comm.put("isLogin", UserInfoManager.getInstance().isLogin() ? "1" : "0");
        comm.put("time", "" + System.currentTimeMillis());
        comm.put("event", "pageview");
        SchemaParams schemaParams = SchemaParams.create(fhost, param, deviceinfo, comm);
        LogService.startLogSchemaActionService(mContext, schemaParams);
    }

    /**
     * 接口错误上报
     *
     * @param content api异常信息
     * @param extra   额外信息
     */
    public void reportRespondAction(Map<String, Object> content, Map<String, Object> extra) {

        // extra must not be null. uid and token are filled in only when the caller did not supply
        // them, and are empty strings when there is no user info. The caller's map is changed in
        // place.
        if (!extra.containsKey("uid")){
            if (UserInfoManager.getInstance().getUserInfo() != null){
                extra.put("uid",UserInfoManager.getInstance().getUid());
            } else {
                extra.put("uid","");
            }
        }
        if (!extra.containsKey("token")){
            if (UserInfoManager.getInstance().getUserInfo() != null){
                extra.put("token",UserInfoManager.getInstance().getToken());
            } else {
                extra.put("token","");
            }
        }
        // client_ip is always overwritten, and default headers then replace any keys they share
        // with extra.
        extra.put("client_ip", MaxPreference.App.getUserLocalIp());
        Map<String, String> defaultHead = HttpTaskManager.getDefaultHeader();
        if (defaultHead != null) {
            extra.putAll(defaultHead);
        }

        // Logged with type "apierr"; reportCrashAction builds the same payload with type "crash".
        ApiErrParams apiParams = new ApiErrParams("apierr", content, extra);
        LogService.startErrorActionService(mContext, apiParams);

    }

    /**
     * sdk异常 Crash 上报
     *
     * @param content crash信息
     * @param extra   额外信息
     */
    public void reportCrashAction(Map<String, Object> content, Map<String, Object> extra) {

        // Same enrichment as reportRespondAction: uid and token only when missing, then client_ip
        // and headers. The caller's map is changed in place.
        if (!extra.containsKey("uid")){
            if (UserInfoManager.getInstance().getUserInfo() != null){
                extra.put("uid",UserInfoManager.getInstance().getUid());
            } else {
                extra.put("uid","");
            }
        }
        if (!extra.containsKey("token")){
            if (UserInfoManager.getInstance().getUserInfo() != null){
                extra.put("token",UserInfoManager.getInstance().getToken());
            } else {
                extra.put("token","");
            }
        }
        extra.put("client_ip", MaxPreference.App.getUserLocalIp());
        Map<String, String> defaultHead = HttpTaskManager.getDefaultHeader();
        if (defaultHead != null) {
            extra.putAll(defaultHead);
        }

        // Logged with type "crash".
        ApiErrParams apiParams = new ApiErrParams("crash", content, extra);
        LogService.startErrorActionService(mContext, apiParams);

    }

    /**
     * 客户端错误上报
     *
     * @param e   自定义sdk异常
     * @param content 错误内容
     * @param extra   额外参数
     */
    public void reportClientAction(MaxException e, Map<String, Object> content, Map<String, Object> extra) {
        // Null maps are replaced by new empty ones, but e must not be null because its code and
        // message are read below.
        if (content == null) {
            content = new HashMap<>();
        }
        if (extra == null) {
            extra = new HashMap<>();
        }
        // The exception's code and message go into content as err_code and err_msg, overwriting
        // any entries with those keys.
        content.put("err_code", e.getCode());
        content.put("err_msg", e.getMsg());
        // uid and token are added only when extra already had entries; a null or empty extra gets
        // only client_ip and the default headers.
        if (!extra.isEmpty()){
            if (!extra.containsKey("uid")){
                if (UserInfoManager.getInstance().getUserInfo() != null){
                    extra.put("uid",UserInfoManager.getInstance().getUid());
                } else {
                    extra.put("uid","");
                }
            }
            if (!extra.containsKey("token")){
                if (UserInfoManager.getInstance().getUserInfo() != null){
                    extra.put("token",UserInfoManager.getInstance().getToken());
                } else {
                    extra.put("token","");
                }
            }
        }
        extra.put("client_ip", MaxPreference.App.getUserLocalIp());
        Map<String, String> defaultHead = HttpTaskManager.getDefaultHeader();
        if (defaultHead != null) {
            extra.putAll(defaultHead);
        }
        // Sent through the same error service as the apierr and crash reports.
        ClientErrParams clientErrParams = new ClientErrParams(content, extra);
        LogService.startErrorActionService(mContext, clientErrParams);
    }
}
