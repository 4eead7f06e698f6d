/*
 * Rewarded-video ad slot that loads from two ad platforms, "veldaro" and "tick", and turns each
 * platform's callbacks into RewardVideoListener events. load() either queues the object until the
 * SDK core reports it is initialized or starts a request round in the base class, which goes
 * through loadPlatformAd for each platform. Each platform loader reports back through
 * onPlatformLoaded, onPlatformFailed and onPlatformShown. presentWithViewContainer stores the
 * activity and calls the base showCurrentAd, with beforeShowAd and showAd2 as the hooks that
 * launch the chosen ad. Within this class the adLoaded flag is set when a load is reported and
 * cleared only on expiry, so a load, a show and an expiry must happen in that order before the
 * next load.
 */
package com.ap.android.trunk.sdk.ad.video;

import android.app.Activity;
import android.support.annotation.Keep;
import android.util.Log;

import com.ap.android.trunk.sdk.ad.APAD;
import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.activity.APIVideoADActivity;
import com.ap.android.trunk.sdk.ad.listener.RewardVideoListener;
import com.ap.android.trunk.sdk.ad.nativ.fit.APIAPNative;
import com.ap.android.trunk.sdk.ad.nativ.fit.APNativeBase;
import com.ap.android.trunk.sdk.ad.nativ.fit.APNativeFitListener;
import com.ap.android.trunk.sdk.ad.utils.APAdError;
import com.ap.android.trunk.sdk.ad.utils.AdConfigUtils;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.base.ad.AdManager;
import com.ap.android.trunk.sdk.core.base.ad.AdVideo;
import com.ap.android.trunk.sdk.core.base.listener.AdListener;
import com.ap.android.trunk.sdk.core.others.ErrorCodes;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class APAdRewardVideo extends APBaseAD {
    /**
     * Log tag shared by every LogUtils call in this class.
     */
    private static final String TAG = "AdVideo";
    RewardVideoListener listener;
    AdInfo currentAd;
    /**
     * Set in onAdLoaded and notifyLoaded, cleared only in onExpired, and both only when a listener
     * exists; load() refuses with 51003 while it is true and presentWithViewContainer refuses with
     * 51006 while it is false.
     */
    boolean adLoaded = false;
    /**
     * Activity from the last presentWithViewContainer call, handed to the tick ad in showAd2.
     */
    private Activity activity;
    private boolean mute = false;
    /**
     * Dialog title stored by setDeeplinkTipWithTitle; it stays null until a non-empty title is
     * given.
     */
    private String deeplinkTip;
    /**
     * True once the tip has been pushed to a loaded ad object; while false, showAd2 pushes the
     * stored tip itself just before showing.
     */
    private boolean deeplinkTipSet = false;

    /**
     * 防止在SDK初始化完成前被重复注册
     */
    private AtomicBoolean registered = new AtomicBoolean(false);

    /**
     * get an video ad object.
     * @param slotId slot id
     * @param listener callback listener
     */
    @Keep
    public APAdRewardVideo(String slotId, RewardVideoListener listener) {
        // The three string keys are handed to the base class together with the video ad type.
        super(slotId, ADType.AD_TYPE_VIDEO.value, "ad_incentivized_retry_count", "ad_incentivized_retry_interval", "ad_incentivized");
        this.listener = listener;
        // Starts from an empty loaded-ad list and turns off the base class loadMoreEnabled flag.
        loadedAds.clear();
        loadMoreEnabled=false;
    }

    /**
     * set deeplink start dialog
     * dont set it, means no dialog.
     * @param tip dialog title
     */
    @Keep
    public void setDeeplinkTipWithTitle(String tip) {
        try {
            // Null or empty titles are ignored, which leaves any earlier title in place.
            if ((tip != null) && (tip.length() > 0)) {
                deeplinkTip = tip;
                // The tip can only be applied once a current ad with an object exists; otherwise
                // it is just stored and showAd2 applies it later.
                if (getCurrentAd().adObject != null) {
                    // The platform name decides the cast: veldaro objects are APIAPNative and
                    // every other platform's object is treated as AdVideo.
                    if ("veldaro".equals(getCurrentAd().platform)) {
                        ((APIAPNative) getCurrentAd().adObject).setDeeplinkTip(deeplinkTip);
                    } else {
                        ((AdVideo) getCurrentAd().adObject).setDeeplinkShowTips(deeplinkTip);
                    }
                    deeplinkTipSet = true;
                }
            }
        } catch (Exception e) {
            // Any exception from the lookup or the cast leaves the flag false, so showAd2 applies
            // the stored tip at show time instead.
            deeplinkTipSet = false;
        }
    }


    @Keep
    public void setMute(boolean isMute) {
        // Only stored here; showAd2 passes it to the video activity for veldaro or to setMute for
        // tick.
        mute = isMute;
    }

    /**
     * 加载广告
     */
    @Keep
    public void load() {
        // Before the SDK core is initialized the object is only registered in the pending-ad
        // queue, and no request is started.
        if(!APCore.getInitSdkState().get()){
            // The registered flag keeps repeated load() calls from queueing the same object twice;
            // it is never reset, so later pre-init calls are ignored.
            if(!registered.get()){
                try {
                    APAD.getPendingAds().put(this);
                    // Set only after put succeeds, so a failed put lets a later load() try again.
                    registered.set(true);
                }catch (Exception e){
                    LogUtils.w(TAG,"load exception ",e);
                }
            }
        }else{
            if (adLoaded){
                // An ad is already loaded and has not expired, so the listener gets a load failure
                // with 51003 and nothing is requested.
                notifyFailed(51003,ErrorCodes.getErrorMsg(51003));
            } else {
                // Clearing the old results first keeps ads from the previous round out of the new
                // selection.
                loadedAds.clear();
                startLoading();
                trackSlotEvent(ADEventForSlot.AD_EVENT_REQUEST);
            }
        }
    }

    /**
     * 展示广告，参数为广告将要显示在的activity。
     * @param vc ctx
     */
    @Keep
    public void presentWithViewContainer(Activity vc) {
        // Showing before a load has been reported fails at once with 51006 and does not touch the
        // current ad.
        if (adLoaded == false) {
            String reason = ErrorCodes.getErrorMsg(51006);//展示未准备的广告,showad外层判断isReady为true时再尝试show
            if (listener != null) {
                listener.onRewardVideoShowFailed(this,new APAdError(51006,reason));
            }
        } else {
            // The current ad is cleared and the activity stored before showCurrentAd runs, because
            // the tick branch of showAd2 reads the activity field.
            releaseCurrentAd();
            activity = vc;
            showCurrentAd();
        }
    }

    /**
     * 该广告是否已经加载完毕。
     */
    @Keep
    public boolean isReady(){
        // Readiness comes from the ad that getCurrentAd returns, checked against its platform's
        // request from getRequest.
        boolean isReady = false;
        if(getCurrentAd()!=null){
            AdInfo curAd = getCurrentAd();
            AdRequest curReq = getRequest(curAd.platform);
            if(curAd!=null&&curReq!=null) {
                // "veldaro" counts as ready whenever it is selected. Any platform other than the
                // two listed is never ready.
                switch (curAd.platform) {
                    case "veldaro": {
                        isReady = true;
                        break;
                    }
                    case "tick":{
                        // tick defers to the SDK video object's own isReady.
                        isReady = ((AdVideo) getCurrentAd().adObject).isReady();
                        break;
                    }

                }
                // A chosen ad that is not ready is dropped from the loaded list, so the next
                // isReady call checks whatever getCurrentAd picks then.
                if (!isReady) {
                    LogUtils.i(TAG, "loaded ad list is not empty but the chosen ad is not ready, remove it from the loaded ad list.");
                    removeLoadedAd(curAd);
                    LogUtils.i(TAG,"remain loaded ad's list size is: " + loadedAds.size());
                }
            }
        }
        return isReady;
    }

    /**
     * 释放当前选中的广告。
     */
    final void releaseCurrentAd() {
        // No platform needs a teardown step, so every platform takes the default branch, which
        // only logs before the field is cleared.
        if (currentAd != null) {
            switch (currentAd.platform) {
                default: {
                    LogUtils.i(TAG,"no need to do destroy for this ad: "+currentAd.platform);
                    break;
                }
            }
            currentAd = null;
        }
    }

    /**
     * Runs when the tick ad reports callback code 10007: it records the platform and slot
     * completion events and then tells the listener.
     */
    private void completeVideo() {
        // Each tracking call has its own try so that a failure in one still lets the other run and
        // the listener still gets notified.
        try {
            trackEvent(getCurrentAd().platform, getCurrentAd().request.slotId, ADEvent.AD_EVENT_VIDEO_COMPLETE);
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
        }
        try {
            trackSlotEvent(ADEventForSlot.AD_EVENT_VIDEO_COMPLETE);
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
        }
        notifyVideoComplete();
    }

    /**
     * 支持的广告平台。
     */
    @Override
    public final List<String> getPlatforms() {
        // Fixed list of the two platforms handled by loadPlatformAd.
        return Arrays.asList(
                new String[]{
                        "veldaro",
                        "tick",
                }
        );
    }


    /**
     * 按平台加载广告。
     */
    @Override
    public final void loadPlatformAd(String handler, AdRequest request) {
        // The base class handles the request first, then the handler name picks the platform
        // loader.
        super.loadPlatformAd(handler,request);
        switch (handler) {
            case "tick":{
                loadTickAd(request);
                break;
            }
            case "veldaro": {
                loadVeldaroAd(request);
                break;
            }
            default: {
                // An unknown handler is reported as a platform failure with no ad object, so the
                // base class can move on.
                onPlatformFailed(new AdInfo(request.index, handler, null, requestId, request), "no avaliable ad platform.");
                break;
            }
        }
    }

    private void loadTickAd(final AdRequest request){
        String key = request.slotId;//slot id
        final int index = request.index;
        final String uuid = requestId;
        // Screen width and height come from indexes 0 and 1 and are sent as the requested ad size.
        int[] screenWide = CoreUtils.getScreenSize(APCore.getContext());
        // The ad config is fetched before the express flag is read for this slot.
        getAdConfig();
        boolean express = AdConfigUtils.isExpress(getSlotID());
        JSONObject map = new JSONObject();
        try {
            map.put("ad_group_id",getSlotID());
            map.put("slot_id",key);
            map.put("width",screenWide[0]);
            map.put("height",screenWide[1]);
            map.put("express",express);
            map.put("is_mobile_network_directly_download",APAD.isMobileNetworkDirectDownload());
            map.put("is_reward",true);
        }catch (JSONException e){
            LogUtils.i(TAG, e.getMessage());
        }
        // The tick video object is captured by the listener below, so every AdInfo it builds
        // carries this same object.
        final AdVideo adVideo = AdManager.getInstance().getAdVideo("tick");
        adVideo.create(
                APCore.getContext(),
                map.toString(), new AdListener() {
                    @Override
                    public void onCallback(int code, String msg) {
                        // Maps tick callback codes to events: 10000 loaded, 10001 reward, 10002
                        // failure with code "51002", 10005 shown, 10007 completion, 10009 release
                        // plus expiry; any other code is ignored.
                        switch (code) {
                            case 10000: {
                                onPlatformLoaded(new AdInfo(index, "tick", adVideo, uuid, request));
                                break;
                            }
                            case 10001: {
                                notifyRewarded();
                                break;
                            }
                            case 10002: {
                                onPlatformFailed(new AdInfo(index, "tick", adVideo, uuid, request), "51002");
                                break;
                            }
                            case 10005: {
                                onPlatformShown(new AdInfo(index, "tick", adVideo, uuid, request));
                                break;
                            }
                            case 10007: {
                                completeVideo();
                                break;
                            }
                            case 10009: {
                                // The current ad is released before the expiry event, so adLoaded
                                // becomes false and the next load() can start a new round.
                                releaseCurrentAd();
                                onExpired();
                                break;
                            }
                        }
                    }
                });
        // The request starts only after create has attached the listener, so no callback arrives
        // before it is set.
        adVideo.loadAd(null);
    }

    private void loadVeldaroAd(final AdRequest request){
        String key = request.slotId;
        final int index = request.index;
        final String uuid = requestId;
        // The APIAPNative object loads the ad itself; each result comes back through the listener
        // below, tagged with this request's index and id.
        APIAPNative veldaroRewardAd = new APIAPNative(
                ADType.AD_TYPE_VIDEO,
                request,
                key,
                getSlotID(),
                uuid,
                new APNativeFitListener() {
                    @Override
                    public void onLoadSuccess(APNativeBase nativeObject) {
                        // A successful load only counts when it carries a valid video; otherwise
                        // it becomes a platform failure with code "56001".
                        if (nativeObject.isVideoValid()) {
                            onPlatformLoaded(new AdInfo(index, "veldaro", nativeObject, uuid, request));
                        } else {
                            onPlatformFailed(new AdInfo(index, "veldaro", nativeObject, uuid, request),"56001");
                        }
                    }

                    @Override
                    public void onLoadFailed(APNativeBase nativeObject, String msg) {
                        LogUtils.i(TAG, "apiLoad-> fail : " + String.valueOf(msg));
                        onPlatformFailed(new AdInfo(index, "veldaro", nativeObject, uuid, request),"51002");
                    }

                    @Override
                    public void onLandingPageOpen() {

                    }

                    @Override
                    public void onLandingPageClose() {

                    }

                    @Override
                    public void onClicked(APNativeBase nativeObject) {
                    }

                    @Override
                    public void onShown(APNativeBase nativeObject) {
                        // Reports the impression to the base class using the index of the request
                        // that loaded this ad.
                        onPlatformShown(new AdInfo(request.index, "veldaro", nativeObject, uuid, request));
                    }

                    @Override
                    public void onDeeplinkSuccess() {

                    }

                    @Override
                    public void onDismissed() {
                        // Dismissal is handled as expiry, which clears adLoaded and fires
                        // onRewardVideoExpired.
                        onExpired();
                    }

                    @Override
                    public void onVideoShowFailed(APNativeBase nativeObject,String error) {
                        LogUtils.i(TAG, "apiLoad-> videoShowFailed : " + error);

                        // Show failures reach the listener under code 51006 with the platform's
                        // error text as the message.
                        notifyShowFailed(error);
                    }

                    @Override
                    public void onVideoStart(APNativeBase nativeObject) {
                    }

                    @Override
                    public void onApplicationLeave() {
                    }

                    @Override
                    public void onVideoPause(APNativeBase nativeObject) {
                    }

                    @Override
                    public void onApplicationReturn() {
                    }

                    @Override
                    public void onVideoComplete(APNativeBase nativeObject) {
                        // Completion goes straight to the listener, without the tracking that
                        // completeVideo does for tick.
                        notifyVideoComplete();
                    }

                    @Override
                    public void onVideoResume(APNativeBase nativeObject){

                    }
                    @Override
                    public void onVideoSkip(APNativeBase nativeObject){

                    }

                    @Override
                    public void onVideoMute(APNativeBase nativeObject) {

                    }

                    @Override
                    public void onVideoUnmute(APNativeBase nativeObject) {

                    }

                    @Override
                    public void onDownloadProgress(APNativeBase nativeObject,int download) {

                    }
                }
        );
        veldaroRewardAd.load();
    }

    //展示前无需额外处理
    @Override
    public final void beforeShowAd() {
    }

    /**
     * 真正展示出这个广告。
     */
    @Override
    public final void showAd2() {
        // The impression and video-start events are tracked before the platform show call for both
        // platforms.
        AdInfo curAd = getCurrentAd();
        trackEvent(curAd.platform, curAd.request.slotId, ADEvent.AD_EVENT_IMPRESSION);
        trackEvent(curAd.platform, curAd.request.slotId, ADEvent.AD_EVENT_VIDEO_START);
        trackSlotEvent(ADEventForSlot.AD_EVENT_VIDEO_START);
        switch (curAd.platform) {
            case "veldaro": {
                if (!deeplinkTipSet) {
                    ((APIAPNative) curAd.adObject).setDeeplinkTip(deeplinkTip);
                }
                ((APIAPNative) curAd.adObject).beforeShow();
                // The video activity is started from the application context with the slot id and
                // mute flag.
                APIVideoADActivity.start(APCore.getContext(),
                        ((APIAPNative) curAd.adObject),
                        getSlotID(),
                        false,
                        mute);
                // veldaro reports the reward as soon as the activity is launched, while tick
                // reports it only when it sends callback code 10001.
                notifyRewarded();
                break;
            }
            case "tick": {
                if (!deeplinkTipSet) {
                    ((AdVideo) curAd.adObject).setDeeplinkShowTips(deeplinkTip);
                }
                ((AdVideo) curAd.adObject).setActivity(activity);
                ((AdVideo) curAd.adObject).setMute(mute);//静音
                ((AdVideo) curAd.adObject).showAd();
                break;
            }
        }
    }

    /**
     * 销毁这个广告以释放本地资源
     */
    @Override
    public void destroy() {
        try {
            // Every loaded ad object of type APNativeBase is destroyed, and "unity" and "baidu"
            // entries are handled as AdVideo with destroyAd.
            Iterator it = loadedAds.iterator();
            while (it.hasNext()) {
                AdInfo curAd = (AdInfo) it.next();
                if (curAd.adObject instanceof APNativeBase) {
                    ((APNativeBase) curAd.adObject).destroy();
                }

                switch (curAd.platform) {
                    case "unity":
                    case "baidu": {
                        ((AdVideo) curAd.adObject).destroyAd();
                        break;
                    }
                    case "tick":
                    case "veldaro":
                    default: {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop early, but the list is still cleared below.
            Log.e(TAG, "destroy exception ");
        }

        // After destroy the loaded list is empty, so isReady has no loaded ads left to pick from.
        loadedAds.clear();
    }


    @Override
    public final void onAdLoaded() {
        // The base class runs first; adLoaded is set only when a listener exists, so with a null
        // listener load() can start again.
        super.onAdLoaded();
        if (listener != null) {
            adLoaded = true;
            listener.onRewardVideoLoaded(this);
        }
    }

    @Override
    public final void onAdFailed(int statusCode, String msg) {
        super.onAdFailed(statusCode, msg);
        // Load failures go to the listener as onRewardVideoLoadFailed with the status code and
        // message unchanged.
        notifyFailed(statusCode, msg);
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        if (listener != null) {
            listener.onRewardVideoClosed(this);
        }
    }

    private void notifyLoaded() {
        if (listener != null) {
            adLoaded = true;
            listener.onRewardVideoLoaded(this);
        }
    }

    /**
     * Builds the APAdError from the given code, for example 51003 from load() or a base-class
     * status code from onAdFailed.
     */
    private void notifyFailed(int errorNo, String info) {
        if (listener != null) {
            listener.onRewardVideoLoadFailed(this,new APAdError(errorNo,info));
        }
    }

    final void notifyRewarded() {
        if (listener != null) {
            listener.onRewarded(this);
        }
    }

    private void notifyShowFailed(String info) {
        if (listener != null) {
            // Every show failure uses code 51006, with only the message text varying.
            listener.onRewardVideoShowFailed(this,new APAdError(51006,info));
        }
    }

    private void notifyClosed() {
        if (listener != null) {
            listener.onRewardVideoClosed(this);
        }
    }

    final void notifyVideoComplete(){
        if (listener != null) {
            listener.onRewardVideoComplete(this);
        }
    }

    private void onExpired() {
        if (listener != null) {
            // Clears adLoaded so that load() is allowed again, but only when a listener is
            // present.
            adLoaded = false;
            listener.onRewardVideoExpired(this);
        }
    }
}
