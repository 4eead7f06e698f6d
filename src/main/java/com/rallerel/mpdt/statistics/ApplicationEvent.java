/*
 * Reports steps of the playback pipeline, one public method per step. Each method builds a fresh
 * ApplicationData from the context and the phone-version flag, puts vid into uuid, and sets ch, an
 * act category, a type label and the integer desc. It then posts the fastjson string through
 * ApplicationUtil, passing desc again beside it. The act categories are pv, ad, adout, router, cdn
 * and p2p. A method differs from its neighbours only in those two strings, so a receiver tells
 * events apart by the act and type pair. No state is kept between calls.
 */
package com.rallerel.mpdt.statistics;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.rallerel.mpdt.data.ApplicationData;
import com.rallerel.mpdt.util.ApplicationUtil;
import com.rallerel.imgo.util.LogUtil;

public class ApplicationEvent {
    /**
     * Tag for the debug line in which each method logs its own name before reporting.
     */
    private static final String TAG = "ApplicationEvent";

    /**
     * Values for the act field. Each method picks one, and act plus type together identify the
     * event, for example act pv with type auth.
     */
    private static final String ACT_PV = "pv";
    private static final String ACT_AD = "ad";
    private static final String ACT_ROUTER = "router";
    private static final String ACT_CDN = "cdn";
    private static final String ACT_AD_OUT = "adout";
    private static final String ACT_P2P = "p2p";
    private static final String ACT_PVS = "pvs";

    /**
     * Play view start: act pv, type start.
     */
    public static void pvStart(Context context, String vid, String ch,
                               boolean isPhoneVersion, int desc) {
        LogUtil.d(TAG, "pvStart");
        // A new data object per call, so nothing from an earlier event carries over into this one.
        ApplicationData adData = new ApplicationData(context, isPhoneVersion);
        // The video id is stored in the uuid field.
        adData.setUuid(vid);
        adData.setCh(ch);
        adData.setAct(ACT_PV);
        adData.setType("start");
        adData.setDesc(desc);

        // fastjson serializes the object through its getters. desc travels twice, once inside the
        // payload and once as the second argument.
        ApplicationUtil.postApplicationData(JSON.toJSONString(adData), desc);
    }

    /**
     * Act pv, type first; apart from the label it is built exactly as pvStart.
     */
    public static void pvFirst(Context context, String vid, String ch,
                               boolean isPhoneVersion, int desc) {
        LogUtil.d(TAG, "pvFirst");
        ApplicationData adData = new ApplicationData(context, isPhoneVersion);
        adData.setUuid(vid);
        adData.setCh(ch);
        adData.setAct(ACT_PV);
        adData.setType("first");
        adData.setDesc(desc);

        ApplicationUtil.postApplicationData(JSON.toJSONString(adData), desc);
    }

    /**
     * Act pv with type label auth. The label itself carries no failure word, and pvNoAuthFailed
     * sends noauth, so the two events differ only by that prefix.
     */
    public static void pvAuthFailed(Context context, String vid, String ch,
                                    boolean isPhoneVersion, int desc) {
        LogUtil.d(TAG, "pvAuthFailed");
        ApplicationData adData = new ApplicationData(context, isPhoneVersion);
        adData.setUuid(vid);
        adData.setCh(ch);
        adData.setAct(ACT_PV);
        adData.setType("auth");
        adData.setDesc(desc);

        ApplicationUtil.postApplicationData(JSON.toJSONString(adData), desc);
    }

    /**
     * Act pv, type noauth; only this label separates it from pvAuthFailed.
     */
    public static void pvNoAuthFailed(Context context, String vid, String ch,
                                      boolean isPhoneVersion, int desc) {
        LogUtil.d(TAG, "pvNoAuthFailed");
        ApplicationData adData = new ApplicationData(context, isPhoneVersion);
        adData.setUuid(vid);
        adData.setCh(ch);
        adData.setAct(ACT_PV);
        adData.setType("noauth");
        adData.setDesc(desc);

        ApplicationUtil.postApplicationData(JSON.toJSONString(adData), desc);
    }

    /**
     * Act pv, type success. routerSuccess, cdnSuccess and p2pSucess use the same label, so only
     * act tells them apart.
     */
    public static void pvAuthSuccess(Context context, String vid, String ch,
                                     boolean isPhoneVersion, int desc) {
        LogUtil.d(TAG, "pvAuthSuccess");
        ApplicationData adData = new ApplicationData(context, isPhoneVersion);
        adData.setUuid(vid);
        adData.setCh(ch);
        adData.setAct(ACT_PV);
        adData.setType("success");
        adData.setDesc(desc);

        ApplicationUtil.postApplicationData(JSON.toJSONString(adData), desc);
    }

