/*
 * Adapts a platform ad callback interface onto one ad-widget controller, turning render, click,
 * load, finish and error events into reporter calls, listener events and RenderCallback
 * notifications. The current ad, an exposable flag and two URL lists decide whether exposure and
 * render-failure reports go out or are skipped as repeats. setCurrentAd re-arms exposure, the
 * first successful render or visibility event consumes it, and destory clears both URL lists. A
 * main-looper handler that holds the view weakly carries delayed float-ad exposure, tick and
 * destroy messages. Subclasses fill in the tick, reset, release and finish hooks.
 */
package com.teltenix.ads.api.adview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.renvivel.download.AdClickHandler;
import com.renvivel.download.DownloadListener2;
import com.renvivel.mgutil.IntentUtils;
import com.renvivel.mgutil.SourceKitLogger;
import com.renvivel.mgutil.TapClickInfo;
import com.renvivel.mgutil.UrlUtils;
import com.teltenix.ads.api.AdClickRecorder;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsContext;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.AwayAppType;
import com.teltenix.ads.api.NoticeControlEvent;
import com.teltenix.ads.api.controller.AdWidgetController;
import com.teltenix.ads.api.loader.AdLoader;
import com.teltenix.ads.api.manager.BaseAdManager;
import com.teltenix.ads.api.render.AdWidgetInfo;
import com.teltenix.ads.api.render.BaseWidgetView;
import com.teltenix.model.Clicks;
import com.teltenix.model.VASTAd;
import com.teltenix.model.VASTFloatAd;
import com.teltenix.net.AdNetManager;
import com.teltenix.platform.view.AdViewCallback;
import com.teltenix.reporter.AdEventReporter;
import com.teltenix.reporter.core.AdReporter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * T is the ad model and C the widget controller. The Object-typed platform callbacks at the end of
 * the class cast their arguments to T and forward them to the typed handlers.
 */
public class BaseAdView<T extends VASTAd, C extends AdWidgetController> implements AdsContext, AdViewCallback<T> {
    private static final String TAG = "BaseAdView";
    /**
     * Held weakly so the view does not keep its Context alive. getContext returns null once the
     * Context has been collected.
     */
    private WeakReference<Context> contextRef;
    protected BaseAdManager adManager;
    /**
     * Receives rendered, render-failed and closed notifications. While it is null these
     * notifications are dropped.
     */
    private RenderCallback callback;

    /**
     * Called through onAdRendered, onAdRenderFailed and onAdClosed. onAdClosed is reached from
     * onAdLoaded before the view releases itself.
     */
    public interface RenderCallback {
        void onAdRendered(VASTAd ad);
        void onAdRenderFailed(VASTAd ad);
        void onAdClosed(VASTAd ad);
    }

    /**
     * The controller that owns the real widget, listener and report info. Most methods do nothing
     * for the controller when it is null.
     */
    protected C adView;
    public String slotId;

    /**
     * Set true by requestShow and showAdView, and false by onPauseDisplay.
     */
    protected boolean adVisible = false;
    /**
     * Only consulted in onClick when the widget does not implement DownloadListener2. It then
     * starts a plain download instead of navigating.
     */
    protected boolean downloadOnClick = false;
    protected AdLoader renderListener;
    /**
     * One-shot gate for exposure reporting. setCurrentAd sets it to true, and handleExposure and
     * onExposeVisibility set it to false after reporting.
     */
    protected boolean exposable;
    protected AdReporter reporter;
    /**
     * Resource URLs whose render failure has already been reported. Later failures of the same URL
     * skip the resource report until destory clears the list.
     */
    private ArrayList<String> failedUrls;
    /**
     * Recomputed on every render failure, so its value between calls only matters inside
     * onAdRenderFail.
     */
    private boolean reportPending;
    /**
     * Resource URLs already reported with code 0. The list is shared across ads and survives
     * setCurrentAd, so an URL is reported once until destory.
     */
    private ArrayList<String> exposedUrls;

    public void setDownloadOnClick(boolean v) {
        this.downloadOnClick = v;
    }

    @Nullable
    public Context getContext() {
        return this.contextRef != null ? this.contextRef.get() : null;
    }

    protected T currentAd;
    
