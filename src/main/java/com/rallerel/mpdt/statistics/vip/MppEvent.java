/*
 * Builds membership-purchase report parameters and either sends them through the inherited
 * reporter or appends them to a caller's URL. The activity context (actid, clocation, pagename)
 * and a login flag live in static fields, so every instance shares them and they last between
 * events until reset clears them. setActCache and the static setters fill these fields, and both
 * report paths read actid and clocation each time they build parameters. The playback type pt and
 * pv_expver belong to one instance, so they must be set on the same object before its report is
 * built. pv_expver is used by a single spliced URL and then cleared.
 */
package com.rallerel.mpdt.statistics.vip;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.mpdt.data.MppOpenVipData;
import com.rallerel.mpdt.statistics.BaseDataEvent;

/**
 * 开通会员随播日志
 *
 */
public final class MppEvent extends BaseDataEvent {

    /**
     * Values for the act parameter, which callers pass to the report methods.
     */
    public static final String ACT_SHOW = "show";
    public static final String ACT_BUY = "buy";
    public static final String ACT_VIP = "vip";
    public static final String ACT_EXCHANGE = "exchange";
    public static final String ACT_VIP_PV = "vippv";

    /**
     * Playback-type codes; setPT stores the value that both report paths send as pt.
     */
    public static final String PT_VOD = "0";//点播流
    public static final String PT_CHANNEL = "1";//直播频道流
    public static final String PT_QUEUE = "2";//排队场景
    public static final String PT_LOCAL = "3";//缓存
    public static final String PT_LIVE = "4";//直播场景监播错误
    public static final String PT_LIVE_OTHER = "5";//直播非监播错误


    /**
     * Codes for isad; getMppOpenVipSplicingUrl substitutes "1" whenever the cached clocation is
     * 20201.
     */
    public static final String FROM_AD_NONE = "0";
    public static final String FROM_AD = "1";

    /**
     * Static, so the last value set by setActCache or a static setter applies to every later
     * report from any instance until reset.
     */
    private static String sAct_pagename;
    private static String sAct_actid;
    private static String sAct_clocation;
    /**
     * Per-instance value; only getMppOpenVipSplicingUrl sends it, and that method clears it
     * afterwards.
     */
    private String mPv_expver;
    /**
     * Changed only by reset and setLoginFlag; isLoginFlag exposes it to the package.
     */
    private static boolean sLoginFlag;//vippv直链视频是否登录标志

    private MppEvent(Context context) {
        super(context);
        // context is not declared in this class, so it comes from BaseDataEvent; both report paths
        // hand it to MppOpenVipData.
        this.context = context;
    }

    public static MppEvent createEvent(Context context) {
        return new MppEvent(context);
    }

    /**
     * The string setters and setActCache ignore empty input, so this is the only way to drop a
     * cached activity value.
     */
    public static void reset(){
        sAct_pagename = null;
        sAct_actid = null;
        sAct_clocation = null;
        sLoginFlag = false;
    }

    /**
     * Reads pagename, actid and clocation from the query of url and caches each one only if it is
     * non-empty, so a missing key keeps the earlier value. For example, a query of
     * actid=a1&clocation=20201 sets actid to a1 and clocation to 20201, and pagename stays as
     * before.
     */
    public static void setActCache(String url) {
        if (!TextUtils.isEmpty(url)) {
            String pagename = null;
            String actid = null;
            String clocation = null;
            // A parsing exception is printed and swallowed; any value not read before it stays
            // null and is not cached.
            try {
                Uri uri = Uri.parse(url);
                pagename = uri.getQueryParameter("pagename");
                actid = uri.getQueryParameter("actid");
                clocation = uri.getQueryParameter("clocation");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(pagename)) {
                sAct_pagename = pagename;
            }
            if (!TextUtils.isEmpty(actid)) {
                sAct_actid = actid;
            }
            if (!TextUtils.isEmpty(clocation)) {
                sAct_clocation = clocation;
            }
        }
    }

    /**
     * Null or empty input is ignored rather than clearing the cached page name.
     */
    public static void setAct_pagename(String sAct_pagename) {
        if (!TextUtils.isEmpty(sAct_pagename)) {
            MppEvent.sAct_pagename = sAct_pagename;
        }
    }

    /**
     * Read and cleared by the next getMppOpenVipSplicingUrl call on this instance;
     * sendMppOpenVipData does not send it.
     */
    public void setPv_expver(String pv_expver) {
        this.mPv_expver = pv_expver;
    }

    public static void setAct_actid(String sAct_actid) {
        if (!TextUtils.isEmpty(sAct_actid)) {
            MppEvent.sAct_actid = sAct_actid;
        }
    }

