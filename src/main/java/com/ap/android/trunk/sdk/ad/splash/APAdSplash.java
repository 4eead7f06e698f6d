/*
 * Manages one splash ad slot across three ad platforms. It records display options, starts the
 * slot request through the base class, loads each platform the base class asks for in
 * addPendingPlatform, and shows the loaded ad either in a caller's container or as a standalone
 * view. The base class calls back into showLoadedAd, onAdShow and getSelectedPlatform, while
 * platform callbacks are turned into slot events, base-class reports and calls on the
 * PictureShowPresenter listener. A shared SplashViewController wraps the ad view, holds the skip
 * and bottom views and runs the countdown, and its close callback ends the splash through
 * closeSplash. The skip view and bottom layout should be set before load, because loadTickAd and
 * loadGdtAd read them when they build their requests.
 */
package com.ap.android.trunk.sdk.ad.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.annotation.Keep;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ap.android.trunk.sdk.ad.APAD;
import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.api.APIAD;
import com.ap.android.trunk.sdk.ad.api.APIADLoader;
import com.ap.android.trunk.sdk.ad.listener.PictureShowPresenter;
import com.ap.android.trunk.sdk.ad.utils.APAdError;
import com.ap.android.trunk.sdk.ad.utils.AdConfig;
import com.ap.android.trunk.sdk.ad.utils.AdContainerHelper;
import com.ap.android.trunk.sdk.ad.utils.AdPlaceholder;
import com.ap.android.trunk.sdk.ad.utils.AdViewUtils;
import com.ap.android.trunk.sdk.ad.utils.CountTimer;
import com.ap.android.trunk.sdk.ad.utils.ModUtils;
import com.ap.android.trunk.sdk.ad.utils.SplashViewController;
import com.ap.android.trunk.sdk.ad.utils.ViewVisibilityUtils;
import com.ap.android.trunk.sdk.ad.widget.ExposureWidget;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.base.ad.AdManager;
import com.ap.android.trunk.sdk.core.base.ad.AdSplash;
import com.ap.android.trunk.sdk.core.base.listener.AdListener;
import com.ap.android.trunk.sdk.core.others.ErrorCodes;
import com.ap.android.trunk.sdk.core.utils.ActivityHandler;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash ad slot that shows one of "veldaro", "tick" or "gdt". There are three ways to show it:
 * loadAndPresentWithViewContainer, load followed by presentWithViewContainer, or load followed by
 * getSplashView. They exclude each other through loadRequested, presentRequested, presentPending
 * and viewCreated, and only closeSplash or resetState clears those flags.
 */
public class APAdSplash extends APBaseAD {
    private static final String TAG = "APAdSplash";
    /**
     * Receives the load, present, click, landing, countdown and dismiss notifications; each call
     * site checks it for null first, so a null listener silences those callbacks.
     */
    PictureShowPresenter listener;
    /**
     * Set when load starts a request; load and loadAndPresentWithViewContainer refuse to start
     * while it is true.
     */
    boolean loadRequested = false;
    /**
     * Set when loadAndPresentWithViewContainer starts; showLoadedAd reads it to show the ad right
     * after loading and then clears it. While it is true, presentWithViewContainer and
     * getSplashView report 51007.
     */
    boolean presentRequested = false;
    /**
     * Set by presentWithViewContainer once it has taken a container; getSplashView and
     * loadAndPresentWithViewContainer refuse to run while it is true.
     */
    boolean presentPending = false;
    /**
     * Set by getSplashView; presentWithViewContainer reports 51007 while it is true, so a view
     * handed out by getSplashView is not also presented into a container.
     */
    boolean viewCreated = false;
    /**
     * Orientation captured at construction. Both container entry points compare it with the
     * current orientation and report 51009 on a mismatch, and it is passed to createSplashView for
     * layout.
     */
    private boolean landscape = false;
    private View skipView;
    private View bottomView;
    /**
     * Set only by setSplashBottomLayoutView; loadTickAd reads it together with bottomLayoutFull to
     * choose the request height.
     */
    private boolean hasBottomLayout = false;
    private ViewGroup container;
    private boolean bottomLayoutFull;
    /**
     * Cleared when a platform is added and by closeSplash or resetState; set when a veldaro or
     * tick ad reports that the app is going to the background.
     */
    boolean adRendered = false;
    /**
     * Set by reloadAfterSeconds on a load failure. The public setters, load and
     * loadAndPresentWithViewContainer return early while it is true; showLoadedAd, closeSplash and
     * resetState clear it.
     */
    boolean hasError = false;
    /**
     * Display time in seconds, 5 by default. setSplashShowInterval copies it to the controller in
     * milliseconds, and setMatchRequestId and the gdt timer read it when an ad is shown.
     */
    int showInterval = 5;
    /**
     * Request timeout in seconds, 3 by default; the load entry points copy it into
     * requestTimeoutSeconds and fall back to AdConfig's wait time when it is not positive.
     */
    private int maxLoadInterval = 3;
    /**
     * Stored by setDeeplinkTipWithTitle; getPlatformList reports whether it is non-empty, and the
     * show paths pass it to the platform ad only in that case.
     */
    private String deeplinkTip;
    /**
     * Set when the user clicks a veldaro or tick ad; viewListener acts on visibility changes only
     * while it is true, and closeSplash clears it.
     */
    boolean adReady = false;
    /**
     * Shared by the veldaro and tick show paths: it holds the skip view, bottom view, background
     * and display time from the setters, wraps the platform ad view and owns the countdown timer.
     */
    SplashViewController skipController;
    /**
     * Kept so load and loadAndPresentWithViewContainer can reattach it after closeSplash has set
     * the controller's callback to null.
     */
    private SplashViewController.Callback skipCallback;
    static {
        // Runs once when the class is loaded; the ad manager is initialised here only if APAD
        // reports that the SDK is not initialised yet.
        if (!APAD.isInited()) {
            AdManager.init(APCore.getContext());
        }
    }