    /**
     * initReporter is overridable and runs from the constructor, so an override runs before the
     * subclass's own field initializers.
     */
    public BaseAdView(Context context) {
        contextRef = new WeakReference<Context>(context);
        exposable = true;
        reportPending = true;
        initReporter(context);
        this.failedUrls = new ArrayList();
        this.exposedUrls = new ArrayList();
    }

    /**
     * When true, a successful exposure in handleExposure marks the ad as having fired its
     * impressions. It defaults to false.
     */
    protected boolean fireImpressions;

    /**
     * The reporter is assigned directly and then again by initReporter, so an override of
     * initReporter has the final say.
     */
    public BaseAdView(Context context, C c) {
        this.contextRef = new WeakReference<Context>(context);
        adView = c;
        reporter = AdNetManager.getInstance().getReporter();
        exposable = true;
        reportPending = true;
        initReporter(context);
        this.failedUrls = new ArrayList();
        this.exposedUrls = new ArrayList();
    }

    /**
     * Builds parameters through createReportParams, so click-through, slot and cid are included
     * when present. The deep-link report and uuid are added only when both clicks and uuid are
     * non-null.
     */
    private void reportClick(T vastAd, @Nullable TapClickInfo clickInfo, Clicks clicks, String uuid) {
        if(reporter != null) {
            AdEventReporter paras = this.createReportParams(vastAd).setClickType("0");
            paras.setClickInfo(clickInfo);
            if(this.getAdView() != null) {
                paras.setReportInfo(this.getAdView().getReportInfo());
            }

            if(clicks != null && uuid != null) {
                paras.setDeepLinkReport(clicks.getDeepLinkReport()).setUuid(uuid);
            }

            this.reporter.reportClick(vastAd, paras);
        }
    }

