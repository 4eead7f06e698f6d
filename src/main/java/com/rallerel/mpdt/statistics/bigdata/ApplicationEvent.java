/*
 * Sends in-app quality events. Each public method builds a new ApplicationData with the current
 * UUID and channel, a fixed act ("pv", "ad", "adout", "router", "cdn" or "p2p"), a type string and
 * the caller's pDesc. The method then serializes it to JSON and hands it to the inherited
 * reporter's postApplicationData. Instances come only from createEvent, one new object per call,
 * and hold no per-event state, so methods may be called in any order.
 */
package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.data.ApplicationData;
import com.rallerel.mpdt.statistics.BaseDataEvent;
import com.cyvenor.json.JsonUtil;

/**
 * 应用内质量上报类
 */
public class ApplicationEvent extends BaseDataEvent {
    private static final String TAG = "ApplicationEvent";
    // 全量PV事件
    private static final String ACT_PV = "pv";
    private static final String ACT_AD = "ad";
    private static final String ACT_AD_OUT = "adout";
    private static final String ACT_ROUTER = "router";
    private static final String ACT_PVS = "pvs";
    private static final String ACT_CDN = "cdn";
    private static final String ACT_P2P = "p2p";

    /**
     * Values meant for the pDesc argument of the methods below; pDesc is an int, so any other
     * number is also accepted.
     */
    public final static int DESC_NORMAL = 1;
    public final static int DESC_LIVE = 2;
    public final static int DESC_OFFLINE = 3;

    public static ApplicationEvent createEvent(Context context) {
        return new ApplicationEvent(context);
    }

    private ApplicationEvent(Context context) {
        super(context);
        // Stores the caller's context as given; unlike AppInstallEvent, no application context is
        // taken.
        this.context = context;
    }

    /**
     * act = pv 上报 start
     */
    public void pvStart(int pDesc) {
        // A fresh ApplicationData per call keeps events from sharing state; the same fill-and-post
        // sequence repeats in every method below, with only act and type changing.
        ApplicationData data = new ApplicationData();
        // UUID and channel are read at call time, so each event carries the values current when it
        // is sent.
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(AppBaseInfoUtil.getChannel());
        data.setAct(ACT_PV);
        // Under act "pv", pvFirst differs from this method only by sending "first" instead of
        // "start".
        data.setType("start");
        data.setDesc(pDesc);
        // pDesc travels twice: inside the JSON as desc and as a separate argument to
        // postApplicationData. The JSON is produced against ApplicationData.class.
        mReporter.postApplicationData(JsonUtil.toJson(data, ApplicationData.class), pDesc);
    }

    /**
     * act = pv 上报 first
     */
    public void pvFirst(int pDesc) {
        ApplicationData data = new ApplicationData();
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(AppBaseInfoUtil.getChannel());
        data.setAct(ACT_PV);
        data.setType("first");
        data.setDesc(pDesc);
        mReporter.postApplicationData(JsonUtil.toJson(data, ApplicationData.class), pDesc);
    }

    /**
     * pv_auth_failed 鉴权失败
     */
    public void pvAuthFailed(int pDesc) {
        ApplicationData data = new ApplicationData();
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(AppBaseInfoUtil.getChannel());
        data.setAct(ACT_PV);
        // Type "auth" reports a failed authentication; the success case uses "success" in
        // pvAuthSuccess.
        data.setType("auth");
        data.setDesc(pDesc);
        mReporter.postApplicationData(JsonUtil.toJson(data, ApplicationData.class), pDesc);
    }

    /**
     * pv_no_auth_failed 无权鉴权失败
     */
    public void pvNoAuthFailed(int pDesc) {
        ApplicationData data = new ApplicationData();
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(AppBaseInfoUtil.getChannel());
        data.setAct(ACT_PV);
        // "noauth" is the type for the no-permission failure, distinct from the "auth" failure
        // above.
        data.setType("noauth");
        data.setDesc(pDesc);
        mReporter.postApplicationData(JsonUtil.toJson(data, ApplicationData.class), pDesc);
    }

