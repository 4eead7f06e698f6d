/*
 * Adapts a native ad from the com.ap.x.t library to the AdNative base class. realCreate parses the
 * JSON info into fields and an ADConfig built by TickSDK.buildConfig, and maps assetsType to
 * adType. realLoadAd then requests the ad, and its listener stores the loaded NativeAD and passes
 * each library event on to the AdListener as a numeric code. Every later getter and action first
 * checks adType against 10003 and otherwise returns null, false, zero or a fixed default, so only
 * assetsType 1, 2 or 5 ever touches the loaded ad.
 */
package com.ap.android.trunk.sdk.ad.tick;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ap.android.trunk.sdk.core.base.ad.AdNative;
import com.ap.android.trunk.sdk.core.base.listener.AdListener;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.x.t.ADConfig;
import com.ap.x.t.ADManager;
import com.ap.x.t.wrapper.NativeAD;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TickAdNative extends AdNative {
    private Context context;
    private AdListener listener;
    private ADConfig adConfig;
    private int adType;
    private NativeAD nativeAd;
    private String extraText = "";
    private boolean pendingFlag;
    private int assetsType;
    private boolean express;

    @Override
    public void initPlugin() {
        LogUtils.i("AdWrap","TAdNative -> initPlugin. ");
    }

    @Override
    protected void realCreate(Context context, String info, AdListener listener) throws Exception {
        LogUtils.i("AdWrap","TAdNative -> realCreate(info) : " + info);
        this.context = context;
        this.listener = listener;
        // All seven keys below are required: a missing key or a wrong type makes JSONObject throw,
        // which leaves the method through its throws clause before adConfig is set.
        JSONObject json = new JSONObject(info);
        String adGroupID = json.getString("ad_group_id");
        String slotID = json.getString("slot_id");
        int width = json.getInt("width");
        int height = json.getInt("height");
        boolean is_mobile_network_directly_download = json.getBoolean("is_mobile_network_directly_download");
        assetsType = json.getInt("assetsType");
        express = json.getBoolean("express");
        // adType must be resolved here, because realLoadAd reads it to decide whether to load at
        // all.
        resolveAdType(assetsType);
        adConfig = TickSDK.buildConfig(adGroupID, slotID, width, height, is_mobile_network_directly_download);
    }

    /**
     * Sets adType from assetsType: 4 gives 10002, and 1, 2 or 5 give 10003. Any other value, such
     * as 3, matches no case and leaves adType at its default 0, which makes realLoadAd skip the
     * request just as 10002 does.
     */
    private void resolveAdType(int assetsType) {
        switch (assetsType) {
            case 4: {
                adType = 10002;
                break;
            }
            case 1:
            case 2:
            case 5: {
                adType = 10003;
                break;
            }
        }
    }

    @Override
    protected void realLoadAd() throws Exception {
        // Only adType 10003 loads. For assetsType 4, for example, the method returns here, no
        // listener callback ever fires, and nativeAd stays null.
        if (adType != 10003) {
            return;
        }
        ADManager.loadNativeAD(context, adConfig, false, "", assetsType, new ADManager.NativeListener() {
            @Override
            public void onError(String error) {
                LogUtils.i("AdWrap","TAdNative -> NativeAD --> error:" + error);
                listener.onCallback(10002, error);
            }

            @Override
            public void onLoaded(NativeAD nad) {
                LogUtils.i("AdWrap","TAdNative -> NativeAD --> loaded");
                nativeAd = nad;
                // The video listener is attached before the 10000 callback below, so video events
                // can already be passed on when the caller hears of the load. Video errors reuse
                // code 10002, the same code as a load error.
                nativeAd.setVideoADListener(new ADManager.NativeVideoListener() {
                    @Override
                    public void onVideoLoad(NativeAD nativeAD) {
                        LogUtils.i("AdWrap","TAdNative -> NativeAD --> videoLoad");
                    }

                    @Override
                    public void onVideoError(NativeAD nativeAD, int i) {
                        LogUtils.i("AdWrap","TAdNative -> NativeAD --> videoError : " + i);
                        listener.onCallback(10002, "" + i);
                    }

                    @Override
                    public void onVideoAdStartPlay(NativeAD nativeAD) {
                        LogUtils.i("AdWrap","TAdNative -> NativeAD --> videoAdStartPlay");
                        listener.onCallback(10010, "");
                    }

                    @Override
                    public void onVideoAdPaused(NativeAD nativeAD) {
                        LogUtils.i("AdWrap","TAdNative -> NativeAD --> videoAdPaused");
                        listener.onCallback(10011, "");
                    }

                    @Override
                    public void onVideoAdContinuePlay(NativeAD nativeAD) {
                        LogUtils.i("AdWrap","TAdNative -> NativeAD --> videoAdContinuePlay");
                        listener.onCallback(10016, "");
                    }

                    @Override
                    public void onProgressUpdate(NativeAD nativeAD, long current, long duration) {
                        // Passes on only the current position, as a decimal string under 10015;
                        // duration is not passed on.
                        listener.onCallback(10015, "" + current);
                    }

                    @Override
                    public void onVideoAdComplete(NativeAD nativeAD) {
                        LogUtils.i("AdWrap", "TAdNative -> NativeAD --> videoComplete");
                        listener.onCallback(10007, "");
                    }
                });
                listener.onCallback(10000, null);
            }

            @Override
            public void onClicked() {
                LogUtils.i("AdWrap","TAdNative -> NativeAD --> clicked");
                listener.onCallback(10005, null);
            }

            @Override
            public void onShowed() {
                LogUtils.i("AdWrap","TAdNative -> NativeAD --> showed");
                listener.onCallback(10001, null);
            }

            @Override
            public void onDeeplinkOpened() {
                LogUtils.i("AdWrap","TAdNative -> NativeAD --> onDeeplinkOpened");
                listener.onCallback(200001, "");
            }

            @Override
            public void onWebViewOpened() {
                LogUtils.i("AdWrap","TAdNative -> NativeAD --> onWebViewOpened");
                listener.onCallback(200002, "");
            }
        });
    }

    @Override
    protected View realGetExposureView(Map<String, Object> viewHashMap) throws Exception {
        // Expects the map to hold a ViewGroup under viewGroup and a View under view. For adType
        // 10003 the returned view becomes the ad's own video view when it is a video ad, and the
        // group is registered for interaction with no separate clickable list. For any other type
        // the given view comes back unchanged.
        ViewGroup viewGroup = (ViewGroup) viewHashMap.get("viewGroup");
        View view  = (View) viewHashMap.get("view");
        if (adType == 10003) {
            if (nativeAd.isVideoAD()) {
                view = nativeAd.getVideoView();
            }
            nativeAd.registerViewForInteraction(viewGroup, null);
        }
        return view;
    }

    @Override
    protected String realGetIconUrl() throws Exception {
        // This getter and the ones below use nativeAd with no null check, so for adType 10003 they
        // need onLoaded to have run first.
        if (adType != 10003) {
            return  null;
        }
        return nativeAd.getIconUrl();
    }

    @Override
    protected String realGetImageUrl() throws Exception {
        if (adType != 10003) {
            return  null;
        }
        return nativeAd.getImageUrl();
    }

    @Override
    protected String realGetDesc() throws Exception {
        if (adType != 10003) {
            return  null;
        }
        return nativeAd.getDescription();
    }

    @Override
    protected String realGetTitle() throws Exception {
        if (adType != 10003) {
            return  null;
        }
        return nativeAd.getTitle();
    }

    @Override
    protected String realGetActionText() throws Exception {
        if (adType != 10003) {
            // Unlike the other getters, a type other than 10003 yields a fixed default label
            // instead of null.
            return  "查看详情";
        }
        return nativeAd.getActionText();
    }

    @Override
    protected View realGetVideoView() throws Exception {
        // Returns null for a non-video ad as well as for other types, so callers need not call
        // realCheckIsVideoADType first.
        if (adType != 10003 || !nativeAd.isVideoAD()) {
            return null;
        }
        return nativeAd.getVideoView();
    }

    @Override
    protected void realRegisterViewForInteraction(ViewGroup viewGroup) throws Exception {
        if (adType != 10003) {
            return;
        }
        nativeAd.registerViewForInteraction(viewGroup, null);
    }

    @Override
    protected void realBindAdToView(ViewGroup container, List<View> clickableViews) throws Exception {
        // The base class binding runs for every type before the adType check; only 10003 also
        // registers the container and the clickable views with the loaded ad.
        super.realBindAdToView(container, clickableViews);
        if (adType != 10003) {
            return;
        }
        nativeAd.registerViewForInteraction(container, clickableViews);
    }

    @Override
    protected boolean realCheckIsVideoADType() throws Exception {
        if (adType != 10003) {
            return false;
        }
        return nativeAd.isVideoAD();
    }

    @Override
    protected double realGetVideoLength() throws Exception {
        if (adType != 10003) {
            return 0;
        }
        return nativeAd.getVideoLength();
    }

    @Override
    protected void realSetMute(boolean mute) throws Exception {
        if (adType != 10003) {
            return;
        }
        if (mute) {
            nativeAd.mute();
        } else {
            nativeAd.unmute();
        }
    }

    @Override
    protected int[] realGetVideoSize() throws Exception {
        if (adType != 10003) {
            return null;
        }
        return nativeAd.getVideoSize();
    }

    @Override
    protected void realVideoPause() throws Exception {
        // Pause and resume act only on a 10003 video ad; other types and non-video ads are
        // ignored.
        if (adType == 10003 && nativeAd.isVideoAD()) {
            nativeAd.pause();
        }
    }

    @Override
    protected void realVideoResume() throws Exception {
        if (adType == 10003 && nativeAd.isVideoAD()) {
            nativeAd.resume();
        }
    }

    @Override
    protected void realSimulate(final MotionEvent e) throws Exception {
        if (adType == 10003 && nativeAd != null) {
        }
    }

    @Override
    public void realSetDeeplinkShowTips(String tips) {
        // Unlike most methods here, this checks nativeAd for null, so a call made before loading
        // finishes does nothing. The dialog is enabled only for a non-empty tips string.
        if (adType == 10003 && nativeAd != null) {
            nativeAd.setDeeplinkAlertDialog(tips != null && tips.length() > 0, tips);
        }
    }

}
