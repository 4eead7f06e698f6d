/*
 * Watches the activity lifecycle to record foreground, background, termination and session events
 * through APTrack.track, and can start crash reporting when the application is created. Resumes
 * and pauses adjust a shared activityCount and reschedule two delayed checks on LifecycleHandler.
 * If the count is still zero when a check fires, the app is treated as backgrounded after 5 s or
 * terminated after 30 s. The inBackground flag links both sides: a resume while it is set records
 * a foreground event and starts a session. That session's start time is shifted by a server-time
 * offset, which reportSessionEnd also applies to the end time.
 */
package com.veldaro.sdk.core.track;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.veldaro.sdk.core.APCore;
import com.veldaro.sdk.core.AppLifecycleHook;
import com.veldaro.sdk.core.track.crash.ly.count.android.sdk.Countly;
import com.veldaro.sdk.core.track.crash.ly.count.android.sdk.DeviceId;
import com.veldaro.sdk.core.utils.CoreUtils;
import com.veldaro.sdk.core.utils.JsonUtils;
import com.veldaro.sdk.core.utils.LogUtils;
import com.veldaro.sdk.core.utils.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TrackAPApplicationInvoker implements AppLifecycleHook {

    private static final String TAG = "TrackAPApplicationInvoker";
    private static final int MSG_TERMINATED_CHECK = 0;
    private static final int MSG_BACKGROUND_CHECK = 1;
    /**
     * Both delays are in seconds and are multiplied by 1000 when scheduled, so the background
     * check always fires before the terminate check.
     */
    private static final int TERMINATE_CHECK_DELAY_S = 30;
    private static final int BACKGROUND_CHECK_DELAY_S = 5;

    /**
     * Static, like the count and flags below, so every instance of this hook shares the same state
     * and the same pending checks.
     */
    private static LifecycleHandler lifecycleHandler = new LifecycleHandler();
    /**
     * Goes up on each resume and down on each pause, so it is 0 when no activity is in the resumed
     * state.
     */
    private static int activityCount = 0;
    /**
     * Starts true so the first resume after launch records a foreground event and a session start.
     */
    private static boolean inBackground = true;

    /**
     * Package-visible; once onCompleted has applied the offset it holds the session start in
     * server time.
     */
    static long sessionBeginTime = 0L;
    private static long sessionEndTime = 0L;
    /**
     * Local clock minus server clock in ms, or 0 when no server time was obtained; it is
     * subtracted from local times to express them in server time.
     */
    static long serverTimeDiff = 0L;

    public TrackAPApplicationInvoker() {

    }

    @Override
    public void onApplicationAttachBaseContext(Context context, Application application) {
        LogUtils.i(TAG, "onApplicationAttachBaseContext.");
    }

    @Override
    public void onApplicationCreate(final Application application) {

        //BUG report
        LogUtils.i(TAG, "onApplicationCreate.");

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                try {
                    // Forwarded only when b() returns true. Any exception is printed and swallowed
                    // so the lifecycle callback still returns normally.
                    if (Countly.a().b()) {
                        Countly.a().a(activity);
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // When moving from activity A to B the system pauses A before resuming B, so the
                // count dips to 0. B's resume then reschedules the checks, and they find 1.
                activityCount++;
                scheduleLifecycleChecks();

                // Only the first resume after a background or terminate check records event 56004
                // and starts a new session; later resumes only adjust the count.
                if (inBackground) {
                    inBackground = false;
                    LogUtils.i(TAG, "app just show on screen from background, track active data.");
                    APTrack.track(APCore.getContext(),
                            "KASDK_STATUS_DOMAIN_TRACKING", 56004,
                            CoreUtils.buildJson(
                                    new String[]{
                                            "appid",
                                            "channel",
                                            "token"},
                                    new Object[]{
                                            APCore.getAppId(),
                                            APCore.getChannel(),
                                            APCore.getToken()}),
                            System.currentTimeMillis());

                    recordSessionStart();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                activityCount--;
                scheduleLifecycleChecks();

            }

            @Override
            public void onActivityStopped(Activity activity) {
                try {
                    if (Countly.a().b()) {
                        Countly.a().c();
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            // Cancels both pending checks and queues them again, so they fire only after the count
            // has stayed unchanged for the full delay. A pause at t=0 with no resume leads to the
            // background check at 5 s and the terminate check at 30 s.
            private void scheduleLifecycleChecks() {
                lifecycleHandler.removeMessages(MSG_BACKGROUND_CHECK);
                lifecycleHandler.removeMessages(MSG_TERMINATED_CHECK);
                lifecycleHandler.sendEmptyMessageDelayed(MSG_TERMINATED_CHECK, TERMINATE_CHECK_DELAY_S * 1000);
                lifecycleHandler.sendEmptyMessageDelayed(MSG_BACKGROUND_CHECK, BACKGROUND_CHECK_DELAY_S * 1000);
            }


        });

        // Crash reporting is set up after the callbacks are registered, using whatever TrackConfig
        // holds at application create.
        enableCrashReport(application);

    }

    private static void enableCrashReport(Application application) {
        TrackConfig trackConfig = TrackConfig.getInstance(application);
        boolean isConfigExist = trackConfig.isNotEmpty();
        // Needs a non-empty, enabled config and tracking_bug equal to 1; otherwise nothing is
        // started.
        if (isConfigExist && trackConfig.isEnabled()) {
            boolean isBugOpen = JsonUtils.getInt(trackConfig.getConfigObject(), "tracking_bug") == 1;


            if (isBugOpen) {
                String bugServer = trackConfig.getBugServer();
                String bugAppKey = trackConfig.getBugAppKey();

                LogUtils.i(TAG, "enable crash report with params: bugServer: " + bugServer + ", bugAppKey: " + bugAppKey);

                String appKey = bugAppKey;
                String serverUrl = bugServer;

                //attatch modes and start
                Countly.a().a(APCore.getContext(), serverUrl, appKey, null, DeviceId.Type.OPEN_UDID);
                Countly.a().e();
                Countly.a().d();
                Countly.a().m();
                Countly.a().l();
            }
        }

    }

    @Override
    public void onApplicationTerminate(Application application) {

    }

    public static final class LifecycleHandler extends Handler {
        public LifecycleHandler() {

        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TERMINATED_CHECK: {
                    LogUtils.v(TAG, "receive terminated lifecycle check msg, checking...");

                    // With no resumed activity 30 s after the last resume or pause, this records
                    // 56006 and sets inBackground. Unlike the background check, it does not report
                    // a session end.
                    if (activityCount == 0) {
                        LogUtils.i(TAG, "no activity show on screen, treat app as terminated.");
                        APTrack.track(APCore.getContext(),
                                "KASDK_STATUS_DOMAIN_TRACKING", 56006,
                                CoreUtils.buildJson(
                                        new String[]{
                                                "appid",
                                                "channel",
                                                "token"},
                                        new Object[]{
                                                APCore.getAppId(),
                                                APCore.getChannel(),
                                                APCore.getToken()}),
                                System.currentTimeMillis());

                        inBackground = true;
                    }
                    break;
                }
                case MSG_BACKGROUND_CHECK: {
                    LogUtils.i(TAG, "receive background lifecycle check msg, checking...");

                    // With the count at 0 five seconds after the last resume or pause, this
                    // records 56005, sets inBackground so the next resume opens a new session, and
                    // reports the session end.
                    if (activityCount == 0) {
                        LogUtils.i(TAG, "no activity show on screen, treat app as become inactive.");
                        APTrack.track(APCore.getContext(),
                                "KASDK_STATUS_DOMAIN_TRACKING", 56005,
                                CoreUtils.buildJson(
                                        new String[]{
                                                "appid",
                                                "channel",
                                                "token"},
                                        new Object[]{
                                                APCore.getAppId(),
                                                APCore.getChannel(),
                                                APCore.getToken()}),

                                System.currentTimeMillis());
                        inBackground = true;

                        reportSessionEnd();
                    }
                }
                break;
            }

        }
    }


    private static void recordSessionStart() {
        LogUtils.i(TAG, "record session start time, sync time from server...");
        // The begin time is taken from the local clock before the request; onCompleted later
        // subtracts the offset.
        sessionBeginTime = System.currentTimeMillis();

        String api = JsonUtils.getString(
                TrackConfig.getInstance(APCore.getContext()).getConfigObject(),
                "tracking_timesync_api");
        // The endpoint comes from config key tracking_timesync_api, or api_6002 when that key is
        // absent.
        final String apiUrl = api != null ? api : "api_6002";

        CoreUtils.postRequest(APCore.getContext(), apiUrl, true, null, new ResponseCallback() {
            // Per-request field that stays 0 unless onSuccess parses a time; onCompleted treats 0
            // as no server time.
            long serverTime = 0L;

            @Override
            public void onSuccess(Object response) {
                parseServerTime((String) response);
            }

            @Override
            public void onError() {

            }

            private void parseServerTime(String response) {
                try {
                    // Expects a JSON body with a numeric time field; a missing field or a non-JSON
                    // body sets 0.
                    serverTime = new JSONObject(response).getLong("time");
                } catch (Exception e) {
                    e.printStackTrace();
                    serverTime = 0L;
                }
            }

            @Override
            public void onFinish(String responseInString) {
                //服务器获取出错的话，统一做serverTimeDiff为0处理
                serverTime = 0L;
            }

            @Override
            public void onStart() {

            }

            /**
             * 获得服务器时间后，设置差值，用于一些时间运算
             */
            @Override
            public void onCompleted() {
                if (serverTime > 0L) {
                    // Local 10500 ms and server 10000 ms give a diff of 500, so a begin time of
                    // 10400 becomes 9900.
                    serverTimeDiff = System.currentTimeMillis() - serverTime;
                } else {
                    //防止服务器时间获取错误导致后续数据不对。
                    //服务器获取出错的话，统一做serverTimeDiff为0处理
                    serverTimeDiff = 0L;
                }

                // Applied even when the diff is 0, which leaves the begin time unchanged.
                sessionBeginTime -= serverTimeDiff;

                LogUtils.i(TAG, "sync server time finish, diff: " + serverTimeDiff);
            }
        });
    }

    private static void reportSessionEnd() {
        LogUtils.i(TAG, "record session end time and report session duration...");

        sessionEndTime = System.currentTimeMillis();

        // Gets the same offset as the begin time, using whatever serverTimeDiff the last completed
        // sync left. If this session's sync has not completed yet, the earlier value applies.
        sessionEndTime -= serverTimeDiff;

        // Event 56007 carries begin and end in the payload along with appid, channel and token;
        // the record's own timestamp is unshifted local time.
        APTrack.track(APCore.getContext(),
                "KASDK_STATUS_DOMAIN_TRACKING", 56007,
                CoreUtils.buildJson(
                        new String[]{
                                "appid",
                                "channel",
                                "token",
                                "session_begin",
                                "session_end"},
                        new Object[]{
                                APCore.getAppId(),
                                APCore.getChannel(),
                                APCore.getToken(),
                                sessionBeginTime,
                                sessionEndTime}),
                System.currentTimeMillis());

    }

    private static Map<String, Object> buildBaseParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("appid", APCore.getAppId());
        params.put("channelid", APCore.getAppId());
        params.put("token", APCore.getToken());
        return params;
    }
}