    /**
     * Records the click, then picks the click data from the static resource and falls back to the
     * media file. With a click-through and a controller it either runs the download path and
     * returns, or reports the click and navigates. Without them it only sends a click report.
     */
    public void onClick(@NonNull T vastAd, TapClickInfo clickInfo) {
        AdClickRecorder.getInstance().recordClick(vastAd);
        Clicks clicks = null;
        if(vastAd != null) {
            if(vastAd.getCurrentStaticResource() != null) {
                clicks = vastAd.getCurrentStaticResource().getVideoClick();
            }

            if(clicks == null && vastAd.getCurrentMediaFile() != null) {
                clicks = vastAd.getCurrentMediaFile().getVideoClick();
            }
        }

        if(clicks != null && clicks.getClickThrough() != null && this.getAdView() != null) {
            AdsListener mgAdsListener = this.getAdView().getAdsListener();
            clicks.getDeepLink(this.getContext());
            String clickUrl = clicks.getClickUrl();
            String external = clicks.getExternal();
            // Fresh per click. It is used as the uuid when neither the download handler nor the
            // click info supplies one.
            String adUUID = UrlUtils.createUuid();
            BaseWidgetView adWidget = this.getAdView().getWidgetView();
            boolean isSlide = false;
            if(clickInfo != null) {
                isSlide = clickInfo.isSlide();
            }

            // The download path is taken only when the click has no scheme, a non-empty download
            // URL exists, and the gesture is not a slide.
            if(clicks.isSchemeNull() && !TextUtils.isEmpty(clicks.getClickDownload()) && !isSlide) {
                String clickUUID;
                // A download-aware widget makes the click a toggle: it starts the download when
                // idle and pauses it while downloading. When downloads are enabled it returns
                // either way, so no navigation happens. When they are disabled it falls through to
                // the normal click.
                if(adWidget instanceof DownloadListener2) {
                    DownloadListener2 activity1 = (DownloadListener2)adWidget;
                    if(activity1.isDownloadEnabled()) {
                        if(!activity1.isDownloading()) {
                            Activity activity = IntentUtils.getActivity(this.getContext());
                            if(activity != null) {
                                clickUUID = AdClickHandler.getInstance(this.getContext()).startDownloadWithListener(activity, adUUID, clicks.getClickDownload(), new WeakReference(activity1));
                                // Reported only if the handler returned a uuid and the widget is
                                // not paused. A click that starts nothing is therefore not
                                // counted.
                                if(clickUUID != null && !activity1.isPaused()) {
                                    this.reportClick(vastAd, clickInfo, clicks, clickUUID != null?clickUUID:adUUID);
                                }
                            }
                        } else if(AdClickHandler.getInstance(this.getContext()).pauseDownload(clicks.getClickDownload())) {
                            activity1.onPause();
                        }

                        return;
                    }
                } else if(this.downloadOnClick){
                    Activity hostActivity = IntentUtils.getActivity(this.getContext());
                    if(hostActivity != null) {
                        clickUUID = AdClickHandler.getInstance(this.getContext()).startDownload(hostActivity, adUUID, clicks.getClickDownload());
                        if(clickUUID != null) {
                            this.reportClick(vastAd, clickInfo, clicks, clickUUID != null?clickUUID:adUUID);
                        }

                        return;
                    }
                }
            }

            // Uses a bare AdEventReporter rather than createReportParams, so this report carries
            // no click-through, slot id or cid. The uuid from the click info wins over adUUID.
            if(this.reporter != null) {
                AdEventReporter params = (new AdEventReporter()).setClickType("0");
                params.setClickInfo(clickInfo);
                if(this.getAdView() != null) {
                    params.setReportInfo(this.getAdView().getReportInfo());
                }

                if(clickInfo != null) {
                    params.setDeepLinkReport(clicks.getDeepLinkReport()).setUuid(clickInfo.getClickUuid() != null?clickInfo.getClickUuid():adUUID);
                } else {
                    params.setDeepLinkReport(clicks.getDeepLinkReport()).setUuid(adUUID);
                }

                if(clickInfo == null || !clickInfo.isReportSkipped()) {
                    this.reporter.reportClick(vastAd, params);
                }
            }

            // Slides never navigate, and neither do clicks without a URL. The click report above
            // has already been sent in both cases.
            if(!isSlide && !TextUtils.isEmpty(clickUrl)) {
                SourceKitLogger.d("fz", "onclick url=" + clickUrl);
                // Opens a mini program when an app id is present. Leaving the app needs
                // confirmation when this click's confirm flag is 1, or when currentAd's own static
                // click has flag 1, which can differ from the clicked ad.
                if(clicks.getMinigromAppid() != null) {
                    //调用小程序
                    AwayAppType type = clicks.getSchemeNoticeConfirm() == 1
                            || (currentAd.getCurrentStaticResource() != null
                            && currentAd.getCurrentStaticResource().getVideoClick() != null
                            && currentAd.getCurrentStaticResource().getVideoClick().getSchemeNoticeConfirm() == 1) ?
                            AwayAppType.AWAY_APP_TYPE_YES:AwayAppType.AWAY_APP_TYPE_NO;
                    if(mgAdsListener != null){
                        mgAdsListener.gotoMiniProgram(AdsListener.MiniProgramType.TYPE_MINIPROGRAM,
                                clicks.getMinigromAppid(), clicks.getMinigromPath(), type);
                    }
                } else {
                    // The confirm flag maps 1 to AWAY_APP_TYPE_YES, and any other value to NO.
                    AdWidgetInfo widgetInfo = (new AdWidgetInfo("ADS_VIDEO_WIDGET")).setClickUrl(clickUrl).setUuid(adUUID);
                    if(clicks.getSchemeNoticeConfirm() == 1) {
                        widgetInfo.setAwayAppType(AwayAppType.AWAY_APP_TYPE_YES);
                    } else {
                        widgetInfo.setAwayAppType(AwayAppType.AWAY_APP_TYPE_NO);
                    }
                    //打开方式：调起外部浏览器
                    if(external.equals("1")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.getContext().startActivity(intent);
                    }
                    //打开方式：调起内部半屏浏览器
                    else if(external.equals("2")) {
                        if(mgAdsListener != null && mgAdsListener.isFullScreen()) {
                            mgAdsListener.onAdListener(AdsListener.AdsEventType.LOAD_HARFSCREEN_SCHEMA, widgetInfo);
                        } else if(mgAdsListener != null) {
                            mgAdsListener.onAdListener(AdsListener.AdsEventType.JUMP_HARFSCREEN_SCHEMA, widgetInfo);
                        }
                    }
                    //打开方式：调起内部半屏浏览器
                    else if(external.equals("3")){
                        if(mgAdsListener != null) {
                            mgAdsListener.onAdListener(AdsListener.AdsEventType.JUMP_HARFSCREEN_SCHEMA, widgetInfo);
                        }
                    }
                    else if(mgAdsListener != null) {
                        mgAdsListener.onAdListener(AdsListener.AdsEventType.JUMP_SCHEMA, widgetInfo);
                    }
                }
            }
        } else {
            // With no usable click-through, a click is still reported with a fixed deep-link
            // report value and no uuid.
            if(vastAd != null && this.reporter != null) {
                AdEventReporter params = new AdEventReporter();
                params.setClickInfo(clickInfo);
                if(this.getAdView() != null) {
                    params.setReportInfo(this.getAdView().getReportInfo());
                }

                params.setDeepLinkReport("3");
                this.reporter.reportClick(vastAd, params);
            }

        }
    }

