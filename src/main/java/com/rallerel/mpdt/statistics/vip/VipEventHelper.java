package com.rallerel.mpdt.statistics.vip;

import android.content.Context;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.mpdt.util.NetworkUtil;
import com.rallerel.mpdt.util.StatisticsReport;

/**
 * The VIP behaviour reports of the screens: page reach, buy entrance, touch and login, through
 * VipBehaviorEvent; and the third-party report urls of pay tips.
 */
public class VipEventHelper {

    /** The login way that the user picked last (VipBehaviorEvent.LoginType). */
    private static int sLoginType = VipBehaviorEvent.LoginType.UNDEFINE;

    /** The fields that every behaviour report starts from; each report removes what it does not send. */
    public static RequestParams createBehaviorBaseParams(Context context) {
        RequestParams params = new RequestParams();
        params.put("time", DateUtil.getTimeSFMNone(System.currentTimeMillis()));
        params.put("did", AppBaseInfoUtil.getDeviceId());
        params.put("oaid", AppBaseInfoUtil.getOAID());
        params.put("uuid", AppBaseInfoUtil.getUUId());
        params.put("aver", AppBaseInfoUtil.getVersionNameByTablet());
        params.put("sid", PVSourceEvent.getSid());
        params.put("src", AppBaseInfoUtil.getSrcForReport());
        params.put("net", String.valueOf(NetworkUtil.getNetwork(context)));
        params.put("mf", AppBaseInfoUtil.getMf());
        params.put("mod", AppBaseInfoUtil.getModel());
        params.put("sver", AppBaseInfoUtil.getOsVersionWithAphone());
        params.put("gps", "");
        params.put("ch", AppBaseInfoUtil.getChannel());
        return params;
    }

    public static void setBehaviorLoginType(int type) {
        sLoginType = type;
    }

    /** Forgets the picked login way. */
    public static void reset() {
        sLoginType = VipBehaviorEvent.LoginType.UNDEFINE;
    }

    public static void reportBehaviorPageReach(Context context, String unid, int ptype, String pagename) {
        VipBehaviorEvent.createEvent(context).reachPV(unid, ptype, pagename);
    }

    public static void reportBehaviorBuyEntrance(Context context, String unid, int ptype, String dname) {
        VipBehaviorEvent.createEvent(context).dialogPV(unid, ptype, dname);
    }

    public static void reportBehaviorTouch(Context context, String unid, int ptype, String uname) {
        VipBehaviorEvent.createEvent(context).touchPV(unid, ptype, uname);
    }

    /** The login page is shown. */
    public static void reportBehaviorLoginEntry(Context context) {
        VipBehaviorEvent.createEvent(context).dialogpv();
    }

    /** Login succeeded with the way that the user picked. */
    public static void reportBehaviorLoginSuccess(Context context) {
        VipBehaviorEvent.createEvent(context).touchpv(sLoginType);
        reset();
    }

    /** A click on the pet (kid mode) entrance of a page. */
    public static void reportPetUseClick(String cpn) {
        ClickEvent.createEvent(BaseApplication.getContext()).reportData(new EventClickData("petuse", "", "cpn=" + cpn));
    }

    /** Calls a third-party report url of a pay tip (shown or clicked). */
    public static void requestLoadUrl(Context context, String url) {
        if (url != null && url.length() > 0) {
            StatisticsReport.getInstance().getNonParams(url);
        }
    }
}