    /**
     * pv_auth_success 鉴权成功
     */
    public void pvAuthSuccess(int pDesc) {
        ApplicationData data = new ApplicationData();
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(AppBaseInfoUtil.getChannel());
        data.setAct(ACT_PV);
        // The type string "success" is shared with router, cdn and p2p events; only act tells them
        // apart on the receiving side.
        data.setType("success");
        data.setDesc(pDesc);
        mReporter.postApplicationData(JsonUtil.toJson(data, ApplicationData.class), pDesc);
    }

    /**
     * pv_preview 预览状态
     */
    public void pvPreview(int pDesc) {
        ApplicationData data = new ApplicationData();
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(AppBaseInfoUtil.getChannel());
        data.setAct(ACT_PV);
        // Sends type "preview" under act "pv".
        data.setType("preview");
        data.setDesc(pDesc);
        mReporter.postApplicationData(JsonUtil.toJson(data, ApplicationData.class), pDesc);
    }

    /*      以下是广告上报相关    */

    /**
     * act_type = ad 上报 start
     */
    public void adStart(int pDesc) {
        ApplicationData data = new ApplicationData();
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(AppBaseInfoUtil.getChannel());
        data.setAct(ACT_AD);
        // Same type "start" as pvStart, routerStart, cdnStart and p2pStart; the act "ad" keeps it
        // separate.
        data.setType("start");
        data.setDesc(pDesc);
        mReporter.postApplicationData(JsonUtil.toJson(data, ApplicationData.class), pDesc);
    }

    /**
     * act_type = adout 上报, 类型由调用方传入
     */
    public void adOut(String pType, int pDesc) {
        ApplicationData data = new ApplicationData();
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(AppBaseInfoUtil.getChannel());
        // Uses act "adout", not "ad", so these events are grouped apart from the other ad events.
        data.setAct(ACT_AD_OUT);
        // The type is taken from the caller unchanged, unlike every other method here, where it is
        // a fixed literal.
        data.setType(pType);
        data.setDesc(pDesc);
        mReporter.postApplicationData(JsonUtil.toJson(data, ApplicationData.class), pDesc);
    }

    /**
     * act_type = ad 上报 need-play
     */
    public void adNeedPlay(int pDesc) {
        ApplicationData data = new ApplicationData();
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(AppBaseInfoUtil.getChannel());
        data.setAct(ACT_AD);
        // Hyphenated type string "need-play"; the receiving side matches it exactly as written.
        data.setType("need-play");
        data.setDesc(pDesc);
        mReporter.postApplicationData(JsonUtil.toJson(data, ApplicationData.class), pDesc);
    }

    /**
     * act_type = ad 上报 none
     */
    public void adNone(int pDesc) {
        ApplicationData data = new ApplicationData();
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(AppBaseInfoUtil.getChannel());
        data.setAct(ACT_AD);
        // Type "none" under act "ad".
        data.setType("none");
        data.setDesc(pDesc);
        mReporter.postApplicationData(JsonUtil.toJson(data, ApplicationData.class), pDesc);
    }

    /**
     * act_type = ad 上报 error
     */
    public void adError(int pDesc) {
        ApplicationData data = new ApplicationData();
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(AppBaseInfoUtil.getChannel());
        data.setAct(ACT_AD);
        // Type "error" here is separate from the "api-error" type sent by adApiError.
        data.setType("error");
        data.setDesc(pDesc);
        mReporter.postApplicationData(JsonUtil.toJson(data, ApplicationData.class), pDesc);
    }

    /**
     * act_type = ad 上报 api-error
     */
    public void adApiError(int pDesc) {
        ApplicationData data = new ApplicationData();
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(AppBaseInfoUtil.getChannel());
        data.setAct(ACT_AD);
        // Type "api-error" under act "ad".
        data.setType("api-error");
        data.setDesc(pDesc);
        mReporter.postApplicationData(JsonUtil.toJson(data, ApplicationData.class), pDesc);
    }

