/*
 * Collects the parameters for a series-list playback report into RequestParams. Most values live
 * in static fields. The constructor refreshes the device, app, time, VIP, region and age values
 * each time an instance is made. The remaining public statics (ids, flags, sIdx, sSpsid) are not
 * set here and are shared by every instance. getRequestParams reads all of them, so a report
 * reflects the last constructor call plus the statics' current values.
 */
package com.rallerel.mpdt.data;

import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.cyvenor.proxy.ActivityProxyRegistry;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 点播剧集列表播放上报
 */
public class VodSeriesPlayData {

    public static String ap;
    public static String act;// 行为标识
    public static String ftl;
    public static String istry;
    public static String pay;
    public static String isfull;
    public static String cpa;
    public static String uvip;// 会员标识，1会员，0非会员
    public static String fpn;
    public static String cpn;
    public static String vid;
    public static String cid;
    public static String plid;
    public static String pt;
    public static String bdid;
    public static String bsid;
    public static String cf;
    public static String ch;// 渠道
    public static String ctl;
    public static String t;// 时间 yyyyMMddHHmmss
    public static String guid;// GUID
    public static String did;// Device ID
    private static String av;// APP Version
    public static String uuid;// UUID
    private static String tst;// Testing mode
    private static String abroad;// 地区码
    public static boolean sActive;
    /**
     * Defaults are index 0 and empty strings for spsid, fcpa and data type until they are
     * assigned.
     */
    public static int sIdx = 0;
    public static String sSpsid = "";
    public static String sFcpa = "";
    public static String sDataType = "";
    private static String src;
    public static String oaid;
    private static String agemod;
    private static String mf;
    private static String sver;

    public VodSeriesPlayData() {
        ch = AppBaseInfoUtil.getChannel();
        act = "sp";
        guid = AppBaseInfoUtil.getGUID();
        did = AppBaseInfoUtil.getDeviceId();
        av = AppBaseInfoUtil.getVersionNameByTablet();
        oaid = AppBaseInfoUtil.getOAID();
        uuid = AppBaseInfoUtil.getUUId();
        // The 14-digit year-to-second timestamp is fixed when the instance is created, not when
        // the parameters are built.
        t = DateUtil.getCurrentTime(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA));
        tst = Constants.DEBUG_MODE ? "1" : "0";
        // The VIP flag becomes "1" or "0" from the proxy registry's isVip.
        uvip = String.valueOf(ActivityProxyRegistry.getInstance().isVip() ? 1 : 0);
        src = AppBaseInfoUtil.getSrcForReport();
        abroad = AreaConfig.getAreaCodeString();
        // agemod is "0" in the default age mode and "1" otherwise.
        agemod = AgeDataModel.getInstance().isDefaultMode() ? "0" : "1";
        mf = AppBaseInfoUtil.getMf();
        sver = AppBaseInfoUtil.getVersionNameWithAphone();
    }

    public RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        params.put("t", isNull(t));
        params.put("guid", isNull(guid));
        params.put("did", isNull(did));
        params.put("oaid", isNull(AppBaseInfoUtil.getOAID()));
        params.put("uuid", isNull(uuid));
        params.put("tst", isNull(tst));
        params.put("av", isNull(av));
        params.put("ch", isNull(ch));
        params.put("oaid", isNull(oaid));
        params.put("act", isNull(act));
        params.put("spsid", isNull(sSpsid));
        // idx is passed as an int, so it needs no null guard.
        params.put("idx", sIdx);
        params.put("fpn", isNull(fpn));
        params.put("cpn", isNull(cpn));
        params.put("vid", isNull(vid));
        params.put("cid", isNull(cid));
        params.put("plid", isNull(plid));
        params.put("cpa", isNull(cpa));
        params.put("pt", isNull(pt));
        params.put("bdid", isNull(bdid));
        params.put("bsid", isNull(bsid));
        params.put("uvip", isNull(uvip));
        params.put("ap", isNull(ap));
        params.put("pay", isNull(pay));
        params.put("istry", isNull(istry));
        params.put("cf", isNull(cf));
        // From here on, values are put without isNull, so a null field reaches RequestParams
        // unchanged instead of as an empty string.
        params.put("src", src);
        params.put("abroad", abroad);
        params.put("ctl", ctl);
        params.put("ftl", ftl);
        params.put("agemod", agemod);
        params.put("mf", mf);
        params.put("sver", sver);
        // The network type and the rdc and rch values are read fresh on each call rather than
        // cached in fields.
        params.put("net", String.valueOf(NetworkUtil.getNetwork()));
        params.put("rdc", ReportParamsManager.getInstance().getRdc());
        params.put("rch", ReportParamsManager.getInstance().getRch());
        return params;
    }

    /**
     * Maps null to an empty string and returns any other string, including an empty one,
     * unchanged.
     */
    private String isNull(String values) {
        return null == values ? "" : values;
    }
}
