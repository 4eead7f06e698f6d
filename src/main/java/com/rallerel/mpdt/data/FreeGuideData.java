/*
 * Builds report parameters for free-traffic guide touch, dialog and reach events. The constructor
 * fills the business id, timestamp, device and app ids, carrier name, VIP flag, P2P flag and src.
 * The public fields ptype, act, dname, uname, dmtype, pagename, pix and unid are not set by the
 * constructor and stay null or 0 unless assigned. getRequestParams turns all of these into a
 * RequestParams, and the UNAME, DNAME, PTYPE and PV_ACT constants supply typical values for them.
 */
package com.rallerel.mpdt.data;

import android.text.TextUtils;

import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.MobileConfig;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.cyvenor.proxy.ActivityProxyRegistry;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class FreeGuideData {

    /**
     * The constructor assigns this to bid, so every instance reports the same value.
     */
    public static final String BID = "2.1.1";// 大业务类型
    public static final String VOD_TOUCH_CENTER_TIPSPIC = "app_touchpv_watch_pic_clk";
    public static final String VOD_TOUCH_CONTINUE_PLAY = "app_touchpv_watch_continue_optz";
    public static final String VIDEO_TOUCH_RETRY_UNAME = "app_touchpv_watch_retrymovie";
    public static final String VIDEO_TOUCH_BUY_UNAME = "app_touchpv_watch_buymovie";
    public static final String VIDEO_TOUCH_DAOLIU_UNAME = "app_touchpv_watch_daoliumovie";
    public static final String VIDEO_TOUCH_EXPLAIN_UNAME = "app_touchpv_watch_explain";
    public static final String VIDEO_DNAME = "app_dialogpv_watch_buyshow";

    public static final String DOWNLOAD_TOUCH_BUY_UNAME = "app_touchpv_watch_downmovie";
    public static final String DOWNLOAD_TOUCH_RETRY_UNAME = "app_touchpv_watch_retrydown";
    public static final String DOWNLOAD_TOUCH_DAOLIU_UNAME = "app_touchpv_watch_downdaoliumovie";
    public static final String DOWNLOAD_DNAME = "app_dialogpv_watch_downshow";

    public static final String EXTEND_TOUCH_CHANGE = "app_touchpv_play_freemobile";
    public static final String DEFINITION_TOUCH_CHANGE = "app_touchpv_cucc_changshi_change_definition";
    public static final String DEFINITION_DNAME = "app_dialogpv_cucc_changshi_show";
    public static final String CUCC = "cucc";
    public static final String CMCC = "cmcc";
    public static final String CTCC = "ctcc";

    /**
     * ptype is a plain int field; an instance that never assigns one of these keeps the default 0.
     */
    public static final int VOD_PTYPE = 3;// 点播
    public static final int LIVE_PTYPE = 4;// 直播
    public static final int DOWNLOAD_PTYPE = 6;// 下载
    public static final int EXTEND_PTYPE = 15;

    /**
     * Values for act that mark the report as a touch, dialog or reach event.
     */
    public static final String TOUCH_PV_ACT = "touchpv";
    public static final String DIALOG_PV_ACT = "dialogpv";
    public static final String REACH_PV_ACT = "reachpv";


    public String bid;
    public String time;
    public String did;
    public String oaid;
    public String uuid;
    public String aver;
    public String pix;
    public String mname;
    public String unid;
    public int ptype;
    public String pagename;
    public String dmtype;
    public String dname;
    public String uname;
    public String uvip;
    public String act;
    public String p2p;

    private String src;

    public FreeGuideData() {
        bid = BID;
        // A new SimpleDateFormat is built on each construction, giving a 14-digit yyyyMMddHHmmss
        // string.
        time = DateUtil.getCurrentTime(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA));
        did = AppBaseInfoUtil.getDeviceId();
        oaid = AppBaseInfoUtil.getOAID();
        uuid = AppBaseInfoUtil.getUUId();
        aver = AppBaseInfoUtil.getVersionNameByTablet();
        mname = getMName();
        uvip = ActivityProxyRegistry.getInstance().isVip() ? "1" : "0";
        // p2p is "1" only when both Constants.YF_OPEN and MobileConfig.p2pMobile are true.
        p2p = Constants.YF_OPEN && MobileConfig.p2pMobile ? "1" : "0";
        src = AppBaseInfoUtil.getSrcForReport();
    }


    /**
     * 获取mname参数（根据IMSI前缀判断运营商）
     */
    public static String getMName() {
        // Returns "" when the IMSI is null or empty, or when its prefix matches none of the listed
        // ones. Otherwise the first matching branch wins, so "46001..." gives CUCC and "46011..."
        // gives CTCC.
        String mname = "";
        String imsi = AppBaseInfoUtil.getImsiForUnicom();
        if (!TextUtils.isEmpty(imsi)) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
                // 中国移动
                mname = CMCC;
            } else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
                // 中国联通
                mname = CUCC;
            } else if (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011")) {
                // 中国电信
                mname = CTCC;
            }
        }
        return mname;
    }

    /**
     * 获取上报参数
     */
    public RequestParams getRequestParams() {
        // Each call builds a new RequestParams from the current field values, so fields changed
        // after construction are reflected.
        RequestParams params = new RequestParams();
        params.put("bid", isNull(bid));
        params.put("time", isNull(time));
        params.put("did", isNull(did));
        params.put("oaid", isNull(oaid));
        params.put("uuid", isNull(uuid));
        params.put("aver", isNull(aver));
        params.put("pix", isNull(pix));
        params.put("mname", isNull(mname));
        params.put("unid", isNull(unid));
        // ptype is put as an int, so an unset value is put as 0.
        params.put("ptype", ptype);
        // pagename and src are put without isNull, unlike the other string fields, so a null value
        // is passed through as it is.
        params.put("pagename", pagename);
        params.put("dmtype", isNull(dmtype));
        params.put("dname", isNull(dname));
        params.put("uname", isNull(uname));
        params.put("uvip", isNull(uvip));
        params.put("act", isNull(act));
        params.put("p2p", isNull(p2p));
        params.put("src", src);
        return params;
    }

    /**
     * Maps null to an empty string and returns any other value unchanged, including a string that
     * is already empty.
     */
    private String isNull(String s) {
        if (s == null) {
            return "";
        }
        return s;
    }
}
