/*
 * Builds the shared parameter map for free-stream logging and sends reports. reportLog adds event
 * fields on top of getPublicParam and hands the result to LogService. reportOrderQuery and
 * reportPlayUrl send fixed-format reports through ReportAPI, using the user id from the FSUtil
 * cache. Every path fills aver the same way: from ReportConfigManager, or from the app version
 * name when that value is empty.
 */
package com.cyvenor.live.tools.open.free;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import nortanor.mgtv.com.unicomdirectionaflows.network.ReportAPI;
import com.cyvenor.live.tools.common.AppInfoManager;
import com.cyvenor.live.tools.report.ReportConfigManager;
import com.cyvenor.live.tools.statistics.FreeStreamParams;
import com.cyvenor.live.tools.statistics.log.LogService;
import com.cyvenor.live.tools.toolkit.utils.AppUtils;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;
import com.rallerel.mglive.user.UserInfoManager;
import com.cyvenor.live.tools.utils.DeviceInfoUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class FSLogUtil {
    public static HashMap<String, Object> getPublicParam(Context context, String url, String ref) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("bid", "2.1.1");
        Date now = new Date();
        // A new formatter is built per call; it yields 14 digits from year to second in the
        // device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateStr = sdf.format(now);
        param.put("time", dateStr);
        param.put("did", DeviceInfoUtil.getDeviceId(context));
        param.put("oaid", AppBaseInfoUtil.getOAID());
        param.put("uuid", UserInfoManager.getInstance().getUid());
        String netType = NetworkUtils.getCurrentNetworkType(context);
        // Any network type not matched below, including an unknown one, keeps 0, the same code
        // WIFI gets; for example LTE gives 3 and 2G gives 4.
        int net = 0;
        switch (netType) {
            case "WIFI":
                net = 0;
                break;
            case "LTE":
                net = 3;
                break;
            case "3G":
                net = 2;
                break;
            case "2G":
                net = 4;
                break;
        }
        param.put("net", net);
        param.put("mf", DeviceInfoUtil.getManufacturer());
        param.put("mod", DeviceInfoUtil.getDevice());
        param.put("sver", "aphone" + "-" + android.os.Build.VERSION.RELEASE);
        // When the configured aver is empty, the value becomes imgotv-aphone- followed by the
        // app's version name.
        param.put("aver", TextUtils.isEmpty(ReportConfigManager.getInstance().getAver()) ? "imgotv" + "-" + "aphone" + "-" + AppUtils.getAppVersionName(context) : ReportConfigManager.getInstance().getAver());
        param.put("ch", ReportConfigManager.getInstance().getChannel());
        param.put("pix", DeviceInfoUtil.getResolution(context));
        param.put("mname", DeviceInfoUtil.getOperators(context));
        //url是当前视频在APP内播放页面的URI(scheme+path)
        param.put("url", url);
        //ref是当前设备在APP内上一页，SCHEMA协议使用APP启动方式入口的，传入“”空字符串，其它使用APP内的页面名称
        param.put("ref", ref);
        // Defaults dmtype to the operator name, the same value as mname.
        param.put("dmtype", DeviceInfoUtil.getOperators(context));
        return param;
    }

    /**
     * Reads UMENG_CHANNEL from the app meta-data, falling back to mglive when it is null or empty.
     */
    private static String getCh(Context context) {
        String umeng_channel = AppUtils.getApplicationMetaData(context, "UMENG_CHANNEL");
        if (umeng_channel == null || umeng_channel.length() <= 0) {
            return "mglive";
        } else {
            return umeng_channel;
        }
    }
    /**
     * 日志上报
     */
    public static void reportLog(Context context, String url, String ref, String unid, String ptype, String dmtype, String dname, String uvip, String act) {
        HashMap<String, Object> param = getPublicParam(context, url, ref);
        param.put("unid", unid);
        param.put("ptype", ptype);
        // Replaces the operator name that getPublicParam put under dmtype, because this put comes
        // after the public map is built.
        param.put("dmtype", dmtype);
        param.put("dname", dname);
        param.put("uvip", uvip);
        param.put("act", act);
        FreeStreamParams freeStreamParams = new FreeStreamParams(param);
        LogService.startFreeStreamService(context, freeStreamParams);
    }

    public static void reportLog(Context context, FreeStreamParams freeStreamParams) {
        HashMap<String, Object> childParam = freeStreamParams.makeParams();
        // A null map from makeParams means nothing is reported.
        if (childParam!=null) {
            HashMap<String, Object> parentMap = getPublicParam(context, "", "");
            // Public fields go in last, so they overwrite any key makeParams also set; url and ref
            // are sent empty on this path.
            childParam.putAll(parentMap);
            LogService.startFreeStreamService(context, freeStreamParams);
        }
    }

    /**
     * @param url    video url
     * @param error  true上报0(成功)，false上报-1(失败)
     * @param method 请求方式
     */
    public static void reportOrderQuery(String url, boolean error, String method) {
        FSInfoModel fsInfoModel = FSUtil.getCache();
        // The user id falls back to an empty string when FSUtil has no cached model; the remaining
        // literal arguments are fixed for this report type.
        getReportAPI().reportOrderInfo(fsInfoModel==null?"":fsInfoModel.getUserId(), error ? "0" : "-1", method, "1", "3",
                TextUtils.isEmpty(ReportConfigManager.getInstance().getAver()) ? "imgotv" + "-" + "aphone" + "-" + AppUtils.getAppVersionName(AppInfoManager.getInstance().getApp()) : ReportConfigManager.getInstance().getAver(),
                url,
                "dflow.titan.cyvenor.com",
                "lephone",
                "20161022");
    }

    /**
     * 播放上报
     *
     * @param error    true上报0，false上报-1
     * @param unid     无界流量产品编码
     * @param method   请求方式
     * @param dmtype   网络类型
     * @param url      video url
     * @param address  域名和地址
     * @param uvip     是否是会员
     */
    public static void reportPlayUrl(boolean error, String unid, String method, String dmtype, String url, String address, boolean uvip) {
        FSInfoModel fsInfoModel = FSUtil.getCache();
        // uvip maps true to 1 and false to 0; the user id uses the same empty-string fallback as
        // reportOrderQuery.
        getReportAPI().reportPlayUrlInfo(fsInfoModel==null?"":fsInfoModel.getUserId(), error ? "0" : "-1", unid, uvip ? "1" : "0", dmtype, address, method, "3",
                TextUtils.isEmpty(ReportConfigManager.getInstance().getAver()) ? "imgotv" + "-" + "aphone" + "-" + AppUtils.getAppVersionName(AppInfoManager.getInstance().getApp()) : ReportConfigManager.getInstance().getAver(),
                url, "dir.wo186.tv", "lephone", "20161022");
    }

    /**
     * Looked up on every report from the application context held by AppInfoManager.
     */
    private static ReportAPI getReportAPI() {
        return ReportAPI.getInstance(AppInfoManager.getInstance().getApp());
    }

}