    @Keep
    public APAdSplash(final String slotID, PictureShowPresenter listener) {
        // Registers the slot with the base class as a splash ad.
        super(slotID, ADType.AD_TYPE_SPLASH.label, "", "", "ad_splash");
        this.listener = listener;
        // When all four identifiers are empty, the slot is failed at once through
        // reloadAfterSeconds, which sets hasError; no skip controller is built in that case, and
        // the setters and load entry points return early because of hasError.
        boolean loading = isLoading();
        if (loading) {
            reloadAfterSeconds(59992);
        } else {
            // initConfig can also fail the slot, but construction continues after it, so the
            // controller is still built.
            initConfig();
            stopTimerOnLoad = false;
            landscape = CoreUtils.isPhoneInLandscape(APCore.getContext());
            // The callback forwards countdown ticks to the listener, passes skip clicks on to the
            // ad only when tick is selected, and ends the splash on close.
            skipController = new SplashViewController(skipCallback = new SplashViewController.Callback() {
                @Override
                public final void onCountDown(int time) {
                    notifyCountDown(time);
                }

                @Override
                public final void onSkipClick() {
                    if (getSelectedPlatform().platformName == "tick") {
                        ((AdSplash) getSelectedPlatform().ad).onSkipClick();
                    }
                }

                @Override
                public final void onClose() {
                    closeSplash();
                }
            });
            skipController.slotID = slotID;
            // The container helper is given the slot ID and the controller it works for.
            skipController.containerHelper = new AdContainerHelper(slotID, skipController);
            hasError = false;
        }
    }

    /**
     * True only when the app ID, channel ID, device info and context channel ID are all empty; any
     * one non-empty value lets the constructor build the slot normally.
     */
    private static boolean isLoading() {
        return TextUtils.isEmpty(APCore.getAppID()) && TextUtils.isEmpty(APCore.getChannelId()) &&
                TextUtils.isEmpty(CoreUtils.getDeviceInfo(APCore.getContext())) &&
                TextUtils.isEmpty(CoreUtils.getChannelID(APCore.getContext()));
    }

    /**
     * Marks the slot failed and reports onLoadFailed when there is no stored core configuration
     * and the device is offline; if either one is available, nothing happens here.
     */
    private void initConfig() {
        if (!CoreUtils.getConfig(APCore.getContext(), "CoreConfig").isNotEmpty()
                && !CoreUtils.isOnline(APCore.getContext())) {
            reloadAfterSeconds(59992);
        }
    }

    @Keep
    public void setSplashCloseButtonView(View view) {
        try {
            if (hasError) {
                return;
            }
            if (view == null) {
                Log.e(TAG, "Custom skip button to view cannot be empty.");
            } else {
                // A custom skip view goes to the controller and is also kept here, so loadGdtAd
                // can hand the same view to the gdt ad.
                skipController.hasCustomSkipView = true;
                skipController.skipView = view;
                skipView = view;
            }
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
        }
    }

    /**
     * Custom skip button position
     * 
     * @param layoutParams
     */
    @Keep
    public void setSplashCloseButtonPosition(FrameLayout.LayoutParams layoutParams) {
        try {
            if (hasError) {
                return;
            }
            // A null value is only logged and leaves any earlier position in place.
            if (layoutParams == null) {
                Log.e(TAG, "Custom skip button position cannot be empty.");
            } else {
                skipController.skipLayoutParams = layoutParams;
            }
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
        }
    }

    /**
     * Sets a custom bottom view.
     * 
     * @param view
     * @param fullScreen
     *            whether the ad keeps the full screen height
     */
    @Keep
    public void setSplashBottomLayoutView(View view, boolean fullScreen) {
        try {
            if (hasError) {
                return;
            }

            if (null == view) {
                return;
            }

            // Android refuses to add a view that already has a parent, so the view is detached
            // here before the controller or the gdt ad places it.
            AdViewUtils.removeFromParent(view);

            bottomView = view;
            bottomLayoutFull = fullScreen;
            hasBottomLayout = true;
            skipController.bottomViewFullScreen = fullScreen;
            skipController.bottomView = view;
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
        }
    }

    /**
     * Sets the splash background image.
     * 
     * @param drawable
     */
    @Keep
    public void setSplashBackgroundColor(Bitmap drawable) {
        try {
            // A null bitmap is ignored and leaves any earlier background in place.
            if (!hasError && null != drawable) {
                skipController.backgroundBitmap = drawable;
                }
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
        }
    }

    /**
     * @param color
     */
    @Keep
    public void setSplashBackgroundColor(int color) {
        try {
            // A color of 0 is ignored and leaves the earlier color in place.
            if (!hasError && 0 != color) {
                skipController.backgroundColor = color;
            }
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
        }
    }