    public static void setAct_clocation(String sAct_clocation) {
        if (!TextUtils.isEmpty(sAct_clocation)) {
            MppEvent.sAct_clocation = sAct_clocation;
        }
    }

    public static void setLoginFlag(boolean loginFlag) {
        sLoginFlag = loginFlag;
    }

    static boolean isLoginFlag() {
        return sLoginFlag;
    }

    public static final class IapType {
        public static final String OPEN_VIP = "VIPFirst";
        public static final String PAY_SINGLE_VID = "SingleFirst";
        /**
         * 单点付费单独
         */
        public static final String PAY_SINGLE_ONLY = "SingleOnly";
        /**
         * 单点付费提示，vip
         */
        public static final String PAY_VIP_TIP = "VIPOnly";
    }

    /**
     * 在来源clocation=1基础上新的参数值
     */
    public static final class Clocation {
        /**
         * 免广告引导vip
         */
        public static final String VIP_NEW = "20801";
        /**
         * vip文案引导
         */
        public static final String VIP_WORD = "20802";
        /**
         * vip分级引导
         */
        public static final String VIP_LEVEL = "20803";
        /**
         * 点击库内视频关闭按钮弹出会员引导
         */
        public static final String PAY_CLICK_DEFAUTL = "1080";
        /**
         * 到期引导(公区)-单次
         */
        public static final String UC_RENEW = "20101";
        /**
         * 到期引导(公区)-抵用券
         */
        public static final String UC_TICKET = "20102";
        /**
         * 到期引导(公区)-月卡
         */
        public static final String UC_CARD = "20104";
        /**
         * 未开通引导(公区)-单次
         */
        public static final String UC_NEW = "20103";
        /**
         * 不支持小标清购买
         */
        public static final String LIVE_DEF = "20416";
        /**
         * 直播弹层引导
         */
        public static final String LIVE_DIALOG = "20401";
        /**
         * 直播引导
         */
        public static final String LIVE_AD = "20402";
        /**
         * 直播引导
         */
        public static final String LIVE_LOOK_UP = "20403";
        /**
         * uc页消息中心
         */
        public static final String UC_MESSAGE = "21101";
        public static final String PLAYER_FUCENT_LIVE = "20411";
        public static final String VIP_BARRAGE_ROLE = "21903";
        public static final String TAB_VIP = "21201";
        public static final String PLAYER_FUCENG_BUTTON = "20302";
        public static final String FUCENG_VIP = "21301";
        public static final String FUCENG_TG = "21302";
        public static final String PLAYER_RIGHT_BUTTON = "20301";
        public static final String PLAYER_SPEED = "20313";
        public static final String PLAYER_DEF_VIP = "20316";
        public static final String PLAYER_SINGLE = "20303";
        public static final String AUTOPLAY_VIP = "20305";
        public static final String VIP_BARRAGE_POSITION = "21901";
        public static final String VIP_BARRAGE_COLOR = "21902";
        public static final String AUDIO_LIVE_DIALOG = "20411";
        public static final String AUDIO_LIVE_TRY_DIALOG = "20412";
        public static final String AUDIO_LIVE_TRY_FINISH_DIALOG = "20413";
        public static final String PALYER_1081 = "21081";
        public static final String PLAYER_1080 = "21080";
        public static final String PLAYER_1082 = "21082";
        public static final String DOWNLOAD_VIP = "20601";
        public static final String DOWNLOAD_PVI = "20602";
        public static final String DOWNLOAD_VIP_CNT = "20603";
        public static final String LIVE_HALF = "20410";
        /**
         * Its value 20201 is the clocation for which getMppOpenVipSplicingUrl forces isad to "1".
         */
        public static final String NOAD = "20201";
        public static final String DOWNLOAD_VIP_SPEED = "20604";
        /**
         * Same value that both report paths fall back to when no clocation is cached.
         */
        public static final String UC_DEFAULT = "1";
        public static final String INTERACT = "22001";
        public static final String SKIN_VIP_USE = "21601";
        public static final String SKIN_VIP_DETAIL_USE = "21603";
        public static final String SKIN_VIP_SUPER = "21602";
        public static final String ACTIVE_VIP = "20501";
    }

    /** The same report without a live-channel id (lcid empty). */
    public void sendMppOpenVipData(boolean isFuCeng, String tp, String lb, String cpn, String vid, String sovid, String plid, String psid,
        String soplid, String cid, String act, String isad, String def, String pver) {
        sendMppOpenVipData(isFuCeng, tp, lb, cpn, vid, sovid, plid, psid, soplid, cid, "", act, isad, def, pver);
    }

