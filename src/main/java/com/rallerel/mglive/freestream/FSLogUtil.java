/*
 * Builds statistics payloads for the free-data feature and sends them out. getPublicParam
 * assembles the shared fields: time, device, user, network, OS and app version, channel, screen
 * and operator. The reportLog overloads combine event fields with those fields and hand the result
 * to LogService.startFreeStreamService. reportOrderQuery and reportPlayUrl skip LogService and
 * call the ReportAPI singleton directly. They take the user id from the cached FSInfoModel that
 * FSUtil.getCache returns.
 */
package com.rallerel.mglive.freestream;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cyvenor.live.tools.toolkit.utils.AppUtils;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;
import com.rallerel.mglive.common.AppInfoManager;
import com.cyvenor.live.tools.report.ReportConfigManager;
import com.rallerel.mglive.statistics.FreeStreamParams;
import com.cyvenor.live.tools.statistics.log.LogService;
import com.rallerel.mglive.user.UserInfoManager;
import com.cyvenor.live.tools.utils.DeviceInfoUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import nortanor.mgtv.com.unicomdirectionaflows.network.ReportAPI;
import com.cyvenor.live.tools.open.free.FSInfoModel;
import com.cyvenor.live.tools.open.free.FSUtil;

/**
 * 日志上报工具类
 *
 */
public class FSLogUtil {

    /**
     * 获取统计的公共参数
     *
     * @param context
     * @param url
     * @param ref
     */
    public static HashMap<String, Object> getPublicParam(Context context, String url, String ref) {
        // A new map is built on every call, so callers can add or overwrite keys without affecting
        // other reports.
        HashMap<String, Object> params = new HashMap<>();
        params.put("bid", "2.1.1");
        Date date = new Date();
        // Formats the current moment as 14 digits, year through second, in the device's default
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        params.put("time", sdf.format(date));
        params.put("did", DeviceInfoUtil.getDeviceId(context));
        params.put("uuid", UserInfoManager.getInstance().getUid());
        // Maps the network type string to a code: "3G" gives 2, "LTE" gives 3 and "2G" gives 4.
        // "WIFI" and any other value leave 0; for example, an LTE connection reports net as 3.
        int net = 0;
        switch (NetworkUtils.getCurrentNetworkType(context)) {
            case "3G":
                net = 2;
                break;
            case "LTE":
                net = 3;
                break;
            case "2G":
                net = 4;
                break;
            case "WIFI":
            default:
                break;
        }
        params.put("net", net);
        params.put("mf", DeviceInfoUtil.getManufacturer());
        params.put("mod", DeviceInfoUtil.getDevice());
        params.put("sver", "aphone-" + Build.VERSION.RELEASE);
        // Prefers the aver configured in ReportConfigManager; when that is null or empty, it falls
        // back to a fixed prefix followed by this app's version name.
        params.put("aver", TextUtils.isEmpty(ReportConfigManager.getInstance().getAver()) ? "imgotv-aphone-" + AppUtils.getAppVersionName(context) : ReportConfigManager.getInstance().getAver());
        params.put("gps", "");
        params.put("ch", ReportConfigManager.getInstance().getChannel());
        params.put("pix", DeviceInfoUtil.getResolution(context));
        // mname and dmtype both receive operator info here; the nine-argument reportLog later
        // overwrites dmtype with the caller's value.
        params.put("mname", DeviceInfoUtil.getOperators(context));
        params.put("url", url);
        params.put("ref", ref);
        params.put("dmtype", DeviceInfoUtil.getOperators(context));
        return params;
    }

    /**
     * Reads the channel from manifest meta-data and returns "mglive" when the value is absent or
     * empty.
     */
    private static String getCh(Context context) {
        String ch = AppUtils.getApplicationMetaData(context, "UMENG_CHANNEL");
        if (null == ch || ch.length() <= 0) ch = "mglive";
        return ch;
    }

    /**
     * 上报日志
     *
     * @param context
     * @param url
     * @param ref
     * @param unid
     * @param ptype
     * @param dmtype
     * @param dname
     * @param uvip
     * @param act
     */
    public static void reportLog(Context context, String url, String ref, String unid, String ptype,
                                 String dmtype, String dname, String uvip, String act) {
        // The public fields go in first, so the event fields put next replace any key with the
        // same name, notably dmtype.
        HashMap<String, Object> map = getPublicParam(context, url, ref);
        map.put("unid", unid);
        map.put("ptype", ptype);
        map.put("dmtype", dmtype);
        map.put("dname", dname);
        map.put("uvip", uvip);
        map.put("act", act);
        // 启动线程上传
        LogService.startFreeStreamService(context, new FreeStreamParams(map));
    }

    /**
     * 上报日志
     *
     * @param context
     * @param params
     */
    public static void reportLog(Context context, FreeStreamParams params) {
        // The event map comes from params.makeParams(); when that returns null, nothing is
        // reported at all. The public fields are added with empty url and ref, and putAll lets
        // them replace any event keys of the same name, such as dmtype.
        HashMap<String, Object> head = params.makeParams();
        if (null != head) {
            head.putAll(getPublicParam(context, "", ""));
            // 启动线程上传
            LogService.startFreeStreamService(context, params);
        }
    }

    /**
     * 日志上报（流量包有效性查询）
     *
     * @param userId
     * @param flag
     * @param productId
     */
    public static void reportOrderQuery(String userId, boolean flag, String productId) {
        // With no cached model, an empty user id is sent; flag true becomes "0" and false becomes
        // "-1". The caller's userId goes in a later argument, separate from the cached one.
        FSInfoModel fsInfoModel = FSUtil.getCache();
        getReportAPI().reportOrderInfo(fsInfoModel == null ? "" : fsInfoModel.getUserId()
                , flag ? "0" : "-1"
                , productId, "1", "3",
                TextUtils.isEmpty(ReportConfigManager.getInstance().getAver()) ? "imgotv-aphone-" + AppUtils.getAppVersionName(AppInfoManager.getInstance().getApp()) : ReportConfigManager.getInstance().getAver(),
                userId, "dflow.titan.example", "lephone", "20161022");
    }

    /**
     * 获取媒体资源上报接口
     *
     * @param fLag
     * @param productId
     * @param vid
     * @param partType
     * @param videoTile
     * @param autoQuality
     * @param isVesUA
     */
    public static void reportPlayUrl(boolean fLag, String productId, String vid, String partType,
                                     String videoTile, String autoQuality, boolean isVesUA) {
        // Uses the same conversions as reportOrderQuery, plus isVesUA mapped to "1" or "0". The
        // arguments are positional, so their order must match ReportAPI.reportPlayUrlInfo.
        FSInfoModel fsInfoModel = FSUtil.getCache();
        getReportAPI().reportPlayUrlInfo(fsInfoModel == null ? "" : fsInfoModel.getUserId()
                , fLag ? "0" : "-1", productId
                , isVesUA ? "1" : "0", partType, autoQuality, vid, "3",
                TextUtils.isEmpty(ReportConfigManager.getInstance().getAver()) ? "imgotv-aphone-" + AppUtils.getAppVersionName(AppInfoManager.getInstance().getApp()) : ReportConfigManager.getInstance().getAver(),
                videoTile, "dir.wo186.tv", "lephone", "20161022");
    }

    /**
     * Fetched on every report from ReportAPI.getInstance with the application context, so report
     * callers don't pass a Context.
     */
    private static ReportAPI getReportAPI() {
        // 初始化联通sdk
        return ReportAPI.getInstance(AppInfoManager.getInstance().getApp());
    }
}
