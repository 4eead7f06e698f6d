/*
 * Drives one banner ad slot. It requests ads from the "veldaro", "tick" and "tick_native"
 * platforms through the APBaseAD base class, takes the chosen loaded ad and builds a view for it
 * inside the host container. Button, text and icon sizes come from the requested APAdBannerSize
 * and are held in pixel fields that the native layout builders read. With a refresh interval above
 * zero, onLoadComplete shows the first ad, and a one-second Timer then counts down to a
 * MSG_REFRESH message on the Handler, which swaps in the chosen loaded ad and restarts the
 * countdown; failed or shown platforms are reloaded after half the interval. With no interval, the
 * host calls show() once, and BannerListener receives the show, error, click and impression
 * events.
 */
package com.ap.android.trunk.sdk.ad.banner;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ap.android.trunk.sdk.ad.APAD;
import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.nativ.fit.APIAPNative;
import com.ap.android.trunk.sdk.ad.nativ.fit.APNativeBase;
import com.ap.android.trunk.sdk.ad.nativ.fit.APNativeFitListener;
import com.ap.android.trunk.sdk.ad.nativ.fit.TickAPNative;
import com.ap.android.trunk.sdk.ad.utils.AdConfigUtils;
import com.ap.android.trunk.sdk.ad.utils.AdCloseViews;
import com.ap.android.trunk.sdk.ad.utils.DensityUtils;
import com.ap.android.trunk.sdk.ad.utils.ViewVisibilityUtils;
import com.ap.android.trunk.sdk.ad.widget.RoundImageView;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.base.ad.AdBanner;
import com.ap.android.trunk.sdk.core.base.ad.AdManager;
import com.ap.android.trunk.sdk.core.base.ad.AdVideo;
import com.ap.android.trunk.sdk.core.base.listener.AdListener;
import com.ap.android.trunk.sdk.core.others.ErrorCodes;
import com.ap.android.trunk.sdk.core.utils.IdentifierGetter;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class APAdBanner extends APBaseAD {

    private final static String TAG = "APAdBanner" ;
    /**
     * Message codes for handler: MSG_REFRESH swaps the displayed ad, and each of the other three
     * carries a PlatformConfig in msg.obj for a delayed reload of one platform.
     */
    private final static int MSG_REFRESH = 0;
    private final static int MSG_VELDARO = 1;
    private final static int MSG_TICK = 2;
    private final static int MSG_TICK_NATIVE = 3;
    private static final int MAX_RETRY = 10;

    private boolean mLoaded = false;



    /**
     * Refresh period in seconds. Only a value above zero switches on auto refresh (see
     * isRefreshEnabled), and scheduleReload waits half of it.
     */
    int refreshIntervalSeconds = 0 ; // 传递进来的单位是s
    /**
     * Ad currently placed in the container. It is null before the first show, and each show path
     * destroys it and replaces it.
     */
    private APBaseAD.PlatformAd currentAd ;
    /**
     * Host view the banner is drawn into. The constructor empties it, and every successful show
     * clears it again before adding the new view.
     */
    private ViewGroup container ;
    private APAdBanner.BannerListener listener ;

    /**
     * Slot dimensions in pixels. slotHeight comes from the banner size. slotWidth is the
     * horizontal budget that the native layouts split between image, text and button, and tick
     * requests send both values converted to dip.
     */
    private float slotHeight = 0F ;
    float slotWidth = 0F ;
    /**
     * Button box size and side margins in pixels. btnMarginLeft + btnWidth + btnMarginRight is the
     * button block that the native layouts reserve, and it is the width createDownloadButton uses
     * when fixSize is true.
     */
    private float btnHeight = 0F ;
    private float btnWidth = 0F ;
    private float btnMarginLeft = 0F ;
    private float btnMarginRight = 0F ;
    private float btnTextSize = 0F ;
    /**
     * Minimum width a text column needs: five widths of one sample glyph at titleTextSize, plus
     * textMarginLeft. A gap narrower than the button block plus this value gets no text column.
     */
    private float titleBlockWidth = 0F ;
    int slotCacheHeight ;
    /**
     * Seconds left before the next refresh. startRefreshTimer resets it, and the timer task
     * decrements it once per second; it can go below zero while the container is hidden.
     */
    private int remainingSeconds ;
    /**
     * Text column spacing and sizes. textMarginLeft and subtitleTopMargin are pixels, while the
     * two text sizes go straight to TextView.setTextSize, which treats them as sp.
     */
    private int textMarginLeft ;
    private int titleTextSize = 0 ;
    private int descTextSize = 0 ;

    private int subtitleTopMargin;

    /**
     * Size and left margin, in pixels, of the rounded icon used by style 4.1, the layout for a
     * native ad with no large image.
     */
    private int iconSize;
    private int iconMarginLeft;

    /**
     * Timer most recently started by startRefreshTimer. destroy cancels it when refresh is
     * enabled.
     */
    private Timer refreshTimer ;

    /**
     * Tips text set through setDeeplinkTips. tipsShown becomes true once that text has been handed
     * to the chosen ad, and createView passes the text to the ad it shows only while tipsShown is
     * false.
     */
    String deeplinkTips ;
    boolean tipsShown = false ;





    // 广告交互Handler
    private Handler handler = new Handler() {
        // Runs on the thread whose Looper the no-argument Handler bound to at construction, so
        // timer ticks and delayed reloads land here rather than on the Timer thread. MSG_REFRESH
        // rotates the displayed ad, and the other cases carry out the reload that scheduleReload
        // queued for one platform.
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    LogUtils.i(TAG, "banner refresh.");
                    reportSlotEvent(APBaseAD.ADEventForSlot.AD_EVENT_REQUEST);
                    // Nothing loaded to swap in. The countdown is restarted first, because the
                    // timer task cancelled itself before posting this message, and then the error
                    // is reported; the current ad stays on screen.
                    if (loadedAds.size() == 0) {
                        startRefreshTimer(refreshIntervalSeconds);
                        listener.onError(51002, ErrorCodes.getErrorMsg(51002));
                        break;
                    } else {
                        // A fill is reported only when at least one loaded ad exists. showFilled
                        // then replaces the view and starts the next countdown.
                        reportSlotEvent(APBaseAD.ADEventForSlot.AD_EVENT_FILL);
                        showFilled();
                    }
                    break;
                case MSG_VELDARO:
                    loadVeldaro((PlatformConfig) msg.obj);
                    break;
                case MSG_TICK:
                    // Delayed tick and tick_native reloads report a platform request event before
                    // loading; the veldaro case does not.
                    PlatformConfig req = (PlatformConfig)msg.obj;
                    reportPlatformEvent("tick", req.slotId, APBaseAD.ADEvent.AD_EVENT_REQUEST);
                    loadTick(req);
                    break;
                case MSG_TICK_NATIVE:
                    PlatformConfig req2 = (PlatformConfig)msg.obj;
                    reportPlatformEvent("tick", req2.slotId, APBaseAD.ADEvent.AD_EVENT_REQUEST);
                    loadTickNative(req2);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds the slot for one banner size and empties the container at once, before any ad is
     * loaded. The size switch computes the same pixel values as applySizeStyle; for 320x50, for
     * example, the slot is 50dp tall with a 60x23dp button. A null bannerSize throws
     * NullPointerException from the switch.
     */
    public APAdBanner(String slotID, final APAdBannerSize bannerSize, final ViewGroup container, BannerListener listener) {
        super(slotID, APBaseAD.ADType.AD_TYPE_BANNER.typeName, "", "", "ad_banner");
        this.listener = listener;
        this.container = container;
        container.removeAllViews();

        switch (bannerSize) {
            case APAdBannerSize320x50:

                slotHeight = DensityUtils.dip2px(APCore.getContext(), 50F) ;
                btnWidth = DensityUtils.dip2px(APCore.getContext(), 60F) ;
                btnHeight = DensityUtils.dip2px(APCore.getContext(), 23F) ;
                btnTextSize = 9F ;
                btnMarginLeft = DensityUtils.dip2px(APCore.getContext(), 9F) ;
                btnMarginRight = DensityUtils.dip2px(APCore.getContext(), 15F) ;
                textMarginLeft = DensityUtils.dip2px(APCore.getContext(), 8F) ;
                titleTextSize = 12 ;
                descTextSize = 10 ;

                subtitleTopMargin = DensityUtils.dip2px(APCore.getContext(), 5F);
                // getTextWidth is measured at titleTextSize, so in each case titleTextSize must be
                // assigned above this line.
                titleBlockWidth = DensityUtils.getTextWidth(APCore.getContext(),"占",titleTextSize) * 5F + textMarginLeft ;

                iconSize = DensityUtils.dip2px(APCore.getContext(), 33F) ;
                iconMarginLeft = DensityUtils.dip2px(APCore.getContext(), 15F) ;

                break ;
            case APAdBannerSize468x60:
                slotHeight = DensityUtils.dip2px(APCore.getContext(), 60F) ;
                btnWidth = DensityUtils.dip2px(APCore.getContext(), 68F) ;
                btnHeight = DensityUtils.dip2px(APCore.getContext(), 28F) ;
                btnTextSize = 12F ;
                btnMarginLeft = DensityUtils.dip2px(APCore.getContext(), 15F) ;
                btnMarginRight = DensityUtils.dip2px(APCore.getContext(), 14F) ;
                textMarginLeft = DensityUtils.dip2px(APCore.getContext(), 8F) ;
                titleTextSize = 14 ;
                descTextSize = 11 ;

                subtitleTopMargin = DensityUtils.dip2px(APCore.getContext(), 5F);
                titleBlockWidth = DensityUtils.getTextWidth(APCore.getContext(),"占",titleTextSize) * 5F + textMarginLeft ;

                iconSize = DensityUtils.dip2px(APCore.getContext(), 40F) ;
                iconMarginLeft = DensityUtils.dip2px(APCore.getContext(), 14F) ;

                break ;
            case APAdBannerSize728x90:
                slotHeight = DensityUtils.dip2px(APCore.getContext(), 90F) ;
                btnWidth = DensityUtils.dip2px(APCore.getContext(), 85F) ;
                btnHeight = DensityUtils.dip2px(APCore.getContext(), 34F) ;
                btnTextSize = 14F ;
                btnMarginLeft = DensityUtils.dip2px(APCore.getContext(), 21F) ;
                btnMarginRight = DensityUtils.dip2px(APCore.getContext(), 20F) ;
                textMarginLeft = DensityUtils.dip2px(APCore.getContext(), 12F) ;
                titleTextSize = 20 ;
                descTextSize = 14 ;

                subtitleTopMargin = DensityUtils.dip2px(APCore.getContext(), 8F);
                titleBlockWidth = DensityUtils.getTextWidth(APCore.getContext(),"占",titleTextSize) * 5F + textMarginLeft ;

                iconSize = DensityUtils.dip2px(APCore.getContext(), 60F) ;
                iconMarginLeft = DensityUtils.dip2px(APCore.getContext(), 20F) ;

                break ;
        }


    }

    /**
     * Stores the horizontal budget used by all native layouts and by the tick request. slotWidth
     * stays 0 until this runs.
     */
    private void setSlotSize(int slotWidth, int slotHeight){
        this.slotWidth = slotWidth;
        this.slotCacheHeight = slotHeight;
    }

    /**
     * Recomputes every size-dependent pixel and text-size field for bannerSize, using the same
     * table as the constructor. Views built afterwards use the new values; views already in the
     * container keep the old ones.
     */
    private void applySizeStyle(APAdBannerSize bannerSize){
        switch (bannerSize) {
            case APAdBannerSize320x50:

                slotHeight = DensityUtils.dip2px(APCore.getContext(), 50F) ;
                btnWidth = DensityUtils.dip2px(APCore.getContext(), 60F) ;
                btnHeight = DensityUtils.dip2px(APCore.getContext(), 23F) ;
                btnTextSize = 9F ;
                btnMarginLeft = DensityUtils.dip2px(APCore.getContext(), 9F) ;
                btnMarginRight = DensityUtils.dip2px(APCore.getContext(), 15F) ;
                textMarginLeft = DensityUtils.dip2px(APCore.getContext(), 8F) ;
                titleTextSize = 12 ;
                descTextSize = 10 ;

                subtitleTopMargin = DensityUtils.dip2px(APCore.getContext(), 5F);
                titleBlockWidth = DensityUtils.getTextWidth(APCore.getContext(),"占",titleTextSize) * 5F + textMarginLeft ;

                iconSize = DensityUtils.dip2px(APCore.getContext(), 33F) ;
                iconMarginLeft = DensityUtils.dip2px(APCore.getContext(), 15F) ;

                break ;
            case APAdBannerSize468x60:
                slotHeight = DensityUtils.dip2px(APCore.getContext(), 60F) ;
                btnWidth = DensityUtils.dip2px(APCore.getContext(), 68F) ;
                btnHeight = DensityUtils.dip2px(APCore.getContext(), 28F) ;
                btnTextSize = 12F ;
                btnMarginLeft = DensityUtils.dip2px(APCore.getContext(), 15F) ;
                btnMarginRight = DensityUtils.dip2px(APCore.getContext(), 14F) ;
                textMarginLeft = DensityUtils.dip2px(APCore.getContext(), 8F) ;
                titleTextSize = 14 ;
                descTextSize = 11 ;

                subtitleTopMargin = DensityUtils.dip2px(APCore.getContext(), 5F);
                titleBlockWidth = DensityUtils.getTextWidth(APCore.getContext(),"占",titleTextSize) * 5F + textMarginLeft ;

                iconSize = DensityUtils.dip2px(APCore.getContext(), 40F) ;
                iconMarginLeft = DensityUtils.dip2px(APCore.getContext(), 14F) ;

                break ;
            case APAdBannerSize728x90:
                slotHeight = DensityUtils.dip2px(APCore.getContext(), 90F) ;
                btnWidth = DensityUtils.dip2px(APCore.getContext(), 85F) ;
                btnHeight = DensityUtils.dip2px(APCore.getContext(), 34F) ;
                btnTextSize = 14F ;
                btnMarginLeft = DensityUtils.dip2px(APCore.getContext(), 21F) ;
                btnMarginRight = DensityUtils.dip2px(APCore.getContext(), 20F) ;
                textMarginLeft = DensityUtils.dip2px(APCore.getContext(), 12F) ;
                titleTextSize = 20 ;
                descTextSize = 14 ;

                subtitleTopMargin = DensityUtils.dip2px(APCore.getContext(), 8F);
                titleBlockWidth = DensityUtils.getTextWidth(APCore.getContext(),"占",titleTextSize) * 5F + textMarginLeft ;

                iconSize = DensityUtils.dip2px(APCore.getContext(), 60F) ;
                iconMarginLeft = DensityUtils.dip2px(APCore.getContext(), 20F) ;

                break ;
        }
    }

    /**
     * Starts loading the slot. Without auto refresh, cacheEnabled is turned off and
     * loadWaitSeconds is set to 10 before startLoad runs; with refresh on, the base class values
     * stay. The request event is reported after startLoad has been called.
     */
    public final void requestAd() {

        if(!isRefreshEnabled()){
            cacheEnabled = false ;

            loadWaitSeconds = 10d ;

        }

        startLoad();
        reportSlotEvent(APBaseAD.ADEventForSlot.AD_EVENT_REQUEST);
    }

    /**
     * Sets the refresh period in seconds. It has to be set before requestAd, because requestAd
     * tests it at once to decide whether to apply its non-refresh settings.
     */
    private void setRefreshInterval(int refreshInterval) {
        this.refreshIntervalSeconds = refreshInterval;
    }

    /**
     * Stores non-empty tips and, when the chosen ad has an instance, pushes them to it at once. A
     * veldaro ad is cast to APIAPNative and any other ad to AdVideo. Any exception is swallowed
     * and resets tipsShown to false, so createView offers the tips to the next ad it shows. Null
     * or empty tips change nothing.
     */
    private void setDeeplinkTips(String tips){
        try{
            if(tips != null && tips.length() > 0){
                deeplinkTips = tips;

                if(getChosenAd().ad != null){
                    if(getChosenAd().platform == "veldaro"){
                        ((APIAPNative)getChosenAd().ad).setDeeplinkShowTips(deeplinkTips);
                    }else{
                        ((AdVideo)getChosenAd().ad).setDeeplinkShowTips(deeplinkTips);

                    }

                    tipsShown = true ;
                }
            }
        }catch (Exception ignored){
            tipsShown = false ;

        }
    }
    /**
     * The three platform names that loadAd, scheduleReload, createView and destroyAdInstance each
     * switch on. A name added here needs a case in each of them.
     */
    @Override
    public final List<String> getSupportedPlatforms() {
        return Arrays.asList("veldaro", "tick", "tick_native");
    }

    /**
     * Called once per platform config. The base class handles the request first, and then the name
     * picks the loader. An unsupported name fails at once with priority 0 and code 56002, and its
     * record carries no ad instance.
     */
    @Override
    public final void loadAd(String positionName, PlatformConfig req) {
        super.loadAd(positionName, req);

        switch (positionName){
            case "veldaro":
                loadVeldaro(req);
                break ;
            case "tick":
                loadTick(req);
                break ;
            case "tick_native":
                loadTickNative(req);
                break ;
            default:
                onPlatformLoadFailed(new APBaseAD.PlatformAd(0, positionName, null, requestId, req), "56002");
        }
    }

    /**
     * Requests a native banner from veldaro. Priority and requestId are copied into final locals,
     * so callbacks that arrive later still describe this request even if requestId has changed
     * since. Only exposure, click, load failure and load success are acted on; the video, landing
     * and deeplink callbacks are empty.
     */
    private void loadVeldaro(final PlatformConfig req){
        final int pos = req.priority;
        final String positionName = requestId ;
        APIAPNative veldaroNative = new APIAPNative(ADType.AD_TYPE_BANNER, req, req.slotId,
                getSlotID(), requestId, new APNativeFitListener() {
            @Override
            public void onDeeplinkSuccess() {
            }
            @Override
            public void onApplicationLeave() {
            }
            @Override
            public void onLandingDismissed() {
            }
            @Override
            public void onLandingPresented() {
            }
            @Override
            public void onVideoReplay(APNativeBase ad) {
            }
            @Override
            public void onVideoProgress(APNativeBase ad, int reason) {
            }
            @Override
            public void onAdExposed() {
                // An exposure counts as a slot impression and is forwarded to the listener, so the
                // listener must be non-null here.
                reportSlotEvent(ADEventForSlot.AD_EVENT_IMPRESSION);
                listener.onImpression();
            }
            @Override
            public void onVideoMute(APNativeBase ad) {
            }
            @Override
            public void onVideoUnmute(APNativeBase ad) {
            }
            @Override
            public void onVideoResume(APNativeBase ad) {
            }
            @Override
            public void onClicked(APNativeBase ad) {
                // The click record is built with a null ad instance, unlike the load-success
                // record below.
                onPlatformClicked(new APBaseAD.PlatformAd(pos, "veldaro", null, positionName, req));

            }
            @Override
            public void onVideoError(APNativeBase ad, String error) {
            }
            @Override
            public void onLoadFailed(APNativeBase ad, String error) {
                reloadOrFail(new APBaseAD.PlatformAd(pos, "veldaro", null, positionName, req));
            }
            @Override
            public void onVideoStart(APNativeBase ad) {
            }
            @Override
            public void onAdShow(APNativeBase ad) {
            }
            @Override
            public void onVideoPause(APNativeBase ad) {
            }
            @Override
            public void onVideoComplete(APNativeBase ad) {
            }
            @Override
            public void onDeeplinkFailed() {

            }

            @Override
            public void onLoaded(APNativeBase ad) {
                // A response marked unavailable is treated like a load failure. With auto refresh
                // on it is retried after half the interval, and in either mode it is not passed to
                // onPlatformLoaded.
                if (ad.isUnavailable()) {
                    reloadOrFail(new APBaseAD.PlatformAd(pos, "veldaro", null, positionName, req));
                } else {
                    onPlatformLoaded(new APBaseAD.PlatformAd(pos, "veldaro", ad, positionName, req));
                }
            }
        });


        // The material style is set before load() so that the request is made for banner material.
        veldaroNative.setMaterialLoadStyle(APIAPNative.MaterialLoadStyle.BANNER);
        veldaroNative.load();
    }

    // 自动刷新时延迟重新加载该平台，否则按加载失败处理
    private void reloadOrFail(APBaseAD.PlatformAd info) {
        // With auto refresh, the failure is not reported to the base class; the same platform and
        // config are retried after refreshIntervalSeconds / 2. Without auto refresh, the failure
        // is reported with code 51002.
        if (isRefreshEnabled()) {
            scheduleReload(info.platform, info.config);
        } else {
            onPlatformLoadFailed(info, "51002");
        }
    }

    private void scheduleReload(String positionName, PlatformConfig req){
        // Integer division: an interval of 30 s gives a 15 s delay, 31 s also gives 15 s, and 1 s
        // gives 0, which posts the reload for the next handler pass.
        int rs = refreshIntervalSeconds/2;
        LogUtils.v(TAG, "APAdBanner -> reloadSlotAd : " + positionName + " , " + rs);
        // The message comes from handler, so the removeMessages calls in destroy can drop it.
        // msg.obj carries the config that handleMessage passes back to the loader.
        Message message = handler.obtainMessage();
        switch (positionName) {
            case "veldaro":
                message.what = MSG_VELDARO;
                message.obj = req;
                break;
            case "tick":
                message.what = MSG_TICK;
                message.obj = req;
                break;
            case "tick_native":
                message.what = MSG_TICK_NATIVE;
                message.obj = req;
                break;
            default:
        }
        handler.sendMessageDelayed(message, rs * 1000);
    }

    private void loadTick(final PlatformConfig req){

        String ad_key = req.slotId;
        final int pos = req.priority;
        final String apKey = requestId ;

        markPlatformRequest();
        boolean isExpress = AdConfigUtils.isExpress(getSlotID());
        // The tick request is JSON holding the slot group, this platform's slot id, the slot size
        // converted from pixels to dip, the express flag for this slot and the mobile-network
        // direct-download setting.
        JSONObject js = new JSONObject();
        try {
            js.put("ad_group_id", getSlotID());
            js.put("slot_id", ad_key);
            js.put("width", DensityUtils.px2dip(APCore.getContext(), slotWidth));
            js.put("height", DensityUtils.px2dip(APCore.getContext(), slotHeight));
            js.put("express", isExpress);
            js.put("is_mobile_network_directly_download", APAD.isMobileNetworkDirectlyDownload());
        } catch (JSONException e) {
            LogUtils.i(TAG, e.getMessage());
        }
        // Each call gets its banner object from AdManager. The listener captures tickBanner, so
        // the success, failure and click records all carry that instance.
        final AdBanner tickBanner = AdManager.getInstance().getAdBanner("tick");
        tickBanner.create(APCore.getContext(), js.toString(), new AdListener() {
            @Override
            public void onCallback(int event, String msg) {
                // Event codes acted on: 10000 marks the ad loaded; 10001 reports an impression to
                // the slot, the platform and the listener; 10002 goes to reloadOrFail; 10005
                // reports a click. Any other code is ignored.
                switch (event) {
                    case 10000:
                        onPlatformLoaded(new APBaseAD.PlatformAd(pos, "tick", tickBanner, apKey, req));
                        break;
                    case 10001:
                        reportSlotEvent(APBaseAD.ADEventForSlot.AD_EVENT_IMPRESSION);
                        reportPlatformEvent("tick", req.slotId, APBaseAD.ADEvent.AD_EVENT_IMPRESSION);
                        listener.onImpression();
                        break;
                    case 10002:
                        reloadOrFail(new APBaseAD.PlatformAd(pos, "tick", tickBanner, apKey, req));
                        break;
                    case 10005:
                        onPlatformClicked(new APBaseAD.PlatformAd(pos, "tick", tickBanner, apKey, req));
                        break;
                    default:
                        break;
                }
            }
        });

        tickBanner.loadAd(null);
    }

    /**
     * Requests a native banner from tick_native, with the same listener shape as loadVeldaro.
     * Unlike veldaro, an exposure here also reports a platform impression, and onLoaded accepts
     * the ad with no availability check.
     */
    private void loadTickNative(final PlatformConfig req){
        final int pos = req.priority;
        final String apKey = requestId ;
        TickAPNative tickNative = new TickAPNative(ADType.AD_TYPE_BANNER, req, req.slotId,
                getSlotID(), new APNativeFitListener() {

            @Override
            public void onDeeplinkSuccess() {
            }
            @Override
            public void onApplicationLeave() {
            }
            @Override
            public void onLandingDismissed() {
            }
            @Override
            public void onLandingPresented() {
            }
            @Override
            public void onVideoReplay(APNativeBase ad) {
            }
            @Override
            public void onVideoProgress(APNativeBase ad, int reason) {
            }
            @Override
            public void onAdExposed() {
                reportPlatformEvent("tick_native", req.slotId, APBaseAD.ADEvent.AD_EVENT_IMPRESSION);
                reportSlotEvent(APBaseAD.ADEventForSlot.AD_EVENT_IMPRESSION);
                listener.onImpression();
            }
            @Override
            public void onVideoMute(APNativeBase ad) {
            }
            @Override
            public void onVideoUnmute(APNativeBase ad) {
            }
            @Override
            public void onVideoResume(APNativeBase ad) {
            }
            @Override
            public void onClicked(APNativeBase ad) {
                onPlatformClicked(new APBaseAD.PlatformAd(pos, "tick_native", null, apKey, req));
            }
            @Override
            public void onVideoError(APNativeBase ad, String error) {
            }
            @Override
            public void onLoadFailed(APNativeBase ad, String error) {
                reloadOrFail(new APBaseAD.PlatformAd(pos, "tick_native", null, apKey, req));
            }
            @Override
            public void onVideoStart(APNativeBase ad) {
            }
            @Override
            public void onAdShow(APNativeBase ad) {
            }
            @Override
            public void onVideoPause(APNativeBase ad) {
            }
            @Override
            public void onVideoComplete(APNativeBase ad) {
            }
            @Override
            public void onDeeplinkFailed() {

            }

            @Override
            public void onLoaded(APNativeBase ad) {
                onPlatformLoaded(new APBaseAD.PlatformAd(pos, "tick_native", ad, apKey, req));
            }
        });

        // Material type and size are set before load(). The size is the slot's pixel size
        // converted to dip, so slotWidth must already be set.
        tickNative.materialType = TickAPNative.MaterialType.BANNER;

        tickNative.setSize(DensityUtils.px2dip(APCore.getContext(), this.slotWidth), DensityUtils.px2dip(APCore.getContext(), this.slotHeight));


        tickNative.load();
    }

    /**
     * Manual display path, active only when auto refresh is off. With refresh on, this returns
     * without doing anything, because onLoadComplete and the refresh timer drive display.
     * onShowStart fires before the visibility check, so it is sent even when nothing ends up
     * shown.
     */
    @Override
    public final void show() {
        if (!isRefreshEnabled()) {
            notifyShowStart();

            LogUtils.i(TAG, "show chosen banner ad.");

            // The container is made visible first and then tested. If it still does not count as
            // visible, the call ends with only a log line: no error and no retry.
            container.setVisibility(View.VISIBLE);
            if (!ViewVisibilityUtils.isVisible(container)) {
                LogUtils.i(TAG, "banner container maybe hided or activity maybe paused, do not show banenr ad now.");
            } else {
                // The previous ad instance is released before a new one is chosen, so currentAd
                // never holds more than one platform instance.
                if (currentAd != null) {
                    // destroy before show
                    destroyAdInstance(currentAd);
                    currentAd = null;
                }

                if (loadedAds.size() == 0) {
                    LogUtils.i(TAG, "loaded ad list is empty, show banner ad failed, reload immediately.");
                    if (listener != null) {
                        listener.onError(51002, ErrorCodes.getErrorMsg(51002));
                    }
                } else {
                    container.removeAllViews();
                    APBaseAD.PlatformAd api = getChosenAd();
                    LogUtils.i(TAG, "chosen banner ad is: " + api.platform);
                    currentAd = api;
                    // createView 可能返回 null
                    View view = createView(currentAd);
                    if (view != null) {
                        container.addView(view);
                    }
                    // The shown event is reported even when createView returned null and nothing
                    // was added.
                    onPlatformShown(currentAd);
                }
            }
        }
    }

    @Override
    public final void onAdDismiss() {
    }


    /**
     * Same steps as the visible branch of show, without the refresh check or the onShowStart
     * notice. It destroys the old ad, reports 51002 if the list is empty, and otherwise replaces
     * the container's view and reports the show.
     */
    private void showChosen() {
        LogUtils.i(TAG, "show chosen banner ad.");

        container.setVisibility(View.VISIBLE);
        if (!ViewVisibilityUtils.isVisible(container)) {
            LogUtils.i(TAG, "banner container maybe hided or activity maybe paused, do not show banenr ad now.");
        } else {
            if (currentAd != null) {
                // destroy before show
                destroyAdInstance(currentAd);
                currentAd = null;
            }

            if (loadedAds.size() == 0) {
                LogUtils.i(TAG, "loaded ad list is empty, show banner ad failed, reload immediately.");
                if (listener != null) {
                    listener.onError(51002, ErrorCodes.getErrorMsg(51002));
                }
            } else {
                container.removeAllViews();
                APBaseAD.PlatformAd api = getChosenAd();
                LogUtils.i(TAG, "chosen banner ad is: " + api.platform);
                currentAd = api;
                View view = createView(currentAd);
                if (view != null) {
                    container.addView(view);
                }

                onPlatformShown(currentAd);
            }
        }


    }
    
    /**
     * Display step of auto refresh. A hidden container only restarts the countdown, so the swap is
     * tried again later. Otherwise the old ad is destroyed, the chosen ad is drawn, the show is
     * reported and a new countdown starts; with a 30 s interval, the platform reload lands at
     * about 15 s and the next swap at about 30 s. It expects loadedAds to be non-empty, which the
     * MSG_REFRESH branch checks before calling.
     */
    private void showFilled() {
        LogUtils.i(TAG, "show chosen banner ad." + loadedAds.size());

        container.setVisibility(View.VISIBLE);
        if (!ViewVisibilityUtils.isVisible(container)) {
            startRefreshTimer(refreshIntervalSeconds);
        } else {
            if (currentAd != null) {
                // destroy before show
                destroyAdInstance(currentAd);
                currentAd = null;
            }

            container.removeAllViews();
            APBaseAD.PlatformAd api = getChosenAd();
            LogUtils.i(TAG, "chosen banner ad is: " + api.platform);
            currentAd = api;
            View view = createView(currentAd);
            if (view != null) {
                container.addView(view);

            }


            // 展示后为原广告安排 reload
            scheduleReload(currentAd.platform, currentAd.config);

            onPlatformShown(currentAd);
            startRefreshTimer(refreshIntervalSeconds);
        }
    }

    /**
     * Starts a fixed-rate countdown with one-second ticks on a new Timer thread; the first tick
     * runs immediately. For refresh = 30, the ticks at 0 through 29 s count 30 down to 0, and the
     * tick at 30 s posts the refresh if the container is visible. Ticks while hidden still
     * decrement, so after a hidden period the refresh fires on the first visible tick.
     */
    private void startRefreshTimer(int refresh){

        remainingSeconds = refresh;
        final Timer timer = new Timer();
        refreshTimer = timer;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (ViewVisibilityUtils.isVisible(container)) {
                    if (remainingSeconds <= 0) {
                        // The timer stops itself before posting; showFilled or the empty branch of
                        // MSG_REFRESH starts a new one.
                        timer.cancel();
                        // Any refresh already queued is removed first, so at most one MSG_REFRESH
                        // is pending.
                        handler.removeMessages(MSG_REFRESH);
                        handler.sendEmptyMessage(MSG_REFRESH);
                        return;
                    }
                }else{
                    LogUtils.v(TAG, "banner container maybe hided or activity maybe paused, do not show banenr ad now.");
                }
                remainingSeconds--;
            }
        };
        refreshTimer.scheduleAtFixedRate(timerTask, 0, 1000);
    }
    /**
     * Builds the view for one loaded ad. For the native platforms, building also binds the ad to
     * the host container and calls recordShow. Tips are offered only while tipsShown is false, and
     * an unknown platform yields null.
     */
    private View createView(APBaseAD.PlatformAd api) {
        View view = null;
        switch (api.platform) {
            case "tick":
                // tick supplies its own banner view. It is wrapped in a FrameLayout so the close
                // view, added second, sits on top of it.
                FrameLayout content = new FrameLayout(APCore.getContext());

                if(!tipsShown && deeplinkTips != null){
                   ((AdBanner)api.ad).setDeeplinkShowTips(deeplinkTips);
                }

                content.addView(((AdBanner)api.ad).getView());
                content.addView(AdCloseViews.createView(), AdCloseViews.createLayoutParams());
                view = content;
                break ;
            case "veldaro":
                APIAPNative apNative = (APIAPNative)api.ad;
                if(!tipsShown && deeplinkTips != null){
                    apNative.setDeeplinkShowTips(deeplinkTips);
                }
                view = createNativeView(apNative);
                apNative.bindContainer(container);
                apNative.recordShow();
                break ;
            case "tick_native":
                TickAPNative tickNative = (TickAPNative)api.ad ;
                if(!tipsShown && deeplinkTips != null){
                    tickNative.setDeeplinkShowTips(deeplinkTips);
                }
                view = createNativeView(tickNative);
                tickNative.bindContainer(container);
                tickNative.recordShow();
                break ;
            default:
                break;
        }

        return view ;
    }

    /**
     * Picks the layout builder by the runtime type of the native ad. Any other type gives null.
     */
    private View createNativeView(APNativeBase adData) {
        View view = null;
        if (adData instanceof APIAPNative) {
            view = createApiNativeView((APIAPNative) adData);
        }else if(adData instanceof TickAPNative){
            view = createTickNativeView((TickAPNative) adData);
        }
        return view;
    }

    /**
     * Lays out a tick_native ad as a horizontal row slotHeight pixels tall, with the close view
     * overlaid last. A large image is first scaled to slot height, and its width picks the style:
     * 1.1 is the image alone, 1.2 is the image with a button, and below 80% of the slot width the
     * styles are 2.1, 2.2 or 3.1, depending on the width left beside it. With no image, style 4.1
     * uses the icon, text and a button.
     */
    private View createTickNativeView(TickAPNative metaData) {

        LogUtils.w(TAG, "TICK_NATIVE");

        // Layout
        FrameLayout content = new FrameLayout(APCore.getContext());
        // The RelativeLayout params give full width and slotHeight. The row inside uses
        // LinearLayout's default horizontal orientation.
        RelativeLayout.LayoutParams contentparams = new RelativeLayout.LayoutParams(-1, (int) slotHeight);

        content.setLayoutParams(contentparams);

        LinearLayout baseLayout = new LinearLayout(APCore.getContext());

        // drawImg, not null
        if (null != metaData.image) {
            ImageView drawImgView = new ImageView(APCore.getContext());

            Bitmap drawbitmap = metaData.image;

            float drawheigth = slotHeight;
            float drawh = drawbitmap.getHeight();
            // Image width after scaling to slot height with the aspect ratio kept. A 600x100
            // bitmap in a 150 px slot gives 600 * 150 / 100 = 900 px. With slotWidth 1080 px, 900
            // is below 1080 but at least 0.8 * 1080 = 864, so style 1.2 is chosen.
            float dralwwidth = drawbitmap.getWidth() * drawheigth / drawh;

            // 1.1 maybe zoom in or zoom out, center crop
            if (dralwwidth >= slotWidth) {
                LogUtils.w(TAG, "The current banner style used is 1.1");

                drawImgView.setLayoutParams(new FrameLayout.LayoutParams((int) slotWidth, (int) drawheigth));
                drawImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                drawImgView.setImageBitmap(drawbitmap);

                baseLayout.addView(drawImgView);
            } else if ((dralwwidth < slotWidth) && (dralwwidth >= (0.8 * slotWidth))) {
                LogUtils.w(TAG, "The current banner style used is 1.2");
                drawImgView.setLayoutParams(new FrameLayout.LayoutParams((int) slotWidth, (int) drawheigth));
                drawImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                drawImgView.setImageBitmap(drawbitmap);

                baseLayout.addView(drawImgView);
                baseLayout.addView(createDownloadButton(metaData.getActionText(), false));
            } else if (dralwwidth < (0.8 * slotWidth)) {
                // The free width beside the image is compared with the button block b =
                // btnMarginLeft + btnWidth + btnMarginRight and with b + titleBlockWidth. Example:
                // slotWidth 1080, image 450, b = 252, titleBlockWidth 200; the gap of 630 is at
                // least 452, so style 3.1 builds a text column 1080 - 450 - 252 = 378 px wide.
                if ((slotWidth - dralwwidth) >= (btnWidth + btnMarginLeft + btnMarginRight)
                        && (slotWidth - dralwwidth) < (btnWidth + btnMarginRight + btnMarginLeft + titleBlockWidth)) {
                    LogUtils.w(TAG, "The current banner style used is 2.1");

                    drawImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    drawImgView.setImageBitmap(drawbitmap);
                    baseLayout.addView(drawImgView, new LinearLayout.LayoutParams((int) dralwwidth, (int) slotHeight));
                    // fixSize is false, so the button wrapper is MATCH_PARENT and takes the width
                    // the image leaves in the row.
                    baseLayout.addView(createDownloadButton(metaData.getActionText(), false));
                } else if ((slotWidth - dralwwidth) < (btnWidth + btnMarginRight + btnMarginLeft)) {

                    LogUtils.w(TAG, "The current banner style used is 2.2");

                    // The gap is too narrow for the button block, so the image is shrunk to
                    // slotWidth minus the block and center-cropped. That leaves exactly the
                    // block's width for the button wrapper.
                    float drawwidth = slotWidth - (btnWidth + btnMarginRight + btnMarginLeft);

                    drawImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    drawImgView.setImageBitmap(drawbitmap);
                    baseLayout.addView(drawImgView, new LinearLayout.LayoutParams((int) drawwidth, (int) slotHeight));
                    baseLayout.addView(createDownloadButton(metaData.getActionText(), false));
                } else if ((slotWidth - dralwwidth) >= (btnWidth + btnMarginRight + btnMarginLeft + titleBlockWidth)) {
                    LogUtils.w(TAG, "The current banner style used is 3.1");

                    drawImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    drawImgView.setImageBitmap(drawbitmap);
                    baseLayout.addView(drawImgView, new LinearLayout.LayoutParams((int) dralwwidth, (int) slotHeight));

                    // The text column gets the remainder after the image and the button block. The
                    // button is fixSize here, so its wrapper is exactly the reserved block.
                    float textblockwwwwidth = slotWidth - dralwwidth - (btnMarginLeft + btnWidth + btnMarginRight);
                    View textColumn = createTextColumn((int) textblockwwwwidth, metaData.getTitle(), metaData.getDescription());
                    baseLayout.addView(textColumn);

                    baseLayout.addView(createDownloadButton(metaData.getActionText(), true));
                }
            }

        } else {
            LogUtils.w(TAG, "The current banner style used is 4.1");

            // No large image, so a rounded icon with corner radius 7 is shown, vertically centred,
            // followed by the text column and a fixed-size button.
            RoundImageView riv = new RoundImageView(APCore.getContext());
            riv.setImageBitmap(metaData.icon);
            riv.setCornerRadius(7);

            LinearLayout.LayoutParams rivlp = new LinearLayout.LayoutParams(iconSize, iconSize);
            rivlp.leftMargin = iconMarginLeft;
            rivlp.gravity = Gravity.CENTER_VERTICAL;
            baseLayout.addView(riv, rivlp);

            // Text width is what remains after the icon, its margin and the button block. For
            // example, slotWidth 1080, icon 99 with margin 45, and a block of 252 give 684 px.
            float textwidth = slotWidth - (iconSize + iconMarginLeft) - (btnMarginLeft + btnWidth + btnMarginRight);

            View textColumn = createTextColumn((int) textwidth, metaData.getTitle(), metaData.getDescription());
            baseLayout.addView(textColumn);

            baseLayout.addView(createDownloadButton(metaData.getActionText(), true));
        }

        // content
        content.addView(baseLayout);
        // Added after the row, so it draws above the ad content inside the FrameLayout.
        content.addView(AdCloseViews.createView(), AdCloseViews.createLayoutParams());

        return content;
    }

    /**
     * Same layout rules as createTickNativeView, but it reads the bitmap and icon from the veldaro
     * ad's material and the title, description and action text from the ad itself.
     */
    private View createApiNativeView(APIAPNative metaData) {

        LogUtils.w(TAG, "API_NATIVE");

        // Layout
        FrameLayout content = new FrameLayout(APCore.getContext());
        RelativeLayout.LayoutParams contentparams = new RelativeLayout.LayoutParams(-1, (int) slotHeight);

        content.setLayoutParams(contentparams);

        LinearLayout baseLayout = new LinearLayout(APCore.getContext());

        // drawImg, not null
        if (null != metaData.getMaterial().image) {
            ImageView drawImgView = new ImageView(APCore.getContext());

            Bitmap drawbitmap = metaData.getMaterial().image;

            float drawheigth = slotHeight;
            float drawh = drawbitmap.getHeight();
            float dralwwidth = drawbitmap.getWidth() * drawheigth / drawh;

            // 1.1 maybe zoom in or zoom out, center crop
            if (dralwwidth >= slotWidth) {
                LogUtils.w(TAG, "The current banner style used is 1.1");

                drawImgView.setLayoutParams(new FrameLayout.LayoutParams((int) slotWidth, (int) drawheigth));
                drawImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                drawImgView.setImageBitmap(drawbitmap);

                baseLayout.addView(drawImgView);
            } else if ((dralwwidth < slotWidth) && (dralwwidth >= (0.8 * slotWidth))) {
                LogUtils.w(TAG, "The current banner style used is 1.2");
                drawImgView.setLayoutParams(new FrameLayout.LayoutParams((int) slotWidth, (int) drawheigth));
                drawImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                drawImgView.setImageBitmap(drawbitmap);

                baseLayout.addView(drawImgView);
                baseLayout.addView(createDownloadButton(metaData.getActionText(), false));
            } else if (dralwwidth < (0.8 * slotWidth)) {
                // The same three gap tests as in the tick_native layout. They do not overlap and
                // together cover every gap, so exactly one of them builds the row.
                if ((slotWidth - dralwwidth) >= (btnWidth + btnMarginLeft + btnMarginRight)
                        && (slotWidth - dralwwidth) < (btnWidth + btnMarginRight + btnMarginLeft + titleBlockWidth)) {
                    LogUtils.w(TAG, "The current banner style used is 2.1");

                    drawImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    drawImgView.setImageBitmap(drawbitmap);
                    baseLayout.addView(drawImgView, new LinearLayout.LayoutParams((int) dralwwidth, (int) slotHeight));
                    baseLayout.addView(createDownloadButton(metaData.getActionText(), false));
                } else if ((slotWidth - dralwwidth) < (btnWidth + btnMarginRight + btnMarginLeft)) {

                    LogUtils.w(TAG, "The current banner style used is 2.2");

                    float drawwidth = slotWidth - (btnWidth + btnMarginRight + btnMarginLeft);

                    drawImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    drawImgView.setImageBitmap(drawbitmap);
                    baseLayout.addView(drawImgView, new LinearLayout.LayoutParams((int) drawwidth, (int) slotHeight));
                    baseLayout.addView(createDownloadButton(metaData.getActionText(), false));
                } else if ((slotWidth - dralwwidth) >= (btnWidth + btnMarginRight + btnMarginLeft + titleBlockWidth)) {
                    LogUtils.w(TAG, "The current banner style used is 3.1");

                    drawImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    drawImgView.setImageBitmap(drawbitmap);
                    baseLayout.addView(drawImgView, new LinearLayout.LayoutParams((int) dralwwidth, (int) slotHeight));

                    float textblockwwwwidth = slotWidth - dralwwidth - (btnMarginLeft + btnWidth + btnMarginRight);
                    View textColumn = createTextColumn((int) textblockwwwwidth, metaData.getTitle(), metaData.getDescription());
                    baseLayout.addView(textColumn);

                    baseLayout.addView(createDownloadButton(metaData.getActionText(), true));
                }
            }

        } else {
            LogUtils.w(TAG, "The current banner style used is 4.1");

            RoundImageView riv = new RoundImageView(APCore.getContext());
            riv.setImageBitmap(metaData.getMaterial().icon);
            riv.setCornerRadius(7);

            LinearLayout.LayoutParams rivlp = new LinearLayout.LayoutParams(iconSize, iconSize);
            rivlp.leftMargin = iconMarginLeft;
            rivlp.gravity = Gravity.CENTER_VERTICAL;
            baseLayout.addView(riv, rivlp);

            float textwidth = slotWidth - (iconSize + iconMarginLeft) - (btnMarginLeft + btnWidth + btnMarginRight);

            View textColumn = createTextColumn((int) textwidth, metaData.getTitle(), metaData.getDescription());
            baseLayout.addView(textColumn);

            baseLayout.addView(createDownloadButton(metaData.getActionText(), true));
        }

        // content
        content.addView(baseLayout);
        content.addView(AdCloseViews.createView(), AdCloseViews.createLayoutParams());

        return content;
    }
    /**
     * Builds a vertically centred column of the given width and slotHeight, holding a one-line
     * title and a one-line description, each cut with an ellipsis at the end. Both lines are
     * indented by textMarginLeft, and the description sits subtitleTopMargin below the title.
     */
    private View createTextColumn(int textblockWidth, String title, String sub) {

        LinearLayout textblock = new LinearLayout(APCore.getContext());
        LinearLayout.LayoutParams textblocklp = new LinearLayout.LayoutParams(textblockWidth, (int) slotHeight);

        // Vertical
        textblock.setVerticalGravity(Gravity.CENTER_VERTICAL);
        textblock.setOrientation(LinearLayout.VERTICAL);
        textblock.setLayoutParams(textblocklp);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each line spans the column and is as
        // tall as its text.
        LinearLayout.LayoutParams titlelp = new LinearLayout.LayoutParams(-1, -2);
        titlelp.leftMargin = textMarginLeft;

        TextView title_tv = new TextView(APCore.getContext());
        title_tv.setLayoutParams(titlelp);
        title_tv.setText(title);
        title_tv.setMaxLines(1);
        title_tv.setEllipsize(TextUtils.TruncateAt.END);
        title_tv.setTextSize(this.titleTextSize);
        title_tv.setTextColor(Color.parseColor("#333333"));

        LinearLayout.LayoutParams desclp = new LinearLayout.LayoutParams(-1, -2);
        desclp.leftMargin = textMarginLeft;
        desclp.topMargin = subtitleTopMargin;

        TextView desc_tv = new TextView(APCore.getContext());
        desc_tv.setLayoutParams(desclp);
        desc_tv.setText(sub);
        desc_tv.setMaxLines(1);
        desc_tv.setEllipsize(TextUtils.TruncateAt.END);
        desc_tv.setTextSize(this.descTextSize);
        desc_tv.setTextColor(Color.parseColor("#666666"));

        textblock.addView(title_tv);
        textblock.addView(desc_tv);

        return textblock;
    }


    /**
     * Wraps the button in a RelativeLayout that is slotHeight tall. With fixSize, the wrapper is
     * exactly the button block, margins included; otherwise it is MATCH_PARENT and takes whatever
     * width the row has left. The button itself is btnWidth by btnHeight, centred in the wrapper,
     * with white text on a drawable looked up by name.
     */
    private View createDownloadButton(String btnText, boolean fixSize) {

        RelativeLayout btnParent = new RelativeLayout(APCore.getContext());
        LinearLayout.LayoutParams btnplp = new LinearLayout.LayoutParams(fixSize ? (int) (btnMarginLeft + btnWidth + btnMarginRight) : -1, (int) slotHeight);
        btnParent.setLayoutParams(btnplp);

        // Download Btn
        TextView btn = new TextView(APCore.getContext());


        btn.setBackgroundResource(IdentifierGetter.getDrawableIdentifier(APCore.getContext(), "appic_ad_download_btn_bg"));

        btn.setText(btnText);

        RelativeLayout.LayoutParams showbtnlp = new RelativeLayout.LayoutParams((int) btnWidth, (int) btnHeight);
        showbtnlp.leftMargin = (int) btnMarginLeft;
        showbtnlp.rightMargin = (int) btnMarginRight;

        showbtnlp.addRule(RelativeLayout.CENTER_IN_PARENT);

        btn.setLayoutParams(showbtnlp);
        btn.setGravity(Gravity.CENTER);
        btn.setTextSize(this.btnTextSize);
        btn.setTextColor(Color.WHITE);

        btnParent.addView(btn);

        return btnParent;
    }


    /**
     * Auto refresh is on only for a positive interval. Zero or a negative value means the one-shot
     * show() path.
     */
    private boolean isRefreshEnabled() {
        return refreshIntervalSeconds > 0;
    }


    /**
     * Releases one platform instance according to its concrete type: tick banners through
     * destroyAd and both native kinds through release. Any other platform name is left untouched.
     */
    private static void destroyAdInstance(APBaseAD.PlatformAd api) {
        switch (api.platform) {
            case "tick":
                ((AdBanner)api.ad).destroyAd();
                break;
            case "veldaro":
            case "tick_native":
                ((APNativeBase)api.ad).release();
                break;
            default:
        }
    }

    // 应该只有自动刷新的时候才有用
    @Override
    public final void onLoadComplete() {
        // The base class finishes first. In auto refresh mode, this call shows the first ad and
        // starts the countdown through showFilled; otherwise it does nothing more, and the host
        // must call show().
        super.onLoadComplete();
        if (isRefreshEnabled()) {
            notifyShowStart();
            showFilled();
        }
    }

    @Override
    public final void onSlotError(int errorType, String errorMs) {
        // The base class handles the error first. The listener, if one is set, then receives the
        // same code and message.
        super.onSlotError(errorType, errorMs);
        if (listener != null) {
            listener.onError(errorType, errorMs);
        }
    }

    @Override
    public final void onAdClick() {
        // After the base class has handled the click, it is passed to the listener when one is
        // set.
        super.onAdClick();
        if (listener != null) {
            listener.onClick();
        }
    }

    /**
     * Null-checked listener call, used by show and by onLoadComplete before the ad is drawn.
     */
    private void notifyShowStart() {
        if (listener != null) {
            listener.onShowStart();
        }
    }

    /**
     * Reports the fixed code 51002 and its message to the listener when one is set.
     */
    private void notifyLoadFailed() {
        if (listener != null) {
            listener.onError(51002, ErrorCodes.getErrorMsg(51002));
        }
    }


    /**
     * Callbacks from the banner to its host. onError receives the base class's codes as well as
     * 51002 when there is nothing loaded to show, and onImpression fires on each exposure a
     * platform reports.
     */
    interface BannerListener {
        void onShowStart();

        void onError(int errCode, String errMsg);

        void onClick();

        void onImpression();
    }

    /**
     * The base class tears down first, and then every loaded platform instance is released. The
     * timer and pending messages are cleared only when refresh is on, because only that mode
     * starts them, and each cleanup step swallows its own exception so the rest still run.
     * tipsShown is reset so that tips set later are pushed again.
     */
    @Override
    public void destroy(){
        super.destroy();

        for(APBaseAD.PlatformAd api : loadedAds){
            destroyAdInstance(api);
        }

        if(isRefreshEnabled()){
            try{
                if(refreshTimer != null){
                    refreshTimer.cancel();
                }
            }catch (Exception ignored){

            }
            try{
                if(handler != null){
                    handler.removeMessages(MSG_REFRESH);
                    handler.removeMessages(MSG_VELDARO);
                    handler.removeMessages(MSG_TICK);
                    handler.removeMessages(MSG_TICK_NATIVE);
                }
            }catch (Exception ignored){

            }

        }

        tipsShown = false ;

    }
}