    /**
     * act_type = ad 上报 complete
     */
    public void adComplete(int pDesc) {
        ApplicationData data = new ApplicationData();
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(AppBaseInfoUtil.getChannel());
        data.setAct(ACT_AD);
        // Type "complete" is sent only by this method.
        data.setType("complete");
        data.setDesc(pDesc);
        mReporter.postApplicationData(JsonUtil.toJson(data, ApplicationData.class), pDesc);
    }

    /**
     * act_type = router 上报 start
     */
    public void routerStart(int pDesc) {
        ApplicationData data = new ApplicationData();
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(AppBaseInfoUtil.getChannel());
        data.setAct(ACT_ROUTER);
        // Router events start here; the success, error, retry, change, manual-retry and replay
        // types below all use act "router".
        data.setType("start");
        data.setDesc(pDesc);
        mReporter.postApplicationData(JsonUtil.toJson(data, ApplicationData.class), pDesc);
    }

    /**
     * act_type = router 上报 success
     */
    public void routerSuccess(int pDesc) {
        ApplicationData data = new ApplicationData();
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(AppBaseInfoUtil.getChannel());
        data.setAct(ACT_ROUTER);
        // Plain "success"; retried outcomes are reported separately as "retry-success",
        // "manual-retry-success" and "change-success".
        data.setType("success");
        data.setDesc(pDesc);
        mReporter.postApplicationData(JsonUtil.toJson(data, ApplicationData.class), pDesc);
    }

    /**
     * act_type = router 上报 retry-success
     */
    public void routerRetrySuccess(int pDesc) {
        ApplicationData data = new ApplicationData();
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(AppBaseInfoUtil.getChannel());
        data.setAct(ACT_ROUTER);
        // Type "retry-success", paired with the "retry" type sent by routerRetry.
        data.setType("retry-success");
        data.setDesc(pDesc);
        mReporter.postApplicationData(JsonUtil.toJson(data, ApplicationData.class), pDesc);
    }

    /**
     * act_type = router 上报 manual-retry-success
     */
    public void routerManualRetrySuccess(int pDesc) {
        ApplicationData data = new ApplicationData();
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(AppBaseInfoUtil.getChannel());
        data.setAct(ACT_ROUTER);
        // Type "manual-retry-success", paired with the "manual-retry" type sent by
        // routerManualRetry.
        data.setType("manual-retry-success");
        data.setDesc(pDesc);
        mReporter.postApplicationData(JsonUtil.toJson(data, ApplicationData.class), pDesc);
    }

    /**
     * act_type = router 上报 change-success
     */
    public void routerChangeSuccess(int pDesc) {
        ApplicationData data = new ApplicationData();
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(AppBaseInfoUtil.getChannel());
        data.setAct(ACT_ROUTER);
        // Type "change-success", paired with the "change" type sent by routerChange.
        data.setType("change-success");
        data.setDesc(pDesc);
        mReporter.postApplicationData(JsonUtil.toJson(data, ApplicationData.class), pDesc);
    }

    /**
     * act_type = router 上报 error
     */
    public void routerError(int pDesc) {
        ApplicationData data = new ApplicationData();
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(AppBaseInfoUtil.getChannel());
        data.setAct(ACT_ROUTER);
        // Type "error" under act "router", the same string used by the ad, cdn and p2p error
        // methods.
        data.setType("error");
        data.setDesc(pDesc);
        mReporter.postApplicationData(JsonUtil.toJson(data, ApplicationData.class), pDesc);
    }

    /**
     * act_type = router 上报 retry
     */
    public void routerRetry(int pDesc) {
        ApplicationData data = new ApplicationData();
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(AppBaseInfoUtil.getChannel());
        data.setAct(ACT_ROUTER);
        // Type "retry" under act "router".
        data.setType("retry");
        data.setDesc(pDesc);
        mReporter.postApplicationData(JsonUtil.toJson(data, ApplicationData.class), pDesc);
    }