    /**
     * Sets the splash display time in seconds (3 to 5).
     */
    @Keep
    public boolean setSplashShowInterval(int interval) {
        try {
            if (hasError) {
                return false;
            }
            // Values outside 3 to 5 return false and keep the earlier value; for example 4 sets
            // showInterval to 4 and the controller's display time to 4000 ms.
            if (interval < 3) {
                Log.e(TAG, "Splash show interval minimum 3 seconds.");
                return false;
            }
            if (interval > 5) {
                Log.e(TAG, "Splash show interval maximum 5 seconds.");
                return false;
            }
            showInterval = interval;
            skipController.showIntervalMillis = showInterval * 1000;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sets the maximum load time in seconds.
     */
    @Keep
    public boolean setSplashMaxLoadInterval(int maxLoadInterval) {
        try {
            if (hasError) {
                return false;
            }
            // Any positive value is accepted as given; zero or a negative value returns false and
            // keeps the earlier timeout.
            if (maxLoadInterval <= 0) {
                Log.e(TAG, "Splash load interval minimum 3 seconds.");
                return false;
            }

            this.maxLoadInterval = maxLoadInterval;
            return true;
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
            return false;
        }
    }

    @Keep
    public void setDeeplinkTipWithTitle(String tip) {
        try {
            if (hasError) {
                return;
            }

            // A null or empty tip is ignored and keeps any tip stored before.
            if (tip == null || tip.length() <= 0) {
                return;
            }

            deeplinkTip = tip;

            // If a platform ad has already been selected, the tip is applied at once, through the
            // static APIAD setter for veldaro and through the AdSplash for any other platform;
            // otherwise the show paths apply it later.
            if (getSelectedPlatform().ad != null) {
                if (getSelectedPlatform().platformName == "veldaro") {
                    APIAD.setDeeplinkTips(deeplinkTip);
                } else {
                    ((AdSplash) getSelectedPlatform().ad).setDeeplinkShowTips(deeplinkTip);
                }
            }
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
        }

    }

    /**
     * Returns true when a non-empty deeplink tip has been stored; the show paths call it before
     * passing the tip on.
     */
    private boolean getPlatformList() {
        try {
            if (null != deeplinkTip && !deeplinkTip.isEmpty()) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }



    /**
     * Only load, do not display,{@link #presentWithViewContainer(ViewGroup)}
     * displayed again after loading is completed
     */
    @Keep
    public void load() {
        // Returns silently while hasError is set, so no listener callback fires for this call.
        if (hasError) {
            return;
        }
        // A second request while one is outstanding fails through the base class's failLoad with
        // 51003 instead of starting another load.
        if (loadRequested || presentRequested) {
            failLoad("51003");
            return;
        }

        // The timeout comes from maxLoadInterval when it is positive, otherwise from AdConfig's
        // wait time; with the default of 3 the request waits 3 seconds.
        if (maxLoadInterval <= 0) {
            AdConfig.getInstance(APCore.getContext());
            requestTimeoutSeconds = AdConfig.getWaitTime();
        } else {
            requestTimeoutSeconds = maxLoadInterval;
        }

        // closeSplash sets the controller's callback to null, so it is reattached for each new
        // request.
        if (skipController != null) {
            skipController.callback = skipCallback;
        }
        // The flag is set before loadAd runs, so any call made during loading is refused.
        loadRequested = true;

        // Without a usable ad config the load fails with an error that AdConfig picks for this
        // slot; the request event is reported on both branches.
        if (AdConfig.getInstance(APCore.getContext()).isNotEmpty()) {
            loadAd();
        } else {
            failLoad(AdConfig.getLoadError(
                    APCore.getContext(), getSlotID()
            ));
        }
        reportSlotEvent(ADEventForSlot.AD_EVENT_REQUEST);
    }

    /**
     * Loads the ad and shows it in the given container once it is loaded.
     * 
     * @param viewGroup
     */
    @Keep
    public void loadAndPresentWithViewContainer(ViewGroup viewGroup) {
        if (hasError) {
            return;
        }

        // Any earlier load, present or pending present blocks this call; it fails through
        // reloadAfterSeconds, which also sets hasError.
        if (loadRequested || presentRequested || presentPending) {
            reloadAfterSeconds(51003);
            return;
        }

        // An orientation change since construction is reported as a present failure with 51009,
        // and nothing is loaded.
        if (landscape != CoreUtils.isPhoneInLandscape(APCore.getContext())) {
            reportPresentError(51009);
            return;
        }
        container = viewGroup;
        // The container is cleared before loading, so nothing the caller left in it stays beside
        // the ad that onAdShow or the gdt loader adds later.
        container.removeAllViews();


        if (maxLoadInterval <= 0) {
            AdConfig.getInstance(APCore.getContext());
            requestTimeoutSeconds = AdConfig.getWaitTime();
        } else {
            requestTimeoutSeconds = maxLoadInterval;
        }

        if (skipController != null) {
            skipController.callback = skipCallback;
        }
        // presentRequested tells showLoadedAd to show the ad as soon as it has loaded.
        presentRequested = true;

        if (AdConfig.getInstance(APCore.getContext()).isNotEmpty()) {
            loadAd();
        } else {
            failLoad(AdConfig.getLoadError(APCore.getContext(), getSlotID()));
        }
        reportSlotEvent(ADEventForSlot.AD_EVENT_REQUEST);
    }

    private boolean isFailed() {
        return hasError;
    }

    /**
     * If the ad has loaded the ad content, call this method to initiate the
     * display
     * @param viewGroup
     *            ad display container, displayed through addView
     */
    @Keep
    public void presentWithViewContainer(ViewGroup viewGroup) {
        // Requires a finished load, which is the base class's loaded flag; otherwise 51006 is
        // reported as a present failure.
        if (!loaded) {
            reportPresentError(51006);
            return;
        }

        // Refused with 51007 while loadAndPresentWithViewContainer is still pending or after
        // getSplashView has handed out a view.
        if (presentRequested || viewCreated) {
            reportPresentError(51007);
            return;
        }

        container = viewGroup;
        container.removeAllViews();
        presentPending = true;

        if (landscape != CoreUtils.isPhoneInLandscape(APCore.getContext())) {
            reportPresentError(51009);
            return;
        }

        // show is called only while the base class has not yet marked the ad as impressed.
        if (!impressed) {
            show();
        }
    }

    /**
     * Returns the splash view for the caller to add, or null if it cannot be
     * created.
     */
    @Keep
    public View getSplashView() {
        // Requires a finished load; failures here go to onGetViewFailed rather than
        // onPresentFailed.
        if (!loaded) {
            reportShowError(51006);
            return null;
        }

        // A view is not handed out while either container path is pending.
        if (presentPending || presentRequested) {
            reportShowError(51007);
            return null;
        }

        View splashView = null;
        viewCreated = true;
        FrameLayout frameLayout = new FrameLayout(APCore.getContext());
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        String platformName = getSelectedPlatform().platformName;

        // The platform name is mapped to a case number: veldaro gives 0, tick 1, gdt 2 and any
        // other name -1. gdt and unknown names leave splashView null, so the caller gets null.
        int splashViewState = -1;
        switch (platformName) {
            case "veldaro":
                splashViewState = 0;
                break;
            case "tick":
                splashViewState = 1;
                break;
            case "gdt":
                splashViewState = 2;
                break;
            default:
                break;
        }

        switch (splashViewState) {
            case 0:
                final APIAD apiad = (APIAD) getSelectedPlatform().ad;
                // The second wrapAdView argument is true here and false in the veldaro branch of
                // onAdShow.
                View veldaRo = skipController.wrapAdView(apiad.adView, true);

                if (getPlatformList()) {
                    APIAD.setDeeplinkTips(deeplinkTip);
                }

                apiad.bindView(null, veldaRo);

                // A hidden exposure widget is added first, then the controller's splash layout
                // around the ad.
                frameLayout.addView(isTimeoutFired());
                frameLayout.addView(skipController.createSplashView(landscape, true));

                splashView = frameLayout;
                // Render, impression and the countdown wait until the caller attaches the returned
                // view to a window.
                frameLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        onViewAttached(v);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {}

                });
                break;
            case 1:
                frameLayout.addView(isTimeoutFired());
                // setMatchRequestId builds the tick view with its flag set to true, where the
                // container path in onAdShow passes false.
                frameLayout.addView(setMatchRequestId(true));

                splashView = frameLayout;
                frameLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        onViewRendered(v);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {}

                });
                break;
            case 2:
                break;
            default:
                break;
        }