    /**
     * Act pv, type preview.
     */
    public static void pvPreview(Context context, String vid, String ch,
                                 boolean isPhoneVersion, int desc) {
        LogUtil.d(TAG, "pvPreview");
        ApplicationData adData = new ApplicationData(context, isPhoneVersion);
        adData.setUuid(vid);
        adData.setCh(ch);
        adData.setAct(ACT_PV);
        adData.setType("preview");
        adData.setDesc(desc);

        ApplicationUtil.postApplicationData(JSON.toJSONString(adData), desc);
    }

    /**
     * Act ad, type start. The label start also appears under pv, router, cdn and p2p, so the act
     * value is needed to place it.
     */
    public static void adStart(Context context, String vid, String ch,
                               boolean isPhoneVersion, int desc) {
        LogUtil.d(TAG, "adStart");
        ApplicationData adData = new ApplicationData(context, isPhoneVersion);
        adData.setUuid(vid);
        adData.setCh(ch);
        adData.setAct(ACT_AD);
        adData.setType("start");
        adData.setDesc(desc);

        ApplicationUtil.postApplicationData(JSON.toJSONString(adData), desc);
    }

    /**
     * The only method whose type comes from the caller, and the only one using act adout. type is
     * neither checked nor restricted, so any string passed in becomes the label.
     */
    public static void adOut(Context context, String vid, String ch,
                             boolean isPhoneVersion, String type, int desc) {
        LogUtil.d(TAG, "adOut");
        ApplicationData adData = new ApplicationData(context, isPhoneVersion);
        adData.setUuid(vid);
        adData.setCh(ch);
        adData.setAct(ACT_AD_OUT);
        adData.setType(type);
        adData.setDesc(desc);

        ApplicationUtil.postApplicationData(JSON.toJSONString(adData), desc);
    }

    /**
     * Act ad, type need-play, hyphenated like the other multi-word labels.
     */
    public static void adNeedPlay(Context context, String vid, String ch,
                                  boolean isPhoneVersion, int desc) {
        LogUtil.d(TAG, "adNeedPlay");
        ApplicationData adData = new ApplicationData(context, isPhoneVersion);
        adData.setUuid(vid);
        adData.setCh(ch);
        adData.setAct(ACT_AD);
        adData.setType("need-play");
        adData.setDesc(desc);

        ApplicationUtil.postApplicationData(JSON.toJSONString(adData), desc);
    }

    /**
     * Act ad, type none.
     */
    public static void adNone(Context context, String vid, String ch,
                              boolean isPhoneVersion, int desc) {
        LogUtil.d(TAG, "adNone");
        ApplicationData adData = new ApplicationData(context, isPhoneVersion);
        adData.setUuid(vid);
        adData.setCh(ch);
        adData.setAct(ACT_AD);
        adData.setType("none");
        adData.setDesc(desc);

        ApplicationUtil.postApplicationData(JSON.toJSONString(adData), desc);
    }

    /**
     * Act ad, type error; adApiError reports its case separately with api-error.
     */
    public static void adError(Context context, String vid, String ch,
                               boolean isPhoneVersion, int desc) {
        LogUtil.d(TAG, "adError");
        ApplicationData adData = new ApplicationData(context, isPhoneVersion);
        adData.setUuid(vid);
        adData.setCh(ch);
        adData.setAct(ACT_AD);
        adData.setType("error");
        adData.setDesc(desc);

        ApplicationUtil.postApplicationData(JSON.toJSONString(adData), desc);
    }

    /**
     * Act ad, type api-error.
     */
    public static void adApiError(Context context, String vid, String ch,
                                  boolean isPhoneVersion, int desc) {
        LogUtil.d(TAG, "adApiError");
        ApplicationData adData = new ApplicationData(context, isPhoneVersion);
        adData.setUuid(vid);
        adData.setCh(ch);
        adData.setAct(ACT_AD);
        adData.setType("api-error");
        adData.setDesc(desc);

        ApplicationUtil.postApplicationData(JSON.toJSONString(adData), desc);
    }

    /**
     * Act ad, type complete.
     */
    public static void adComplete(Context context, String vid, String ch,
                                  boolean isPhoneVersion, int desc) {
        LogUtil.d(TAG, "adComplete");
        ApplicationData adData = new ApplicationData(context, isPhoneVersion);
        adData.setUuid(vid);
        adData.setCh(ch);
        adData.setAct(ACT_AD);
        adData.setType("complete");
        adData.setDesc(desc);

        ApplicationUtil.postApplicationData(JSON.toJSONString(adData), desc);
    }