    /**
     * Starts from the base parameters that MppOpenVipData creates for tp, lb and cpn. It adds the
     * arguments, this instance's pt and the cached actid and clocation, stamps paid and the build
     * time, and hands the set to the reporter.
     */
    public void sendMppOpenVipData(boolean isFuCeng, String tp, String lb, String cpn, String vid, String sovid, String plid, String psid,
        String soplid, String cid, String lcid, String act, String isad, String def, String pver) {
        MppOpenVipData mppMettingPlayEvent = new MppOpenVipData(context, tp, lb, cpn);
        RequestParams requestParams = mppMettingPlayEvent.getRequestParams();
        requestParams.put("act", act);
        requestParams.put("vid", vid);
        requestParams.put("sovid", sovid);
        requestParams.put("plid", plid);
        requestParams.put("psid", psid);
        requestParams.put("soplid", soplid);
        requestParams.put("cid", cid);
        requestParams.put("lcid", lcid);
        requestParams.put("isad", isad);
        requestParams.put("pt", pt);
        requestParams.put("def", def);
        requestParams.put("pver", pver);
        // A null cached actid is sent as an empty string, so the actid key is always present.
        requestParams.put("actid", getNonNullString(MppEvent.sAct_actid));
        // A null or empty cache falls back to "1": after reset the report carries clocation=1, and
        // after setAct_clocation("20402") it carries 20402.
        String clocation = TextUtils.isEmpty(MppEvent.sAct_clocation) ? "1" : MppEvent.sAct_clocation;
        requestParams.put("clocation", clocation);
        // paid is read from the ReportParamsManager singleton each time a report is built.
        requestParams.put("paid", ReportParamsManager.getInstance().paid);
        // ntime is the build time in epoch milliseconds.
        requestParams.put("ntime", System.currentTimeMillis());
        mReporter.getByParams("http://audit.stats.example/audit_mpp.html", requestParams);
    }

    private String getNonNullString(String string) {
        return string == null ? "" : string;
    }

    /**
     * Same as the full overload, with extJson set to the empty string.
     */
    public String getMppOpenVipSplicingUrl(String url, boolean isFuCeng, String tp, String lb, String cpn, String vid,
                                           String sovid, String plid, String psid, String soplid, String cid,
                                           String lcid, String act, String isad, String def, String pver) {
        return getMppOpenVipSplicingUrl(url, isFuCeng, tp, lb, cpn, vid, sovid, plid, psid, soplid, cid, lcid, act, isad, def, pver, "");
    }

    /**
     * Builds the same parameters as sendMppOpenVipData, adds pv_expver and extjson, and returns
     * them appended to url instead of sending them.
     */
    public String getMppOpenVipSplicingUrl(String url, boolean isFuCeng, String tp, String lb, String cpn, String vid,
        String sovid, String plid, String psid, String soplid, String cid, String lcid, String act, String isad,
        String def, String pver, String extJson) {
        MppOpenVipData mppMettingPlayEvent = new MppOpenVipData(context, tp, lb, cpn);
        RequestParams requestParams = mppMettingPlayEvent.getRequestParams();
        // Only this copy changes: with a cached clocation of 20201 the URL carries isad=1 even
        // when the caller passes "0".
        String paramIsad = isad;
        if (TextUtils.equals(MppEvent.sAct_clocation, "20201")) {
            paramIsad = "1";
        }
        requestParams.put("act", act);
        requestParams.put("vid", vid);
        requestParams.put("sovid", sovid);
        requestParams.put("plid", plid);
        requestParams.put("psid", psid);
        requestParams.put("soplid", soplid);
        requestParams.put("cid", cid);
        requestParams.put("lcid", lcid);
        requestParams.put("isad", paramIsad);
        requestParams.put("pt", pt);
        requestParams.put("def", def);
        requestParams.put("pver", pver);
        requestParams.put("actid", getNonNullString(MppEvent.sAct_actid));
        String clocation = TextUtils.isEmpty(MppEvent.sAct_clocation) ? "1" : MppEvent.sAct_clocation;
        requestParams.put("clocation", clocation);
        // This may be null when setPv_expver has not been called since the last spliced URL.
        requestParams.put("pv_expver", mPv_expver);
        requestParams.put("extjson", extJson);
        requestParams.put("paid", ReportParamsManager.getInstance().paid);
        requestParams.put("ntime", System.currentTimeMillis());
        // Cleared after use so a value set for one URL does not repeat on the next; set it again
        // before each call that needs it.
        mPv_expver = null;

        // The result is the string UrlUtil.addParams builds from url and the collected parameter
        // map; nothing is sent here.
        return UrlUtil.addParams(url, requestParams.getParamsMap());
    }

    /**
     * Never null: it starts empty, and setPT turns null or empty input into the empty string.
     */
    private String pt = "";
    public void setPT(String pt){
        this.pt = TextUtils.isEmpty(pt) ? "" : pt;
    }
}
