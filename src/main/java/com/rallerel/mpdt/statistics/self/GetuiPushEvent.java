/*
 * Posts push-related statistics as form requests through the inherited mReporter to push report
 * endpoints and one APM endpoint. Three methods start from the parameters of a caller-supplied
 * EventGetUiData, add switch states, tokens or alert details, and send nothing when that data is
 * null. sendData builds its parameters from scratch with an event code, message, formatted time
 * and OS type. Each call is independent, and objects are made through createEvent.
 */
package com.rallerel.mpdt.statistics.self;

import android.content.Context;
import android.support.annotation.NonNull;

import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.mpdt.data.EventGetUiData;
import com.rallerel.mpdt.statistics.BaseDataEvent;

/**
 * <p>
 * 个推推送上报
 */
public class GetuiPushEvent extends BaseDataEvent {
    public static final String TAG = "GetuiPushEvent";
    public static final String PREF_GETUI_UUID = "pref_getui_uuid";
    /**
     * A compile-time false, so the token logging in sendGetuiParseLogData is dead code in this
     * build.
     */
    private static final boolean DEBUG = false;

    public static GetuiPushEvent createEvent(@NonNull Context context) {
        return new GetuiPushEvent(context);
    }

    protected GetuiPushEvent(Context context) {
        super(context);
    }


    /**
     * 心跳上报
     */
    public void sendHeartbeatData(EventGetUiData data, String switchapp, String switchglobal, int startMode, String cid, String mfToken) {
        // No data, no heartbeat: the method returns before creating any parameters.
        if (data == null) {
            return;
        }
        // Base fields come from the data object; the fixed type "aphone" and the switch,
        // start-mode and token values are layered on top.
        RequestParams params = data.createRequestParams();
        params.put("switchapp", switchapp);
        params.put("switchglobal", switchglobal);
        params.put("startMode", startMode);
        params.put("type", "aphone");
        params.put("cid", cid);
        params.put("mfToken", mfToken);
        mReporter.postByParams("http://push-api.example/v2/mpns/report/heartbeat", params);
    }

    /**
     * @param switchapp    推送总开关状态
     * @param switchlocal  app应用内推送开关状态
     * @param action       0: 创建 1：刷新
     * @param mfToken      推送token
     */
    public void sendGetuiParseLogData(EventGetUiData data, String switchapp, String switchlocal, String action, String mfToken) {
        // the push token is only logged in debug builds
        if (DEBUG) {
            LogUtil.e(TAG, "mfToken=" + mfToken);
        }
        // The debug log above still runs when data is null; only the request is skipped.
        if (data == null) {
            return;
        }
        RequestParams params = data.createRequestParams();
        params.put("switchapp", switchapp);
        params.put("switchlocal", switchlocal);
        params.put("action", action);
        // The token goes out under the key pushToken here, while the heartbeat report uses
        // mfToken.
        params.put("pushToken", mfToken);
        params.put("type", "aphone");
        mReporter.postByParams("http://push-api.example/v4/mpns/report/parseLog", params);
    }

    /**
     * 统计上报 event、msg
     */
    public void sendData(int event, String msg) {
        // Starts from an empty parameter set, so none of the EventGetUiData fields are included in
        // this report.
        RequestParams params = new RequestParams();
        params.put("event", event);
        params.put("msg", msg);
        // The time is the current wall clock formatted by DateUtil.getTimeSFM, taken at the moment
        // of the call.
        params.put("time", DateUtil.getTimeSFM(System.currentTimeMillis()));
        params.put("osType", "android");
        mReporter.postByParams("http://apm-log.example/gt.gif", params);
    }


    /**
     * 用户行为上报
     *
     * @param device       deviceId
     * @param alertType    1:推荐  2:推广   3:系统   4:其他
     * @param reportAction 0: 有弹框不推送  1：无弹框推送
     * @param switchapp    用户弹框设置状态
     * @param switchglobal 用户推送设置状态
     */
    public void sendGetUiAletActionData(EventGetUiData data, String device, int alertType, int reportAction, String switchapp, String switchglobal) {
        // Same null guard as the other data-based reports: nothing is posted without data.
        if (data == null) return;
        RequestParams params = data.createRequestParams();
        params.put("device", device);// deviceId
        params.put("alertType", alertType);// 1:推荐内容 2：推广内容 3：系统 4：其他
        params.put("reportAction", reportAction);// 0：有弹框不推送（弹框发送失败）1：推送（弹框发送成功）
        params.put("switchapp", switchapp);// 用户弹框设置状态
        params.put("switchglobal", switchglobal);// 用户推送设置状态
        mReporter.postByParams("http://push-api.example/v2/mpns/pushAlert/report", params);
    }

}
