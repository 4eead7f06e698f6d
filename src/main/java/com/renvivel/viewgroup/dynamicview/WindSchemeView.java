/*
 * Shows a companion ad as a floating view inside a host container, either as a static image
 * decoded from a cached file or as a zipped HTML creative rendered in an ImgoAdWebView. setData
 * drives the flow: it attaches the view, sizes the creative to screen width, picks the load path,
 * prepares the exit animation and arms a 10-second protect timer. Once the creative renders, a 3
 * to 5 second countdown runs, and load failures, size mismatches and either timer end in the
 * registered CountDownFinishListener. dismiss either plays the exit animation and then tears down,
 * or tears down at once by cancelling timers, destroying the web view and removing the view.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallerel.imgo.util.ThreadManager;
import com.renvivel.brower.ImgoAdWebView;
import com.renvivel.brower.JsBridgeListener;
import com.renvivel.brower.LifeCycleCallback;
import com.renvivel.mgutil.DensityUtil;
import com.renvivel.mgutil.DeviceUtil;
import com.renvivel.mgutil.FileUtil;
import com.renvivel.mgutil.SourceKitLogger;
import com.renvivel.mgutil.UrlUtils;
import com.renvivel.mgutil.ViewUtils2;
import com.teltenix.ResourceIds;
import com.teltenix.ads.api.AdSize;
import com.teltenix.ads.api.render.ResourceDownloader;
import com.teltenix.cache.AdCache;
import com.teltenix.model.Clicks;
import com.teltenix.model.CompanionResource;
import com.teltenix.model.VASTStaticResource;
import com.teltenix.net.AdNetManager;
import com.teltenix.reporter.AdEventReporter;
import com.teltenix.reporter.ReportHelper;
import com.teltenix.reporter.core.AdReporter;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.listener.ImageLoadListener2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Implements CornerSchemeView for the host, and ResourceDownloadListener so that the
 * ResourceDownloader started in loadAd calls back into onDownloadSuccess or onDownloadFail.
 */
public class WindSchemeView extends RelativeLayout implements CornerSchemeView, com.teltenix.ads.api.render.ResourceDownloadListener {
    /**
     * Held weakly and read only for DeviceUtil.getScreenTag when deciding whether to report
     * exposure.
     */
    protected WeakReference<Context> contextRef;
    private ViewGroup container;
    private ViewGroup.MarginLayoutParams layoutParams;
    protected AutoplayerEvents.EventListener eventListener;
    private CountDownFinishListener countdownListener;
    /**
     * Set true in show and false at the start of dismiss; isShowing returns it, and setData
     * refuses a new creative while it is true.
     */
    private boolean viewAdded = false;
    private AnimationSet animationSet;
    private Animation scaleOutAnimation;
    private Animation rightOutAnimation;
    private Animation translateAnimation;
    private Animation spareAnimation;
    private SimpleDraweeView imageView;
    private CompanionResource adModel;
    private ProtectTimerTask protectTimer;

    private ImgoAdWebView webView;
    private int adHeight;
    private int adWidth;
    /**
     * Reset on every page start and set by a main-frame error, so onPageFinished starts the
     * countdown only for a page that loaded without error.
     */
    private boolean pageFailed = false;
    private CountdownTask countdownTask;
    AdReporter reporter;
    /**
     * Zero means unset; prepareAnimations replaces it with 140 before computing the move distance.
     */
    private int floatHeight = 0;
    private String bid;
    /**
     * Pixel height of the sized creative, written by adjustSize and used by prepareAnimations to
     * centre the upward move.
     */
    private int viewHeight;
    /**
     * When true and the screen tag is also true, impression and exposure reporting after load are
     * skipped.
     */
    private boolean reactAd = false;

    @Override
    public void bindData(Object o) {
        // A non-CompanionResource argument throws ClassCastException; null passes through and
        // setData returns early.
        setData((CompanionResource) o);

    }