    /**
     * Empty hook for subclasses.
     */
    public void onAdStarted(@NonNull T vastAd) {
    }

    /**
     * Reports a dismiss, notifies the RenderCallback and then releases. The release goes through
     * destory, which clears the URL lists, so it must stay last.
     */
    public void onAdLoaded(@NonNull T vastAd) {
        AdNetManager.getInstance().getReporter().reportDismiss(vastAd, this.createReportParams(vastAd));
        this.onAdClosed(vastAd);
        this.release();
    }

    /**
     * Overridable teardown, which defaults to destory.
     */
    protected void release() {
        this.destory();
    }

    /**
     * Tears down first and then emits AD_FINISH with no widget info. Without a controller neither
     * happens.
     */
    public void onAdFinished(@NonNull T vastAd) {
        if(this.getAdView() != null) {
            this.finishAd();
            AdsListener mgAdsListener = this.getAdView().getAdsListener();
            if(mgAdsListener != null) {
                mgAdsListener.onAdListener(AdsListener.AdsEventType.AD_FINISH, (AdWidgetInfoImp)null);
            }

        }
    }

    protected void finishAd() {
        this.destory();
    }

    /**
     * The failing URL becomes the error message. The play URL is null, so [ERRORURL] is filled
     * with "null".
     */
    public void reportDisplayError(String url, @Nullable T vastAd) {
        this.reportErrors(vastAd, 303002, null, url);
    }

    public void reportPlayError(String url, @Nullable T vastAd) {
        this.reportErrors(vastAd, 303003, null, url);
    }

    /**
     * HideAll pauses the display directly. HideAdOnly goes through onHiddenByUser, which
     * subclasses may override and which by default does the same.
     */
    public enum HideAdType {
        HideAll,
        HideAdOnly
    }

    @Override
    public void show() {
        this.showAdView();
    }

    @Override
    public void hideAd(HideAdType type) {
        if(type.equals(HideAdType.HideAll)) {
            this.onPauseDisplay();
        } else {
            this.onHiddenByUser();
        }

    }

    protected void onHiddenByUser() {
        this.onPauseDisplay();
    }


    protected boolean isExposable() {
        return this.exposable;
    }

    protected void setExposable(boolean exposable) {
        this.exposable = exposable;
    }

    /**
     * Needs the gate open and a non-null ad. The expose report is sent on each armed call, the
     * resource report only for a URL not seen before. Example: ad A renders url U and both reports
     * go out. After setCurrentAd(A) and a re-render of U, only the expose report is sent.
     */
    private void handleExposure(String url, T vastaAd) {
        if (!isExposable() || vastaAd == null) {
            return;
        }

        if (reporter != null) {
            SourceKitLogger.d("BaseAdView", "base ad view onExpose onSuccessInner getVastAid = " + vastaAd.getVastAid());
            AdEventReporter paras = this.createReportParams(vastaAd);
            reporter.reportExpose(vastaAd, paras);
        }

        if (!exposedUrls.contains(url)) {
            if (reporter != null) {
                reporter.reportResource(vastaAd, url, 0, -1);
            }

            exposedUrls.add(url);
        }

        setExposable(false);
        if(fireImpressions) {
            vastaAd.setHasFireImpressions(true);
        }
    }

    protected void onAdRendered(T vastAd) {
        if (callback != null) {
            callback.onAdRendered(vastAd);
        }
    }

