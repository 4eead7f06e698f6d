/*
 * Runs every ad placement around an online video: pre-roll, mid-roll breaks, back ads after the
 * content, focus-head ads, pause, patch, progress and barrage ads, plus a frame-synced overlay
 * view. start() builds the overlay, binds player callbacks, starts the polling timer and plays the
 * pre-roll. When the pre-roll finishes, or there is none, startAdManager attaches the tick
 * listener, so each tick runs checkAdCycle. checkAdCycle turns the content position into whole
 * seconds and asks findEntryAt which entry of adModel is due, then requests or shows the matching
 * ad. Player and UI events arrive through onNoticeControl and drive the pre and mid widgets,
 * orientation changes and error reporting. The current break lives in fields shared by all of
 * these paths: midAds, midAdIndex, mMIDAdTotalTime, midAdCountdown, currentEntry and status.
 */
package com.teltenix.ads.api.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.rallerel.media.player.MgtvPlayerListener;
import com.rallerel.media.widget.IVideoView;
import com.renvivel.fpsdrawer.AutoFpsView;
import com.renvivel.fpsdrawer.FpsInfo;
import com.renvivel.mgutil.CacheUtils;
import com.renvivel.mgutil.SourceKitLogger;
import com.renvivel.mgutil.TaskPollingManager;
import com.renvivel.mgutil.UrlUtils;
import com.renvivel.mgutil.ViewUtils2;
import com.teltenix.ads.api.AdApiConfig;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.HideAdReason;
import com.teltenix.ads.api.NoticeControlEvent;
import com.teltenix.ads.api.PositiveMutual;
import com.teltenix.ads.api.adview.AdViewEvents;
import com.teltenix.ads.api.adview.AudioRoomBaseLayout;
import com.teltenix.ads.api.adview.ClickBannerClosure;
import com.teltenix.ads.api.adview.ConnerAdView;
import com.teltenix.ads.api.callback.AdsCallback;
import com.teltenix.ads.api.loader.AdLoader;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.ads.api.loader.AdRequest2;
import com.teltenix.ads.api.loader.BannerShowClosure;
import com.teltenix.ads.api.loader.BarrageAdLoader;
import com.teltenix.ads.api.loader.ImageLoadListener2;
import com.teltenix.ads.api.loader.ScaleContainer;
import com.teltenix.ads.api.render.AdWidgetInfo;
import com.teltenix.ads.api.render.PauseWidgetView;
import com.teltenix.ads.api.render.SuperPauseWidgetView;
import com.teltenix.ads.api.widget.AdWidgetContainer;
import com.teltenix.ads.api.widget.AdWidgetRenderer;
import com.teltenix.ads.api.widget.CountDownView;
import com.teltenix.config.AdConfig;
import com.teltenix.model.AdPlaylist;
import com.teltenix.model.MidAdGroup;
import com.teltenix.model.VASTAd;
import com.teltenix.model.VASTAdPres;
import com.teltenix.model.VASTMidAd;
import com.teltenix.net.AdNetManager;
import com.teltenix.platform.AdConfigHolder;
import com.teltenix.platform.CommentItem;
import com.teltenix.platform.view.PlayerController;
import com.teltenix.proxy.FpsObject;
import com.teltenix.util.DeviceInfo;
import com.teltenix.util.UrlBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the timer, corner, ad-view and feed listener interfaces. The constructor registers
 * the feed listener with the ZFeedVideoClosure singleton, and destory unregisters it.
 */
