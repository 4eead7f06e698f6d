/*
 * Builds the parameter set for a follow-type analytics event. The no-argument constructor takes a
 * snapshot of device, app, channel, VIP, session, network and area values from global helpers when
 * the object is created. The two-argument constructor adds the action name and a JSON value on top
 * of that snapshot. createRequestParams then copies the snapshot into a new RequestParams, so the
 * time and most fields reflect when the object was built, not when it is sent.
 */
package com.rallerel.mpdt.data;

import android.support.annotation.NonNull;

import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.LocationManager;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.cyvenor.proxy.ActivityProxyRegistry;

public class EventFollowData {

    private String time;// 数据发生时间，yyyyMMddHHmmss字符串
    private String uuid;
    private String ch;// 渠道
    private String act;// 上报相关数据

    private String did;// 设备id
    private String mod;// 设备型号
    private String mf;// 设备厂商
    private String aver;// 应用版本号
    private String sver;// Android系统版本号
    private String oaid;
    private String rdc;//上报渠道号
    private String rch;
    /**
     * 客户端用户VIP是否为1是，其它否
     */
    private int uvip;
    private String guid;
    private String sid;
    private int isdebug;
    private String gps;// 经纬度;
    private int abroad;// 区域码
    private int net;//网络类型
    private String value;// json串;
    private String src;

    /**
     * Calls this() first so the shared snapshot is filled before act and value are set. value may
     * be null and becomes an empty string when parameters are built.
     */
    public EventFollowData(String act, String value) {
        this();
        this.value = value;
        this.act = act;
    }

    public EventFollowData() {
        // The time is captured once here, so an object kept and sent later still reports the
        // moment it was created.
        time = DateUtil.getTimeSFMNone(System.currentTimeMillis());
        uuid = AppBaseInfoUtil.getUUId();
        ch = AppBaseInfoUtil.getChannel();
        did = AppBaseInfoUtil.getDeviceId();
        mod = AppBaseInfoUtil.getModel();
        mf = AppBaseInfoUtil.getMf();
        aver = AppBaseInfoUtil.getVersionNameByTablet();
        sver = AppBaseInfoUtil.getOsVersionWithAphone();
        oaid = AppBaseInfoUtil.getOAID();
        rdc = ReportParamsManager.getInstance().getRdc();
        rch = ReportParamsManager.getInstance().getRch();
        uvip = ActivityProxyRegistry.getInstance().isVip() ? 1 : 0;
        // guid is always sent empty by this class.
        guid = "";
        sid = PVSourceEvent.getSid();
        isdebug = Constants.DEBUG_MODE ? 1 : 0;
        gps = LocationManager.getInstance().getLocation();
        abroad = AreaConfig.getAreaCode();
        net = NetworkUtil.getNetwork();
        src = AppBaseInfoUtil.getSrcForReport();
    }

    /**
     * Each call returns a fresh RequestParams and leaves the object's fields unchanged, so it can
     * be called more than once.
     */
    @NonNull
    public RequestParams createRequestParams() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("time", time);
        requestParams.put("uuid", uuid);
        requestParams.put("ch", ch);
        requestParams.put("act", act);
        requestParams.put("did", did);
        requestParams.put("mod", mod);
        requestParams.put("mf", mf);
        requestParams.put("aver", aver);
        requestParams.put("sver", sver);
        requestParams.put("oaid", oaid);
        requestParams.put("value", StringUtils.nullStrToEmpty(value));
        requestParams.put("rdc", rdc);
        requestParams.put("rch", rch);
        requestParams.put("uvip", uvip);
        requestParams.put("guid", guid);
        requestParams.put("sid", sid);
        requestParams.put("net", net);
        requestParams.put("isdebug", isdebug);
        // uvip is put a second time, as "1" or "0" text read from the registry at call time; the
        // int taken in the constructor was put above.
        requestParams.put("uvip", String.valueOf(ActivityProxyRegistry.getInstance().isVip() ? 1 : 0));
        requestParams.put("abroad", abroad);
        requestParams.put("src", src);
        return requestParams;
    }
}