    /**
     * Act router, type start. The router group has ten labels in all: start, success, error,
     * retry, change, manual-retry, replay and the three success forms of retry, manual retry and
     * change.
     */
    public static void routerStart(Context context, String vid, String ch,
                                   boolean isPhoneVersion, int desc) {
        LogUtil.d(TAG, "routerStart");
        ApplicationData adData = new ApplicationData(context, isPhoneVersion);
        adData.setUuid(vid);
        adData.setCh(ch);
        adData.setAct(ACT_ROUTER);
        adData.setType("start");
        adData.setDesc(desc);

        ApplicationUtil.postApplicationData(JSON.toJSONString(adData), desc);
    }

    /**
     * Act router, type success.
     */
    public static void routerSuccess(Context context, String vid, String ch,
                                     boolean isPhoneVersion, int desc) {
        LogUtil.d(TAG, "routerSuccess");
        ApplicationData adData = new ApplicationData(context, isPhoneVersion);
        adData.setUuid(vid);
        adData.setCh(ch);
        adData.setAct(ACT_ROUTER);
        adData.setType("success");
        adData.setDesc(desc);

        ApplicationUtil.postApplicationData(JSON.toJSONString(adData), desc);
    }

    /**
     * Act router, type retry-success, the outcome paired with routerRetry, which sends retry.
     */
    public static void routerRetrySuccess(Context context, String vid,
                                          String ch, boolean isPhoneVersion, int desc) {
        LogUtil.d(TAG, "routerRetrySuccess");
        ApplicationData adData = new ApplicationData(context, isPhoneVersion);
        adData.setUuid(vid);
        adData.setCh(ch);
        adData.setAct(ACT_ROUTER);
        adData.setType("retry-success");
        adData.setDesc(desc);

        ApplicationUtil.postApplicationData(JSON.toJSONString(adData), desc);
    }

    /**
     * Act router, type manual-retry-success, paired with routerManualRetry.
     */
    public static void routerManualRetrySuccess(Context context, String vid,
                                                String ch, boolean isPhoneVersion, int desc) {
        LogUtil.d(TAG, "routerManualRetrySuccess");
        ApplicationData adData = new ApplicationData(context, isPhoneVersion);
        adData.setUuid(vid);
        adData.setCh(ch);
        adData.setAct(ACT_ROUTER);
        adData.setType("manual-retry-success");
        adData.setDesc(desc);

        ApplicationUtil.postApplicationData(JSON.toJSONString(adData), desc);
    }

    /**
     * Act router, type change-success, paired with routerChange.
     */
    public static void routerChangeSuccess(Context context, String vid,
                                           String ch, boolean isPhoneVersion, int desc) {
        LogUtil.d(TAG, "routerChangeSuccess");
        ApplicationData adData = new ApplicationData(context, isPhoneVersion);
        adData.setUuid(vid);
        adData.setCh(ch);
        adData.setAct(ACT_ROUTER);
        adData.setType("change-success");
        adData.setDesc(desc);

        ApplicationUtil.postApplicationData(JSON.toJSONString(adData), desc);
    }

    /**
     * Act router, type error.
     */
    public static void routerError(Context context, String vid, String ch,
                                   boolean isPhoneVersion, int desc) {
        LogUtil.d(TAG, "routerError");
        ApplicationData adData = new ApplicationData(context, isPhoneVersion);
        adData.setUuid(vid);
        adData.setCh(ch);
        adData.setAct(ACT_ROUTER);
        adData.setType("error");
        adData.setDesc(desc);

        ApplicationUtil.postApplicationData(JSON.toJSONString(adData), desc);
    }

    /**
     * Act router, type retry.
     */
    public static void routerRetry(Context context, String vid, String ch,
                                   boolean isPhoneVersion, int desc) {
        LogUtil.d(TAG, "routerRetry");
        ApplicationData adData = new ApplicationData(context, isPhoneVersion);
        adData.setUuid(vid);
        adData.setCh(ch);
        adData.setAct(ACT_ROUTER);
        adData.setType("retry");
        adData.setDesc(desc);

        ApplicationUtil.postApplicationData(JSON.toJSONString(adData), desc);
    }

    /**
     * Act router, type change.
     */
    public static void routerChange(Context context, String vid, String ch,
                                    boolean isPhoneVersion, int desc) {
        LogUtil.d(TAG, "routerChange");
        ApplicationData adData = new ApplicationData(context, isPhoneVersion);
        adData.setUuid(vid);
        adData.setCh(ch);
        adData.setAct(ACT_ROUTER);
        adData.setType("change");
        adData.setDesc(desc);

        ApplicationUtil.postApplicationData(JSON.toJSONString(adData), desc);
    }