public class OnlineVideoAdManager extends BaseAdManager
        implements TaskPollingManager.TickListener, ConnerAdView.CornerListener, AdViewEvents.AdViewListener, ShowFeedsClosure.Listener {
    private static final String TAG = "AdManager";
    /**
     * Interval handed to adTimer in the constructor. Each tick calls onTick, which runs one pass
     * of checkAdCycle.
     */
    public static final int TIMER_INTERVAL = 100;

    /**
     * Host view for the countdown, corner, pause and ad containers, and the source of the player
     * mutual and ads listener. The constructor dereferences it in initAdView, so it must not be
     * null at construction.
     */
    protected CountDownView playerView;
    /**
     * Set by setContainer. initFpsView builds the overlay only while this reference is set and
     * still alive, so setContainer has to be called before start().
     */
    private WeakReference<ViewGroup> containerRef;
    /**
     * Held weakly. Most request, report and show methods return early once the context has been
     * collected.
     */
    protected WeakReference<Context> contextRef;
    /**
     * Created lazily by the first mid break and reused by every later break and back ad. Its
     * isAdVisible state decides where AD_PLAY_END, errors and first-frame events are routed.
     */
    protected AdViewEvents midAdWidget;
    /**
     * Created lazily by playPreAd. finishPreAd and onAdResumed destroy it but keep the reference,
     * so later visibility checks still run against it.
     */
    private AdViewEvents preAdWidget;
    /**
     * Replaced by initAdView. Resized from the ads listener whenever the display size or screen
     * mode changes.
     */
    private ScaleContainer cornerAdView;
    /**
     * A new loader replaces this reference on each barrage trigger. findEntryAt pushes the current
     * second to it near the barrage entry's time.
     */
    private BarrageAdLoader barrageAdView;
    /**
     * Replaced by each successful parsePauseAd. Hidden through onPauseDisplay whenever a mid
     * break, countdown, resume or hide request needs the screen.
     */
    protected ClickBannerClosure pauseAdWidget;
    /**
     * Created on the first progress entry and reused for later ones. onDisplayChanged refreshes
     * it.
     */
    private ImageLoadListener2 progressAdView;
    /**
     * Overlay that receives frame pts, pause and resume, and dot-time checks. Every caller skips
     * it until it reports isPrepared, except the postInvalidate calls.
     */
    private AutoFpsView fpsView;
    /**
     * One loader is reused for all pause-ad requests. Its isRequesting flag stops a second request
     * while one is in flight.
     */
    protected AdLoader pauseAdRequester;
    /**
     * Built in startAdManager. When tracking is enabled in the config holder, it receives each
     * tick's content second.
     */
    private FeedBackClosure adTracker;

    /**
     * Holds the trigger entries, the pre-roll queue, the model-side mid ads and the pair ids. Many
     * methods call adModel.getEntries() without a null check, so it must be non-null once ticking
     * starts.
     */
    protected AdPlaylist adModel;
    /**
     * Points at whichever of preAdWidget or midAdWidget was started last. It blocks new mid
     * countdowns and corner ads while visible, and receives forwarded ad events.
     */
    private AdViewEvents currentAdWidget;
    /**
     * Entry that started the current mid, back or focus break. finishMidAd calls onEntryEnded on
     * it, so a break must not end while it is null.
     */
    private PlayerController currentEntry;
    /**
     * Polling timer shared with the ad widgets and patch renderers. pause and suspendAdsInternal
     * cancel it; resume and resumeAdsInternal restart it.
     */
    protected TaskPollingManager adTimer;
    /**
     * Countdown shown before a mid break. While it runs, pause ads are refused and
     * isMidAdTriggerWindow will not start another one.
     */
    AudioRoomBaseLayout countDownWidget = null;
    /**
     * Optional preloader. When it is null, no preloads run, decorated URLs come back unchanged,
     * and getProxyState reports 0.
     */
    private FpsObject adPreloader;
    private boolean schemeEnabled; // scheme 走本地缓存
    /**
     * Written only through the synchronized setAdPlaying. syncPairIds copies it into outgoing feed
     * parameters.
     */
    private boolean isAdPlaying = false;
    /**
     * Pair ids, as strings, for the ads currently in play. Several report methods clear and refill
     * it, and fillPairIds and the first-frame reports hand this same list object out inside
     * FeedParams.
     */
    private List<String> pairIds;
    /**
     * Ads of the current mid or back break. It is null between breaks, and parseMidAds also nulls
     * it when it stores the ads as a group for later.
     */
    List<VASTMidAd> midAds;

    /**
     * Remaining pre-roll countdown shown by playerView. playNextPreAd lowers it by each finished
     * ad's duration, and finishPreAd and onAdResumed reset it to 0.
     */
    private int preAdCountdown = 0;
    private int preAdOffset = 0;

    /**
     * Remaining length of the current mid break, shown as the countdown time. It shrinks by each
     * finished ad's duration and is cleared when the break ends.
     */
    private int mMIDAdTotalTime = 0;
    /**
     * Reset to 0 when a break is loaded or started. playNextMidAd advances it, and reaching
     * midAds.size() ends the break.
     */
    private int midAdIndex; //中插索引
    /**
     * Back-ad playlist stored by requestBackAd. It plays when the content ends, and finishMidAd
     * drops it after a break that came from it.
     */
    AdPlaylist backAdModel;
    /**
     * True only while a back-ad break runs. It keeps the countdown visible, hides the pause
     * control, and adds an ADS_TYPE_BACK_VIDEO event when the break ends.
     */
    private boolean isFromBackVideo;
    /**
     * Group last loaded or stored. finishMidAd releases it after a break whose first ad carries
     * pres data.
     */
    private MidAdGroup midAdGroup;
    /**
     * Created lazily. It holds breaks whose first ad has pres data; findEntryAt plays the first
     * focus-enabled group whose entry time equals the current second.
     */
    private List<MidAdGroup> midAdGroups;
    /**
     * Offset shown by playerView during a mid break. A positive value makes the countdown visible,
     * and each finished ad's duration is subtracted from it.
     */
    private int midAdCountdown = 0;
    /**
     * Cleared while playMidAds sets up a new break, so requestPauseAd refuses during that window.
     */
    private boolean canShowPause = true;
    /**
     * Set by any AD_PLAY_ERROR notice. While it is set, finishPreAd does not mark the pre-roll as
     * skipped.
     */
    private boolean hasPlayError = false;
    /**
     * Counts ticks in which content was playing, not wall time. It feeds hasPlayedContent and the
     * frequency limit.
     */
    private int contentPlayTicks = 0;
    /**
     * Last content second handed to findEntryAt. The entry lookup runs only when the second
     * changes, so each second is evaluated at most once per change.
     */
    private int lastPlayTime = 0;

    /**
     * Starts Idle. start and startAdManager set Running; pause and suspendAdsInternal move Running
     * to Paused, and resume moves it back.
     */
    private ManagerStatus status = ManagerStatus.Idle;
    /**
     * Makes startAdManager take effect once. Later calls only log.
     */
    private boolean adStarted = false;
    private String pendingUrl;
    /**
     * Supplied by setPositiveMutual. When it is present and not yet rendered, shouldTriggerEntry
     * refuses every time-based trigger.
     */
    private PositiveMutual positiveMutual;
    private String cacheDir;

    /**
     * Builds the timer before initAdView and creates pairIds before registering with the feed
     * singleton, so feed callbacks such as fillPairIds find a list ready.
     */
    public OnlineVideoAdManager(Context context, AdPlaylist model, CountDownView playerView, AdsCallback adsContext, AdConfig config) {
        super(config, adsContext);
        this.contextRef = new WeakReference<Context>(context);
        this.playerView = playerView;
        adTimer = new TaskPollingManager(TIMER_INTERVAL);
        adModel = model;
        cacheDir = CacheUtils.getCacheDirectory(contextRef.get()).getAbsolutePath() + "/proxy/ad";
        initAdView(playerView);
        pairIds = new ArrayList<>();
        // The singleton keeps this manager as a listener until destory removes it.
        ZFeedVideoClosure.getInstance().addListener(this);
    }

    /**
     * Must run before start(); initFpsView reads this reference only once, during start.
     */
    public void setContainer(WeakReference<ViewGroup> containerRef) {
        this.containerRef = containerRef;
    }

    /**
     * Clears any earlier corner container before replacing it, so a rebuild does not leave the old
     * corner content in the parent view.
     */
    private void initAdView(CountDownView playerView) {
        if (cornerAdView != null) {
            cornerAdView.clear();
        }
        cornerAdView = new ScaleContainer(playerView.getViewParent());
        playerView.setCornerView(cornerAdView);
    }

    /**
     * Builds the overlay only when the player exposes a mutual and the container is alive. Its
     * FpsInfo callbacks query the ads listener on every call, so they always report the current
     * screen mode, format, definition and speed.
     */
    private void initFpsView(Context ctx) {
        PositiveMutual mutual = playerView.getPositiveMutual();
        if (mutual != null && containerRef != null && containerRef.get() != null) {
            List<PlayerController> entries = adModel != null ? adModel.getEntries() : null;
            fpsView = new AutoFpsView(ctx, mVastParams, entries, new FpsInfo() {
                @Override
                public boolean isFullScreen() {
                    return playerView.getAdsListener().isFullScreen();
                }

                @Override
                public int getVideoFormat() {
                    return playerView.getAdsListener().getVideoFormat();
                }

                @Override
                public int getDefinition() {
                    return playerView.getAdsListener().getDefinition();
                }

                @Override
                public float getSpeed() {
                    return playerView.getAdsListener().getPlaySpeed();
                }
            }, playerView.getPositiveMutual());
            // Empties the container first, so repeated starts leave only one overlay attached.
            containerRef.get().removeAllViews();
            ViewUtils2.addView(containerRef.get(), fpsView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setPositiveMutual(PositiveMutual mutual) {
        this.positiveMutual = mutual;
    }

    /**
     * Routes play and pause from the player to pauseAds and resumeAdsOnPlay. Frame clocks are
     * routed by clock_type to the overlay and to the paused entry renderers. Without a player
     * mutual, nothing is bound.
     */
    private void bindPlayerListeners() {
        PositiveMutual mutual = playerView.getPositiveMutual();
        if (mutual != null) {
            mutual.setOnAVPlayListener(new IVideoView.OnAVPlayListener() {
                @Override
                public void onAVPauseOrPlay(boolean bPause) {
                    if (bPause) {
                        pauseAds();
                    } else {
                        resumeAdsOnPlay();
                    }
                }
            });
            mutual.setOnFrameListener(new IVideoView.OnFrameListener() {
                @Override
                public void onVFrameClockCome(MgtvPlayerListener.FrameClock frameClock) {
                    // Clock type 1 goes only to the exact-time renderer check, using tTimeMs.
                    // Types 2, 3, 4 and 6 send pkt_pts to both the overlay and the renderers. Type
                    // 5 sends -1 to the overlay but the real pts to the renderers. Other types are
                    // ignored.
                    if (frameClock != null && frameClock.clock_type == 1) {
                        onVideoClockTick(frameClock.tTimeMs);
                    } else if (frameClock != null && frameClock.clock_type == 2) {
                        updateFpsPts(frameClock.pkt_pts);
                        dispatchPtsToViews(frameClock.pkt_pts);
                    } else if (frameClock != null && frameClock.clock_type == 5) {
                        updateFpsPts(-1L);
                        dispatchPtsToViews(frameClock.pkt_pts);
                    } else if (frameClock != null && frameClock.clock_type == 3) {
                        updateFpsPts(frameClock.pkt_pts);
                        dispatchPtsToViews(frameClock.pkt_pts);
                    } else if (frameClock != null && frameClock.clock_type == 6) {
                        updateFpsPts(frameClock.pkt_pts);
                        dispatchPtsToViews(frameClock.pkt_pts);
                    } else if (frameClock != null && frameClock.clock_type == 4) {
                        updateFpsPts(frameClock.pkt_pts);
                        dispatchPtsToViews(frameClock.pkt_pts);
                    }
                }
            });
        }
    }

    /**
     * Passes the corner's pts and duration to the player mutual. It does nothing when the player
     * has no mutual.
     */
    @Override
    public void onCornerProgress(long pts, long duration) {
        PositiveMutual mutual = playerView.getPositiveMutual();
        if (mutual != null) {
            mutual.setVideoFrameClockNotifyPts(pts, duration);
        }
    }

    /**
     * Emits ALL_FLOAT_DESPEAR_NOTIFY only when no entry renderer is still showing outside player
     * use. An empty entry list emits nothing.
     */
    @Override
    public void onCornerClosed() {
        List<PlayerController> entries = adModel.getEntries();
        if (entries != null && entries.size() > 0) {
            Iterator<PlayerController> iterator = entries.iterator();
            boolean canCallback = true;
            while (iterator.hasNext()) {
                PlayerController entry = iterator.next();
                if (entry != null && entry.getRenderer() != null && !entry.getRenderer().isPlayerUse() && entry.getRenderer().isShowing()) {
                    canCallback = false;
                    break;
                }
            }
            if (canCallback) {
                AdsListener listener = adsContext.getAdsListener();
                if (listener != null) {
                    listener.onAdListener(AdsListener.AdsEventType.ALL_FLOAT_DESPEAR_NOTIFY, new AdWidgetInfo("ADS_VIDEO_WIDGET_CORNNER"));
                }
            }
        }
    }

    /**
     * Running and Paused both count as active in isActive; Idle is the state before the first
     * start.
     */
    public static enum ManagerStatus {
        Running, Paused, Idle
    }

    /**
     * Pauses the overlay only once it is prepared, then every entry renderer regardless of its
     * state.
     */
    private void pauseAds() {
        if (fpsView != null
                && fpsView.isPrepared()
        ) {
            fpsView.pause();
        }
        List<PlayerController> entries = adModel.getEntries();
        if (entries != null && entries.size() > 0) {
            for (PlayerController entry : entries) {
                if (entry != null && entry.getRenderer() != null) {
                    entry.getRenderer().pauseAds();
                }
            }
        }
    }

    /**
     * The end callback is routed to finishPreAd, which also starts the ad cycle.
     */
    @Override
    public void onContentEnded() {
        finishPreAd();
    }

    /**
     * Mirror of pauseAds: resumes the prepared overlay, then every entry renderer.
     */
    private void resumeAdsOnPlay() {
        if (fpsView != null
                && fpsView.isPrepared()
        ) {
            fpsView.resume();
        }
        List<PlayerController> entries = adModel.getEntries();
        if (entries != null && entries.size() > 0) {
            for (PlayerController entry : entries) {
                if (entry != null && entry.getRenderer() != null) {
                    entry.getRenderer().resumeAdsOnPlay();
                }
            }
        }
    }

    /**
     * Wakes only paused renderers whose show time equals the clock value exactly. A renderer set
     * for 12000 reacts to tTimeMs 12000 but not to 12001.
     */
    @Deprecated
    private void onVideoClockTick(long tTimeMs) {
        List<PlayerController> entries = adModel.getEntries();
        if (entries != null && entries.size() > 0) {
            for (PlayerController entry : entries) {
                if (entry != null && entry.getRenderer() != null && entry.getRenderer().isPaused()) {
                    if (entry.getRenderer().getShowTime() == tTimeMs) {
                        entry.getRenderer().onClockTick(tTimeMs);
                    }
                }
            }
        }
    }

    /**
     * Unlike onVideoClockTick, this passes the pts to every paused renderer without matching
     * times, leaving the timing decision to each renderer.
     */
    private void dispatchPtsToViews(long tTimeMs) {
        List<PlayerController> entries = adModel.getEntries();
        if (entries != null && entries.size() > 0) {
            for (PlayerController entry : entries) {
                if (entry != null && entry.getRenderer() != null && entry.getRenderer().isPaused()) {
                    entry.getRenderer().onClockTick(tTimeMs);
                }
            }
        }
    }


    /**
     * Passes the value to the overlay unchanged, including the -1 sent for clock type 5, but only
     * once the overlay is prepared.
     */
    private void updateFpsPts(long tTimeMs) {
        SourceKitLogger.d("adtester", "onAvPlayerClockFrameComePts time=" + tTimeMs);

        if (tTimeMs == -1) {
            if (fpsView != null
                    && fpsView.isPrepared()
            ) {
                fpsView.dispatchTime(-1);
            }
        } else {
            if (fpsView != null
                    && fpsView.isPrepared()
            ) {
                fpsView.dispatchTime(tTimeMs);
            }
        }

    }

    /**
     * Order matters here: the overlay needs the container, listeners need the player, and polling
     * must run before the pre-roll widget uses the shared timer. It returns true even when the
     * context is gone and nothing started.
     */
    @Override
    public boolean start() {
        Context ctx = contextRef.get();
        if (ctx != null) {
            this.status = ManagerStatus.Running;
            initFpsView(ctx);
            bindPlayerListeners();
            adTimer.startPolling();
            playPreAd();
        }
        return true;
    }

    /**
     * Pauses the timer and any running countdown only from Running, so repeated calls do not
     * change status twice. A visible pre-roll takes precedence over a mid widget; the pause widget
     * is paused independently, then floating renderers are hidden.
     */
    @Override
    public void pause() {
        SourceKitLogger.d(TAG, "mgmi admanager pause");
        if (status == ManagerStatus.Running) {
            adTimer.cancel();
            if (countDownWidget != null && countDownWidget.isRunning()) {
                countDownWidget.pause();
            }
            status = ManagerStatus.Paused;
        }

        if (preAdWidget != null && preAdWidget.isAdVisible()) {
            preAdWidget.pause();
        } else if (midAdWidget != null && midAdWidget.isAdVisible()) {
            midAdWidget.pause();
        }

        if (pauseAdWidget != null && pauseAdWidget.isAdVisible()) {
            pauseAdWidget.pause();
        }
        suspendAds();
    }


    /**
     * Runs on each adTimer tick once startAdCycle has set this as the tick listener.
     */
    @Override
    public void onTick() {
        checkAdCycle();
    }

    /**
     * Restarts the timer and countdown only from Paused. It resumes the visible pre or mid widget,
     * the pause widget, and every entry renderer's view.
     */
    @Override
    public void resume() {
        SourceKitLogger.d(TAG, "mgmi admanager resume");
        if (status == ManagerStatus.Paused) {
            adTimer.startPolling();
            if (countDownWidget != null && countDownWidget.isRunning()) {
                countDownWidget.resume();
            }
            status = ManagerStatus.Running;
        }

        if (preAdWidget != null && preAdWidget.isAdVisible()) {
            preAdWidget.resume();
        } else if (midAdWidget != null && midAdWidget.isAdVisible()) {
            midAdWidget.resume();
        }

        if (pauseAdWidget != null && pauseAdWidget.isAdVisible()) {
            pauseAdWidget.resume();
        }
        resumeEntryViews();
    }

    /**
     * Stops the timer, countdown and widgets, finishes each renderer, and detaches the player
     * callbacks so late frame or play events do not reach this manager. It reads
     * adModel.getEntries(), so adModel must still be set.
     */
    @Override
    public void destory() {
        SourceKitLogger.d(TAG, "mgmi admanager destory");
        if (adTimer != null) {
            adTimer.destory();
        }
        if (countDownWidget != null) {
            countDownWidget.stop();
            countDownWidget = null;
        }
        if (preAdWidget != null) {
            preAdWidget.destory();
            preAdWidget = null;
        }

        if (midAdWidget != null) {
            midAdWidget.destory();
            midAdWidget = null;
        }
        List<PlayerController> entries = adModel.getEntries();
        if (entries != null && entries.size() > 0) {
            for (PlayerController entry : entries) {
                if (entry != null && entry.getRenderer() != null) {
                    entry.getRenderer().finish();
                }
            }
        }
        if (pauseAdRequester != null) {
            pauseAdRequester.finish();
        }
        if (pauseAdWidget != null) {
            pauseAdWidget.destory();
        }
        if (progressAdView != null) {
            progressAdView.finish();
        }
        PositiveMutual mutual = playerView != null ? playerView.getPositiveMutual() : null;
        if (mutual != null) {
            mutual.setOnAVPlayListener(null);
            mutual.setOnFrameListener(null);
        }
        this.positiveMutual = null;
        ZFeedVideoClosure.getInstance().removeListener(this);
    }

    /**
     * Synchronized so that syncPairIds, which may run from a feed callback, reads a value written
     * by the ad flow.
     */
    private synchronized void setAdPlaying(boolean isAdPlay) {
        this.isAdPlaying = isAdPlay;
    }

    /**
     * Without playerView or adModel it does nothing. With no pre-roll, it goes straight to the ad
     * cycle. Otherwise it shows the countdown only for a positive offset (an offset of 0 hides
     * it), reports the impression before playback, and skips to the next pre-roll when playAd
     * returns false.
     */
    @Override
    public void playPreAd() {
        if (playerView == null || adModel == null) {
            return;
        }
        if (null == adModel.getPreAd()) {
            //说明没有前贴，直接播放正片
            startAdManager();
        } else {
            VASTAd ad = adModel.getPreAd();
            if (preAdWidget == null) {
                preAdWidget = new AdViewEvents(contextRef.get(), playerView, this, adTimer, "PRE_VIDEO");
                preAdWidget.setAdsListener2(adsContext.getAdsListener());
            }
            preAdCountdown = adModel.getPreAdCountdown();
            playerView.setCountDownTime(preAdCountdown);
            preAdOffset = adModel.getPreAdOffset();
            playerView.setAdOffset(preAdOffset);
            if (preAdOffset > 0) {
                playerView.setCountDownVisible(true);
            } else {
                playerView.setCountDownVisible(false);
            }
            setAdPlaying(true);
            currentAdWidget = preAdWidget;
            if (adsContext != null)
                adsContext.reportImpression(ad, playerView.getViewParent());
            if (preAdWidget.playAd(ad)) {
                AdsListener adsListener = adsContext.getAdsListener();
                if (adsListener != null) {
                    adsListener.onAdListener(AdsListener.AdsEventType.START_PLAY_AD, new AdWidgetInfo("PRE_VIDEO_START"));
                }
            } else {
                playNextPreAd();
            }
        }
    }

    /**
     * True from start until nothing resets status; Idle is the only inactive state.
     */
    @Override
    public boolean isActive() {
        return status == ManagerStatus.Running || status == ManagerStatus.Paused;
    }

    /**
     * Returns false only when playerView is missing; a repeated call returns true without
     * restarting. The tracker is created after startAdCycle, from the same model and params.
     */
    @Override
    public boolean startAdManager() {
        boolean started = true;
        if (playerView == null) {
            started = false;
        } else if (adStarted) {
            SourceKitLogger.d(TAG, "admanager is run");
        } else {
            adStarted = true;
            status = ManagerStatus.Running;
            startAdCycle();
            adTracker = new FeedBackClosure(adModel, playerView.getAdsListener(), mVastParams);
        }
        return started;
    }

    /**
     * The percent is contentPlayTicks times 100 over 1000, so 250 playing ticks give 25. Mid
     * entries are held back while this is below the model's frequency limit, and integer division
     * drops the remainder.
     */
    private boolean isFrequencyLimited() {
        int percent = (contentPlayTicks * 100 / 1000);
        if (adModel != null && percent < adModel.getFrequencyLimit()) {
            return true;
        }
        return false;
    }

    /**
     * True for any entry that exists and is not yet used.
     */
    private boolean isEntryAvailable(PlayerController e) {
        if (e != null && !e.isUsed()) {
            return true;
        }
        return false;
    }


    /**
     * Decides whether a patch entry fires. Its window runs from time minus 10 up to time, with the
     * start clamped at 0, so time 30 gives 20 to 30 and time 6 gives 0 to 6. Leaving the window
     * resets a time-based entry so it can fire again after a seek. At exactly time, a live
     * unpaused renderer is marked used and skipped. Inside the window an unused entry fires if
     * canTrigger allows it.
     */
    private boolean shouldTriggerEntry(long curTime, PlayerController tmpEntry) {
        int offset = 10; //设置轮询误差
        long startTime = 0;
        if (tmpEntry.getTime() - offset > 0) {
            startTime = tmpEntry.getTime() - offset;
        }
        long endTime = tmpEntry.getTime();
        // Time-based triggers wait until the supplied player mutual reports that it has rendered.
        if (positiveMutual != null && !positiveMutual.isRendered()) {
            return false;
        }
        if (!tmpEntry.isClosed() && tmpEntry.isTimeBased() && (curTime < startTime || curTime > endTime)) {
            tmpEntry.reset();
            return false;
        } else if (!tmpEntry.isTimeBased() && curTime >= tmpEntry.getTime() && !tmpEntry.isClosed() && !tmpEntry.isUsed()) {
            return true;
        } else if (tmpEntry.isTimeBased() && endTime == curTime && tmpEntry.isTimeBased() && !tmpEntry.isClosed()) {
            BannerShowClosure renderer = tmpEntry.getRenderer();
            if (renderer != null) {
                if (renderer.isPaused()) {
                    return false;
                } else {
                    tmpEntry.setUsed(true);
                    renderer.skipAd(null);
                    return false;
                }
            } else {
                boolean isUsed = tmpEntry.isUsed();
                if (!isUsed) {
                    // The flag stays false here; findEntryAt marks the returned entry used through
                    // markUsed.
                    tmpEntry.setUsed(false);
                    return true;
                }
                return false;
            }
        } else if (curTime >= startTime && curTime < endTime &&
                !tmpEntry.isClosed()
                && tmpEntry.isTimeBased() && !tmpEntry.isUsed()) {

            if (!tmpEntry.canTrigger()) {
                return false;
            }

            tmpEntry.setUsed(false);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Closes, and finishes the renderer of, every entry with the same vast aid that is not yet
     * handled or closed, which can include the entry passed in.
     */
    @Override
    public void onCornerCallback(PlayerController entry) {
        List<PlayerController> entries = adModel.getEntries();
        if (entries != null && entries.size() > 0) {
            for (PlayerController other : entries) {
                if (other != null && !other.isHandled() && !other.isClosed() && other.getVastAid() == entry.getVastAid()) {
                    other.setClosed(true);
                    if (other.getRenderer() != null) {
                        other.getRenderer().finish();
                    }
                }
            }
        }
    }

    /**
     * Opens the pre-break countdown on seconds time-5 through time-3, so time 100 gives 95, 96 and
     * 97. It requires loaded mid ads whose first ad belongs to this entry, no running countdown,
     * and no ad widget on screen.
     */
    private boolean isMidAdTriggerWindow(long curTime, PlayerController tmpEntry) {
        if (curTime >= tmpEntry.getTime() - 5 && curTime < tmpEntry.getTime() - 2 && midAds != null && midAds.size() > 0) {

            if (countDownWidget != null && countDownWidget.isRunning()) {
                return false;
            }

            // 正在播放一段视频时，不触发
            if (currentAdWidget != null && currentAdWidget.isAdVisible()) {
                return false;
            }

            if (midAds.get(0).getVastAid() != tmpEntry.getVastAid()) {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Scans entries in list order and returns the first one that fires, marked used, or null.
     * Along the way it may start a mid countdown, play a stored mid group, show the focus
     * countdown, feed the barrage loader or reset entries after a seek. Any exception ends the
     * scan and yields null.
     */
    private PlayerController findEntryAt(long curTime) {
        List<PlayerController> entries = adModel.getEntries();
        int i = 0;
        try {
            for (; i < entries.size(); i++) {
                // Patch entries fire when shouldTriggerEntry allows it.
                if (entries.get(i).getType() == 1 && shouldTriggerEntry(curTime, entries.get(i))) {
                    entries.get(i).markUsed();
                    return entries.get(i);
                }
                // A mid entry requests its ads in the 15 seconds before its time, so time 120
                // fires on 105 to 119, unless the frequency limit is still in force.
                if (entries.get(i).getType() == 0) {
                    //中插
                    if (!isFrequencyLimited() && curTime >= entries.get(i).getTime() - 15 && curTime < entries.get(i).getTime() &&
                            !entries.get(i).isUsed()) {
                        entries.get(i).markUsed();
                        return entries.get(i);
                    }
                    // Because a running countdown makes this check false, the countdown starts at
                    // most once across seconds time-5 to time-3.
                    if (isMidAdTriggerWindow(curTime, entries.get(i))) {
                        //提前5秒触发广告倒计时
                        startVideoCountDown(5);
                    } else if (entries.get(i).getTime() == curTime && midAdGroups != null && midAdGroups.size() > 0) {
                        // At the exact second, the first focus-enabled group stored for this time
                        // is played, and the scan stops without returning an entry.
                        for (MidAdGroup group : midAdGroups) {
                            if (group != null && group.getEntry().getTime() == curTime
                                    && group.isFocusEnabled()) {
                                setMidAdGroup(group);
                                return null;
                            }
                        }
                    }
                } else if (entries.get(i).getType() == 11) {
                    // Back-ad entries use the same 15-second window as mid entries but ignore the
                    // frequency limit.
                    if (curTime >= entries.get(i).getTime() - 15 && curTime < entries.get(i).getTime() &&
                            !entries.get(i).isUsed()) {
                        entries.get(i).markUsed();
                        return entries.get(i);
                    }
                } else if ((entries.get(i).getType() == 7
                        && entries.get(i).getTime() > 0) || entries.get(i).getType() == 4) {
                    //  头焦点
                    if (CommentItem.isHeadFocusEnabled()) {
                        // The focus request window excludes its first second: time 60 fires on 46
                        // to 59. The branches below run only when this one does not, for example
                        // once the entry is already used.
                        if (curTime > entries.get(i).getTime() - 15 && curTime < entries.get(i).getTime() &&
                                !entries.get(i).isUsed() && entries.get(i).isFocusEnabled()) {
                            SourceKitLogger.d("adtester", "AD_HEAD_FOCUS0001");
                            entries.get(i).markUsed();
                            return entries.get(i);
                        } else if (curTime >= entries.get(i).getTime() - 14 && curTime < entries.get(i).getTime() - 1 && entries.get(i).isTriggerReady()
                                && !entries.get(i).isFocusShown() && entries.get(i).isFocusReady()) {
                            SourceKitLogger.d("adtester", "AD_HEAD_FOCUS0002");
                            entries.get(i).setFocusShown(true);
                            notifyCountdown();
                        } else if (curTime >= entries.get(i).getTime() && curTime <= entries.get(i).getTime() + 1 &&
                                entries.get(i).isHeadShown()) {
                            SourceKitLogger.d("adtester", "AD_HEAD_FOCUS0003");
                            entries.get(i).markHeadShown();
                            playMidAdsFromFocus();
                        } else if (curTime > entries.get(i).getTime() + 1
                                && entries.get(i).isUsed()) {
                            entries.get(i).reset();
                        }
                    }
                } else {
                    //进度广告
                    if (entries.get(i).getType() == 3 && !entries.get(i).isUsed()) {
                        entries.get(i).markUsed();
                        return entries.get(i);
                    }
                    //弹幕
                    if (entries.get(i).getType() == 5 && adsContext.getAdsListener().isOpenBarrage()) {
                        if (curTime > entries.get(i).getTime() - 5 && curTime < entries.get(i).getTime() && !entries.get(i).isUsed()) {
                            entries.get(i).markUsed();
                            return entries.get(i);
                        } else if (entries.get(i).getTime() == curTime || entries.get(i).getTime() == curTime - 1 || entries.get(i).getTime() == curTime + 1) {
                            if (barrageAdView != null)
                                barrageAdView.onTimeChanged(curTime);
                        } else if (curTime > entries.get(i).getTime()) { //拖拽场景
                            entries.get(i).reset();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Starts the loaded break from its first ad. It sets countdown, corner and pause-control
     * visibility, then, only with ads present and the widget not already showing, pauses floating
     * renderers, hides the pause ad, announces the break, and plays the first ad either through
     * its pres package or directly.
     */
    private void playMidAds(boolean isAdsFromFocus) {
        //播放中插广告
        midAdIndex = 0;
        // The countdown stays visible for a positive offset or a back-ad break; otherwise it is
        // hidden.
        if (null != playerView) {
            if (midAdCountdown > 0) {
                playerView.setCountDownVisible(true);
            } else if (isFromBackVideo) {
                playerView.setCountDownVisible(true);
            } else {
                playerView.setCountDownVisible(false);
            }
        }
        // A focus-started break shows the corner control and hides the pause control; other breaks
        // do the reverse, and back breaks hide pause in either case.
        if (isAdsFromFocus) {
            playerView.setCornerVisible(true);
            playerView.setPauseVisible(false);
        } else {
            playerView.setCornerVisible(false);
            playerView.setPauseVisible(true);
        }
        if (isFromBackVideo) {
            playerView.setPauseVisible(false);
        }
        // Pausing is disabled only for feed-sourced params with skip disabled.
        if (mVastParams != null && mVastParams.getFrom().equals("feed") && !mVastParams.isSkipEnabled()) {
            playerView.pauseEnabled = false;
        } else {
            playerView.pauseEnabled = true;
        }
        if (midAds != null && midAds.size() > 0) {
            SourceKitLogger.d(TAG, "Admanager start play mid ad");
            List<PlayerController> entries = adModel.getEntries();
            if (entries != null && entries.size() > 0) {
                for (PlayerController entry : entries) {
                    if (entry != null && entry.getRenderer() != null) {
                        entry.getRenderer().pause();
                        entry.getRenderer().onPauseDisplay();
                    }
                }
            }
            if (pauseAdWidget != null) {
                pauseAdWidget.onPauseDisplay();
            }


            // The widget is built once and reused. fromBackVideo is refreshed for every break.
            if (midAdWidget == null) {
                midAdWidget = new AdViewEvents(contextRef.get(), playerView, this, adTimer, "MID_VIDEO");
                midAdWidget.setAdsListener2(adsContext.getAdsListener());
                midAdWidget.setAdManager(this);
                midAdWidget.onFinishCallback = new AdViewEvents.FinishCallback() {
                    @Override
                    public void onFinish() {
                        try {
                            finishMidAd();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
            }
            midAdWidget.fromBackVideo = isFromBackVideo;
            // A visible widget means a break is already playing, so a second trigger does not
            // restart it.
            if (!midAdWidget.isAdVisible()) {
                // Pause ads are refused until the first ad has been handed off, then allowed
                // again.
                canShowPause = false;
                AdsListener.AdsEventType eventType = AdsListener.AdsEventType.PAUSE_POSITIVE_REQUESTED;
                adsContext.getAdsListener().onAdListener(eventType, (AdWidgetInfoImp) null);
                eventType = AdsListener.AdsEventType.START_PLAY_AD;
                adsContext.getAdsListener().onAdListener(eventType, new AdWidgetInfo("ADS_TYPE_VIDEO_WIDGET_MID"));
                if (playerView != null) {
                    playerView.setCountDownTime(mMIDAdTotalTime);
                    playerView.setAdOffset(midAdCountdown);
                }
                currentAdWidget = midAdWidget;
                VASTMidAd ad = midAds.get(midAdIndex);
                if (ad.getVastAdPres() != null) {
                    //存在加载包时走联动
                    AdWidgetRenderer renderer = new AdWidgetRenderer(contextRef.get(), adsContext, playerView.getAdContainer(), playerView.getAdsListener(), playerView.getViewParent());
                    currentAdWidget.setRenderListener(renderer);
                    currentAdWidget.setCurrentAd(ad);
                    reportMidPairId();
                    // When the pres package cannot be rendered, the ad is played directly instead.
                    if (currentAdWidget.renderPres(ad.getVastAdPres())) {
                        currentAdWidget.setPlayable(true);
                    } else {
                        playMidAdOrSkip();
                    }
                } else {
                    reportMidPairIds();
                    currentAdWidget.setRenderListener(playerView);
                    playMidAdOrSkip();
                }
                canShowPause = true;
            }
        }
    }

    /**
     * Clears the shared pairIds list and refills it with each mid ad's positive pair id, so ids 0,
     * 12 and 7 give "12" and "7". The request carries its own copy, and nothing is requested when
     * no id is positive.
     */
    private void reportMidPairIds() {
        int count = midAds.size();
        pairIds.clear();
        for (int i = 0; i < count; i++) {
            int pairId = midAds.get(i).getPairid();
            if (pairId > 0) {
                pairIds.add("" + pairId);
            }
        }
        if (pairIds.size() > 0) {
            ShowFeedsClosure.FeedParams params = new ShowFeedsClosure.FeedParams();
            params.pairIds = new ArrayList<>();
            params.pairIds.addAll(pairIds);
            ZFeedVideoClosure.getInstance().requestPairIds(params);//请求pairId
        }
    }

    /**
     * Replaces the shared list with just the current ad's id, and only when that id is positive;
     * otherwise the list is left untouched.
     */
    private void reportMidPairId() {
        if (midAdWidget != null && midAdWidget.getCurrentAd() != null) {
            int mPairId = midAdWidget.getCurrentAd().getPairid();
            if (mPairId > 0) {
                pairIds.clear();
                pairIds.add("" + mPairId);
                ShowFeedsClosure.FeedParams params = new ShowFeedsClosure.FeedParams();
                params.pairIds = new ArrayList<>();
                params.pairIds.add("" + mPairId);
                ZFeedVideoClosure.getInstance().requestPairIds(params);//请求pairId
            }
        }
    }

    /**
     * Stamps the break's remaining total on the ad before playing it. When playAd returns false,
     * playNextMidAd moves on.
     */
    private void playMidAdOrSkip() {
        currentAdWidget.setPlayable(false);
        VASTMidAd ad = midAds.get(midAdIndex);
        ad.setmMIDAdTotalTime(mMIDAdTotalTime);
        if (!midAdWidget.playAd(ad)) {
            playNextMidAd();
        } else {
            SourceKitLogger.d(TAG, "mid play fail");
        }
    }

    /**
     * 中插广告前的倒计时，结束后播放中插
     *
     * @param MIDcountDown 大于0时先显示倒计时
     */
    private void startVideoCountDown(int MIDcountDown) {
        // Each call builds a new countdown whose finish starts the break. Floating renderers and
        // the pause ad are paused first. A first ad with a pres package makes the countdown
        // non-closeable. Any positive argument runs a countdown of 5, while 0 starts the break at
        // once, as setMidAdGroup does.
        countDownWidget = new AudioRoomBaseLayout(contextRef.get(), playerView.getViewParent(), "ADS_VIDEO_WIDGET") {
            @Override
            public void onFinish() {
                playMidAds(false);
            }
        };
        List<PlayerController> entries = adModel.getEntries();
        if (entries != null && entries.size() > 0) {
            for (PlayerController entry : entries) {
                if (entry != null && entry.getRenderer() != null) {
                    entry.getRenderer().pause();
                    entry.getRenderer().onPauseDisplay();
                }
            }
        }
        if (pauseAdWidget != null) {
            pauseAdWidget.onPauseDisplay();
        }
        if (midAds != null && midAds.size() > 0 && midAds.get(0) != null && midAds.get(0).getVastAdPres() != null) {
            countDownWidget.setCloseable(false);
        } else {
            countDownWidget.setCloseable(true);
        }
        if (MIDcountDown > 0) {
            countDownWidget.start(5);
        } else {
            playMidAds(false);
        }
    }

    /**
     * Returns true once the first mid ad has a pres with a non-empty scheme, even when no
     * preloader exists. In that case parseMidAds skips its general preload. The scheme URL is
     * appended to the collected URLs.
     */
    private boolean preDownloadScheme() {
        if (midAds != null && midAds.size() > 0 && midAds.get(0) != null) {
            VASTMidAd ad = midAds.get(0);
            if (ad.getVastAdPres() != null) {
                for (VASTAdPres pres : ad.getVastAdPres()) {
                    if (pres != null && pres.getScheme() != null && !TextUtils.isEmpty(pres.getScheme())) {
                        List<String> urls = adModel.collectPreloadUrls(midAds);
                        if (adPreloader != null && urls != null) {
                            SourceKitLogger.d("adtester", "preDownloadSchemeVideo");
                            urls.add(pres.getScheme());
                            adPreloader.preload(urls, new FpsObject.AdListener2() {
                                @Override
                                public void onPreloadDone() {
                                }
                            });
                        }
                        return true;
                    }
                }

            }
        }
        return false;
    }

    private void playMidAdsFromFocus() {
        this.playMidAds(true);
    }

    /**
     * Does nothing when playerView has no ads listener.
     */
    private void notifyCountdown() {
        if (playerView.getAdsListener() != null) {
            AdsListener.AdsEventType eventType = AdsListener.AdsEventType.AD_COUNTDOWN_NOTIFY;
            playerView.getAdsListener().onAdListener(eventType, new AdWidgetInfo("ADS_VIDEO_WIDGET_FOCUS"));
        }
    }

    /**
     * Copies the group's ads, total time and countdown into the break fields, then starts the
     * break immediately through a zero countdown.
     */
    private void setMidAdGroup(MidAdGroup group) {
        this.midAdGroup = group;
        midAds = group.getAds();
        mMIDAdTotalTime = group.getTotalTime();
        midAdIndex = 0;
        midAdCountdown = group.getCountdown();
        if (null != playerView) {
            if (midAdCountdown > 0) {
                playerView.setCountDownVisible(true);
            } else {
                playerView.setCountDownVisible(false);
            }
        }
        startVideoCountDown(0);
    }

    /**
     * Groups are appended without duplicate checks.
     */
    private void addMidAdGroup(MidAdGroup group) {
        if (midAdGroups == null) {
            midAdGroups = new ArrayList<>();
        }
        midAdGroups.add(group);
    }

    private void resumeMidAdGroup() {
        if (midAdGroup != null) {
            midAdGroup.release();
        }
    }

    /**
     * Loads a fetched playlist into the break fields and resets the previous entry's state. A
     * first ad with a pres package is stored as a group and midAds is nulled, so the break waits
     * for findEntryAt to reach the exact entry second rather than the countdown window.
     */
    private void parseMidAds(PlayerController entry, AdPlaylist mPlaylist) {
        midAds = mPlaylist.getMidAds();
        mMIDAdTotalTime = mPlaylist.getMidTotalTime();
        midAdCountdown = mPlaylist.getMidCountdown();
        midAdIndex = 0;
        if (midAds != null && midAds.size() > 0) {
            if (currentEntry != null) {
                currentEntry.resetState();
            }
            // The general preload runs only when the scheme preload did not claim this break and
            // the config enables preloading.
            if (!preDownloadScheme() && AdConfigHolder.getInstance().isPreloadEnabled()) {
                List<String> urls = adModel.collectPreloadUrls(midAds);
                if (adPreloader != null) {
                    adPreloader.preload(urls, new FpsObject.AdListener2() {
                        @Override
                        public void onPreloadDone() {
                        }
                    });
                }
            }
            //返回了加载包时，先存为中插组
            if (midAds != null && midAds.size() > 0 && midAds.get(0) != null && midAds.get(0).getVastAdPres() != null) {
                midAdGroup = new MidAdGroup(midAds).setCountdown(midAdCountdown).setTotalTime(mMIDAdTotalTime).setEntry(entry);
                addMidAdGroup(midAdGroup);
                midAds = null;
            }
            // Interactive first ads refresh their resources as soon as they are loaded.
            if (midAds != null && midAds.size() > 0 && midAds.get(0) != null
                    && midAds.get(0).isInteractAd()) {
                midAds.get(0).updateInteractResource();
            }
        }
        SourceKitLogger.d(TAG, "parseMid mMIDAdTotalTime=" + mMIDAdTotalTime);
    }

    /**
     * Loads a mid playlist asynchronously. A result that arrives while the mid widget is showing
     * is dropped, so a running break's list is never replaced mid-play.
     */
    private void requestMidAd(final PlayerController entry) {
        AdRequest2 request = new AdRequest().setWidgetKey("ADS_VIDEO_WIDGET")
                .setVastParams(mVastParams)
                .setEntry(entry);
        AdLoader loader = new AdLoader(contextRef.get());
        loader.load(request, new AdLoader.AdLoadListener() {

            @Override
            public void onLoaded(AdPlaylist mPlaylist) {
                if (mPlaylist != null) {
                    SourceKitLogger.d(TAG, "mid load ready model=" + mPlaylist.toString());
                    if (midAdWidget != null && midAdWidget.isAdVisible()) {
                        SourceKitLogger.d(TAG, "it is bad vast data so skip");
                    } else {
                        parseMidAds(entry, mPlaylist);
                    }
                }
            }

            @Override
            public void onLoadFailed() {

            }
        }, "mid");
    }

    /**
     * Keeps the playlist only when it has mid ads. It plays later on CONTENT_ONEND; until then,
     * only AD_REQUEST_SUCCESS is emitted.
     */
    private void requestBackAd(PlayerController entry) {
        AdRequest2 request = new AdRequest().setWidgetKey("ADS_VIDEO_WIDGET")
                .setVastParams(mVastParams)
                .setEntry(entry);
        AdLoader loader = new AdLoader(contextRef.get());
        loader.load(request, new AdLoader.AdLoadListener() {

            @Override
            public void onLoaded(AdPlaylist mPlaylist) {

                if (mPlaylist != null
                        && mPlaylist.getMidAds() != null && mPlaylist.getMidAds().size() > 0) {
                    backAdModel = mPlaylist;
                    AdsListener listener = adsContext.getAdsListener();
                    if (null != listener) {
                        listener.onAdListener(AdsListener.AdsEventType.AD_REQUEST_SUCCESS, new AdWidgetInfo("ADS_TYPE_BACK_VIDEO"));
                    }
                }
            }

            @Override
            public void onLoadFailed() {

            }
        }, "mid");
    }

    /**
     * Same flow as requestMidAd with the focus widget key; the result is parsed into the same
     * break fields.
     */
    private void requestFocusAd(final PlayerController entry) {
        AdRequest2 request = new AdRequest().setWidgetKey("ADS_VIDEO_WIDGET_FOCUS")
                .setVastParams(mVastParams)
                .setEntry(entry);
        AdLoader loader = new AdLoader(contextRef.get());
        loader.load(request, new AdLoader.AdLoadListener() {

            @Override
            public void onLoaded(final AdPlaylist mPlaylist) {
                if (mPlaylist != null) {
                    SourceKitLogger.d(TAG, "mid load ready model=" + mPlaylist.toString());
                    if (midAdWidget != null && midAdWidget.isAdVisible()) {
                        SourceKitLogger.d(TAG, "it is bad vast data so skip");
                    } else {
                        parseMidAds(entry, mPlaylist);
                    }
                }

            }

            @Override
            public void onLoadFailed() {

            }
        }, "mid");
    }

    /**
     * Plays the first type 7 entry at time 0 whose model-side mid ads exist, and returns true.
     * findEntryAt only handles type 7 entries with a positive time.
     */
    public boolean checkHeadAd() {
        if (adModel != null && adModel.getEntries() != null && adModel.getEntries().size() > 0) {
            for (PlayerController entry : adModel.getEntries()) {
                if (entry != null && entry.getType() == 7 && entry.getTime() == 0) {
                    currentEntry = entry;
                    if (parseMidAdsFromModel(entry)) {
                        playMidAdsFromFocus();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reads the break from adModel itself instead of a request. It returns true only for a
     * non-empty list, and the entry parameter is not read.
     */
    private boolean parseMidAdsFromModel(PlayerController entry) {
        boolean isReady = false;
        midAds = adModel.getMidAds();
        mMIDAdTotalTime = adModel.getMidTotalTime();
        midAdCountdown = adModel.getMidCountdown();
        midAdIndex = 0;
        if (midAds != null && midAds.size() > 0) {
            if (currentEntry != null) {
                currentEntry.resetState();
            }
            isReady = true;
        } else {
            SourceKitLogger.d(TAG, "parseMid mMIDAdTotalTime=" + mMIDAdTotalTime);
        }
        return isReady;
    }


    /**
     * Dispatches player and UI notices. Where both could apply, a visible pre-roll widget is
     * checked before the mid widget.
     */
    @Override
    public void onNoticeControl(NoticeControlEvent type, String extra) {
        SourceKitLogger.d(TAG, "OnlineVideoAdManager noticeAdControl type" + type + "extra=" + extra);
        if (type.equals(NoticeControlEvent.AD_PLAY_END)) {
            if (preAdWidget != null && preAdWidget.isAdVisible()) {
                SourceKitLogger.d(TAG, "callback play end pread");
                preAdWidget.onPlayEnd();
                playNextPreAd();
            } else if (midAdWidget != null && midAdWidget.isAdVisible()) {
                SourceKitLogger.d(TAG, "callback play end mid");
                midAdWidget.onPlayEnd();
                playNextMidAd();
            }
        } else if (type.equals(NoticeControlEvent.PAUSEPLAYER)) {
            // The pause ad is requested before pause(), while pre and mid widget visibility still
            // reflects playback.
            requestPauseAd(playerView.getViewParent());
            suspendEntryViews();
            pause();
        } else if (type.equals(NoticeControlEvent.CLEAR_ALL_MIDDER_AD)) {
            clearAllMidAds();
        } else if (type.equals(NoticeControlEvent.RESUMEPLAYER)) {
            resetPauseAd();
            showEntryViews();
            resume();
        } else if (type.equals(NoticeControlEvent.PAUSE)) {
            pause();
        } else if (type.equals(NoticeControlEvent.RESUME)) {
            resume();
        } else if (type.equals(NoticeControlEvent.CONTENT_FIRST_FRAME)) {
            AdsListener listener = adsContext.getAdsListener();
            if (null != cornerAdView && null != listener) {
                cornerAdView.updateSize(listener.isFullScreen(), listener.getVideoWidth(), listener.getVideoHeight());
            }
            resumeAdsOnPlay();
        } else if (type.equals(NoticeControlEvent.SET_DISPLAY_SIZE)) {
            AdsListener listener = adsContext.getAdsListener();
            if (null != cornerAdView && null != listener) {
                cornerAdView.updateSize(listener.isFullScreen(), listener.getVideoWidth(), listener.getVideoHeight());
            }
        } else if (type.equals(NoticeControlEvent.AD_PLAY_FIRST_FRAME)) {
            //广告首帧回调
            if (preAdWidget != null && preAdWidget.isAdVisible()) {
                reportFirstFramePairIds();
                if (adModel.getAdInfo() != null && adModel.getAdInfo().getSceneType() == 4590) {
                    preAdWidget.setDisplayStyle(8, true);
                } else if (adModel.getAdInfo() != null && adModel.getAdInfo().getSceneTypeAlt() == 4590) {
                    preAdWidget.setDisplayStyle(4, true);
                } else {
                    preAdWidget.setDisplayStyle(4, false);
                }
            } else if (midAdWidget != null && midAdWidget.isAdVisible()) {
                // When the mid widget reports a pending countdown, the impression is reported here
                // instead of changing the display style.
                if (midAdWidget.isCountdownPending()) {
                    if (adModel.getAdInfo() != null && adModel.getAdInfo().getSceneType() == 4590) {
                        reportImpression(midAdWidget.getCurrentAd(), midAdWidget.getPairIndex(), 8);
                    } else {
                        reportImpression(midAdWidget.getCurrentAd(), midAdWidget.getPairIndex(), 4);
                    }
                    midAdWidget.getAdView().onFirstFrame();
                } else {
                    if (adModel.getAdInfo() != null && adModel.getAdInfo().getSceneType() == 4590) {
                        midAdWidget.setDisplayStyle(8, true);
                    } else if (adModel.getAdInfo() != null && adModel.getAdInfo().getSceneTypeAlt() == 4590) {
                        midAdWidget.setDisplayStyle(4, true);
                    } else {
                        midAdWidget.setDisplayStyle(4, false);
                    }
                }
                if (null != pairIds && pairIds.size() > 0) {
                    // Reports the current ad's position within the shared pair-id list: with "12"
                    // and "7" stored, an ad with id 7 gives index 1. Ids not in the list are not
                    // reported.
                    String pairId = String.valueOf(midAdWidget.getCurrentAd().getPairid());
                    int order = pairIds.indexOf(pairId);
                    if (order > -1) {
                        ShowFeedsClosure.FeedParams params = new ShowFeedsClosure.FeedParams();
                        params.pairIds = (ArrayList) pairIds;
                        params.from = "from_all";
                        params.index = order;
                        reportPairIds(params);
                    }
                }
                setAdPlaying(true);
            }
        } else if (type.equals(NoticeControlEvent.AD_ONPAUSE) || type.equals(NoticeControlEvent.AD_ONRESUME)) {
            if (preAdWidget != null && preAdWidget.isAdVisible()) {
                preAdWidget.onNoticeControl(type, extra);
            } else if (midAdWidget != null && midAdWidget.isAdVisible()) {
                midAdWidget.onNoticeControl(type, extra);
            }
        } else if (type.equals(NoticeControlEvent.CONTENT_ONEND)) {
            // When the content ends, floating renderers finish, and a loaded back ad starts as a
            // mid-style break with its own total time.
            List<PlayerController> entries = adModel.getEntries();
            if (entries != null && entries.size() > 0) {
                for (PlayerController entry : entries) {
                    if (entry != null && entry.getRenderer() != null) {
                        entry.getRenderer().finish();
                    }
                }
            }
            isFromBackVideo = false;
            if (backAdModel != null) {
                midAds = backAdModel.getMidAds();
                isFromBackVideo = true;
                mMIDAdTotalTime = backAdModel.getMidTotalTimeBack();
                if (playerView != null) {
                    playerView.setCountDownVisible(true);
                }
                playMidAds(false);
            }
        } else if (type.equals(NoticeControlEvent.HARLFSCREEN)) {
            AdsListener listener = adsContext.getAdsListener();
            if (null != cornerAdView && null != listener) {
                cornerAdView.updateSize(listener.isFullScreen(), listener.getVideoWidth(), listener.getVideoHeight());
            }
            List<PlayerController> entries = adModel.getEntries();
            if (entries != null && entries.size() > 0) {
                for (PlayerController entry : entries) {
                    if (entry != null && entry.getRenderer() != null) {
                        entry.getRenderer().onPortrait();
                    }
                }
            }
            if (barrageAdView != null && !barrageAdView.isRequesting() && barrageAdView.getBarrageView() != null) {
                barrageAdView.getBarrageView().onPortrait();
            }
            if (pauseAdWidget != null && pauseAdWidget.isAdVisible()) {
                pauseAdWidget.onPortrait();
            }
            if (preAdWidget != null && preAdWidget.isAdVisible()) {
                preAdWidget.onPortrait();
            }
            if (midAdWidget != null && midAdWidget.isAdVisible()) {
                midAdWidget.onPortrait();
            }
            if (fpsView != null) {
                fpsView.postInvalidate();
            }
            try {
                OnClickClosure.getInstance().apply(OnClickClosure.PORTRAIT_MODE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type.equals(NoticeControlEvent.FULLSCREEN)) {
            AdsListener listener = adsContext.getAdsListener();
            if (null != cornerAdView && null != listener) {
                cornerAdView.updateSize(listener.isFullScreen(), listener.getVideoWidth(), listener.getVideoHeight());
            }
            List<PlayerController> entries = adModel.getEntries();
            if (entries != null && entries.size() > 0) {
                for (PlayerController entry : entries) {
                    if (entry != null && entry.getRenderer() != null) {
                        entry.getRenderer().onLandScape();
                    }
                }
            }
            if (barrageAdView != null && !barrageAdView.isRequesting() && barrageAdView.getBarrageView() != null) {
                barrageAdView.getBarrageView().onLandScape();
            }
            if (pauseAdWidget != null && pauseAdWidget.isAdVisible()) {
                pauseAdWidget.onLandScape();
            }
            if (preAdWidget != null && preAdWidget.isAdVisible()) {
                preAdWidget.onLandScape();
            }
            if (midAdWidget != null && midAdWidget.isAdVisible()) {
                midAdWidget.onLandScape();
            }
            if (fpsView != null) {
                fpsView.postInvalidate();
            }
        } else if (type.equals(NoticeControlEvent.DISPLAY_TYPE_FULL_VIDEO)
                || type.equals(NoticeControlEvent.DISPLAY_TYPE_FULL_SCREEN)) {
            AdsListener listener = adsContext.getAdsListener();
            if (null != cornerAdView && null != listener) {
                cornerAdView.updateSize(listener.isFullScreen(), listener.getVideoWidth(), listener.getVideoHeight());
            }
            List<PlayerController> entries = adModel.getEntries();
            if (entries != null && entries.size() > 0) {
                for (PlayerController entry : entries) {
                    if (entry != null && entry.getRenderer() != null) {
                        entry.getRenderer().onPauseDisplay();
                        entry.getRenderer().showAdView();
                    }
                }
            }
            if (fpsView != null) {
                fpsView.postInvalidate();
            }
        } else if (type.equals(NoticeControlEvent.AD_PLAY_ERROR)) {
            hasPlayError = true;   //广告播放错误
            if (preAdWidget != null && preAdWidget.isAdVisible()) {
                SourceKitLogger.d(TAG, "ad play error and notiey start");
                if (adModel.getAdInfo() != null && adModel.getAdInfo().getSceneType() == 4590) {
                    preAdWidget.showError(extra, 8);
                } else {
                    preAdWidget.showError(extra, 4);
                }
                if (adModel.isPreAdFocus()) {
                    preAdWidget.forwardAdEvent(6, "");
                }
                playNextPreAd();
            } else if (midAdWidget != null && midAdWidget.isAdVisible()) {
                SourceKitLogger.d(TAG, "ad play error and notiey resume");
                // Event type 6 is forwarded only when the failing ad is the last, or past the
                // last, in the break.
                if (isLastMidAd()) {
                    midAdWidget.forwardAdEvent(6, "");
                }
                if (midAdWidget.isCountdownPending()) {
                    midAdWidget.setPlayable(false);
                    if (adModel.getAdInfo() != null && adModel.getAdInfo().getSceneType() == 4590) {
                        reportImpressionWithError(midAdWidget.getCurrentAd(), midAdWidget.getPairIndex(), 8, extra);
                    } else if (adModel.getAdInfo() != null && adModel.getAdInfo().getSceneTypeAlt() == 4590) {
                        reportImpressionWithError(midAdWidget.getCurrentAd(), midAdWidget.getPairIndex(), 8, extra);
                    } else {
                        reportImpressionWithError(midAdWidget.getCurrentAd(), midAdWidget.getPairIndex(), 4, extra);
                    }
                    finishMidAd();
                } else {
                    if (adModel.getAdInfo() != null && adModel.getAdInfo().getSceneType() == 4590) {
                        midAdWidget.showError(extra, 8);
                    } else if (adModel.getAdInfo() != null && adModel.getAdInfo().getSceneTypeAlt() == 4590) {
                        midAdWidget.showError(extra, 8);
                    } else {
                        midAdWidget.showError(extra, 4);
                    }
                    playNextMidAd();
                }
            }
        }
    }

    /**
     * Replaces the shared list with the model's pair ids and reports where the pre-roll ad's id
     * sits: ids "3" and "9" with a pre-roll id of 9 give index 1. Nothing is reported when the id
     * is not found.
     */
    private void reportFirstFramePairIds() {
        pairIds.clear();
        pairIds.addAll((ArrayList) adModel.getPairIds());
        SourceKitLogger.d(TAG, " online322222 pairIds = " + pairIds + "@@mModel.getPairIds()=" + adModel.getPairIds() + "@mModel = " + adModel);
        String pairId = String.valueOf(adModel.getPreAd().getPairid());
        int order = pairIds.indexOf(pairId);
        //上报首帧
        if (null != pairIds && pairIds.size() > 0 && order > -1) {
            ShowFeedsClosure.FeedParams params = new ShowFeedsClosure.FeedParams();
            params.pairIds = (ArrayList) pairIds;
            params.from = "from_all";
            params.index = order;
            reportPairIds(params);
        }
    }

    private void reportPairIds(ShowFeedsClosure.FeedParams params) {
        ZFeedVideoClosure.getInstance().dispatchPairIds(params);
    }


    // 上报广告的错误地址
    public void reportErrors(VASTAd ad, String code, String url, String msg) {
        // Expands the error macros in each of the ad's error URLs and sends them in one batch.
        // Null inputs become the text "null"; the message and URL are URL-encoded, the code is
        // not. For example, a template holding [ERRORCODE] with code "400" becomes "400". An ad
        // without error URLs sends nothing.
        if (ad == null || contextRef.get() == null) {
            return;
        }
        if (ad.getErrors() != null && ad.getErrors().size() > 0) {
            List<String> errorUrls = ad.getErrors();
            List<String> newUrls = new ArrayList<>();
            for (String s : errorUrls) {
                SourceKitLogger.d("mgmi", "reportErrors url=" + s);
                newUrls.add(s.replace("[ERRORCODE]",
                        code == null ? "null" : code).replace("[ERRORMSG]",
                        msg == null ? "null" : UrlUtils.encode(msg)).replace("[ERRORURL]",
                        url == null ? "null" : UrlUtils.encode(url)));
            }
            AdNetManager.getInstance().getRequester().send(newUrls);
        }
    }

    /**
     * The proxy state decides which source value goes into the URL: state 0 uses the given value,
     * 2 uses the loopback address, and 3 uses "local_file". Any other state adds none of those
     * parameters, but the device, from and vid fields are still appended.
     */
    private void reportImpression(VASTAd ad, String url, int posId) {
        if (contextRef.get() == null) {
            return;
        }
        if (url == null) {
            return;
        }
        int proxyState = getProxyState();
        Context context = contextRef.get().getApplicationContext();
        StringBuilder sb = new StringBuilder();
        sb.append(AdConfigHolder.getBaseUrl());
        if (proxyState == 0) {
            UrlBuilder.appendParams(sb, 0, 0, url, 3, posId, null, context);
        } else if (proxyState == 2) {
            UrlBuilder.appendParams(sb, 0, 0, "127.0.0.1", 3, posId, null, context);
        } else if (proxyState == 3) {
            UrlBuilder.appendParams(sb, 0, 0, "local_file", 3, posId, null, context);
        }
        sb.append("&suuid=").append(DeviceInfo.getSuuid());
        sb.append("&z=").append("1");
        sb.append("&from=").append(AdApiConfig.getInstance().getFrom());
        sb.append("&vid=").append(DeviceInfo.getDeviceId());
        String request = sb.toString();
        List<String> urls = new ArrayList<>();
        urls.add(request);
        AdNetManager.getInstance().getRequester().send(urls);
    }

    /**
     * Builds the same report with fixed error values and the message, and also sends the ad's own
     * error URLs with code 400 and the same source value. It ends with the ad's resource info.
     */
    private void reportImpressionWithError(VASTAd ad, String url, int posId, String errorMsg) {
        if (contextRef.get() == null) {
            return;
        }
        if (url == null) {
            return;
        }
        int proxyState = getProxyState();
        Context context = contextRef.get().getApplicationContext();
        StringBuilder sb = new StringBuilder();
        sb.append(AdConfigHolder.getBaseUrl());
        if (proxyState == 0) {
            UrlBuilder.appendParams(sb, 300000, -1, url, 3, posId, errorMsg, context);
            reportErrors(ad, "400", url, errorMsg);
        } else if (proxyState == 2) {
            UrlBuilder.appendParams(sb, 300000, -1, "127.0.0.1", 3, posId, errorMsg, context);
            reportErrors(ad, "400", "127.0.0.1", errorMsg);
        } else if (proxyState == 3) {
            UrlBuilder.appendParams(sb, 300000, -1, "local_file", 3, posId, errorMsg, context);
            reportErrors(ad, "400", "local_file", errorMsg);
        }
        sb.append("&suuid=").append(DeviceInfo.getSuuid());
        sb.append("&z=").append("1");
        sb.append("&from=").append(AdApiConfig.getInstance().getFrom());
        sb.append("&vid=").append(DeviceInfo.getDeviceId());
        sb.append("&adinfo=").append(ad.getResInfo());
        String request = sb.toString();
        List<String> urls = new ArrayList<>();
        urls.add(request);
        AdNetManager.getInstance().getRequester().send(urls);
    }

    /**
     * Converts the position from milliseconds to whole seconds, so 65400 gives 65. Only ticks with
     * content playing count, feed the overlay, renderers and tracker, or look up entries. The
     * lookup runs only when the second changes, so second 0 is skipped until playback reaches
     * second 1.
     */
    private void checkAdCycle() {
        if (adModel != null) {
            long ads_verify_position = adsContext.getAdsListener().getContentCurrentPosition();
            int curTime = (int) ads_verify_position / 1000;
            //总播放时长，暂停播放不统计该时间
            if (adsContext.getAdsListener().isContentPlaying()) {
                contentPlayTicks++;
            }
            if (adsContext.getAdsListener().isContentPlaying()) {
                if (fpsView != null) {
                    fpsView.checkDotTime(ads_verify_position);
                }
                List<PlayerController> entries = adModel.getEntries();
                if (entries != null && entries.size() > 0) {
                    for (PlayerController entry : entries) {
                        if (entry != null && entry.getRenderer() != null) {
                            entry.getRenderer().onProgressSecond(curTime);
                        }
                    }
                }
                if (AdConfigHolder.getInstance().isTrackingEnabled() && adTracker != null) {
                    adTracker.track(contextRef.get(), curTime);
                }
                if (curTime != lastPlayTime) {
                    lastPlayTime = curTime;
                    // The entry type picks the action: 0 requests a mid break, 11 a back ad, 1 a
                    // patch ad, 3 shows progress, 7 loads model mid ads, 4 requests a focus break,
                    // and 5 shows barrage when enabled.
                    PlayerController entry = findEntryAt(curTime);
                    if (entry != null) {
                        if (entry.getType() == 0) {
                            currentEntry = entry;
                            requestMidAd(entry);
                        } else if (entry.getType() == 11) {
                            currentEntry = entry;
                            requestBackAd(entry);
                        } else if (entry.getType() == 1) {
                            requestPatchAd(entry, curTime);
                        } else if (entry.getType() == 3) {
                            showProgressAd(entry);
                        } else if (entry.getType() == 7) {
                            currentEntry = entry;
                            parseMidAdsFromModel(currentEntry);
                        } else if (entry.getType() == 4) {
                            currentEntry = entry;
                            requestFocusAd(currentEntry);
                        } else if (entry.getType() == 5 && CommentItem.isBarrageEnabled()) {
                            showBarrageAd(entry);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean hasPlayedContent() {
        return contentPlayTicks > 0;
    }

    /**
     * Refused while the countdown runs, while a break is being set up, when there are no entries,
     * or while a pre or mid ad is visible. Otherwise it requests for the first entry of type 2, if
     * any.
     */
    @Override
    public void requestPauseAd(ViewGroup containerView) {
        if (countDownWidget != null && countDownWidget.isRunning()) {
            SourceKitLogger.d(TAG, "requestPauseAd and mVideoCountDownView run");
            return;
        }
        if (!canShowPause) {
            SourceKitLogger.d(TAG, "canShowPause forbidden");
            return;
        }
        List<PlayerController> entries = adModel.getEntries();
        if (entries.size() <= 0) {
            SourceKitLogger.d(TAG, "requestPauseAd but no entry");
            return;
        } else {
            if ((preAdWidget != null && preAdWidget.isAdVisible()) || (midAdWidget != null && midAdWidget.isAdVisible())) {
                SourceKitLogger.d(TAG, "requestPauseAd pre and mid is showing");
                return;
            }
        }
        PlayerController entryFound = null;
        for (PlayerController e : entries) {
            if (e.getType() == 2) {
                entryFound = e;
                break;
            }
        }
        if (entryFound != null) {
            requestPauseAdFor(entryFound);
        }
    }

    /**
     * Hides the current pause ad; the widget is kept for later reuse or replacement.
     */
    @Override
    public void resetPauseAd() {
        if (null != pauseAdWidget) {
            pauseAdWidget.onPauseDisplay();
        }
    }

    /**
     * Ignored without a context or while the shared loader is still busy, so quick pause toggles
     * do not stack requests.
     */
    protected void requestPauseAdFor(PlayerController entry) {
        SourceKitLogger.d(TAG, "gePausetAd");
        if (contextRef.get() == null) {
            return;
        }
        AdRequest2 request = new AdRequest().setParams(mVastParams)
                .setWidgetKey("ADS_VIDEO_WIDGET")
                .setEntry(entry);
        if (pauseAdRequester == null) {
            pauseAdRequester = new AdLoader(contextRef.get());
        }
        if (pauseAdRequester.isRequesting()) {
            return;
        }
        pauseAdRequester.load(request, new AdLoader.AdLoadListener() {

            @Override
            public void onLoaded(AdPlaylist mPlaylist) {
                parsePauseAd(mPlaylist);
            }

            @Override
            public void onLoadFailed() {
            }
        }, "pause");
    }

    /**
     * Shows the result only if content is still paused and no mid ad is visible, since playback
     * may have resumed before the response arrived. The previous pause widget is destroyed first.
     * The first ad's style picks the view, and style 3 selects the larger variant.
     */
    protected void parsePauseAd(AdPlaylist mPlaylist) {
        List<VASTAd> ads = mPlaylist.getPauseAds();
        SourceKitLogger.d(TAG, "parsePauseAd");
        if (ads != null && ads.size() > 0 && !adsContext.getAdsListener().isContentPlaying()
                && (midAdWidget == null || !midAdWidget.isAdVisible())) {
            if (pauseAdWidget != null) {
                pauseAdWidget.destory();
            }
            AdWidgetContainer container = new AdWidgetContainer<>(contextRef.get(), playerView.getViewParent(), playerView.getAdsListener());
            pauseAdWidget = new ClickBannerClosure(contextRef.get(), container);
            pauseAdWidget.setAdsListener2(playerView.getAdsListener());
            VASTAd ad = ads.get(0);
            if (ad.getAdStyle() == 3) {
                container.setView(new SuperPauseWidgetView(contextRef.get(), ad, ads, pauseAdWidget,
                        playerView.getAdsListener()).initView());
            } else {
                container.setView(new PauseWidgetView(contextRef.get(), ad, ads, pauseAdWidget,
                        playerView.getAdsListener()).initView());
            }
            container.setContainer(playerView.getAdContainer());
            pauseAdWidget.showAdView(ads);
            AdsListener adsListener = adsContext.getAdsListener();
            if (adsListener != null) {
                adsListener.onAdListener(AdsListener.AdsEventType.AD_PAUSED_SUCCESS, new AdWidgetInfo("ADS_TYPE_PAUSED"));
            }
        }
    }


    /**
     * Reuses one progress view and hands it a fresh request for each fired entry.
     */
    private void showProgressAd(PlayerController entry) {
        if (contextRef.get() == null) {
            return;
        }
        if (progressAdView == null) {
            progressAdView = new ImageLoadListener2(contextRef.get());
        }
        AdRequest request = new AdRequest().setParams(mVastParams)
                .setWidgetKey("ADS_VIDEO_WIDGET_PROGRESS")
                .setEntry(entry)
                .setAdsListener(adsContext.getAdsListener());
        progressAdView.show(request);
    }

    /**
     * Each entry keeps its own renderer, created on first use. A renderer that is still requesting
     * or displaying is left alone, so a refire does not reload it.
     */
    protected void requestPatchAd(PlayerController entry, int curTime) {
        if (contextRef.get() == null) {
            return;
        }
        BannerShowClosure renderer = entry.getRenderer();
        if (renderer == null) {
            renderer = new BannerShowClosure(contextRef.get(), adTimer, playerView, this);
            entry.setRenderer(renderer);
        } else {
            //正在请求或正在显示
            if (renderer.isRequesting() || renderer.isDisplaying()) {
                return;
            }
        }
        renderer.load(new AdRequest()
                        .setParams(mVastParams)
                        .setWidgetKey("ADS_VIDEO_WIDGET")
                        .setEntry(entry),
                entry, playerView, this,
                mVastParams,
                adTimer);
    }

    /**
     * Each trigger creates a new loader, so only the latest barrage receives time updates.
     */
    private void showBarrageAd(PlayerController entry) {
        if (contextRef.get() == null) {
            return;
        }
        barrageAdView = new BarrageAdLoader(contextRef.get(), playerView);
        AdRequest2 request = new AdRequest()
                .setParams(mVastParams)
                .setWidgetKey("ADS_TYPE_BARRAGE")
                .setEntry(entry)
                .setAdsListener(adsContext.getAdsListener());
        request.setViewParent(playerView.getViewParent());
        barrageAdView.start(request);
    }

    /**
     * Resets the tick counters and then attaches the tick listener; from this point each tick runs
     * checkAdCycle.
     */
    private void startAdCycle() {
        contentPlayTicks = 0;
        lastPlayTime = 0;
        for (PlayerController entry : adModel.getEntries()) {
            SourceKitLogger.d(TAG, "startAdCycle get entry=" + entry.getTime() + "type=" + entry.getType());
        }
        adTimer.setTickListener(this);
    }

    /**
     * Exceptions from refreshing the progress view are logged and swallowed.
     */
    @Override
    public void onDisplayChanged(ViewGroup containerView, int scaleVersion) {
        try {
            if (progressAdView != null) {
                progressAdView.refresh(containerView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the pre-roll skipped unless an ad play error occurred, releases and destroys its
     * widget, announces the content start, resumes floating renderers and starts the ad cycle. An
     * exception at any step stops the remaining steps and is only logged.
     */
    private void finishPreAd() {
        try {
            if (!hasPlayError && adModel != null && adModel.getAdInfo() != null && preAdWidget != null) {
                preAdWidget.markSkipped();
            }
            setAdPlaying(false);
            if (preAdWidget != null) {
                preAdWidget.release();
                preAdWidget.destory();
            }
            if (adsContext != null) {
                //广告结束
                AdsListener.AdsEventType eventType = AdsListener.AdsEventType.START_POSITIVE_REQUESTED;
                AdWidgetInfo adInfo = new AdWidgetInfo("PRE_VIDEO_END");
                adsContext.getAdsListener().onAdListener(eventType, adInfo);
                adsContext.onFinish();
            }
            List<PlayerController> entries = adModel.getEntries();
            if (entries != null) {
                for (PlayerController entry : entries) {
                    if (entry != null && entry.getRenderer() != null) {
                        entry.getRenderer().resume();
                    }
                }
            }
            preAdCountdown = 0;
            preAdOffset = 0;
            startAdManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides floating renderers on pause. Their views come back through showEntryViews or
     * resumeEntryViews.
     */
    private void suspendAds() {
        List<PlayerController> entries = adModel.getEntries();
        if (entries != null) {
            for (PlayerController entry : entries) {
                if (entry != null && entry.getRenderer() != null) {
                    entry.getRenderer().onHideFloat();
                }
            }
        }
    }


    /**
     * Finishes and detaches every renderer and empties the entry list itself, so findEntryAt,
     * pause requests and checkHeadAd find nothing afterward. The pause widget is hidden and
     * dropped.
     */
    private void clearAllMidAds() {
        if (adModel != null) {
            List<PlayerController> entries = adModel.getEntries();
            if (entries != null) {
                for (PlayerController entry : entries) {
                    if (entry != null && entry.getRenderer() != null) {
                        entry.getRenderer().finish();
                        entry.setRenderer(null);
                    }
                }
                entries.clear();
            }
        }
        if (pauseAdWidget != null) {
            pauseAdWidget.onPauseDisplay();
            pauseAdWidget = null;
        }
    }

    private void showEntryViews() {
        List<PlayerController> entries = adModel.getEntries();
        if (entries != null) {
            for (PlayerController entry : entries) {
                if (entry != null && entry.getRenderer() != null) {
                    entry.getRenderer().showAdView();
                }
            }
        }
    }

    private void suspendEntryViews() {
        List<PlayerController> entries = adModel.getEntries();
        if (entries != null) {
            for (PlayerController entry : entries) {
                if (entry != null && entry.getRenderer() != null) {
                    entry.getRenderer().onPauseView();
                }
            }
        }
    }

    private void resumeEntryViews() {
        List<PlayerController> entries = adModel.getEntries();
        if (entries != null) {
            for (PlayerController entry : entries) {
                if (entry != null && entry.getRenderer() != null) {
                    entry.getRenderer().onResumeView();
                }
            }
        }
    }

    /**
     * For a visible pre-roll, it follows finishPreAd's teardown but calls prepareResume first and
     * skips markSkipped and adsContext.onFinish. For a visible mid ad, it ends the break and emits
     * the resume events without calling onEntryEnded, releasing the group or clearing backAdModel.
     */
    @Override
    public void onAdResumed() {
        if (preAdWidget != null && preAdWidget.isAdVisible()) {
            preAdWidget.prepareResume();
            preAdWidget.release();
            preAdWidget.destory();
            AdsListener.AdsEventType eventType = AdsListener.AdsEventType.START_POSITIVE_REQUESTED;
            AdWidgetInfo adInfo = new AdWidgetInfo("PRE_VIDEO_END");
            adsContext.getAdsListener().onAdListener(eventType, adInfo);
            List<PlayerController> entries = adModel.getEntries();
            if (entries != null && entries.size() > 0) {
                for (PlayerController entry : entries) {
                    if (entry != null && entry.getRenderer() != null) {
                        entry.getRenderer().resume();
                    }
                }
            }
            preAdCountdown = 0;
            preAdOffset = 0;
            setAdPlaying(false);
            startAdManager();
        } else if (midAdWidget != null && midAdWidget.isAdVisible()) {
            midAdWidget.prepareResume();
            midAdWidget.release();
            midAdWidget.onNoticeControlFinish();
            AdsListener.AdsEventType eventType = AdsListener.AdsEventType.RESUME_POSITIVE_REQUESTED;
            adsContext.getAdsListener().onAdListener(eventType, (AdWidgetInfoImp) null);
            List<PlayerController> entries = adModel.getEntries();
            if (entries != null && entries.size() > 0) {
                for (PlayerController entry : entries) {
                    if (entry != null && entry.getRenderer() != null) {
                        entry.getRenderer().showAdView();
                    }
                }
            }
            midAds = null;
            mMIDAdTotalTime = 0;
            midAdCountdown = 0;
            setAdPlaying(false);
            if (isFromBackVideo) {
                adsContext.getAdsListener().onAdListener(eventType,
                        new AdWidgetInfo("ADS_TYPE_BACK_VIDEO"));
                AdWidgetInfo midEnd = new AdWidgetInfo("ADS_TYPE_VIDEO_WIDGET_MID_END");
                adsContext.getAdsListener().onAdListener(eventType, midEnd);
            }
        }
    }

    /**
     * Lowers both counters by the current pre-roll's duration before playing the next one.
     * Countdown 30, offset 15 and duration 15 give 15 and 0. A failed playAd recurses to the
     * following ad, and finishPreAd runs once no next ad remains.
     */
    private void playNextPreAd() {
        //前贴播放完成后播放下一条，全部完成后开始播放正片
        VASTAd ad = adModel.getPreAd();
        VASTAd nextAd = adModel.getNextPreAd();
        if (nextAd != null && ad != null) {
            preAdCountdown -= ad.getDuration();
            if (null != playerView)
                playerView.setCountDownTime(preAdCountdown);
            preAdOffset -= ad.getDuration();
            if (null != playerView)
                playerView.setAdOffset(preAdOffset);
            if (adsContext != null)
                adsContext.reportImpression(nextAd, playerView.getViewParent());
            if (preAdWidget.playAd(nextAd)) {
                SourceKitLogger.d(TAG, "onPreAdNext to play");
            } else {
                SourceKitLogger.d(TAG, "onPreAdNext to stop");
                playNextPreAd();
            }
        } else {
            finishPreAd();
        }
    }

    /**
     * Releases the widget, releases any pres group, then emits ON_FOCUSHEAD_COMPLETE for a time-0
     * focus entry or the resume and mid-end events otherwise. It re-shows floating renderers,
     * clears the break fields and ends the current entry, which must be set.
     */
    private void finishMidAd() {
        midAdWidget.release();
        midAdWidget.onNoticeControlFinish();
        if (midAds != null && midAds.size() > 0 && midAds.get(0) != null && midAds.get(0).getVastAdPres() != null) {
            resumeMidAdGroup();
        }
        AdsListener listener = adsContext.getAdsListener();
        if (currentEntry != null && currentEntry.getType() == 7 && currentEntry.getTime() == 0) {//焦点结束回调
            if (null != listener) {
                listener.onAdListener(AdsListener.AdsEventType.ON_FOCUSHEAD_COMPLETE, (AdWidgetInfoImp) null);
            }
        } else {
            if (null != listener) {
                AdsListener.AdsEventType eventType = AdsListener.AdsEventType.RESUME_POSITIVE_REQUESTED;
                if (isFromBackVideo) {
                    listener.onAdListener(eventType, new AdWidgetInfo("ADS_TYPE_BACK_VIDEO"));
                    listener.onAdListener(eventType, new AdWidgetInfo("ADS_TYPE_VIDEO_WIDGET_MID_END"));
                } else {
                    listener.onAdListener(eventType, new AdWidgetInfo("ADS_TYPE_VIDEO_WIDGET_MID_END"));
                }
            }
        }
        List<PlayerController> entries = adModel.getEntries();
        if (entries != null && entries.size() > 0) {
            for (PlayerController entry : entries) {
                if (entry != null && entry.getRenderer() != null) {
                    entry.getRenderer().showAdView();
                }
            }
        }
        if (isFromBackVideo) {
            backAdModel = null;
        }
        midAds = null;
        mMIDAdTotalTime = 0;
        midAdCountdown = 0;
        currentEntry.onEntryEnded();
        setAdPlaying(false);
    }

    /**
     * An interactive ad ends the whole break. A pending countdown replays the same ad without
     * advancing. Otherwise the index moves on and the finished ad's duration is subtracted: total
     * 45, offset 30 and duration 15 give 30 and 15. Reaching the list size ends the break.
     */
    private void playNextMidAd() {
        VASTMidAd ad = midAds.get(midAdIndex);
        if (ad.isInteractAd()) {
            currentAdWidget.destory();
            finishMidAd();
        } else if (midAdWidget.isCountdownPending()) {
            midAdWidget.setPlayable(false);
            if (!midAdWidget.playAd(ad)) {
                playNextMidAd();
            }
        } else {
            midAdIndex++;
            SourceKitLogger.d(TAG, "currentMidAd=" + midAdIndex + "size=" + midAds.size());
            if (midAdIndex == midAds.size()) {
                SourceKitLogger.d(TAG, "onMidAdNext to play");
                finishMidAd();
            } else {
                VASTMidAd nextAd = midAds.get(midAdIndex);
                if (nextAd != null && ad != null) {
                    SourceKitLogger.d(TAG, "onMidAdNext one");
                    mMIDAdTotalTime -= ad.getDuration();
                    midAdCountdown -= ad.getDuration();
                    if (null != playerView) {
                        playerView.setCountDownTime(mMIDAdTotalTime);
                        playerView.setAdOffset(midAdCountdown);
                    }
                    if (!midAdWidget.playAd(nextAd)) {
                        playNextMidAd();
                    }
                } else {
                    SourceKitLogger.d(TAG, "onMidAdNext to notice play");
                    finishMidAd();
                }
            }
        }
    }

    /**
     * With three ads, index 2 or 3 both count as last.
     */
    public boolean isLastMidAd() {
        return midAdIndex == midAds.size() || midAdIndex == (midAds.size() - 1) ? true : false;
    }

    /**
     * True while either video widget is on screen; pause and floating ads do not count.
     */
    @Override
    public boolean isAdShowing() {
        return (preAdWidget != null && preAdWidget.isAdVisible())
                || (midAdWidget != null && midAdWidget.isAdVisible());
    }

    /**
     * Skips forward in whichever video break is visible, with the pre-roll checked first.
     */
    @Override
    public void playNext() {
        if (preAdWidget != null && preAdWidget.isAdVisible()) {
            playNextPreAd();
        } else if (midAdWidget != null && midAdWidget.isAdVisible()) {
            playNextMidAd();
        }
    }

    /**
     * Applies the mode to the base manager and then to the visible pre or mid widget only.
     */
    @Override
    public void setDisplayMode(int mode) {
        super.setDisplayMode(mode);
        if (preAdWidget != null && preAdWidget.isAdVisible()) {
            preAdWidget.setDisplayMode(mode);
        } else if (midAdWidget != null && midAdWidget.isAdVisible()) {
            midAdWidget.setDisplayMode(mode);
        }
    }

    @Override
    public void onAdEmpty() {
    }


    /**
     * Rewrites a URL through the preloader only when preloading is enabled in the config, a
     * preloader exists, and the scheme flag is set.
     */
    @Override
    public String decorateUrl(String url) {
        if (AdConfigHolder.getInstance().isPreloadEnabled() && adPreloader != null && schemeEnabled) {
            return adPreloader.resolve(url, true);
        }
        return url;
    }

    /**
     * Same as decorateUrl except that the config's preload switch is not consulted.
     */
    @Override
    public String decorateLocalUrl(String url) {
        if (adPreloader != null && schemeEnabled) {
            return adPreloader.resolve(url, true);
        }
        return url;
    }


    /**
     * State 0 makes the impression reports use the ad's own value rather than a local placeholder.
     */
    @Override
    public int getProxyState() {
        if (adPreloader != null) {
            return adPreloader.getProxyState();
        } else {
            return 0;
        }

    }

    /**
     * Like pause() for timer, countdown and pre-roll, but leaves the mid widget, pause widget and
     * floating renderers untouched.
     */
    @Override
    public void suspendAdsInternal() {
        super.suspendAdsInternal();
        if (status == ManagerStatus.Running) {
            adTimer.cancel();
            if (countDownWidget != null && countDownWidget.isRunning()) {
                countDownWidget.pause();
            }
            status = ManagerStatus.Paused;
        }

        if (preAdWidget != null && preAdWidget.isAdVisible()) {
            preAdWidget.pause();
        }
    }

    /**
     * Resumes the pre-roll widget whenever it exists, even if it is not visible, unlike resume().
     */
    @Override
    public void resumeAdsInternal() {
        super.resumeAdsInternal();
        if (status == ManagerStatus.Paused) {
            adTimer.startPolling();
            if (countDownWidget != null && countDownWidget.isRunning()) {
                countDownWidget.resume();
            }
            status = ManagerStatus.Running;
        }

        if (preAdWidget != null) {
            preAdWidget.resume();
        }
    }

    @Override
    public void onInteractStart() {
        SourceKitLogger.d(TAG, "onInteractStart");
    }

    @Override
    public void onInteractOver() {
        SourceKitLogger.d(TAG, "onInteractOver");
    }

    /**
     * Passes the event to the base manager first, then to the widget last started.
     */
    @Override
    public void forwardAdEvent(int type, String code) {
        super.forwardAdEvent(type, code);
        if (currentAdWidget != null) {
            currentAdWidget.forwardAdEvent(type, code);
        }
    }

    /**
     * A screen hide finishes every floating renderer and hides the pause ad. A video-bar hide does
     * nothing. A pause hide hides only the pause ad, and a corner hide pauses the floating
     * renderers' views.
     */
    @Override
    public void onHideAd(HideAdReason reason) {
        SourceKitLogger.d(TAG, "hideAdCustomer reason=" + reason);
        if (reason.equals(HideAdReason.HIDE_AD_REASON_SCREEN)) {
            List<PlayerController> entries = adModel.getEntries();
            if (entries != null && entries.size() > 0) {
                for (PlayerController entry : entries) {
                    if (entry != null && entry.getRenderer() != null) {
                        entry.getRenderer().finish();
                    }
                }
            }
            if (pauseAdWidget != null) {
                pauseAdWidget.onPauseDisplay();
            }
        } else if (!reason.equals(HideAdReason.HIDE_AD_REASON_VIDEO_BAR)) {
            if (reason.equals(HideAdReason.HIDE_PAUSE_AD)) {
                if (pauseAdWidget != null) {
                    pauseAdWidget.onPauseDisplay();
                }
            } else if (reason.equals(HideAdReason.HIDE_CORNER_AD)) {
                suspendEntryViews();
            }
        }
    }

    /**
     * Reverses the corner hide from onHideAd by showing the floating renderers again; other
     * reasons are ignored.
     */
    @Override
    public void onHideCornerAd(HideAdReason reason) {
        if (!reason.equals(HideAdReason.HIDE_AD_REASON_VIDEO_BAR) && reason.equals(HideAdReason.HIDE_CORNER_AD)) {
            showEntryViews();
        }
    }

    /**
     * Toggles on the Paused status, so a manager still Idle goes through pause(), and the matching
     * by-user event follows.
     */
    @Override
    public void toggleAdPlayback() {
        if (isPaused()) {
            resume();
            adsContext.getAdsListener().onAdListener(AdsListener.AdsEventType.ON_RESUME_BYUSER, (AdWidgetInfoImp) null);
        } else {
            pause();
            adsContext.getAdsListener().onAdListener(AdsListener.AdsEventType.ON_PAUSE_BYUSER, (AdWidgetInfoImp) null);
        }
    }

    @Override
    public boolean isPaused() {
        return status == ManagerStatus.Paused;
    }

    @Override
    public void onCornerShown() {
    }

    /**
     * Refused while a video ad is on screen or any floating renderer already shows a corner.
     */
    @Override
    public boolean canShowCorner() {
        if (currentAdWidget != null && currentAdWidget.isAdVisible()) {
            return false;
        }
        List<PlayerController> entries = adModel.getEntries();
        if (entries != null && entries.size() > 0) {
            for (PlayerController entry : entries) {
                if (entry != null && entry.getRenderer() != null && entry.getRenderer().isCornerVisible()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * When no pair ids are held, fills the shared list from the model's pause ads, keeping
     * positive ids only. In both branches the params receive the shared list object rather than a
     * copy.
     */
    @Override
    public void fillPairIds(ShowFeedsClosure.FeedParams params) {
        if (adModel != null) {
            if (pairIds.size() == 0) {
                List<VASTAd> ads = adModel.getPauseAds();
                int count = ads.size();
                for (int i = 0; i < count; i++) {
                    int pairId = ads.get(i).getPairid();
                    if (pairId > 0) {
                        pairIds.add("" + pairId);
                    }
                }
                params.pairIds = (ArrayList) pairIds;
            } else {
                params.pairIds = (ArrayList) pairIds;
            }
            ZFeedVideoClosure.getInstance().dispatchPairIds(params);
        }
    }

    /**
     * Attaches the current ad-playing flag before passing the params to the feed singleton.
     */
    @Override
    public void syncPairIds(ShowFeedsClosure.FeedParams params) {
        params.isAdPlaying = isAdPlaying;
        ZFeedVideoClosure.getInstance().applyPairIds(params);
    }
}