    protected void onAdRenderFailed(T vastAd) {
        if (callback != null) {
            callback.onAdRenderFailed(vastAd);
        }
    }
    protected void onAdClosed(T vastAd) {
        if(callback != null){
            callback.onAdClosed(vastAd);
        }
    }

    public void setRenderCallback(RenderCallback callback) {
        this.callback = callback;
    }

    /**
     * Marks the view ready, then exposes now or schedules it for later. It then emits
     * AD_RENDER_SUCCESS with this view's uuid and finally runs onRenderSuccess, which notifies the
     * RenderCallback.
     */
    public void onAdRenderSuccess(String url, T vastAd) {
        viewReady = true;
        if (!delayFloatAd(url, vastAd)) {
            handleExposure(url, vastAd);
        }

        if(this.getAdView() != null) {
            AdsListener mgAdsListener = this.getAdView().getAdsListener();
            if(mgAdsListener != null) {
                mgAdsListener.onAdListener(AdsListener.AdsEventType.AD_RENDER_SUCCESS, new AdWidgetInfo(this.uuid));
            }
        }

        this.onRenderSuccess(vastAd);
    }

    private T pendingAd;
    private String pendingTag;

    // Float ads with a random delay are exposed later from the UI handler.
    private boolean delayFloatAd(String url, T vastAd) {
        // The delay is in milliseconds. Example: delayRandTime 3000 posts MSG_SHOW_AD 3000 ms
        // later, which calls showDelayedAd and then handleExposure. Only one pending ad is held,
        // so a second delayed ad overwrites the first.
        if (isExposable() && vastAd instanceof VASTFloatAd) {
            VASTFloatAd floatAd = (VASTFloatAd)vastAd;
            if (floatAd.getDelayRandTime() > 0) {
                pendingAd = vastAd;
                pendingTag = url;
                mUIHandler.sendEmptyMessageDelayed(ViewHandler.MSG_SHOW_AD, floatAd.getDelayRandTime());

                return true;
            }
        }

        return false;
    }

    /**
     * Not a pure query: a true result has already scheduled the delayed exposure.
     */
    protected boolean shouldDelayRender(String url, T vastAd) {
        return delayFloatAd(url, vastAd);
    }

    protected void exposeAd(String url, T vastAd) {
        handleExposure(url, vastAd);
    }

    /**
     * pendingAd is never cleared. A repeat call is held back only by the exposable gate that the
     * first exposure closed.
     */
    public void showDelayedAd() {
        if (pendingAd != null) {
            handleExposure(pendingTag, pendingAd);
        }
    }

    /**
     * Overrides must call super, or the RenderCallback never hears of the render.
     */
    @CallSuper
    protected void onRenderSuccess(T vastAd) {
        SourceKitLogger.d("BaseAdView", "onRenderSuccess");
        this.onAdRendered(vastAd);
    }

    /**
     * The first failure of a URL sends a resource report with the error code. Repeats only notify
     * the callback and listener. Example: url B fails twice, so one reportResource(B, code) is
     * sent but two AD_RENDER_FAIL events. viewReady drops to false either way.
     */
    public void onAdRenderFail(String url, T vastAd, int errorCode) {
        viewReady = false;
        if (failedUrls.contains(url)) {
            reportPending = false;
        }
        else {
            failedUrls.add(url);
            reportPending = true;
        }
        this.onAdRenderFailed(vastAd);

        if (reportPending) {
            if (reporter != null) {
                reporter.reportResource(vastAd, url, errorCode, -1);
            }
            reportPending = false;
        }

        if(this.getAdView() != null) {
            AdsListener mgAdsListener = this.getAdView().getAdsListener();
            if(mgAdsListener != null) {
                mgAdsListener.onAdListener(AdsListener.AdsEventType.AD_RENDER_FAIL, (new AdWidgetInfo(this.uuid)).setErrorCode(errorCode));
            }
        }

    }

    public void setRenderListener(AdLoader adLoader) {
        this.renderListener = adLoader;
    }

    /**
     * requestShow runs first, so visibility is set and reset has run before the widget is laid
     * out.
     */
    public void attachView(ViewGroup viewGroup) {
        this.requestShow();
        this.renderView(viewGroup);
    }

    public void clearView() {
        if(this.adView != null) {
            this.adView.clearView();
        }

    }