    /**
     * Act router, type manual-retry.
     */
    public static void routerManualRetry(Context context, String vid,
                                         String ch, boolean isPhoneVersion, int desc) {
        LogUtil.d(TAG, "routerManualRetry");
        ApplicationData adData = new ApplicationData(context, isPhoneVersion);
        adData.setUuid(vid);
        adData.setCh(ch);
        adData.setAct(ACT_ROUTER);
        adData.setType("manual-retry");
        adData.setDesc(desc);

        ApplicationUtil.postApplicationData(JSON.toJSONString(adData), desc);
    }

    /**
     * Act router, type replay; it has no matching success label.
     */
    public static void routerReplay(Context context, String vid, String ch,
                                    boolean isPhoneVersion, int desc) {
        LogUtil.d(TAG, "routerReplay");
        ApplicationData adData = new ApplicationData(context, isPhoneVersion);
        adData.setUuid(vid);
        adData.setCh(ch);
        adData.setAct(ACT_ROUTER);
        adData.setType("replay");
        adData.setDesc(desc);

        ApplicationUtil.postApplicationData(JSON.toJSONString(adData), desc);
    }

    /**
     * Act cdn, type start. The cdn group uses only start, success and error.
     */
    public static void cdnStart(Context context, String vid, String ch,
                                boolean isPhoneVersion, int desc) {
        LogUtil.d(TAG, "cdnStart");
        ApplicationData adData = new ApplicationData(context, isPhoneVersion);
        adData.setUuid(vid);
        adData.setCh(ch);
        adData.setAct(ACT_CDN);
        adData.setType("start");
        adData.setDesc(desc);

        ApplicationUtil.postApplicationData(JSON.toJSONString(adData), desc);
    }

    /**
     * Act cdn, type success.
     */
    public static void cdnSuccess(Context context, String vid, String ch,
                                  boolean isPhoneVersion, int desc) {
        LogUtil.d(TAG, "cdnSuccess");
        ApplicationData adData = new ApplicationData(context, isPhoneVersion);
        adData.setUuid(vid);
        adData.setCh(ch);
        adData.setAct(ACT_CDN);
        adData.setType("success");
        adData.setDesc(desc);

        ApplicationUtil.postApplicationData(JSON.toJSONString(adData), desc);
    }

    /**
     * Act cdn, type error.
     */
    public static void cdnError(Context context, String vid, String ch,
                                boolean isPhoneVersion, int desc) {
        LogUtil.d(TAG, "cdnError");
        ApplicationData adData = new ApplicationData(context, isPhoneVersion);
        adData.setUuid(vid);
        adData.setCh(ch);
        adData.setAct(ACT_CDN);
        adData.setType("error");
        adData.setDesc(desc);

        ApplicationUtil.postApplicationData(JSON.toJSONString(adData), desc);
    }

    /**
     * Act p2p, type start; the group uses the same three labels as cdn.
     */
    public static void p2pStart(Context context, String vid, String ch,
                                boolean isPhoneVersion, int desc) {
        LogUtil.d(TAG, "p2pStart");
        ApplicationData adData = new ApplicationData(context, isPhoneVersion);
        adData.setUuid(vid);
        adData.setCh(ch);
        adData.setAct(ACT_P2P);
        adData.setType("start");
        adData.setDesc(desc);

        ApplicationUtil.postApplicationData(JSON.toJSONString(adData), desc);
    }

    /**
     * Act p2p, type success. The debug line carries the method name as spelled, p2pSucess.
     */
    public static void p2pSucess(Context context, String vid, String ch,
                                 boolean isPhoneVersion, int desc) {
        LogUtil.d(TAG, "p2pSucess");
        ApplicationData adData = new ApplicationData(context, isPhoneVersion);
        adData.setUuid(vid);
        adData.setCh(ch);
        adData.setAct(ACT_P2P);
        adData.setType("success");
        adData.setDesc(desc);

        ApplicationUtil.postApplicationData(JSON.toJSONString(adData), desc);
    }

    /**
     * Act p2p, type error.
     */
    public static void p2pError(Context context, String vid, String ch,
                                boolean isPhoneVersion, int desc) {
        LogUtil.d(TAG, "p2pError");
        ApplicationData adData = new ApplicationData(context, isPhoneVersion);
        adData.setUuid(vid);
        adData.setCh(ch);
        adData.setAct(ACT_P2P);
        adData.setType("error");
        adData.setDesc(desc);

        ApplicationUtil.postApplicationData(JSON.toJSONString(adData), desc);
    }
}
