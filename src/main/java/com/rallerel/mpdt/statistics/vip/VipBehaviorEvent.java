/*
 * Sends membership behaviour reports (dialog shown, page reached, entry tapped) to one fixed
 * report address. Each method starts from VipEventHelper.createBehaviorBaseParams and adds its own
 * fields, act and the current membership state. It then strips the net, mf, mod, sver, gps and ch
 * keys and passes the rest to the inherited reporter. Any exception while building or sending is
 * printed and swallowed, so callers never see a failure. Instances come only from createEvent,
 * because the constructor is private.
 */
package com.rallerel.mpdt.statistics.vip;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import com.rallerel.imgo.net.RequestParams;
import com.rallerel.mpdt.statistics.BaseDataEvent;
import com.cyvenor.proxy.ActivityProxyRegistry;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 会员运营相关行为日志统计工具类
 *
 */
public final class VipBehaviorEvent extends BaseDataEvent {

    /**
     * 使用自己的createEvent工厂方法，不用基类的。
     */
    @NonNull
    public static VipBehaviorEvent createEvent(@NonNull Context context) {
        // Returns a new instance on each call; nothing carries over between events.
        return new VipBehaviorEvent(context);
    }

    /**
     * 弹窗展现事件 指App或页面窗口内的弹框展现
     */
    public void dialogpv() {
        // Fixed login-dialog report: unlike dialogPV, it sends no unid or ptype and always uses
        // the same dname.
        try {
            RequestParams requestParams = VipEventHelper.createBehaviorBaseParams(context);
            requestParams.put("dname", "app_dialogpv_order_login");
            requestParams.put("uvip", get_uvip());
            requestParams.put("act", "dialogpv");
            // The removals run after the base parameters are created, so these keys never reach
            // the report, whatever the helper adds.
            requestParams.remove("net");
            requestParams.remove("mf");
            requestParams.remove("mod");
            requestParams.remove("sver");
            requestParams.remove("gps");
            requestParams.remove("ch");
            mReporter.getByParams("http://audit.stats.example/audit_vip_bhv.html", requestParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹窗展现事件 指App或页面窗口内的弹框展现
     * 
     * @param unid 订单ID
     * @param ptype 用户购买类型
     * @param dname 弹出框名称
     */
    public void dialogPV(String unid, int ptype, String dname) {
        try {
            RequestParams requestParams = VipEventHelper.createBehaviorBaseParams(context);
            requestParams.put("unid", unid);
            requestParams.put("dname", dname);
            requestParams.put("ptype", ptype);
            requestParams.put("uvip", get_uvip());// 目标用户
            requestParams.put("act", "dialogpv");
            requestParams.remove("net");
            requestParams.remove("mf");
            requestParams.remove("mod");
            requestParams.remove("sver");
            requestParams.remove("gps");
            requestParams.remove("ch");
            mReporter.getByParams("http://audit.stats.example/audit_vip_bhv.html", requestParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面展现事件
     * 
     * @param unid 订单ID
     * @param ptype 用户购买类型
     * @param pagename 页面标识
     */
    public void reachPV(String unid, int ptype, String pagename) {
        // Same strip-and-send sequence as dialogPV, with act set to reachpv and the page
        // identifier added.
        try {
            RequestParams requestParams = VipEventHelper.createBehaviorBaseParams(context);
            requestParams.put("unid", unid);
            requestParams.put("ptype", ptype);
            requestParams.put("uvip", get_uvip());// 目标用户
            requestParams.put("act", "reachpv");
            requestParams.put("pagename", pagename);
            requestParams.remove("net");
            requestParams.remove("mf");
            requestParams.remove("mod");
            requestParams.remove("sver");
            requestParams.remove("gps");
            requestParams.remove("ch");
            mReporter.getByParams("http://audit.stats.example/audit_vip_bhv.html", requestParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击事件 指入口点击，uname控件标识
     * 
     * @param unid 订单ID
     * @param ptype 用户购买类型
     * @param uname 控件id
     */
    public void touchPV(String unid, int ptype, String uname) {
        // Takes the control id directly; touchpv(int) derives uname from a login type instead.
        try {
            RequestParams requestParams = VipEventHelper.createBehaviorBaseParams(context);
            requestParams.put("unid", unid);
            requestParams.put("ptype", ptype);
            requestParams.put("uname", uname);
            requestParams.put("uvip", get_uvip());// 目标用户
            requestParams.put("act", "touchpv");
            requestParams.remove("net");
            requestParams.remove("mf");
            requestParams.remove("mod");
            requestParams.remove("sver");
            requestParams.remove("gps");
            requestParams.remove("ch");
            mReporter.getByParams("http://audit.stats.example/audit_vip_bhv.html", requestParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 
     * @param type 1：账号登录 2：QQ 3：微信 4：新浪微博
     */
    public void touchpv(@LoginType.Scope int type) {
        // uname comes from get_uname, so type 3 reports app_touchpv_order_loginwx and an unlisted
        // value such as 9 reports app_touchpv_order_login. No unid or ptype is sent.
        try {
            RequestParams requestParams = VipEventHelper.createBehaviorBaseParams(context);
            requestParams.put("uname", get_uname(type));
            requestParams.put("uvip", get_uvip());// 目标用户
            requestParams.put("act", "touchpv");
            requestParams.remove("net");
            requestParams.remove("mf");
            requestParams.remove("mod");
            requestParams.remove("sver");
            requestParams.remove("gps");
            requestParams.remove("ch");
            mReporter.getByParams("http://audit.stats.example/audit_vip_bhv.html", requestParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private VipBehaviorEvent(@NonNull Context context) {
        super(context);
    }

    /**
     * Asks the ActivityProxyRegistry singleton on every call, so the value reflects membership
     * when the event is built: "1" for a member, "0" otherwise.
     */
    @NonNull
    private String get_uvip() {
        return ActivityProxyRegistry.getInstance().isVip() ? "1" : "0";
    }

    /**
     * UNDEFINE and any int outside the annotated set fall through to the generic login name.
     */
    @NonNull
    private String get_uname(@LoginType.Scope int type) {
        switch (type) {
            case LoginType.MGTV:
                return "app_touchpv_order_loginbottom";
            case LoginType.QQ:
                return "app_touchpv_order_loginqq";
            case LoginType.WECHAT:
                return "app_touchpv_order_loginwx";
            case LoginType.WEIBO:
                return "app_touchpv_order_loginwb";
            case LoginType.UNDEFINE:
            default:
                return "app_touchpv_order_login";
        }
    }

    /**
     * 页面唯一标识
     */
    public static final class PageName {
        public static final String PAGE_USERCENTER = "U";
        public static final String PAGE_VOD = "I";
        public static final String PAGE_MSGCENTER_MEMBERCENTER = "U1";
        public static final String PAGE_VOUCHER = "U2";
        public static final String PAGE_MEMBERCNTER = "U3";
    }

    /**
     * 页面类型
     */
    public static final class PageType {
        public static final int TYPE_USERCENTER = 1;
        /** 点播聚合页 */
        public static final int TYPE_VOD = 3;
        /** 缓存页 */
        public static final int TYPE_CACHE = 6;
        /** 会员频道页 */
        public static final int TYPE_VIPCHANNEL = 8;
        /** 消息中心会员入口 */
        public static final int TYPE_MSG_MEMBER = 11;
        public static final int TYPE_VIP_ICON_TAB = 12;
    }

    public static final class VLoc {
        public static final String U_1 = "u_1";
        public static final String VOD_1 = "vod_1";
        public static final String VOD_2 = "vod_2";

    }

    /**
     * 点击事件uname
     */
    public static final class Uname {
        /** 会员悬浮免广告弹窗 */
        public static final String UNAME_VIPPROMOTION_IMG = "app_touchpv_vip_pop";
        /** 会员悬浮的关闭按钮 */
        public static final String UNAME_VIPPROMOTION_CLOSEIMG = "app_touchpv_vip_pop_close";
    }

    /**
     * 弹层唯一标识
     */
    public static final class DnameValue {
        /**弹层：进入播放页弹窗*/
        public static final String PLAY_LOOKBLUE = "app_dialogpv_play_lookblue";
        /**下载蓝光，会员限定画质 */
        public static final String PLAY_DOWNLOADBLUE = "app_dialogpv_play_downloadblue";
        /**试看结束，充值会员 */
        public static final String PLAY_BUYEND = "app_dialogpv_play_buyend";
        /**会员悬浮免广告弹窗*/
        public static final String VIP_PROMOTION_FLOAT = "app_dialogpv_vip_ pop";

    }

    /**
     * Numeric login sources that get_uname maps to uname strings; MGTV is 1, the account-login
     * value in the touchpv javadoc.
     */
    public static final class LoginType {
        public static final int UNDEFINE = 0;
        public static final int MGTV = 1;
        public static final int QQ = 2;
        public static final int WECHAT = 3;
        public static final int WEIBO = 4;

        /**
         * Source-retention IntDef: lint checks callers of touchpv and get_uname, but any int is
         * accepted at run time, and get_uname's default branch handles unlisted values.
         */
        @IntDef({UNDEFINE ,
                 QQ ,
                 WECHAT ,
                 WEIBO,
                 MGTV })
        @Retention(RetentionPolicy.SOURCE)
        public @interface Scope {}
    }
}
