package com.rallerel.mpdt.data;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.mpdt.util.NetworkUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.cyvenor.proxy.ActivityProxyRegistry;

import java.io.Serializable;
import java.util.Map;

/**
 * Click-stream event (bid 2.5.5.5): act, pos and value name the click, the device, app and user
 * fields are taken when the object is built. ClickEvent adds the page fields (cpn, cpid, dc).
 */
public class EventClickData implements Serializable {

    private static final long serialVersionUID = -3311282932734545384L;

    private String time;// 数据发生时间，yyyyMMddHHmmss
    private String uuid;
    private String suuid;
    private String ch;// 渠道
    private String act;// 点击事件
    private String pos;// 点击位置
    private String value;// 附加参数
    private String cpid;
    private String did;
    private String mod;
    private String mf;
    private String aver;
    private String sver;
    private String oaid;
    private String rdc;
    private String rch;
    private int uvip;
    private String sid;
    private int isdebug;
    private int abroad;
    private int net;
    private int rtime;
    private String src;

    public EventClickData() {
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
        sid = PVSourceEvent.getSid();
        isdebug = Constants.DEBUG_MODE ? 1 : 0;
        abroad = AreaConfig.getAreaCode();
        net = NetworkUtil.getNetwork(BaseApplication.getContext());
        src = AppBaseInfoUtil.getSrcForReport();
    }

    public EventClickData(String act, String value) {
        this();
        this.act = act;
        this.value = value;
    }

    public EventClickData(String act, String pos, String value) {
        this(act, value);
        this.pos = pos;
    }

    public EventClickData(String suuid, String act, String pos, String value) {
        this(act, pos, value);
        this.suuid = suuid;
    }

    /**
     * "k1=v1&k2=v2" with each value URL-encoded; null values are sent empty.
     */
    public static String convertMapToEncodeString(Map<String, String> map) {
        StringBuilder builder = new StringBuilder();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(entry.getKey()).append('=')
                        .append(entry.getValue() == null ? "" : Uri.encode(entry.getValue()));
            }
        }
        return builder.toString();
    }

    @NonNull
    public RequestParams createRequestParams() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("time", time);
        requestParams.put("uuid", uuid);
        requestParams.put("suuid", StringUtils.nullStrToEmpty(suuid));
        requestParams.put("ch", ch);
        requestParams.put("act", act);
        requestParams.put("pos", StringUtils.nullStrToEmpty(pos));
        requestParams.put("value", StringUtils.nullStrToEmpty(value));
        requestParams.put("cpid", StringUtils.nullStrToEmpty(cpid));
        requestParams.put("did", did);
        requestParams.put("mod", mod);
        requestParams.put("mf", mf);
        requestParams.put("aver", aver);
        requestParams.put("sver", sver);
        requestParams.put("oaid", oaid);
        requestParams.put("rdc", rdc);
        requestParams.put("rch", rch);
        requestParams.put("uvip", uvip);
        requestParams.put("sid", sid);
        requestParams.put("net", net);
        requestParams.put("isdebug", isdebug);
        requestParams.put("abroad", abroad);
        requestParams.put("src", src);
        return requestParams;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCpid() {
        return cpid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public void setRch(String rch) {
        this.rch = rch;
    }

    public int getRtime() {
        return rtime;
    }

    public void setRtime(int rtime) {
        this.rtime = rtime;
    }

    /** Share channel positions (pos of "share" clicks). */
    public static class SHAREPOS {
        public static final String POS_WECHATFRIENDS = "1";//微信好友
        public static final String POS_WECHAT = "2";//朋友圈
        public static final String POS_WEIBO = "3";//微博
        public static final String POS_QQ = "4";//QQ
        public static final String POS_QQZONE = "5";//QQ空间
        public static final String POS_FACEBOOK = "6";
        public static final String POS_TWITTER = "7";
        public static final String POS_COPYLINK = "8";//复制链接
        public static final String POS_SHARE_BUTTON = "9";//分享按钮
    }
}
