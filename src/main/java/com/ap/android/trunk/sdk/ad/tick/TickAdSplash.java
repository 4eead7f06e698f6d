/*
 * Adapts a splash ad from the com.ap.x.t library to the AdSplash base class. realCreate reads the
 * JSON info into fields and an ADConfig, and realLoadAd requests the ad with that config and the
 * wait time. The listener stores the loaded SplashAD and passes each library event on to the
 * AdListener as a numeric code. The view, count-down, skip and deeplink methods all use the stored
 * splashAd, so they need onLoaded to have run; realDestroy releases it.
 */
package com.ap.android.trunk.sdk.ad.tick;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ap.android.trunk.sdk.core.base.ad.AdSplash;
import com.ap.android.trunk.sdk.core.base.listener.AdListener;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.x.t.ADConfig;
import com.ap.x.t.ADManager;
import com.ap.x.t.wrapper.SplashAD;

import java.util.Map;

import org.json.JSONObject;

public class TickAdSplash extends AdSplash {
    private Context context;
    private AdListener listener;
    private ADConfig adConfig;
    private SplashAD splashAd;
    private int waitTime;
    private boolean express;
    private boolean reliedOnSpush = false;
    private String requestId = null;

    @Override
    public void initPlugin() {
        LogUtils.i("AdWrap","TAdSplash -> initPlugin. ");
    }

    @Override
    protected void realCreate(Context context, String info, AdListener listener) throws Exception {
        LogUtils.i("AdWrap","TAdSplash -> realCreate(info) : " + info);
        this.context = context;
        this.listener = listener;
        JSONObject json = new JSONObject(info);
        String adGroupID = json.getString("ad_group_id");
        String slotID = json.getString("slot_id");
        int width = json.getInt("width");
        int height = json.getInt("height");
        waitTime = json.getInt("waitTime");
        boolean is_mobile_network_directly_download = json.getBoolean("is_mobile_network_directly_download");
        express = json.getBoolean("express");
        reliedOnSpush = json.getBoolean("is_relied_spush");
        // All nine keys are required; a missing key makes the JSONObject getters throw and stops
        // creation before adConfig is built.
        requestId = json.getString("requestID");
        adConfig = TickSDK.buildConfig(adGroupID, slotID, width, height, is_mobile_network_directly_download);
    }

    @Override
    protected void realLoadAd() throws Exception {
        // The waitTime read in realCreate is passed as the load wait, so realCreate must run first
        // or context and adConfig are still null.
        ADManager.loadSplashAD(context, adConfig, waitTime, false, "", reliedOnSpush, requestId, new ADManager.SplashListener() {
            @Override
            public void onError(String error) {
                LogUtils.i("AdWrap","TAdSplash -> SplashAD --> error : " + error);
                listener.onCallback(10002, error);
            }

            @Override
            public void onTimeout() {
                // A load timeout is reported to the caller as a failure under 10002.
                LogUtils.i("AdWrap","TAdSplash -> SplashAD --> timeout ");
                listener.onCallback(10002, "timeout");
            }

            @Override
            public void onLoaded(SplashAD ad) {
                LogUtils.i("AdWrap","TAdSplash -> SplashAD --> loaded ");
                splashAd = ad;
                listener.onCallback(10000, null);
            }

            @Override
            public void onClicked() {
                LogUtils.i("AdWrap","TAdSplash -> SplashAD --> clicked ");
                listener.onCallback(10005, null);
            }

            @Override
            public void onShowed() {
                LogUtils.i("AdWrap","TAdSplash -> SplashAD --> showed ");
                listener.onCallback(10001, null);
            }

            @Override
            public void onSkiped() {
                LogUtils.i("AdWrap","TAdSplash -> SplashAD --> skip ");
                // Skipping and the end of the display time both report 10006; only the message,
                // skip or time_over, tells them apart.
                listener.onCallback(10006, "skip");
            }

            @Override
            public void onShowedTimeOver() {
                LogUtils.i("AdWrap","TAdSplash -> SplashAD --> showedTimeOver");
                listener.onCallback(10006, "time_over");
            }

            @Override
            public void onCountDown(int secondsLeft) {
                // Passes on the remaining seconds as a decimal string under 10015, so 3 becomes
                // "3".
                listener.onCallback(10015, ""+secondsLeft);
            }


            @Override
            public void onDeeplinkOpened() {
                LogUtils.i("AdWrap","TAdSplash -> SplashAD --> onDeeplinkOpened");
                listener.onCallback(200001, "");
            }

            @Override
            public void onWebViewOpened() {
                LogUtils.i("AdWrap","TAdSplash -> SplashAD --> onWebViewOpened");
                listener.onCallback(200002, "");
            }

            @Override
            public void onRealPlacementID(String realPlacementID) {
                LogUtils.i("AdWrap","TAdSplash -> SplashAD --> onRealPlacementID: " + realPlacementID);
                listener.onCallback(300000, realPlacementID);
            }
        });
    }

    @Override
    protected void realSetDeeplinkShowTips(String tips) {
        // Enables the dialog for any non-null tips, including an empty string, while the native
        // adapter also requires a non-empty value.
        splashAd.setDeeplinkAlertDialog(tips != null, tips);
    }

    @Override
    protected View realGetView() throws Exception {
        // Requests the ad view with no custom skip view and no layout params.
        return splashAd.getView(null, null);
    }

    @Override
    protected View realGetView(Map<String, Object> viewsHashMap) throws Exception {
        View skipView = (View) viewsHashMap.get("skipView"); // skipView就是跳过按钮
        FrameLayout.LayoutParams skipViewLayoutParams = (FrameLayout.LayoutParams) viewsHashMap.get("skipViewLayoutParams"); // 跳过按钮的layout params
        // The map must hold an Integer under splashShowInterval, because a missing entry fails
        // when it is unboxed to int.
        int splashShowInterval = (Integer) viewsHashMap.get("splashShowInterval"); // 广告展示时间
        splashAd.setCountDownTime(splashShowInterval);
        return splashAd.getView(skipView, skipViewLayoutParams);
    }

    @Override
    public void setCountDownTime(int time) {
        splashAd.setCountDownTime(time);
    }

    @Override
    protected void realSimulate(MotionEvent e) throws Exception {
    }

    @Override
    public void onSkipClick() {
        // Acts as a press of the library's skip button by calling its listener with a null view.
        splashAd.getSkipBtnCallbackListener().onClick(null);
    }

    @Override
    protected void realDestroy() throws Exception {
        // The base cleanup runs first. The null check lets this method run when no ad ever loaded,
        // and clearing the field drops the reference afterward.
        super.realDestroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
        splashAd = null;
    }
}
