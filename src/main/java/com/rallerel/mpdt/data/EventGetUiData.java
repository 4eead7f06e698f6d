/*
 * Builds the parameter set for app lifecycle and account events such as start, resume, login and
 * logout, whose names are listed in ACTION. The constructor takes a snapshot of time, device, app,
 * network, VIP, channel and area values from global helpers. createRequestParams copies that
 * snapshot into a new RequestParams. No act field is stored or put, so none of the ACTION names is
 * part of what createRequestParams returns.
 */
package com.rallerel.mpdt.data;

import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.LocationManager;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.cyvenor.proxy.ActivityProxyRegistry;

public class EventGetUiData {
    /**
     * Event-name strings, one per lifecycle or account action; none of them is referenced inside
     * this class.
     */
    public static class ACTION {
        public static final String ACT_APPSTART = "appstart"; // 应用程序第一次运行上报
        public static final String ACT_ROM_REGISTER = "romRegister"; // rom自动注入上报
        public static final String ACT_APP_RESUME = "appresume"; // 应用程序重新启动上报
        public static final String ACT_LOGIN = "login";//登陆
        public static final String ACT_LOGINTOUT = "logout";//注销
        public static final String ACT_SWITCHON = "switchon";
        public static final String ACT_SWITCHOFF = "switchoff";
    }

    private String time;//yyyyMMddHHmmss
    private String guid;
    private String did;// 设备id
    private String uuid;
    private String sid;
    private int net;//网络类型
    private int isdebug;
    private String mf;
    private String mod;
    private String sver;
    private String aver;
    private String gps;
    private String ch;// 渠道
    private String oaid;
    private int uvip;
    private String rdc;//上报包渠道
    private String rch;
    private int abroad;//区域码
    private String src;

    /**
     * Unlike EventFollowData, guid here comes from AppBaseInfoUtil.getGUID() instead of being left
     * empty. The time is captured once, so a later send still carries the creation moment.
     */
    public EventGetUiData() {
        time = DateUtil.getTimeSFMNone(System.currentTimeMillis());
        guid = AppBaseInfoUtil.getGUID();
        did = AppBaseInfoUtil.getDeviceId();
        uuid = AppBaseInfoUtil.getUUId();
        sid = PVSourceEvent.getSid();
        net = NetworkUtil.getNetwork();
        // isdebug is 1 only when Constants.DEBUG_MODE is true and 0 otherwise; uvip below follows
        // the same pattern from the registry's VIP flag.
        isdebug = Constants.DEBUG_MODE ? 1 : 0;
        mf = AppBaseInfoUtil.getMf();
        mod = AppBaseInfoUtil.getModel();
        sver = AppBaseInfoUtil.getOsVersionWithAphone();

        aver = AppBaseInfoUtil.getVersionNameByTablet();
        gps = LocationManager.getInstance().getLocation();
        ch = AppBaseInfoUtil.getChannel();
        oaid = AppBaseInfoUtil.getOAID();
        uvip = ActivityProxyRegistry.getInstance().isVip() ? 1 : 0;
        rdc = ReportParamsManager.getInstance().getRdc();
        rch = ReportParamsManager.getInstance().getRch();
        abroad = AreaConfig.getAreaCode();
        src = AppBaseInfoUtil.getSrcForReport();
    }


    /**
     * Returns a fresh RequestParams on each call without changing the fields. net, isdebug, uvip
     * and abroad are put as ints and the rest as strings.
     */
    public RequestParams createRequestParams() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("time", time);
        requestParams.put("guid", guid);
        requestParams.put("did", did);
        requestParams.put("uuid", uuid);
        requestParams.put("sid", sid);
        requestParams.put("net", net);
        requestParams.put("isdebug", isdebug);
        requestParams.put("mf", mf);
        requestParams.put("mod", mod);
        requestParams.put("sver", sver);

        requestParams.put("aver", aver);
        requestParams.put("ch", ch);
        requestParams.put("oaid", oaid);
        requestParams.put("uvip", uvip);
        requestParams.put("rdc", rdc);

        requestParams.put("rch", rch);
        requestParams.put("abroad", abroad);
        requestParams.put("src", src);
        return requestParams;
    }
}