    /**
     * Needs both a controller and a parent. The parent is stored before layout, so onPortrait and
     * onLandScape can relayout into it later.
     */
    public void renderView(ViewGroup viewGroup) {
        if(this.adView != null && viewGroup != null) {
            this.adView.setViewParent(viewGroup);
            this.adView.layoutInParent(viewGroup);
        }

    }

    public String getSlotId() {
        return this.slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    /**
     * Returns this for chaining. Without a controller the listener is silently not set.
     */
    public BaseAdView setAdsListener2(AdsListener adsListener) {
        if(this.getAdView() != null) {
            this.getAdView().setAdsListener(adsListener);
        }

        return this;
    }

    public C getAdView() {
        return this.adView;
    }

    /**
     * Called from both constructors.
     */
    protected void initReporter(Context context) {
        this.reporter = AdNetManager.getInstance().getReporter();
    }

    /**
     * Empty hook run by requestShow. Overrides must call super.
     */
    @Override
    @CallSuper
    public void reset() {
    }

    /**
     * Same one-shot rule as handleExposure, but the resource URL comes from the ad's static
     * resource. It also never sets the fired-impressions flag.
     */
    public void onExposeVisibility(T vastAd) {
        if(this.isExposable() && vastAd != null) {
            if(this.reporter != null) {
                SourceKitLogger.d("BaseAdView", "base ad view onExpose onExposeVisibility" + vastAd.getVastAid());
                AdEventReporter url = this.createReportParams(vastAd);
                this.reporter.reportExpose(vastAd, url);
            }

            if(vastAd != null && vastAd.getCurrentStaticResource() != null && vastAd.getCurrentStaticResource().getUrl() != null) {
                String url1 = vastAd.getCurrentStaticResource().getUrl();
                if(url1 != null && !this.exposedUrls.contains(url1)) {
                    if(this.reporter != null) {
                        this.reporter.reportResource(vastAd, vastAd.getCurrentStaticResource().getUrl(), 0, -1);
                    }

                    this.exposedUrls.add(url1);
                }
            }

            this.setExposable(false);
        }

    }

    /**
     * Fills each error template of the ad and sends the list in one call. Example: errCode 303002,
     * errInfo "a.png", videoPlayUrl null gives [ERRORCODE] "303002", [ERRORMSG] the encoded
     * "a.png" and [ERRORURL] "null". Nothing is sent when the ad has no error URLs.
     */
    public void reportErrors(T vastAd, int errCode, String videoPlayUrl, String errInfo) {
        if(vastAd != null && this.reporter != null) {
            if(vastAd.getErrors() != null && vastAd.getErrors().size() > 0) {
                List urls = vastAd.getErrors();
                ArrayList realUrls = new ArrayList();
                Iterator urlIterator = urls.iterator();

                while(urlIterator.hasNext()) {
                    String url = (String)urlIterator.next();
                    SourceKitLogger.d("mgmi", "reportErrors url=" + url);
                    String realUrl = url.replace("[ERRORCODE]", String.valueOf(errCode)).replace("[ERRORMSG]", errInfo == null?"null":UrlUtils.encode(errInfo)).replace("[ERRORURL]", videoPlayUrl == null?"null":UrlUtils.encode(videoPlayUrl));
                    realUrls.add(realUrl);
                }

                this.reporter.reportErrorUrls(realUrls);
            }

        }
    }

    /**
     * Reported against currentAd, with errInfo passed where other calls pass a resource URL.
     */
    public void reportTrackFailure(String errInfo, int errCode) {
        if(this.reporter != null) {
            this.reporter.reportResource(this.currentAd, errInfo, errCode, -1);
        }
    }

    /**
     * Report info comes from the controller. Click-through, slot id and cid are set only when the
     * full chain from static resource to click-through exists.
     */
    protected AdEventReporter createReportParams(T vastAd) {
        AdEventReporter paras = new AdEventReporter();
        if(this.getAdView() != null) {
            paras.setReportInfo(this.getAdView().getReportInfo());
        }

        if(vastAd != null && vastAd.getCurrentStaticResource() != null && vastAd.getCurrentStaticResource().getVideoClick() != null && vastAd.getCurrentStaticResource().getVideoClick().getClickThrough() != null) {
            paras.setClickThrough(vastAd.getCurrentStaticResource().getVideoClick().getClickThrough());
            paras.setSlotId(this.getSlotId()).setCid(vastAd.getCurrentStaticResource().getCid());
        }

        return paras;
    }

    /**
     * Marks the view visible and runs the reset hook.
     */
    public void requestShow() {
        SourceKitLogger.d("BaseAdView", "requestShow");
        this.adVisible = true;
        this.reset();
    }

    /**
     * Re-arms exposure and failure reporting for the new ad. The URL lists are kept, so URLs seen
     * before still skip their resource reports.
     */
    public void setCurrentAd(T vastAd) {
        this.currentAd = vastAd;
        setExposable(true);
        reportPending = true;
    }

    /**
     * The display, close and complete reports all need a current ad and a reporter, and silently
     * do nothing otherwise.
     */
    public void reportDisplay() {
        if(this.currentAd != null && this.reporter != null) {
            AdEventReporter paras = this.createReportParams(currentAd);
            this.reporter.reportDisplay(currentAd, paras);
        }

    }

    public void reportClose() {
        if(this.currentAd != null && this.reporter != null) {
            AdEventReporter paras = this.createReportParams(currentAd);
            this.reporter.reportClose(currentAd, paras);
        }

    }

    public void reportComplete() {
        if(this.currentAd != null && this.reporter != null) {
            AdEventReporter paras = this.createReportParams(this.currentAd);
            this.reporter.reportComplete(this.currentAd, paras);
        }

    }

    public T getCurrentAd() {
        return this.currentAd;
    }

    public boolean isAdVisible() {
        return this.adVisible;
    }

    /**
     * Clears visibility, stops the tick hook and empties the controller's ad view.
     */
    @Override
    public void onPauseDisplay() {
        SourceKitLogger.d("BaseAdView", "hideAdView");
        this.adVisible = false;
        this.stopTick();
        if(this.getAdView() != null) {
            this.getAdView().clearAdView();
        }

    }

    public void showAdView() {
        this.adVisible = true;
        this.startTick();
    }

    @Override
    @CallSuper
    public void destory() {
        SourceKitLogger.d("BaseAdView", "destory");
        onPauseDisplay();
        if(this.mUIHandler != null) {
            this.mUIHandler.removeMessages(ViewHandler.MSG_TICK);
            this.mUIHandler.removeMessages(ViewHandler.MSG_SHOW_AD);
        }
        this.failedUrls.clear();
        this.exposedUrls.clear();
    }

    /**
     * pause and resume drive the tick hooks and forward to the controller when one exists.
     */
    public void pause() {
        this.pauseTick();
        if(this.getAdView() != null) {
            this.getAdView().pause();
        }

    }

    public void resume() {
        this.startTick();
        if(this.getAdView() != null) {
            this.getAdView().resume();
        }

    }

    /**
     * Tick hooks for subclasses. onTick2 runs on the main thread for each MSG_TICK.
     */
    protected void onTick2() {
    }

    protected void startTick() {
        SourceKitLogger.d("BaseAdView", "startTick");
    }

    protected void pauseTick() {
        SourceKitLogger.d("BaseAdView", "pauseTick");
    }

    protected void stopTick() {
        SourceKitLogger.d("BaseAdView", "stopTick");
    }

    public void clearAdView() {
        SourceKitLogger.d("BaseAdView", "clearAdView");
    }

    /**
     * Switches the controller to half-screen notice mode, then relayouts into the stored parent
     * when one exists.
     */
    public void onPortrait() {
        if(this.getAdView() != null) {
            this.getAdView().onNoticeEvent(NoticeControlEvent.HARLFSCREEN, null);
            if(this.getAdView().getViewParent() != null) {
                this.getAdView().layoutInParent(this.getAdView().getViewParent());
            }

        }
    }

    /**
     * Switches the controller to full-screen notice mode, then relayouts into the stored parent
     * when one exists.
     */
    public void onLandScape() {
        if(this.getAdView() != null) {
            this.getAdView().onNoticeEvent(NoticeControlEvent.FULLSCREEN, null);
            if(this.getAdView().getViewParent() != null) {
                this.getAdView().layoutInParent(this.getAdView().getViewParent());
            }

        }
    }

    /**
     * Posts one tick to the main looper. Exceptions from posting are ignored.
     */
    protected void postTickMessage() {
        if(this.mUIHandler != null) {
            try {
                this.mUIHandler.sendEmptyMessage(ViewHandler.MSG_TICK);
            } catch (Exception e) {
            }
        }

    }

    /**
     * Runs destory later on the main thread instead of in the caller.
     */
    @Deprecated
    protected void destroySync() {
        SourceKitLogger.d("BaseAdView", "destorySyn");
        if(this.mUIHandler != null) {
            this.mUIHandler.sendEmptyMessage(ViewHandler.MSG_DESTROY);
        }

    }

    @Override
    public View getView() {
        return this.getAdView() != null?this.getAdView().getContentView():null;
    }

    public void attachToParent(ViewGroup v) {
        if(this.getAdView() != null) {
            this.getAdView().addToParent(v);
        }

    }

    public View getInnerView() {
        return this.getAdView() != null?this.getAdView().getContentView():null;
    }

    /**
     * Static, holding the view weakly, so queued messages do not keep a discarded view alive.
     * Messages that arrive after collection are ignored.
     */
    private static class ViewHandler extends Handler {
        WeakReference<BaseAdView> viewRef;
        private static final int MSG_TICK = 45825;
        private static final int MSG_DESTROY = 45826;
        private static final int MSG_SHOW_AD = 45833;

        public ViewHandler(Looper looper, BaseAdView view) {
            super(looper);
            this.viewRef = new WeakReference(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(this.viewRef != null && this.viewRef.get() != null) {
                switch(msg.what) {
                    case MSG_TICK: {
                        BaseAdView tickView = this.viewRef.get();
                        if(tickView != null) {
                            tickView.onTick2();
                        }
                        return;
                    }
                    case MSG_DESTROY: {
                        BaseAdView destroyView = viewRef.get();
                        if (destroyView != null) {
                            destroyView.destory();
                        }
                        break;
                    }
                    case MSG_SHOW_AD: {
                        BaseAdView showView = viewRef.get();
                        if (showView != null) {
                            showView.showDelayedAd();
                        }
                        return;
                    }
                    default:
                        break;
                }
                // Reached for destroy and unknown messages. Tick and delayed-show messages return
                // early.
                SourceKitLogger.d("BaseAdView", "where baseView message?");
            }

        }
    }

    /**
     * Created during field initialization, before either constructor body runs. It uses the main
     * looper, so all handler work happens on the UI thread.
     */
    protected Handler mUIHandler = new ViewHandler(Looper.getMainLooper(), this);
    protected boolean viewReady = false;
    /**
     * Sent in AdWidgetInfo with render success and failure events. It is empty until setUuid is
     * called.
     */
    protected String uuid = "";
    /**
     * Changed only through setRendered.
     */
    private boolean rendered = false;

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isRendered() {
        return this.rendered;
    }

    public void setRendered(boolean rendered) {
        this.rendered = rendered;
    }
    public boolean isViewReady() {
        return this.viewReady;
    }

    public BaseAdManager getAdManager() {
        return adManager;
    }

    public void setAdManager(BaseAdManager manager) {
        this.adManager = manager;
    }

    /**
     * The platform callbacks below cast with unchecked casts to T and forward. No type check
     * happens at these lines.
     */
    @Override
    public void onLoaded(@NonNull Object vastAd) {
        onAdLoaded((T)vastAd);
    }

    @Override
    public void onFinished(@NonNull Object vastAd) {
        onAdFinished((T)vastAd);
    }

    @Override
    public void onStarted(@NonNull Object vastAd) {
        onAdStarted((T)vastAd);
    }

    @Override
    public void onDisplayError(String s, @Nullable Object o) {
        reportDisplayError(s, (T)o);
    }

    @Override
    public void onPlayError(String s, @Nullable Object o) {
        reportPlayError(s, (T)o);
    }

    @Override
    public void onFail(String s, Object o, int i) {
        onAdRenderFail(s, (T)o, i);
    }

    @Override
    public void onClick(@NonNull Object o, TapClickInfo tapClickInfo) {
        onClick((T)o, tapClickInfo);
    }

    @Override
    public void onSuccess(String s, Object o) {
        onAdRenderSuccess(s, (T)o);
    }
}
