package com.rallerel.mpdt.statistics.cdn;

import android.content.Context;
import android.text.TextUtils;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.mpdt.statistics.BaseDataEvent;
import com.cyvenor.proxy.ActivityProxyRegistry;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

/**
 * One instance keeps isP2P, tk and st between reports. Values set through the setters, or cleared
 * by generateBaseParams, carry into later calls.
 */
public class QsEvent extends BaseDataEvent {
    /**
     * Passing this as pt makes sendData and getSendDataJson leave the pt key out; sendSuccessData
     * always sends pt.
     */
    public static final int NONE_PARAMS = -1;
    private boolean isP2P;
    private String tk;
    private int st;

    public static QsEvent createEvent(Context context) {
        return new QsEvent(context);
    }

    private QsEvent(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 播放数据上报
     *
     * @param e      播放器对应错误码
     * @param f      是否有从头播放 0无 1有
     * @param s      拖动次数(快进/后退) 0:继续播放; [n]:播放位置
     * @param t      0 VIP 直播; 10 "后台直播"; 1 VIP 点播; 2 免费直播; 3 VOD 点播(暂时没有该需求);4 个人中心下载播放; 5 个人中心离线播放; 6 其他播放; 7 广告播放; 8 VIP 点播新
     * @param type   cdn类型（1：虹猫，2：网宿，3：金山 4：华数）
     * @param url    地址
     * @param isHttp 猛料播放标记（ml 上报 2，否则 1）
     */
    public void sendData(int s, int f, int t, String e, String ex, int z, int a, int b, String si,
                         String url, boolean isHttp, int pt, int type, int drm) {
        // Device and session fields come first; the event keys below are added to the same params.
        RequestParams params = generateBaseParams(t);
        params.put("p", "3");
        params.put("f", f);
        params.put("s", s);
        params.put("type", type);
        params.put("h", getHost(url));
        params.put("t", t);//1： 直点 0： 直播 10： 后台直播。
        params.put("e", e);
        params.put("cv", "20170105");
        params.put("a", a);//0无 1 有
        params.put("b", b);//0无 1 有(小于 5 秒)
        params.put("n", "");//推送系统的消息 Id, 没有传空”
        params.put("i", "");//推送系统反馈的消息 ID, 没有传空”
        params.put("si", si);//当前操作（CDN 地址，用#隔开）
        params.put("ex", ex);// 错误码
        params.put("z", z);// 网络状况（4g：0，wifi：1，3g：2）
        if (pt != NONE_PARAMS) {//当前正在播放时间点
            params.put("pt", pt);
        }
        params.put("l", getL(url)); //返回去掉 host 之后的 url
        params.put("ml", isHttp ? 2 : 1);  //猛料播放 2, 否则 1
        // VIP state is read at the moment of sending, not when playback started.
        params.put("uvip", ActivityProxyRegistry.getInstance().isVip() ? 1 : 0);
        params.put("drm", drm);//0: 未加密 1: 加密
        // Every t other than 4 is POSTed to the CDN log endpoint.
        if (t == 4) {//下载播放以 GET 上报
            mReporter.getByParams("http://offline-log.video.example/info.php", params);
        } else {
            mReporter.postByParams("https://cdn-log.video.example/info.php", params);
        }
    }


    /**
     * Report of a download-list request, as the old download panels send it: f 0 on success and -1
     * on failure, e the quality code, si the list's sid, ex its extra code, def the download
     * definition chosen; pt NONE_PARAMS leaves pt out.
     */
    public void sendDownloadData(int s, int f, String e, boolean isP2P, int t, String url, int a, String si,
                                 String ex, int pt, int def) {
        this.isP2P = isP2P;
        RequestParams params = generateBaseParams(t);
        params.put("p", "3");
        params.put("f", f);
        params.put("s", s);
        params.put("h", getHost(url));
        params.put("t", t);
        params.put("e", e);
        params.put("a", a);
        params.put("si", si);
        params.put("ex", ex);
        if (pt != NONE_PARAMS) {
            params.put("pt", pt);
        }
        params.put("l", getL(url));
        params.put("def", def);
        mReporter.postByParams("https://cdn-log.video.example/info.php", params);
    }

    /**
     * 播放数据上报
     *
     * @param e      播放器对应错误码
     * @param f      是否有从头播放 0无 1有
     * @param s      拖动次数(快进/后退) 0:继续播放; [n]:播放位置
     * @param t      0 VIP 直播; 10 "后台直播"; 1 VIP 点播; 2 免费直播; 3 VOD 点播(暂时没有该需求);4 个人中心下载播放; 5 个人中心离线播放; 6 其他播放; 7 广告播放; 8 VIP 点播新
     * @param type   cdn类型（1：虹猫，2：网宿，3：金山 4：华数）
     * @param url    地址
     * @param isHttp 猛料播放标记（ml 上报 2，否则 1）
     */
    public HashMap<String, String> getSendDataJson(int s, int f, int t, String e, String ex,
                                                   int z, int a, int b, String si,
                                                   String url, boolean isHttp, int pt, int type) {
        // Builds the same keys as sendData except drm, and returns them as a map instead of
        // sending them.
        RequestParams params = generateBaseParams(t);
        params.put("p", "3");
        params.put("f", f);
        params.put("s", s);
        params.put("type", type);
        params.put("h", getHost(url));
        params.put("t", t);//1： 直点 0： 直播 10： 后台直播。
        params.put("e", e);
        params.put("cv", "20170105");
        params.put("a", a);//0无 1 有
        params.put("b", b);//0无 1 有(小于 5 秒)
        params.put("n", "");//推送系统的消息 Id, 没有传空”
        params.put("i", "");//推送系统反馈的消息 ID, 没有传空”
        params.put("si", si);//当前操作（CDN 地址，用#隔开）
        params.put("ex", ex);// 错误码
        params.put("z", z);// 网络状况（4g：0，wifi：1，3g：2）
        if (pt != NONE_PARAMS) {//当前正在播放时间点
            params.put("pt", pt);
        }
        params.put("l", getL(url)); //返回去掉 host 之后的 url
        params.put("ml", isHttp ? 2 : 1);  //猛料播放 2, 否则 1
        params.put("uvip", ActivityProxyRegistry.getInstance().isVip() ? 1 : 0);
        return params.getParamsMap();
    }


    /**
     * When pvFpn is one of 100001 to 100004 and t is 8, this clears the isP2P field. It stays
     * false for every later report on this instance until setP2P is called.
     */
    private RequestParams generateBaseParams(int t) {
        String currentPvFpn = ReportParamsManager.getInstance().pvFpn;
        boolean isBlockFlow = TextUtils.equals(currentPvFpn, "100001")
            || TextUtils.equals(currentPvFpn, "100002")
            || TextUtils.equals(currentPvFpn, "100003")
            || TextUtils.equals(currentPvFpn, "100004");
        //大小流不走P2P
        if (isBlockFlow && t == 8) {
            isP2P = false;
        }
        RequestParams params = new RequestParams();
        if (t == 0) {
            // An unset st (0) becomes 3 and is written back to the field, so later live reports
            // keep sending 3.
            if (st == 0) {
                st = 3;
            }
            params.put("st", st);
        }
        params.put("c", "1");
        params.put("m", AppBaseInfoUtil.getDeviceId());
        params.put("mf", AppBaseInfoUtil.getMf());
        params.put("mod", AppBaseInfoUtil.getModel());
        params.put("net", NetworkUtil.getNetwork());
        params.put("sv", AppBaseInfoUtil.getOsVersionWithAphone());
        // Uses isP2P after the clearing above, so a cleared field changes v and aver here.
        params.put("v", AppBaseInfoUtil.getVersionNameWithP2PByTablet(isP2P));
        params.put("u", AppBaseInfoUtil.getGUID());
        params.put("did", AppBaseInfoUtil.getDeviceId());
        params.put("oaid", AppBaseInfoUtil.getOAID());
        params.put("time", DateUtil.getTimeSFMNone(System.currentTimeMillis()));
        params.put("ch", AppBaseInfoUtil.getChannel());
        params.put("suuid", ReportParamsManager.getInstance().suuid);
        params.put("sver", AppBaseInfoUtil.getOsVersionWithAphone());
        params.put("aver", AppBaseInfoUtil.getVersionNameWithP2PByTablet(isP2P));
        if (isBlockFlow && t == 8) {
            params.put("aver", AppBaseInfoUtil.getVersionNameWithP2PByTablet(false));
        }
        params.put("src", AppBaseInfoUtil.getSrcForReport());
        params.put("tk", tk);
        params.put("paid", ReportParamsManager.getInstance().paid);
        params.put("ntime", System.currentTimeMillis());
        params.put("oaid", AppBaseInfoUtil.getOAID());
        return params;
    }

    /**
     * 播放成功数据上报
     *
     * @param s      拖动次数(快进/后退) 0:继续播放; [n]:播放位置
     * @param f      是否有从头播放 0无 1有
     * @param e      播放器对应错误码
     * @param ex     错误码
     * @param z      网络状况（4g：0，wifi：1，3g：2）
     * @param a      0无 1 有
     * @param b      0无 1 有(小于 5 秒)
     * @param si     当前操作（CDN 地址，用#隔开）
     * @param url    当前操作（CDN 地址）
     * @param isHttp 猛料播放标记（ml 上报 2，否则 1）
     * @param pt     当前播放时间点
     * @param t      0 VIP 直播;7 广告播放; 10 后台直播; 1 VIP 点播;5 离线播放; 2 免费直播; 3 VOD 点播; 6 其他播放;  8 大小流
     * @param type   cdn类型（1：虹猫，2：网宿，3：金山 4：华数）
     */
    public void sendSuccessData(boolean isP2P, int s, int f, int t, String e, String ex,
                                int z, int a, int b,
                                String si,
                                String url,
                                boolean isHttp,
                                int pt,
                                int ct, int type, int drm) {
        // The isP2P parameter shadows the field. generateBaseParams builds v and aver from the
        // field, and the two puts below replace them with values from this parameter.
        RequestParams params = generateBaseParams(t);
        String currentPvFpn = ReportParamsManager.getInstance().pvFpn;
        boolean isBlockFlow = TextUtils.equals(currentPvFpn, "100001")
            || TextUtils.equals(currentPvFpn, "100002")
            || TextUtils.equals(currentPvFpn, "100003")
            || TextUtils.equals(currentPvFpn, "100004");
        //大小流不走P2P
        if (isBlockFlow && t == 8) {
            // This clears only the parameter; generateBaseParams has already cleared the field
            // under the same condition.
            isP2P = false;
        }
        params.put("v", AppBaseInfoUtil.getVersionNameWithP2PByTablet(isP2P));
        params.put("aver", AppBaseInfoUtil.getVersionNameWithP2PByTablet(isP2P));
        params.put("p", "3");
        params.put("f", f);
        params.put("s", s);
        params.put("type", type);
        params.put("h", getHost(url));
        params.put("t", t);//1： 直点 0： 直播 10 后台直播
        params.put("e", e);
        params.put("cv", "20170105");
        params.put("a", a);//0无 1 有
        params.put("b", b);//0无 1 有(小于 5 秒)
        params.put("n", "");//推送系统的消息 Id, 没有传空”
        params.put("i", "");//推送系统反馈的消息 ID, 没有传空”
        params.put("si", si);//当前操作（CDN 地址）
        params.put("ex", ex);//错误码
        params.put("z", z);// 网络状况（4g：0，wifi：1，3g：2）
        // Sent even when pt equals NONE_PARAMS.
        params.put("pt", pt);// 当前播放时间点
        params.put("ct", ct);
        params.put("l", getL(url));//返回去掉 host 之后的 url
        params.put("ml", isHttp ? 2 : 1);  //猛料播放 2, 否则 1
        params.put("uvip", ActivityProxyRegistry.getInstance().isVip() ? 1 : 0);
        params.put("drm", drm);//0: 未加密 1: 加密
        mReporter.postByParams("https://cdn-log.video.example/info.php", params);
    }

    private String getL(String url) {
        if (url == null)
            return "";
        try {
            String host = getHost(url);
            if (TextUtils.isEmpty(host)) {
                return url;
            }
            String[] localCDN = url.split(host);
            if (localCDN.length == 2) {
                return localCDN[1]; //返回去掉 host 之后的 url
            } else
                return localCDN[0];
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private String getHost(String url) {
        try {
            // A malformed url throws MalformedURLException, a subclass of IOException, so it falls
            // through to "".
            return url == null ? "" : new URL(url).getHost();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Values reported as playback authentication errors.
     */
    public static class AuthError {
        public static final String AUTH_FAIL = "101"; // vid过期
        public static final String AUTH_NULL = "102000"; //vid为空
        public static final String AUTH_TIMEOUT = "103000"; //播放鉴权超时
        public static final String AUTH_NO_COPYRIGHT = "105000"; // 无版权

    }


    public boolean isP2P() {
        return isP2P;
    }

    public void setP2P(boolean p2p) {
        isP2P = p2p;
    }

    public void setTk(String tk) {
        this.tk = tk;
    }

    public void setSt(int st) {
        this.st = st;
    }
}