        return splashView;
    }

    /**
     * Prepares the selected tick AdSplash for display: it applies a stored deeplink tip, sets the
     * ad's countdown to showInterval seconds, wraps its view in the controller and returns the
     * controller's splash layout. The selected platform must be tick, since its ad is cast to
     * AdSplash.
     */
    private View setMatchRequestId(boolean willWaitImpressionOP) {
        AdSplash adSplash = ((AdSplash) getSelectedPlatform().ad);

        if (getPlatformList()) {
            adSplash.setDeeplinkShowTips(deeplinkTip);
        }
        adSplash.setCountDownTime(showInterval);

        skipController.wrapAdView(adSplash.getView(), willWaitImpressionOP);

        return skipController.createSplashView(landscape, false);
    }

    /**
     * The veldaro path reports render success, impression and onPresentSuccess together. The
     * tick path in onViewRendered reports render only, and its impression arrives later as tick
     * event 10001.
     */
    private void onViewAttached(View view) {
        // Visibility is checked at attach time; an invisible view reports 51011 and ends the load
        // through reportPresentError instead of starting the countdown.
        if (ViewVisibilityUtils.isVisible(view)) {
            notifyRenderSuccess();
            reportSlotEvent(ADEventForSlot.AD_EVENT_IMPRESSION);
            getRequestId();
            skipController.countDownTimer.start();
        }
        else {
            reportPresentError(51011);
        }
    }


    /**
     * Follows the same steps as the veldaro branch of onAdShow: the widget and the view are added
     * only when the container is visible.
     */
    private void showInContainer(ViewGroup container, View view) {
        if (ViewVisibilityUtils.isVisible(container)) {
            container.addView(isTimeoutFired());
            container.addView(view);
            notifyRenderSuccess();
            skipController.countDownTimer.start();
            reportSlotEvent(ADEventForSlot.AD_EVENT_IMPRESSION);
            getRequestId();
        } else {
            reportPresentError(51011);
        }
    }



    /**
     * Attach-time handler for the tick view from getSplashView; it reports render to both the slot
     * and the platform record before it starts the countdown.
     */
    private void onViewRendered(View view) {
        if (ViewVisibilityUtils.isVisible(view)) {
            reportSlotEvent(ADEventForSlot.AD_EVENT_RENDER);
            reportEvent(getSelectedPlatform().platformName,
                    getSelectedPlatform().adParams.slotId, APBaseAD.ADEvent.AD_EVENT_RENDER);
            notifyRenderSuccess();
            skipController.countDownTimer.start();
        } else {
            reportPresentError(51011);
        }
    }

    /**
     * Container version of onViewRendered, with the same steps as the tick branch of onAdShow.
     */
    private void renderInContainer(ViewGroup container, final View view) {

        if (ViewVisibilityUtils.isVisible(container)) {
            container.addView(isTimeoutFired());
            container.addView(view);
            reportSlotEvent(ADEventForSlot.AD_EVENT_RENDER);
            reportEvent(getSelectedPlatform().platformName,
                    getSelectedPlatform().adParams.slotId, APBaseAD.ADEvent.AD_EVENT_RENDER);
            notifyRenderSuccess();
            skipController.countDownTimer.start();
        } else {
            reportPresentError(51011);
        }
    }

    /**
     * Shared by every exposure widget that isTimeoutFired creates, and active only after a click
     * has set adReady. When visibility returns (redraw true), it reports the landing dismissal if
     * a tick landing page was opened and then closes the splash; when visibility is lost, it stops
     * the countdown.
     */
    private ExposureWidget.VisibilityListener viewListener = new ExposureWidget.VisibilityListener() {
        @Override
        public final void onVisibilityChanged(boolean redraw) {
            if (redraw && adReady) {
                if (tickClosed) {
                    checkPendingCount();
                }
                // Posting to the main looper runs closeSplash later on the main thread rather than
                // inside the visibility callback.
                new Handler(APCore.getContext().getMainLooper()).post(new Runnable() {
                    @Override
                    public final void run() {
                        closeSplash();
                    }
                });
            } else if (!redraw && adReady) {
                skipController.stopCountDown();
            }
        }
    };

    /**
     * Creates a new ExposureWidget set to GONE and wired to viewListener; each show path adds one
     * next to the ad view.
     */
    private View isTimeoutFired() {
        ExposureWidget expo = new ExposureWidget(APCore.getContext(), viewListener);
        expo.setVisibility(View.GONE);
        return expo;
    }

    @Override
    public final void showLoadedAd() {
        hasError = false;
        if (listener != null) {
            listener.onLoadSuccess(this);
        }

        if (presentRequested) {
            if (!impressed) {
                show();
            }
            presentRequested = false;
        }
    }

    @Override
    public final void onLoadFailed(int errCode, String message) {
        // Each base-class load failure goes through reloadAfterSeconds, which sets hasError and
        // reports onLoadFailed with the same code.
        reloadAfterSeconds(errCode);
    }

    @Override
    public final void onAdLoaded() {

    }

    /**
     * Reset for each tick load so that event 10001 reports the impression at most once per load.
     */
    boolean tickImpressed;
    /**
     * Set by tick event 200002, which also reports the landing page; viewListener then reports
     * onDismissLanding before closing.
     */
    boolean tickClosed = false;

    @Override
    public final List<String> getPlatforms() {
        // Returns a new mutable list of the three platform names on each call.
        return new ArrayList<String>(
                Arrays.asList(new String[]{"veldaro", "tick", "gdt"}));
    }

    /**
     * Called for each platform the base class wants loaded. The platform load is posted, so it
     * runs after this method returns. gdt is loaded only while the activity is portrait, and any
     * unknown name fails at once.
     */
    @Override
    public final void addPendingPlatform(final String platformName,
                                   final AdParams adParams) {
        super.addPendingPlatform(platformName, adParams);
        adRendered = false;
        // new Handler() binds to the calling thread's Looper, so this method has to be called on a
        // thread that has one.
        Handler requestHandler = new Handler();

        requestHandler.post(new Runnable() {
            @Override
            public void run() {

                // The process of getting the advertising platform
                switch (platformName) {
                    case "tick":
                        loadTickAd(adParams);
                        break;
                    case "veldaro":
                        loadVeldaroAd(adParams);
                        break;
                    // gdt
                    case "gdt":
                        if (CoreUtils.isActivityPortrait(APCore.getContext())) {
                            loadGdtAd(adParams);
                        }
                        break;
                    default:
                        onPlatformLoadFailed(new PlatformAd(-1, platformName,
                                        null, requestId, adParams),
                                "no avaliable ad platform.");
                        break;
                }
            }
        });
    }

    @Override
    @RequiresApi(api = 16)
    public final void onAdShow() {
        if (impressed || destroyed) {
            return;
        }

        // Container size
        int width = container.getWidth();
        // The controller receives the container's current size before the ad view is wrapped.
        skipController.containerHeight = container.getHeight();
        skipController.containerWidth = width;
        skipController.aspectRatio = skipController.containerWidth / skipController.containerHeight;

        switch (getSelectedPlatform().platformName) {
            case "veldaro":
                // Veldaro reports render, impression and present success together here, as
                // onViewAttached does, but it checks the container instead of an attached view.
                APIAD apiad = (APIAD) getSelectedPlatform().ad;
                if (getPlatformList()) {
                    APIAD.setDeeplinkTips(deeplinkTip);
                }

                apiad.bindView(null,
                        skipController
                                .wrapAdView(apiad.adView,
                                        false));

                View countDownView = skipController.createSplashView(landscape, true);
                ViewGroup showIn = container;
                if (ViewVisibilityUtils.isVisible(showIn)) {
                    showIn.addView(isTimeoutFired());
                    showIn.addView(countDownView);
                    notifyRenderSuccess();
                    skipController.countDownTimer
                            .start();
                    reportSlotEvent(
                            ADEventForSlot.AD_EVENT_IMPRESSION);
                    getRequestId();
                } else {
                    reportPresentError(51011);
                }

                break;
            case "tick":
                // Tick reports only render here; its impression arrives later as event 10001.
                View TickAd = this.setMatchRequestId(false);

                ViewGroup showIn1 = container;
                if (ViewVisibilityUtils.isVisible(showIn1)) {
                    showIn1.addView(isTimeoutFired());
                    showIn1.addView(TickAd);
                    reportSlotEvent(ADEventForSlot.AD_EVENT_RENDER);
                    reportEvent(getSelectedPlatform().platformName,
                            getSelectedPlatform().adParams.slotId, APBaseAD.ADEvent.AD_EVENT_RENDER);
                    notifyRenderSuccess();
                    skipController.countDownTimer
                            .start();

                } else {
                    reportPresentError(51011);
                }

                break;
            case "gdt":
                // gdt reports only render success here; loadGdtAd has already placed its ad in the
                // container and reports render and impression from its own callback.
                notifyRenderSuccess();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a gdt AdSplash from the platform's app ID and position ID, passes it the custom skip
     * view and bottom view, and shows it straight into the container when one has been set. With
     * no container, nothing is shown here.
     */
    private void loadGdtAd(final AdParams adParams) {
        Activity activity = ActivityHandler.getActivity();
        final String slotId = adParams.slotId;
        final int weight = adParams.weight;
        // The request ID is captured now, so callbacks report against the request that started
        // this load even if a new request begins later.
        final String requestId = this.requestId;


        final AdSplash adSplash = AdManager.getInstance().getAdSplash("gdt");
        String appId = adParams.appId;

        // If a JSONException occurs, the partly filled object is still passed to create.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", appId);
            jsonObject.put("posId", slotId);
        } catch (JSONException e) {
            LogUtils.e(TAG, e.toString(), e);
            CoreUtils.handleExceptions(e);
        }
        
        // 设置广点通跳过按钮
        if (skipView != null) {
            adSplash.setSkipView(skipView);
        }

        // The timer belongs to this one load and is driven by the listener's restartTimer and
        // cancelTimer.
        final CountTimer timer = new CountTimer();
        adSplash.create(activity, jsonObject.toString(), new AdListener() {
            
            @Override
            public void onCallback(int state, String s) {
                switch (state) {
                    case 10001:
                        // gdt loaded should considered success.
                        onPlatformLoadSuccess(new PlatformAd(weight, "gdt", adSplash, requestId, adParams));
                        // For gdt, event 10001 counts as both platform load success and render,
                        // and it starts the local countdown.
                        reportSlotEvent(ADEventForSlot.AD_EVENT_RENDER);
                        reportEvent("gdt", adParams.slotId, APBaseAD.ADEvent.AD_EVENT_RENDER);
                        restartTimer();
                        break;
                    case 10002:
                        LogUtils.e(TAG, String.valueOf(s));
                        onPlatformLoadFailed(
                                new PlatformAd(weight, "gdt", adSplash, requestId,
                                        adParams), "51002");
                        break;
                    case 100024:
                        // Impression event; getRequestId then calls onPresentSuccess on the
                        // listener.
                        reportSlotEvent(ADEventForSlot.AD_EVENT_IMPRESSION);
                        reportEvent("gdt", adParams.slotId, APBaseAD.ADEvent.AD_EVENT_IMPRESSION);
                        getRequestId();
                        break;
                    case 10005:
                        // 点击
                        onAdClick("gdt", slotId);
                        break;
                    case 10006:
                        // The local timer is stopped before closeSplash resets the slot's flags.
                        cancelTimer();
                        closeSplash();
                        break;
                    case 100021:
                        // Reported as a present failure, which also ends the load through
                        // finishLoad.
                        reportPresentError(51011);
                        break;
                    default:
                        break;
                }
            }

            /**
             * Starts the countdown timer.
             */
            private void restartTimer() {
                // For example, showInterval 5 gives a 5000 ms run that ticks every 200 ms, and
                // each tick is forwarded to onCountDown.
                timer.interval = 200L;
                timer.setDuration(showInterval * 1000);
                timer.listener = new CountTimer.Listener() {
                    @Override
                    public void onTick(long time) {
                        notifyCountDown(time);
                    }

                    @Override
                    public void onFinish() {

                    }
                };
                timer.start();
            }

            private void cancelTimer() {
                timer.cancel();
            }
        });
        // The bottom view is set after create and before showAd, and a null bottomView is passed
        // on unchanged.
        adSplash.setBottomView(bottomView);
        if (null != container) {
            adSplash.showAd(container);
        }
    }

    /**
     * Loads in two stages: APIADLoader fetches the ad, onApiLoaded then fetches its material, and
     * only onMaterialLoaded reports platform success. A failure in either stage is reported as
     * 51002.
     */
    private void loadVeldaroAd(final AdParams adParams) {
        final String slotId = adParams.slotId;
        final int weight = adParams.weight;
        final String requestId = this.requestId;
        
        LogUtils.v(TAG, "api splash ad load, slotID:" + slotId + ",weight:" + weight);

        final APIAD.APIADListener adListener = new APIAD.APIADListener() {
            @Override
            public void onMaterialLoadFailed(APIAD apiad) {
                onPlatformLoadFailed(
                        new PlatformAd(weight, "veldaro", null, requestId,
                                adParams), "51002");
            }

            @Override
            public void onMaterialLoaded(APIAD apiad) {
                onPlatformLoadSuccess(new PlatformAd(weight, "veldaro", apiad, requestId,
                        adParams));
            }

            @Override
            public void onLandingPagePresented() {
                // Opening the landing page reports onPresentLanding and pauses the countdown.
                isImpressed();
                skipController.stopCountDown();
            }

            @Override
            public void onApiLoaded(APIAD apiad) {
                apiad.loadMaterial(APCore.getContext());
            }

            @Override
            public void onApiLoadFailed() {
                onPlatformLoadFailed(
                        new PlatformAd(weight, "veldaro", null, requestId,
                                adParams), "51002");
            }

            @Override
            public void onRenderSuccess(APIAD apiad) {

            }

            @Override
            public void onShowFailed() {

            }

            @Override
            public void onRenderFailed(APIAD apiad) {

            }

            @Override
            public void onShown() {

            }

            @Override
            public void onClicked() {
                // A click sets adReady, so viewListener closes the splash once the view becomes
                // visible again.
                adReady = true;
                onAdClick("veldaro", slotId);
            }

            @Override
            public void onDeeplinkSuccess() {

            }

            @Override
            public void onApplicationWillEnterBackground() {
                // Leaving for another app notifies the listener, stops the countdown and marks
                // adRendered.
                notifyApplicationWillEnterBackground();
                skipController.stopCountDown();
                adRendered = true;
            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoResume() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onLandingPageDismissed() {
                // Closing the landing page reports onDismissLanding and cancels the countdown
                // timer when one exists.
                checkPendingCount();
                if (skipController.countDownTimer != null) {
                    skipController.countDownTimer.cancel();
                }
            }

            @Override
            public void onSkipped() {

            }

            @Override
            public void onClosed() {

            }
        };

        // The listener is attached before load is called, so no loader callback can be missed.
        APIADLoader adLoader = new APIADLoader(APCore.getContext(), slotId);

        adLoader.listener = adListener;

        adLoader.load(requestId);
    }

    /**
     * Builds a JSON request with the ad group, platform slot, screen width, the chosen height, the
     * express flag, the wait time, the download and push options and the request ID, then creates
     * and loads the tick AdSplash. Its event codes drive load success, impression, failure, click,
     * background, landing and placement callbacks.
     */
    private void loadTickAd(final AdParams adParams) {
        final String slotId = adParams.slotId;
        final int weight = adParams.weight;
        final String requestId = this.requestId;

        prepareRequest();
        boolean express = AdConfig.isExpress(getSlotID());

        int height;
        // With a bottom view that is not full screen the ad takes 80% of the screen height
        if (hasBottomLayout && !bottomLayoutFull) {
            // For example, a 2000-pixel screen gives a request height of 1600.
            height = (int) (CoreUtils.getScreenHeight(APCore.getContext()) * 0.8);
        } else {
            height = CoreUtils.getScreenHeight(APCore.getContext());
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("ad_group_id", getSlotID());
            jsonObject.put("slot_id", slotId);
            jsonObject.put("width", CoreUtils.getScreenWidth(APCore.getContext()));
            jsonObject.put("height", height);
            jsonObject.put("express", express);
            AdConfig.getInstance(APCore.getContext());
            jsonObject.put("waitTime", AdConfig.getWaitTime());
            jsonObject.put("is_mobile_network_directly_download", APAD.isMobileNetworkDirectlyDownload());
            AdConfig.getInstance(APCore.getContext());
            jsonObject.put("is_relied_spush", AdConfig.isReliedSpush());
            jsonObject.put("requestID", requestId);
        } catch (JSONException je) {
            LogUtils.i(TAG, je.getMessage());
            CoreUtils.handleExceptions(je);
        }

        // Both tick flags are reset before create, so events from this load start from a clean
        // state.
        tickImpressed = false;
        tickClosed = false;
        final AdSplash adSplash = AdManager.getInstance().getAdSplash("tick");
        adSplash.create(APCore.getContext(), jsonObject.toString(), new AdListener() {
            @Override
            public void onCallback(int eventCode, String s) {
                switch (eventCode) {
                    case 10000:
                        // Load success reports a PlatformAd that holds this AdSplash, which the
                        // show paths later cast back to AdSplash.
                        onPlatformLoadSuccess(new PlatformAd(weight, "tick", adSplash, requestId,
                                adParams));
                        break;
                    // Display complete
                    case 10001:
                        if (!tickImpressed) {
                            reportSlotEvent(ADEventForSlot.AD_EVENT_IMPRESSION);
                            reportEvent("tick", adParams.slotId, APBaseAD.ADEvent.AD_EVENT_IMPRESSION);
                            getRequestId();
                            tickImpressed = true;
                        }
                        break;
                    // loadfailed
                    case 10002:
                        onPlatformLoadFailed(
                                new PlatformAd(weight, "tick", adSplash, requestId, adParams),
                                "51002");
                        break;
                    case 10005:
                        // A click also sets adReady for viewListener.
                        onAdClick("tick", slotId);
                        adReady = true;
                        break;
                    case 200001:
                        // Going to the background marks adRendered, notifies the listener and
                        // stops the countdown.
                        adRendered = true;
                        notifyApplicationWillEnterBackground();
                        skipController.stopCountDown();
                        break;
                    case 200002:
                        // The landing page has opened; tickClosed lets viewListener report the
                        // dismissal later.
                        tickClosed = true;
                        isImpressed();
                        break;
                    case 300000:
                        // Only for the placeholder slot ID is the event's string stored as the
                        // template placement ID.
                        if (slotId.equals("#template_placement_id#")) {
                            AdPlaceholder.templatePlacementId = s;
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        adSplash.loadAd();
    }

    /**
     * Same notification as the start of showLoadedAd, without the present step.
     */
    private void notifyLoadSuccess() {
        hasError = false;
        if (listener != null) {
            listener.onLoadSuccess(this);
        }
    }

    /**
     * Reports onPresentFailed with the message that ErrorCodes gives for the code, then ends the
     * load through finishLoad. hasError is left unchanged, so the setters still work afterwards.
     */
    private void reportPresentError(int errCode) {
        if (listener != null) {
            APAdError error = new APAdError(errCode, ErrorCodes.getErrorMsg(errCode));
            listener.onPresentFailed(this, error);
        }
        finishLoad();
    }

    /**
     * Marks the slot failed, reports onLoadFailed with the code and its ErrorCodes message, then
     * calls finishLoad. Until showLoadedAd, closeSplash or resetState clears hasError, the setters
     * and load entry points return early.
     */
    private void reloadAfterSeconds(int errorCode) {
        hasError = true;
        if (listener != null) {
            APAdError error = new APAdError(errorCode, ErrorCodes.getErrorMsg(errorCode));
            listener.onLoadFailed(this, error);
        }
        finishLoad();
    }

    /**
     * Called only by getSplashView; unlike the other reporters it neither sets hasError nor calls
     * finishLoad.
     */
    private void reportShowError(int errCode) {
        if (listener != null) {
            APAdError error = new APAdError(errCode, ErrorCodes.getErrorMsg(errCode));
            listener.onGetViewFailed(this, error);
        }
    }

    /**
     * Both steps are skipped when no listener is set, including the veldaro impression report.
     */
    final void getRequestId() {
        if (listener != null) {
            if (getSelectedPlatform().platformName == "veldaro") {
                ((APIAD) getSelectedPlatform().ad).reportImpression();
            }
            listener.onPresentSuccess(this);
        }
    }

    private void onAdClick(String adPlatform,String adId) {
        // The slot's ModUtils entry is removed if present, and then the click is reported for the
        // platform record and for the slot before the listener is told.
        if (ModUtils.contains(APCore.getContext(), getSlotID())) {
            ModUtils.remove(APCore.getContext(), getSlotID());
        }
        reportEvent(adPlatform, adId, APBaseAD.ADEvent.AD_EVENT_CLICK);
        reportSlotEvent(ADEventForSlot.AD_EVENT_CLICK);
        if (listener != null) {
            listener.onClick(this);
        }
    }

    // 外部回调
    private void isImpressed() {
        if (listener != null) {
            listener.onPresentLanding(this);
        }
    }

    // 外部回调
    private void checkPendingCount() {
        if (listener != null) {
            listener.onDismissLanding(this);
        }
    }

    // 外部回调
    private void notifyApplicationWillEnterBackground() {
        if (listener != null) {
            listener.onApplicationWillEnterBackground(this);
        }
    }

    // 外部回调
    private void closeSplash() {
        // Tears down a shown splash: it destroys a veldaro APIAD, stops the countdown, detaches
        // the controller callback and reports onDismiss.
        if (listener != null) {
            if (getSelectedPlatform().platformName == "veldaro") {
                ((APIAD) getSelectedPlatform().ad).destroy();
            }

            if (skipController != null) {
                skipController.stopCountDown();
                skipController.callback = null;
            }

            listener.onDismiss(this);
        }
        // These flags are reset even when there is no listener, so the slot can be loaded again
        // afterwards.
        presentRequested = false;
        loadRequested = false;
        viewCreated = false;
        presentPending = false;
        adReady = false;
        adRendered = false;
        hasError = false;
    }

    // 外部回调
    private void notifyCountDown(long time) {
        if (listener != null) {
            listener.onCountDown(time);
        }
    }

    // 外部回调
    private void notifyRenderSuccess() {
        if (listener != null) {
            listener.onRenderSuccess(this);
        }
    }

    /**
     * Clears the same flags as the end of closeSplash, with no listener call and no teardown.
     */
    private void resetState() {
        presentRequested = false;
        loadRequested = false;
        viewCreated = false;
        presentPending = false;
        adReady = false;
        adRendered = false;
        hasError = false;
    }

}