    public WindSchemeView(Context context) {
        super(context);
        init(context);
    }

    public WindSchemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WindSchemeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WindSchemeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setFloatHeight(int height) {
        floatHeight = height;
    }


    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setCountDwonFinishImp(CountDownFinishListener imp) {
        countdownListener = imp;
    }

    @Override
    public void onDownloadSuccess() {
        // Reads the cache path that the finished download registered for this URL; an empty URL or
        // path leaves the view untouched.
        if (adModel != null && imageView != null && !TextUtils.isEmpty(adModel.getResourceUrl())) {
            String path = AdCache.getInstance().getAsString(adModel.getResourceUrl());
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    // On a ratio mismatch checkImageSize has already dismissed, finished and
                    // reported, so only a passing image is loaded.
                    if (checkImageSize(file, adModel)) {
                        loadLocalImage(file, adModel);
                    }
                    return;
                } else {
                    if (eventListener != null) {
                        eventListener.onError(301007);
                    }
                    notifyFinished();
                    return;
                }
            }
        }
    }

    @Override
    public void onDownloadFail() {
        // Download failure ends the slot through the finish listener; the view itself is not
        // removed here.
        notifyFinished();
        if (eventListener != null) {
            eventListener.onError(301007);
        }
    }

    private int getViewHeight() {
        // Returns 0 before setContainer or before the container is laid out, which clamps
        // moveDistance to 0 in prepareAnimations.
        return container != null ? container.getHeight() : 0;
    }

    private void prepareAnimations(Context context) {
        if (context != null) {
            if (floatHeight == 0) {
                floatHeight = 140;
            }
            // floatHeight is added as-is to the converted 18dp. Example at density 3: distance =
            // 54 + 140 = 194; with container height 1920, 170dp = 510 and viewHeight 600,
            // moveDistance = 1920 - 510 - 97 - 300 = 1013 px upward.
            int distance = DensityUtil.dip2px(context, 18) + floatHeight;
            int moveDistance = getViewHeight() - DensityUtil.dip2px(context, 170) - distance / 2 - viewHeight / 2;
            if (moveDistance < 0) {
                moveDistance = 0;
            }
            SourceKitLogger.i("wkn11ewew", "moveDistance:" + moveDistance + ",getViewHeight():" + getViewHeight() + ",(ResManager.dip2px(context, 204)):" + DensityUtil.dip2px(context, 204) + ",viewHeight / 2:" + viewHeight / 2);
            // Durations are forced to 800 ms so all three parts of the set end together.
            scaleOutAnimation = AnimationUtils.loadAnimation(context, ResourceIds.anim.mgmi_scale_right_out);
            scaleOutAnimation.setDuration(800);
            rightOutAnimation = AnimationUtils.loadAnimation(context, ResourceIds.anim.right_out);
            rightOutAnimation.setDuration(800);
            // A negative y delta moves the view upward by moveDistance while it scales and slides
            // out.
            translateAnimation = new TranslateAnimation(0f, 0f, 0f, -moveDistance);
            translateAnimation.setDuration(800);

            // With moveDistance 0 no set is built here, so unless one exists from an earlier call,
            // dismiss(true) goes straight to teardown.
            if (moveDistance > 0) {
                animationSet = new AnimationSet(true);
                if (scaleOutAnimation != null
                        && rightOutAnimation != null
                        && translateAnimation != null) {
                    animationSet.addAnimation(scaleOutAnimation);
                    animationSet.addAnimation(rightOutAnimation);
                    animationSet.addAnimation(translateAnimation);
                }
            }

        }
    }

    @Override
    public void show(boolean animated) {
        // The animated flag is ignored; setContainer must have supplied the container and layout
        // params first.
        ViewUtils2.addView(container, this, layoutParams);
        viewAdded = true;
    }

    private void init(Context context) {
        // The reporter is taken once here and fetched again just before impression reporting.
        reporter = AdNetManager.getInstance().getReporter();
        contextRef = new WeakReference<Context>(context);
    }

    @Override
    public void dismiss(boolean animated) {
        // Cleared before any animation runs, so isShowing is already false during the exit
        // animation.
        viewAdded = false;
        if (animated && animationSet != null) {
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Teardown is deferred until the exit animation ends by re-entering with
                    // animated false.
                    dismiss(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            startAnimation(animationSet);
        } else {
            // Posted through ThreadManager; cancelling timers first stops a pending countdown or
            // protect runnable from firing on the removed view.
            ThreadManager.post(new Runnable() {
                @Override
                public void run() {
                    cancelTimers();
                    if (webView != null) {
                        webView.destroy();
                    }
                    ViewUtils2.removeView(container, WindSchemeView.this);
                }
            });
        }
    }

    @Override
    public CornerSchemeView setContainer(ViewGroup viewGroup, ViewGroup.MarginLayoutParams lp) {
        this.container = viewGroup;
        this.layoutParams = lp;
        return this;
    }

    @Override
    public void setEventListener(AutoplayerEvents.EventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public com.renvivel.viewgroup.dynamicview.WindSchemeView getSchemeView() {
        return this;
    }

    public void setData(final CompanionResource image) {
        // A second creative is ignored while one is showing.
        if (image == null || isShowing()) {
            return;
        }
        // Created before loading so startCountdown has a task to post once the creative renders.
        countdownTask = new CountdownTask(this);
        // Attached before the creative loads, so isShowing is true immediately.
        show(false);
        this.adModel = image;
        // The itemimage child must be a SimpleDraweeView; taps report a click with fromJs false
        // and an empty url.
        imageView = (SimpleDraweeView) findViewById(ResourceIds.id.itemimage);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reportClick(image, false, "");
            }
        });

        webView = (ImgoAdWebView) findViewById(ResourceIds.id.float_webview);
        // Built only to classify the creative by URL and type: zip resources go to the web view,
        // everything else to the image view.
        VASTStaticResource resource = new VASTStaticResource();
        resource.setUrl(image.getResourceUrl());
        resource.setType(image.getResourceType());

        if (resource.isZipResource()) {
            if (webView != null) {
                adjustSize(webView.getLayoutParams(), image);
                loadWebAd(image);
            }
        } else {
            if (imageView != null) {
                adjustSize(imageView.getLayoutParams(), image);
                loadAd(image);
            }
        }


        // Runs after adjustSize so viewHeight holds the new pixel height, and reads the container
        // height as it is at this moment.
        prepareAnimations(getContext());
        startProtectTimer();
    }

    // fallback timer that ends the ad if it never finishes loading
    private void startProtectTimer() {
        // Removes any pending protect timer so only one is ever queued.
        if (protectTimer != null) {
            this.removeCallbacks(protectTimer);
        }
        protectTimer = new ProtectTimerTask(this);
        // If neither the countdown nor teardown cancels it, ProtectTimerTask ends the slot after
        // 10 seconds.
        this.postDelayed(protectTimer, 10 * 1000);
    }

    private void startCountdown(CompanionResource res) {
        SourceKitLogger.d("wkn", "开始计时");
        // Also cancels the protect timer, so once the creative has rendered only the countdown can
        // end it, and repeated calls never stack countdowns.
        cancelTimers();

        // display time is kept between 3 and 5 seconds
        int time = res != null ? res.getDuration() : 3;
        // Example: a duration of 8 becomes 5, 1 becomes 3, 4 stays 4; a null resource uses 3.
        time = time > 3 ? time : 3;
        time = time < 5 ? time : 5;

        if (countdownTask != null) {
            // The delay is in milliseconds, so the clamped seconds are multiplied by 1000.
            WindSchemeView.this.postDelayed(countdownTask, time * 1000);
        }

    }


    private void cancelTimers() {
        if (countdownTask != null) {
            this.removeCallbacks(countdownTask);
        }
        if (protectTimer != null) {
            this.removeCallbacks(protectTimer);
        }
    }

    @Override
    public AutoplayerEvents setAnimations(Animation in, Animation out) {
        return this;
    }

    @Override
    public boolean isShowing() {
        return viewAdded;
    }

    @Override
    public void onSchemeStart() {

    }

    @Override
    public void onSchemeEnd() {

    }

    private void loadWebAd(final CompanionResource res) {
        final String url = res.getResourceUrl();
        if (webView != null) {
            ViewUtils2.setVisibility(webView, View.VISIBLE);
            // Zero is a fully transparent color, so the host content shows through the creative.
            webView.setBackgroundColor(0);
            // The creative must already sit in AdCache; with no file on disk the slot errors out
            // and is dismissed at once.
            String path = AdCache.getInstance().getAsString(url);
            if (FileUtil.exist(path)) {
                webView.bindTouchListener();
                webView.setWebViewLifeCycleCallback(new LifeCycleCallback() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        pageFailed = false;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        if (!pageFailed) {
                            startCountdown(res);
                        }
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                        // Any reported load error marks the page failed and ends the slot.
                        pageFailed = true;
                        notifyFinished();
                    }

                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                        super.onReceivedHttpError(view, request, errorResponse);
                        // Sub-resource HTTP errors are ignored; only a main-frame failure ends the
                        // slot.
                        if (request == null || !request.isForMainFrame()) {
                            return;
                        }
                        pageFailed = true;
                        notifyFinished();
                    }
                });

                webView.setWebViewJsCallBack(new JsBridgeListener() {
                    @Override
                    public void onAdClick(@Nullable String url, String type) {
                        reportClick(res, true, type);
                    }

                    @Override
                    public String getAdSize() {
                        // Reports the dp size from adjustSize, which stays 0 by 0 if adjustSize
                        // returned early.
                        AdSize adSize = new AdSize(adWidth, adHeight);
                        return adSize.toString();
                    }

                    @Override
                    public void onReport(@Nullable String url, String adid) {
                        // Appends the bid, or an empty string when unset, to the reported URL
                        // before firing it; empty ids or a missing adModel are ignored.
                        if (!TextUtils.isEmpty(adid) && adModel != null) {
                            adid = UrlUtils.appendBid(adid, TextUtils.isEmpty(bid) ? "" : bid);
                            AdNetManager.getInstance().getReporter().reportUrl(adid);
                        }
                    }
                });

                // Reporting below runs right after loading starts, not after the page finishes.
                webView.loadUrl("file://" + path);

                if (res != null && reporter != null) {
                    boolean screenTag = DeviceUtil.getScreenTag(contextRef.get());
                    SourceKitLogger.d("FloatAdsloader", "WindSchemeView " + "base ad view onExpose " + "loadWebview screenTag" + screenTag + "isReactAd = " + reactAd);
                    // Impression and resource reports are sent only when the resource has
                    // impressions, while exposure is reported whenever this branch runs.
                    if (reactAd == true && screenTag == true) {
                        SourceKitLogger.d("FloatAdsloader", "WindSchemeView loadWebview1111111 not fastExpose");
                        return;
                    } else {
                        SourceKitLogger.d("FloatAdsloader", "WindSchemeView loadWebview222222  fastExpose");
                        AdEventReporter reportRequest = new AdEventReporter();
                        if (res.getImpression() != null) {
                            reporter = AdNetManager.getInstance().getReporter();
                            reporter.reportImpression(res, reportRequest);
                            reporter.reportResource(null, url, 0, -1);
                        }
                        reporter.reportExposure(res, reportRequest);
                    }
                }

            } else {
                //如果图片是空的，不要显示这个栏位
                if (eventListener != null) {
                    eventListener.onError(301010);
                }
                // An unavailable web creative both finishes and removes the view immediately.
                notifyFinished();
                dismiss(false);
            }
        }
    }

    protected void adjustSize(ViewGroup.LayoutParams lp, CompanionResource res) {
        // Zero or missing creative dimensions leave the layout params, adWidth, adHeight and
        // viewHeight unchanged.
        if (res == null || res.getHeight() == 0 || res.getWidth() == 0) {
            return;
        }
        lp.width = DeviceUtil.screenWidth;
        // Multiplying before dividing keeps precision: screen width 1080 with a 640 by 100
        // creative gives 1080 * 100 / 640 = 168 after integer truncation.
        lp.height = lp.width * res.getHeight() / res.getWidth();
        // The dp values feed getAdSize for the web bridge.
        adWidth = DensityUtil.px2dip(getContext(), lp.width);
        adHeight = DensityUtil.px2dip(getContext(), lp.height);
        viewHeight = lp.height;
    }

    private boolean checkImageSize(File file, CompanionResource res) {
        boolean sizeValid = false;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Only the bounds are decoded, so no bitmap is allocated; unreadable files leave
        // non-positive dimensions that fail the check.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        if (checkAspectRatio(res, opts.outWidth, opts.outHeight)) {
            sizeValid = true;
        } else {
            // A mismatch dismisses and finishes here, so callers only need to skip loading on
            // false.
            dismiss(false);
            notifyFinished();
            if (eventListener != null) eventListener.onError(301004);
        }
        return sizeValid;
    }

    protected boolean checkAspectRatio(CompanionResource res, int w, int h) {
        boolean aspectRatioOk = true;
        // Unreadable dimensions fail, while a slot without positive dimensions accepts any
        // readable image.
        if (w <= 0 || h <= 0) {
            aspectRatioOk = false;
        } else if (res != null && res.getHeight() > 0 && res.getWidth() > 0) {
            float ratioADSlot = (float) res.getWidth() / res.getHeight();
            float ratioCreative = (float) w / h;
            // The tolerance is absolute. Example: slot 640 by 100 gives 6.4, and a 600 by 100
            // image gives 6.0, a difference of 0.4, so it fails; 1280 by 200 gives 6.4 and passes.
            if (Math.abs(ratioADSlot - ratioCreative) > 0.1) {
                aspectRatioOk = false;
            }
        }
        return aspectRatioOk;
    }

    private void loadLocalImage(File file, final CompanionResource res) {
        if (imageView != null) {
            ImageLoader.load(imageView, file, ImageRequest2.builder(ImageLoader.defaultConfig).placeholder(Integer.valueOf(ResourceIds.drawable.mgmi_shape_placeholder)).build(), new ImageLoadListener2() {
                @Override
                public void onSuccess() {
                    // The countdown starts only after the image has loaded successfully.
                    startCountdown(res);
                    if (res != null && reporter != null) {

                        boolean screenTag = DeviceUtil.getScreenTag(contextRef.get());
                        SourceKitLogger.d("FloatAdsloader", " WindSchemeView loadLocalpic screenTag" + screenTag + "isreacAd =" + reactAd);
                        // Unlike the web path, this branch reports the impression without checking
                        // whether impressions exist.
                        if (reactAd == true && screenTag == true) {
                            SourceKitLogger.d("FloatAdsloader", "WindSchemeView loadLocalpic not fastExpose");
                            return;
                        } else {
                            SourceKitLogger.d("FloatAdsloader", " WindSchemeView loadLocalpic fastExpose" + screenTag + "isreacAd =" + reactAd);
                            AdEventReporter reportRequest = new AdEventReporter();
                            reporter = AdNetManager.getInstance().getReporter();
                            reporter.reportImpression(res, reportRequest);
                            reporter.reportExposure(res, reportRequest);
                            if (!TextUtils.isEmpty(res.getResourceUrl())) {
                                reporter.reportResource(null, res.getResourceUrl(), -1, -1);
                            }
                        }
                    }
                }

                @Override
                public void onError() {
                    if (eventListener != null) {
                        eventListener.onError(301005);
                    }
                    // A failed image load ends the slot but leaves the view attached until the
                    // host dismisses it.
                    notifyFinished();
                }
            });
        } else {
        	notifyFinished();
        }
    }

    private void reportClick(final CompanionResource res, boolean fromJs, final String url) {
        // Type 0 marks a native tap and 1 a JS bridge click; the listener also receives the third
        // argument, which the web bridge fills with its type string.
        int type = 0;
        if (fromJs) {
            type = 1;
        }
        if (eventListener != null) {
            eventListener.onClick(type, url);
        }
        if (res != null) {
            Clicks clicks = res.getClicks();
            if (clicks != null) {
                clicks.getDeepLink(getContext());
            }

            String clickPosEvent = UrlUtils.getClickPosEvent();
            if (reporter != null) {
                // Clicks are reported with flag "0" and no extra params; tracking is sent only
                // when the resource has Clicks, first the click tracking list, then the landing
                // page list chosen by ReportHelper.
                AdEventReporter reportRequest = new AdEventReporter().setClickFlag("0");
                reportRequest.setExtraParams(null);
                if (clicks != null) {
                    reportRequest.setDeepLinkReport(clicks.getDeepLinkReport()).setClickPosEvent(clickPosEvent);
                    reporter.reportClickTracking(clicks.getClickTracking(), reportRequest);
                    List<String> landingPage = clicks.getClickTracking(ReportHelper.getTrackingType());
                    reporter.reportLandingPage(landingPage, reportRequest);
                }
            }
        }
    }

    protected void loadAd(CompanionResource res) {
        // An empty URL loads nothing, leaving only the protect timer to end the slot. A cached
        // path whose file is gone falls through to a fresh download.
        if (!TextUtils.isEmpty(res.getResourceUrl())) {
            String path = AdCache.getInstance().getAsString(res.getResourceUrl());
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    if (checkImageSize(file, res)) {
                        loadLocalImage(file, res);
                    }
                    return;
                }
            }
            new ResourceDownloader(this, res.getResourceUrl()).start();
        }
    }

    /**
     * Only informs the listener; removing the view is left to dismiss.
     */
    private void notifyFinished() {
        if (countdownListener != null) {
            countdownListener.onCountDownFinish();
        }
    }

    /**
     * Holds the view weakly so a queued runnable does not keep it alive; it finishes through the
     * listener when one is set and otherwise dismisses the view itself.
     */
    static class ProtectTimerTask implements Runnable {
        private final WeakReference<WindSchemeView> viewRef;

        ProtectTimerTask(WindSchemeView view) {
            viewRef = new WeakReference<WindSchemeView>(view);
        }

        @Override
        public void run() {
            if (viewRef != null) {
                final WindSchemeView view = viewRef.get();
                if (view != null) {
                    if (view.countdownListener != null) {
                        SourceKitLogger.d("wkn", "保护计时结束");
                        view.countdownListener.onCountDownFinish();
                    } else {
                        view.dismiss(false);
                    }
                }
            }
        }
    }

    /**
     * Does nothing without a listener; otherwise it finishes the slot and removes the pending
     * protect timer so the slot is not finished twice.
     */
    static class CountdownTask implements Runnable {
        private final WeakReference<WindSchemeView> viewRef;

        CountdownTask(WindSchemeView view) {
            viewRef = new WeakReference<WindSchemeView>(view);
        }

        @Override
        public void run() {
            if (viewRef != null) {
                final WindSchemeView view = viewRef.get();
                if (view != null) {
                    if (view.countdownListener != null) {
                        view.countdownListener.onCountDownFinish();
                        SourceKitLogger.d("wkn", "计时结束");
                        if (view.protectTimer != null) {
                            view.removeCallbacks(view.protectTimer);
                        }
                    }
                }
            }
        }
    }

    /**
     * Read after load to decide, together with the screen tag, whether exposure is reported.
     */
    public void setReactAd(boolean reactAd) {
        this.reactAd = reactAd;
    }
}