    /**
     * act_type = router 上报 change
     */
    public void routerChange(int pDesc) {
        ApplicationData data = new ApplicationData();
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(AppBaseInfoUtil.getChannel());
        data.setAct(ACT_ROUTER);
        // Type "change" under act "router".
        data.setType("change");
        data.setDesc(pDesc);
        mReporter.postApplicationData(JsonUtil.toJson(data, ApplicationData.class), pDesc);
    }

    /**
     * act_type = router 上报 manual-retry
     */
    public void routerManualRetry(int pDesc) {
        ApplicationData data = new ApplicationData();
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(AppBaseInfoUtil.getChannel());
        data.setAct(ACT_ROUTER);
        // Type "manual-retry" under act "router".
        data.setType("manual-retry");
        data.setDesc(pDesc);
        mReporter.postApplicationData(JsonUtil.toJson(data, ApplicationData.class), pDesc);
    }

    /**
     * act_type = router 上报 replay
     */
    public void routerReplay(int pDesc) {
        ApplicationData data = new ApplicationData();
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(AppBaseInfoUtil.getChannel());
        data.setAct(ACT_ROUTER);
        // Type "replay" under act "router".
        data.setType("replay");
        data.setDesc(pDesc);
        mReporter.postApplicationData(JsonUtil.toJson(data, ApplicationData.class), pDesc);
    }

    /*     cdn相关     */

    /**
     * act_type = cdn 上报 start
     */
    public void cdnStart(int pDesc) {
        ApplicationData data = new ApplicationData();
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(AppBaseInfoUtil.getChannel());
        // CDN events use act "cdn" with the three types start, success and error.
        data.setAct(ACT_CDN);
        data.setType("start");
        data.setDesc(pDesc);
        mReporter.postApplicationData(JsonUtil.toJson(data, ApplicationData.class), pDesc);
    }

    /**
     * act_type = cdn 上报 success
     */
    public void cdnSuccess(int pDesc) {
        ApplicationData data = new ApplicationData();
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(AppBaseInfoUtil.getChannel());
        data.setAct(ACT_CDN);
        // Type "success" under act "cdn".
        data.setType("success");
        data.setDesc(pDesc);
        mReporter.postApplicationData(JsonUtil.toJson(data, ApplicationData.class), pDesc);
    }

    /**
     * act_type = cdn 上报 error
     */
    public void cdnError(int pDesc) {
        ApplicationData data = new ApplicationData();
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(AppBaseInfoUtil.getChannel());
        data.setAct(ACT_CDN);
        // Type "error" under act "cdn".
        data.setType("error");
        data.setDesc(pDesc);
        mReporter.postApplicationData(JsonUtil.toJson(data, ApplicationData.class), pDesc);
    }

    /**
     * act = p2p
     */
    public void p2pStart(int pDesc) {
        ApplicationData data = new ApplicationData();
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(AppBaseInfoUtil.getChannel());
        // P2P events mirror the cdn set: start, success and error under act "p2p".
        data.setAct(ACT_P2P);
        data.setType("start");
        data.setDesc(pDesc);
        mReporter.postApplicationData(JsonUtil.toJson(data, ApplicationData.class), pDesc);
    }

    /**
     * act = p2p
     */
    public void p2pSucess(int pDesc) {
        ApplicationData data = new ApplicationData();
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(AppBaseInfoUtil.getChannel());
        data.setAct(ACT_P2P);
        // Sends type "success" under act "p2p", matching cdnSuccess and routerSuccess.
        data.setType("success");
        data.setDesc(pDesc);
        mReporter.postApplicationData(JsonUtil.toJson(data, ApplicationData.class), pDesc);
    }

    /**
     * act = p2p
     */
    public void p2pError(int pDesc) {
        ApplicationData data = new ApplicationData();
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(AppBaseInfoUtil.getChannel());
        data.setAct(ACT_P2P);
        // Type "error" under act "p2p".
        data.setType("error");
        data.setDesc(pDesc);
        mReporter.postApplicationData(JsonUtil.toJson(data, ApplicationData.class), pDesc);
    }

}
