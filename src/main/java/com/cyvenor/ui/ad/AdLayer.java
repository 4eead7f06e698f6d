/*
 * Connects an ad SDK's loader to a video player page, so pre-roll and mid-roll ads play before or
 * during the content and hand playback back afterwards. The page's message bus drives it through
 * handleMsg: "play_ad" builds a request in playAd, with two freshly created ad players wrapped in
 * AdPlayerBridge. SDK callbacks come back through adsListener and end in playFocusHead and
 * playVideo, which send "ad_done_start_video" or "vip_skip_ad" to start the content. Player-state
 * and tick callbacks, orientation changes and network changes keep the shared flags current for
 * the SDK. Teardown goes through "release_layer" or the page's onDestroy.
 */
package com.cyvenor.ui.ad;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.media.report.ReportParams;
import com.rallerel.media.widget.IVideoView;
import com.rallerel.mpdt.statistics.bigdata.RequestParamsGenerator;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.center.BasePageLifecycleListener;
import com.rallerel.player.center.MsgResponseCallback;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.interfaces.ILayer;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.msg.MsgEntity;
import com.rallerel.player.msg.PlayerStateSubPub;
import com.rallerel.player.vod.p2p.P2pManager;
import com.rallerel.player.player.PlayerData;
import com.rallerel.player.report.proxy.AdReportProxy;
import com.rallerel.player.report.proxy.VodReportProxy;
import com.rallerel.player.utils.PlayerTimeReportUtil;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.utils.UmengAnalytics;
import com.rallerel.player.widget.CreditsToastManager;
import com.rallerel.player.widget.ImgoPlayer;
import com.rallerel.player.widget.VodScreenOrientationContainer;
import com.rallerel.router.MGRouter;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.HideAdReason;
import com.teltenix.ads.api.NoticeControlEvent;
import com.teltenix.ads.api.PositiveMutual;
import com.teltenix.ads.api.loader.AdLoader;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.ads.api.loader.AiAdRequest;
import com.teltenix.config.AdConfig;
import com.teltenix.platform.sdk.AdPlatform;
import com.teltenix.platform.sdk.ImgoWebViewController;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.downloader.free.bean.response.FreeInfoEntity;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.browser.WebViewFragment;
import com.cyvenor.ui.player.VodPlayerPageActivity;
import com.cyvenor.ui.player.detail.feed.PlayerFeedManager;

public class AdLayer implements ILayer, PlayerStateSubPub.Subscriber {

    /**
     * Replaced on every playAd; the previous loader is finished first. Every handler checks it for
     * null, because it stays null until the first "play_ad" and also when the platform returns no
     * loader.
     */
    public AdLoader adController;
    /**
     * Recreated with secondaryPlayer in initPlayerConfig on every playAd, so listeners set on an
     * older instance do not carry over.
     */
    public ImgoPlayer primaryPlayer;
    /**
     * While true, tryPlay will not start an ad player, and a switch to Wi-Fi does not re-request
     * the source; "reset_data" clears it.
     */
    public boolean isTopPlayShow;
    public VodPlayerPageActivity playerActivity;
    private FrameLayout mFrameLayout;
    FrameLayout adWebViewLayout;
    private FrameLayout seekbarAdContainer;
    private FrameLayout aiAdContainer;
    private ImgoPlayer secondaryPlayer;
    IPlayCenter mPlayerCenter;
    /**
     * Controls which start and finish events are reported: -1 reports nothing, 0 is an online ad
     * and 1 an offline ad. It is reset to -1 on each "play_ad" and set again in playAd.
     */
    private int mReportType = -1;
    private boolean isAutoPlay;
    private boolean isFreeViewShow;
    private boolean isPreviewShow;
    boolean isVideoSizeFull;
    boolean isFullScreen;
    /**
     * Set to true by "screen_lock", and no shown code sets it back to false.
     */
    boolean isScreenLocked = true;
    boolean isPlaying;
    boolean isSuspended;
    private boolean isDLNAing;
    int videoDefinition;
    String videoFormat;
    boolean isBarrageChecked;
    Bitmap adSnapshot;
    boolean isOutsidePlaying;
    int sourceTime;
    private boolean isPendingHide;
    /**
     * Size of the content video in pixels; -1 until "get_real_size", "settings_videosize" or
     * "reset_data" fills them in.
     */
    int videoHeight = -1;
    int videoWidth = -1;
    /**
     * Playback speed of the content, last sent with "current_speed"; 1.0 is normal speed.
     */
    float mCurSpeed = 1.0f;
    boolean isAttached;
    /**
     * True from "play_ad" until "finish" or "reset_data". While false, a switch to Wi-Fi with the
     * free-flow view showing asks the player for its source again.
     */
    private boolean adActive;
    private NetWorkObserver networkObserver;
    /**
     * Set by playVideo once the content has been handed back. It stops the primary ad player's
     * first-frame event from sending a start report after that point.
     */
    private boolean isDone;
    private String playerVersion;

    PlayerSourceEntity mGetSourceData;
    /**
     * Both values come from a two-element intArr on "play_ad". An offlineAdState of 0 means that,
     * off Wi-Fi, an offline request starts the content without any ad. A process status of 1
     * enables start and finish reporting.
     */
    private int offlineAdState;
    private boolean isFromOffline;
    private int mProcessStatus;
    public TaskStarter mTaskStarter;
    private IVideoView mVideoView;
    WebViewFragment halfWebFragment;

    AdReportProxy adReportProxy;
    VodReportProxy mVodReportProxy;
    long mStartTime;
    int currentPosition;
    boolean contentEnded;
    long mRequestTime;
    /**
     * The start event recorded by playFocusHead. playVideo falls back to it when it is called with
     * some other event type.
     */
    private AdsListener.AdsEventType lastEventType;

    public void setAdReportProxy(AdReportProxy adReportProxy) {
        this.adReportProxy = adReportProxy;
    }

    public void setVodReportProxy(VodReportProxy proxy) {
        mVodReportProxy = proxy;
    }

    /**
     * Registered with the play center in attach. Only onDestroy does anything, and its teardown
     * matches the "release_layer" message.
     */
    private BasePageLifecycleListener mLifecycleListener = new BasePageLifecycleListener() {
        @Override
        public void onCreate() {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onDestroy() {
            // Finishing the loader before cleanVideo lets the SDK stop using the players before
            // they are cleaned up; both are skipped when no ad was ever requested.
            if (adController != null) {
                adController.finish();
                cleanVideo();
            }
            if (networkObserver != null) {
                networkObserver.destroy();
            }
            PlayerStateSubPub.getInstance().unregisterSubscriber(AdLayer.this);
            isAttached = false;
            CreditsToastManager.getInstance().resetCredits();
        }
    };

    /**
     * The SDK's view of the page: the positive-request events start, pause and resume the content
     * (a mid-roll pauses it), a tap on an ad opens its target, and the content's state is what the
     * page's player last published (the bullet comments' switch: what the control layer last sent).
     * Errors are swallowed so an exception cannot propagate back into the SDK's callback.
     */
    private AdsListener adsListener = new AdsListener() {
        @Override
        public void onAdsEventMessage(
                AdsEventType type, String desc) {
            MLog.i("00", "AdLayer", "onAdsEventMessage: type=" + type + " desc=" + desc);
            if (AdsEventType.START_POSITIVE_REQUESTED.equals(type)
                    || AdsEventType.VIP_START_POSITIVE_REQUESTED.equals(type)) {
                try {
                    playFocusHead(type);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else if (AdsEventType.PAUSE_POSITIVE_REQUESTED.equals(type)) {
                // Each content-control request becomes a message to the "player" target; the layer
                // itself never touches the content's player.
                mPlayerCenter.dispatchMsg(AdLayer.this, new MsgEntity("pause"), "player", null);
            } else if (AdsEventType.START_PLAY_AD.equals(type)) {
                mPlayerCenter.dispatchMsg(AdLayer.this, new MsgEntity("ad_start_play"), "player", null);
            } else if (AdsEventType.RESUME_POSITIVE_REQUESTED.equals(type)) {
                mPlayerCenter.dispatchMsg(AdLayer.this, new MsgEntity("ad_resume_video"), "player", null);
            }
        }

        @Override
        public void onAdClick(String adUuid, String adTitle, String clickUrl, AdWidgetInfoImp info) {
            // An empty click URL is ignored. A null away-app type is sent as 0, and otherwise the
            // enum's ordinal is sent.
            if (!TextUtils.isEmpty(clickUrl)) {
                AdLayer.this.onAdClick(clickUrl, adUuid, info.getAwayAppType() == null ? 0 : info.getAwayAppType().ordinal());
            }
        }

        @Override
        public boolean isFullScreen() {
            return isFullScreen;
        }

        @Override
        public boolean isContentPlaying() {
            return isPlaying;
        }

        @Override
        public int getContentCurrentPosition() {
            return currentPosition;
        }

        @Override
        public boolean isOpenBarrage() {
            return isBarrageChecked;
        }
    };

    @Override
    @WithTryCatchRuntime
    public void attach(IPlayCenter playerCenter, FrameLayout frameLayout) {
        // The cast below requires the play center's context to be a VodPlayerPageActivity; any
        // other context makes attach fail at this point.
        isAttached = true;
        playerActivity = (VodPlayerPageActivity) playerCenter.provideContext();
        mFrameLayout = new FrameLayout(playerActivity);

        LayoutInflater inflater = playerActivity.getLayoutInflater();
        // Inflated without attaching it, so the layout params of frameLayout apply; it is added by
        // hand further down.
        adWebViewLayout = (FrameLayout) inflater.inflate(R.layout.fragment_ad_webview, frameLayout, false);

        mPlayerCenter = playerCenter;
        // Added before adWebViewLayout, so the ad layer sits underneath the web layout in z-order.
        frameLayout.addView(mFrameLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        frameLayout.addView(adWebViewLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The web layout stays hidden until something shows it; only its place in the hierarchy is
        // reserved now.
        adWebViewLayout.setVisibility(View.GONE);


        playerCenter.registerLifecycleListener(mLifecycleListener);

        PlayerStateSubPub.getInstance().registerSubscriber(this);
        mTaskStarter = new TaskStarter(null);

        networkObserver = new NetWorkObserver(playerActivity);
        // Every connectivity change is forwarded to netWorkChangeForAd, which decides whether the
        // ad pauses, resumes or the source is requested again.
        networkObserver.setOnNetworkChangeListener(new NetWorkObserver.OnNetworkChangeListener() {
            @Override
            public void onChange(int networkState) {
                netWorkChangeForAd(networkState);
            }
        });
        networkObserver.registerObserver();

        playerCenter.registerLifecycleListener(mLifecycleListener);
    }

    /**
     * Only the visibility changes; nothing is requested or resumed here.
     */
    public void showAdLayer() {
        mFrameLayout.setVisibility(View.VISIBLE);
    }

    /** Pauses the ad that plays now (the content's player waits meanwhile). */
    public void pausePlay() {
        if (primaryPlayer != null && primaryPlayer.isPlaying()) {
            primaryPlayer.pause();
        }
        if (secondaryPlayer != null && secondaryPlayer.isPlaying()) {
            secondaryPlayer.pause();
        }
    }

    @WithTryCatchRuntime
    @Override
    public void handleMsg(String sourceName, MsgEntity msg, MsgResponseCallback callback) {
        // Messages with an unknown id fall through silently. Most cases only update a flag that
        // the SDK callbacks or later requests read.
        switch (msg.id) {
            // Starts a fresh ad cycle: it clears isDone and stores the source. Data that is not a
            // PlayerSourceEntity clears the source and makes sourceTime 0.
            case "play_ad":
                adActive = true;
                isDone = false;
                if (msg.data instanceof PlayerSourceEntity) {
                    mGetSourceData = (PlayerSourceEntity) msg.data;
                    sourceTime = mGetSourceData.time;
                } else {
                    mGetSourceData = null;
                    sourceTime = 0;
                }
                // boolValue marks a play from downloaded content, which playAd uses to choose
                // between the online and offline request.
                isFromOffline = msg.boolValue;

                // Only a two-element array updates these values; otherwise the values from the
                // previous "play_ad" stay in effect.
                if (msg.intArr != null && msg.intArr.length == 2) {
                    offlineAdState = msg.intArr[0];
                    mProcessStatus = msg.intArr[1];
                }

                // The layer is made visible and mReportType is reset before playAd, so an early
                // return there, such as no network, leaves reporting off.
                mFrameLayout.setVisibility(View.VISIBLE);
                mReportType = -1;

                playAd();
                break;
            case "screen_lock":
                isScreenLocked = true;
                if (adController != null) {
                    adController.restoreAd(HideAdReason.HIDE_AD_REASON_VIDEO_BAR);
                }
                break;
            case "restore_ad_customer":
                if (adController != null) {
                    adController.restoreAd(HideAdReason.HIDE_AD_REASON_VIDEO_BAR);
                }
                break;
            case "hide_ad_customer":
                if (adController != null) {
                    adController.hideAd(HideAdReason.HIDE_AD_REASON_VIDEO_BAR);
                }
                break;
            // Data that is not a NoticeControlEvent is dropped. RESUME is held back while the
            // content plays outside this page or the free-flow view is shown.
            case "notice_ad_control":
                if (adController != null) {
                    if (!(msg.data instanceof NoticeControlEvent)) {
                        break;
                    }
                    if (NoticeControlEvent.RESUME.equals(msg.data)) {
                        if (isOutsidePlaying) {
                            break;
                        }
                        if (isFreeViewShow) {
                            break;
                        }
                        adController.notifyControlEvent((NoticeControlEvent) msg.data, "");
                    } else if (NoticeControlEvent.CONTENT_ONEND.equals(msg.data)) {
                        MsgEntity entity = new MsgEntity(null, contentEnded);
                        if (callback != null) {
                            callback.onResponse(entity);
                        }
                        adController.notifyControlEvent((NoticeControlEvent) msg.data, "");
                    } else {
                        adController.notifyControlEvent((NoticeControlEvent) msg.data, "");
                    }
                }
                break;
            // Any data that is not a Bitmap clears the stored snapshot.
            case "snap_ad_shot":
                if (msg.data instanceof Bitmap) {
                    adSnapshot = (Bitmap) msg.data;
                } else {
                    adSnapshot = null;
                }
                break;
            case "current_definition":
                if (msg.data instanceof PlayerSourceRouterEntity) {
                    PlayerSourceRouterEntity routerData = (PlayerSourceRouterEntity) msg.data;
                    videoDefinition = routerData.definition;
                    videoFormat = routerData.videoFormat;
                }
                break;
            // Clears the free-flow flag, shows the layer and lets the loader resume.
            case "ad_play":
                isFreeViewShow = false;
                mFrameLayout.setVisibility(View.VISIBLE);
                if (adController != null) {
                    adController.resume();
                }
                break;
            // Unlike "release_layer", this keeps the subscriber and the network observer, so a
            // later "play_ad" can run again.
            case "finish":
                adActive = false;
                if (adController != null) {
                    adController.finish();
                    cleanVideo();
                    CreditsToastManager.getInstance().resetCredits();
                }
                break;
            case "auto_play":
                isAutoPlay = msg.boolValue;
                break;
            // A visible control bar shows the seek-bar ad in the container from
            // "msg_get_seekbar_ad_container", which is still null if that message has not arrived.
            case "is_control_show":
                if (msg.boolValue) {
                    if (adController != null) {
                        adController.showSeekbarAd(seekbarAdContainer, 0);
                    }
                }
                break;
            case "msg_get_seekbar_ad_container":
                if (msg.data instanceof FrameLayout) {
                    seekbarAdContainer = (FrameLayout) msg.data;
                }
                break;
            case "is_free_view_show":
                isFreeViewShow = msg.boolValue;
                break;
            case "is_preview_show":
                isPreviewShow = msg.boolValue;
                break;
            // The flag is stored first so that the RESUME filter in "notice_ad_control" sees it.
            case "msg_outside_playing":
                isOutsidePlaying = msg.boolValue;
                // The ad view can only be hidden once the ad player is prepared. Until then the
                // request is parked in isPendingHide, and the primary player's first frame carries
                // it out.
                if (primaryPlayer != null) {
                    if (primaryPlayer.isPrepared()) {
                        if (msg.boolValue && adController != null) {
                            adController.hideAdView();
                        }
                    } else {
                        isPendingHide = msg.boolValue;
                    }
                }
                break;
            case "get_real_size":
                if (msg.intArr != null && msg.intArr.length == 2) {
                    videoWidth = msg.intArr[0];
                    videoHeight = msg.intArr[1];
                }
                break;
            // Nothing beyond the isVideoSizeFull flag changes when no loader exists. With a
            // loader, 0 asks the player for the real size after the current frame, and 1 uses the
            // screen size.
            case "settings_videosize":
                isVideoSizeFull = msg.intValue == 1;
                if (adController != null) {
                    if (msg.intValue == 0) {
                        mFrameLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                mPlayerCenter.dispatchMsg(AdLayer.this, new MsgEntity("get_real_size"), "player", new MsgResponseCallback() {
                                    @Override
                                    public void onResponse(MsgEntity msg) {
                                        if (msg != null && msg.intArr != null && msg.intArr.length == 2) {
                                            videoWidth = msg.intArr[0];
                                            videoHeight = msg.intArr[1];
                                        }
                                    }
                                });
                            }
                        });
                    } else if (msg.intValue == 1) {
                        // At full size the content fills the screen, so the screen's width and
                        // height stand in for the video's size.
                        videoWidth = ScreenUtil.getScreenWidth(playerActivity);
                        videoHeight = ScreenUtil.getScreenHeight(playerActivity);
                        adController.notifyControlEvent(NoticeControlEvent.DISPLAY_TYPE_FULL_SCREEN, "");
                    }
                }
                break;
            case "reset_data":
                // The screen size is read in a posted runnable, so it runs after this message
                // returns, once the current layout pass is done.
                mFrameLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        videoWidth = ScreenUtil.getScreenWidth(playerActivity);
                        videoHeight = ScreenUtil.getScreenHeight(playerActivity);
                    }
                });
                adActive = false;
                isTopPlayShow = false;
                // boolValue decides whether the running ad is finished as well. Without it, only
                // the flags are reset.
                if (adController != null && msg.boolValue) {
                    adController.finish();
                    cleanVideo();
                }
                break;
            // Full teardown, the same as the page's onDestroy; after this the layer no longer
            // receives state updates.
            case "release_layer":
                if (adController != null) {
                    adController.finish();
                    cleanVideo();
                }
                if (networkObserver != null) {
                    networkObserver.destroy();
                }

                PlayerStateSubPub.getInstance().unregisterSubscriber(this);
                isAttached = false;
                CreditsToastManager.getInstance().resetCredits();
                break;
            case "barrage_switch_checked":
                isBarrageChecked = msg.boolValue;
                break;
            // Expects exactly [IVideoView, FrameLayout]. Each element is stored only if it has the
            // right type, and playAd passes both to the AI ad request.
            case "ai_ad_container":
                if (msg.dataArr != null && msg.dataArr.length == 2) {
                    if (msg.dataArr[0] instanceof IVideoView) {
                        mVideoView = (IVideoView) msg.dataArr[0];
                    }
                    if (msg.dataArr[1] instanceof FrameLayout) {
                        aiAdContainer = (FrameLayout) msg.dataArr[1];
                    }
                }
                break;
            case "current_speed":
                mCurSpeed = msg.fValue;
                break;
            // Hides the SDK's ad view and the whole layer; "ad_play" or "play_ad" makes the layer
            // visible again.
            case "hide_ad_layer":
                if (adController != null) {
                    adController.hideAdView();
                }
                mFrameLayout.setVisibility(View.GONE);
                break;
            // Tells the SDK that the content has rendered its first frame.
            case "video_first_frame":
                if (adController != null) {
                    adController.notifyControlEvent(NoticeControlEvent.CONTENT_FIRST_FRAME, "");
                }
                break;
        }
    }

    /**
     * Packs the click into an AdClickInfo and sends it to the "main" target, which handles the
     * navigation.
     */
    final void onAdClick(String url, String uuid, int awayAppType) {
        AdClickInfo adClickInfo = new AdClickInfo(url, uuid, awayAppType);
        mPlayerCenter.dispatchMsg(this, new MsgEntity("ad_click", adClickInfo), "main", null);
    }

    /**
     * Both players are created new on every call; playAd must call this before it sets listeners
     * or reads the player version.
     */
    private void initPlayerConfig() {
        primaryPlayer = new ImgoPlayer(playerActivity);
        secondaryPlayer = new ImgoPlayer(playerActivity);
        primaryPlayer.setTag("adsdk");
        secondaryPlayer.setTag("adsdk");
        primaryPlayer.setPlayerHardwareMode(false);
        secondaryPlayer.setPlayerHardwareMode(false);
        // Media-overlay z-order puts the ad surfaces above other surface views on the page.
        primaryPlayer.setZOrderMediaOverlay(true);
        secondaryPlayer.setZOrderMediaOverlay(true);
        // A tap on the ad that plays is the ad's (its layer leads to where it points), not the player's.
        primaryPlayer.setTouchable(false);
        secondaryPlayer.setTouchable(false);
        addBufferingView(primaryPlayer);
        addBufferingView(secondaryPlayer);
    }

    /**
     * The inflated buffering view shows the text that the player passes to onBuffering; a null
     * player adds nothing.
     */
    private void addBufferingView(ImgoPlayer player) {
        if (player != null) {
            View bufferringView = View.inflate(playerActivity, R.layout.layout_player_bufferring_view, null);
            final TextView bufferringText = (TextView) bufferringView.findViewById(R.id.tvBufferringText);
            player.addBufferingView(bufferringView, new ImgoPlayer.OnBufferingListener() {
                @Override
                public void onBuffering(String text) {
                    if (bufferringText != null) {
                        bufferringText.setText(text);
                    }
                }
            });
        }
    }

    /**
     * Finishes any previous loader, cleans up and resets the players, then builds a new request.
     * The chosen network path decides between online, offline or no ad at all.
     */
    private void playAd() {
        if (adController != null) {
            adController.finish();
            cleanVideo();
        }
        if (primaryPlayer != null) {
            primaryPlayer.reset(false);
        }
        if (secondaryPlayer != null) {
            secondaryPlayer.reset(false);
        }
        MLog.i("00", getClass().getName(), StringUtils.combineCallbackMsg("playAd"));
        if (mVodReportProxy != null) {
            mVodReportProxy.sendKpiAs();
        }

        // Without a current area, the area code is sent as 0.
        AdPlatform.getInstance().setAreaCode(AreaManager.getInstance().getCurrentArea() == null ? 0 :
                AreaManager.getInstance().getCurrentArea().areaCode);
        // The default request is the AI-ad kind, built from the content view and the container
        // from "ai_ad_container". Offline paths below replace it with a plain request.
        AdRequest adRequest = new AiAdRequest(new PositiveMutual(mVideoView), aiAdContainer);
        // With no source the ad parameters are an empty string; autoplay is sent as 1 or 0.
        AdConfig config = new AdConfig((mGetSourceData == null ? "" : mGetSourceData.adParams), isAutoPlay ? 1 : 0, "passportid");
        config.setRdc(ReportParamsManager.getInstance().getRdc());
        config.setRch(ReportParamsManager.getInstance().getRch());

        // Wi-Fi always takes the online request. Example: mProcessStatus 1 gives mReportType 0, so
        // the start report uses an online event name.
        if (NetworkUtil.isWifiActive()) {
            mReportType = (mProcessStatus == 1 ? 0 : -1);
            adRequest.setRequestType("ADS_ONLINE_VIDEO");
        } else if (NetworkUtil.isMobileNetworkActive()) {
            if (!isFromOffline) {
                mReportType = (mProcessStatus == 1 ? 0 : -1);
                adRequest.setRequestType("ADS_ONLINE_VIDEO");
            } else {
                // On mobile data with downloaded content, an offline ad state of 0 skips ads: the
                // content starts and no loader is created.
                if (offlineAdState == 0) {
                    mPlayerCenter.dispatchMsg(this, new MsgEntity("ad_done_start_video"), null, null);
                    return;
                }
                mReportType = (mProcessStatus == 1 ? 1 : -1);
                // The offline request uses a fresh config without the ad parameters, rdc or rch,
                // and without the AI container. A process status of 1 gives mReportType 1.
                adRequest = new AdRequest();
                config = new AdConfig();
                config.setOfflineAdState(offlineAdState);
                config.setOffline(true);
                adRequest.setRequestType("ADS_OFFLINE_VIDEO");
            }
        } else {
            // With no network, online content starts right away without an ad; downloaded content
            // follows the offline path on the same terms as mobile data.
            if (!isFromOffline) {
                mPlayerCenter.dispatchMsg(this, new MsgEntity("ad_done_start_video"), null, null);
                return;
            } else {
                if (offlineAdState == 0) {
                    mPlayerCenter.dispatchMsg(this, new MsgEntity("ad_done_start_video"), null, null);
                    return;
                }
                mReportType = (mProcessStatus == 1 ? 1 : -1);
                adRequest = new AdRequest();
                config = new AdConfig();
                config.setOfflineAdState(offlineAdState);
                config.setOffline(true);
                adRequest.setRequestType("ADS_OFFLINE_VIDEO");
            }
        }
        // Config and container are attached only after the network choice, because the offline
        // branches replace both objects.
        adRequest.setConfig(config);
        adRequest.setAdContainer(mFrameLayout);
        // Players must exist before the listeners are set, and before their version and bridges
        // are read just below.
        initPlayerConfig();
        initAdPlayerListener();
        initSecondaryPlayerListener();

        // Stored for gotoPay, which passes it along with the pay page parameters.
        playerVersion = primaryPlayer.getPlayerVersion();
        adRequest.setMainPlayer(new AdPlayerBridge(primaryPlayer));
        adRequest.setSecondaryPlayer(new AdPlayerBridge(secondaryPlayer));
        adRequest.setAdsListener(adsListener);
        reportAdStart();
        // The request time is taken after the start report and before the loader is created.
        // playVideoForVip measures the skip delay from it.
        mRequestTime = System.currentTimeMillis();
        // A null loader leaves the ad unrequested, and nothing here starts the content in that
        // case.
        adController = AdPlatform.getInstance().createAdLoader(playerActivity, adRequest);
        if (adController != null) {
            if (adReportProxy != null) {
                adReportProxy.setAdLoader(adController);
            }
            adController.requestAd(adRequest);
        }
    }

    /**
     * Turns each event of the primary ad player into a control event for the SDK; most of them
     * also update page state.
     */
    private void initAdPlayerListener() {
        if (primaryPlayer != null) {
            primaryPlayer.setOnPreparedListener(new PlayerListener.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    if (adController != null) {
                        adController.notifyControlEvent(NoticeControlEvent.AD_PREPARED, "");
                    }
                }
            });
            primaryPlayer.setOnPauseListener(new PlayerListener.OnPauseListener() {
                @Override
                public void onPause() {
                    if (adController != null) {
                        adController.notifyControlEvent(NoticeControlEvent.AD_ONPAUSE, "");
                    }
                    // While an ad is paused, feed autoplay is allowed; onStart switches it off
                    // again.
                    PlayerFeedManager.getInstance().changeAutoPlay(true);
                }
            });
            primaryPlayer.setOnStartListener(new PlayerListener.OnStartListener() {
                @Override
                public void onStart() {
                    if (adController != null) {
                        adController.notifyControlEvent(NoticeControlEvent.AD_ONRESUME, "");
                    }
                    mPlayerCenter.dispatchMsg(AdLayer.this, new MsgEntity("video_start"), null, null);
                    PlayerFeedManager.getInstance().changeAutoPlay(false);
                }
            });
            primaryPlayer.setOnErrorListener(new PlayerListener.OnErrorListener() {
                @Override
                public boolean onError(int player, int errMsg) {
                    if (adReportProxy != null) {
                        adReportProxy.onAdSdkPlayError("adsdk");
                    }
                    if (adController != null) {
                        adController.notifyControlEvent(NoticeControlEvent.AD_PLAY_ERROR, "errmsg what=" + player + "extra=" + errMsg);
                    }
                    return false;
                }
            });
            primaryPlayer.setOnCompletionListener(new PlayerListener.OnCompletionListener() {
                @Override
                public void onCompletion(int what, int extra) {
                    if (adController != null) {
                        adController.notifyControlEvent(NoticeControlEvent.AD_PLAY_END, "");
                    }
                }
            });
            // The tick listener runs every 1000 ms and only feeds the report proxy.
            primaryPlayer.setOnTickListener(new PlayerListener.OnTickListener() {
                @Override
                public void onTick(int max, int progress, int percent) {
                    if (adReportProxy != null) {
                        adReportProxy.onAdSdkPlayTick("adsdk");
                    }
                }
            }, 1000);
            primaryPlayer.setOnInfoListener(new PlayerListener.OnInfoListener() {
                @Override
                public boolean onInfo(int what, int extra) {
                    // 900: 首帧渲染
                    if (what == 900) {
                        // Performs a hide that "msg_outside_playing" asked for before this player
                        // was prepared, then clears the request.
                        if (isPendingHide) {
                            if (adController != null) {
                                adController.hideAdView();
                            }
                            isPendingHide = false;
                        }
                        if (adController != null) {
                            adController.notifyControlEvent(NoticeControlEvent.AD_PLAY_FIRST_FRAME, "");
                        }

                        // The start report is sent at most once per allow flag and never after
                        // playVideo. Example: sCreateTime 1000 and a first frame at 1800 report
                        // 800 ms.
                        if(PlayerData.sIsAllowStartReport && !isDone) {
                            mPlayerCenter.dispatchMsg(AdLayer.this,new MsgEntity("request_video_info"), "player",null);
                            UmengAnalytics.StartConsume.reportEventValue("FAD-Consume", (int) (System.currentTimeMillis() - PlayerData.sCreateTime));
                            PlayerData.sIsAllowStartReport = false;
                        }
                    }
                    return false;
                }
            });

            primaryPlayer.setBackgroundColor(Color.BLACK);
        }
    }

    /**
     * Same event mapping as the primary player, except that the start event hides the control bar,
     * and there are no error or tick reports.
     */
    private void initSecondaryPlayerListener() {
        if (secondaryPlayer != null) {
            secondaryPlayer.setOnPreparedListener(new PlayerListener.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    if (adController != null) {
                        adController.notifyControlEvent(NoticeControlEvent.AD_PREPARED, "");
                    }
                }
            });
            secondaryPlayer.setOnPauseListener(new PlayerListener.OnPauseListener() {
                @Override
                public void onPause() {
                    if (adController != null) {
                        adController.notifyControlEvent(NoticeControlEvent.AD_ONPAUSE, "");
                    }
                    PlayerFeedManager.getInstance().changeAutoPlay(true);
                }
            });
            secondaryPlayer.setOnStartListener(new PlayerListener.OnStartListener() {
                @Override
                public void onStart() {
                    // If the free-flow view is up, the ad is paused again at once, though the SDK
                    // still hears AD_ONRESUME.
                    if (isFreeViewShow) {
                        secondaryPlayer.pause();
                    }
                    if (adController != null) {
                        adController.notifyControlEvent(NoticeControlEvent.AD_ONRESUME, "");
                    }
                    // The message goes only to the "control" target, to hide its bar while this
                    // player's ad runs.
                    mPlayerCenter.dispatchMsg(AdLayer.this, new MsgEntity("hide_control"), "control", null);
                    PlayerFeedManager.getInstance().changeAutoPlay(false);
                }
            });
            secondaryPlayer.setOnErrorListener(new PlayerListener.OnErrorListener() {
                @Override
                public boolean onError(int player, int errMsg) {
                    if (adController != null) {
                        adController.notifyControlEvent(NoticeControlEvent.AD_PLAY_ERROR, "errmsg what=" + player + "extra=" + errMsg);
                    }
                    return false;
                }
            });
            secondaryPlayer.setOnCompletionListener(new PlayerListener.OnCompletionListener() {
                @Override
                public void onCompletion(int what, int extra) {
                    if (adController != null) {
                        adController.notifyControlEvent(NoticeControlEvent.AD_PLAY_END, "");
                    }
                }
            });
            secondaryPlayer.setOnInfoListener(new PlayerListener.OnInfoListener() {
                @Override
                public boolean onInfo(int what, int extra) {
                    if (what == 900) {
                        if (adController != null) {
                            adController.notifyControlEvent(NoticeControlEvent.AD_PLAY_FIRST_FRAME, "");
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Null checks allow calls before any ad has been requested.
     */
    private void cleanVideo() {
        if (primaryPlayer != null) {
            primaryPlayer.cleanUp();
        }
        if (secondaryPlayer != null) {
            secondaryPlayer.cleanUp();
        }
    }

    /**
     * Builds the pay page URL for the video and opens it, and only if a source is known. Example:
     * "SingleOnly" gives "buy", "VIPOnly" gives "exchange" and others give "vip"; a videoId of "0"
     * forces "vip" and sets emptyVideo to "1".
     */
    @WithTryCatchRuntime
    final void gotoPay(String videoId, String iapType) throws Throwable {
        // A null videoId is left out of the parameters, while iapType is always added, even when
        // null.
        RequestParamsGenerator generator = new RequestParamsGenerator();
        if (videoId != null) {
            generator.put("videoId", videoId);
        }
        generator.put("iapType", iapType);
        generator.put("sourceFrom", "player");
        generator.put("sourceType", "VOD");
        String payUrl = UrlUtil.addParams("https://club.cashier.example/act/cashier/index.html?is_app_url=1&isHideNavBar=1&isFullScreen=1",
                generator.generate().getParamsMap());
        MppEvent event = MppEvent.createEvent(BaseApplication.getContext());
        String payAction = "vip";
        if (!TextUtils.equals(iapType, "SingleFirst") && !TextUtils.equals(iapType, "SingleOnly")) {
            if (TextUtils.equals(iapType, "VIPOnly")) {
                payAction = "exchange";
            }
        } else {
            payAction = "buy";
        }
        String emptyVideo = "0";
        if (TextUtils.equals(videoId, String.valueOf(0))) {
            emptyVideo = "1";
            payAction = "vip";
        }
        event.setPT("0");
        String version = playerVersion;
        // Without source data nothing opens, even though the URL was built above.
        if (mGetSourceData != null) {
            String clipId = mGetSourceData.clipId;
            String fstlvlId = mGetSourceData.fstlvlId;
            String mppOpenVipSplicingUrl = event.getMppOpenVipSplicingUrl(payUrl, Constants.YF_OPEN,
                    AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(), "I", videoId, "", clipId,
                    mGetSourceData.plId, "", fstlvlId, "", payAction, emptyVideo, String.valueOf(videoDefinition), version);
            new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", mppOpenVipSplicingUrl)
                    .withBoolean("singlepay",
                            mGetSourceData.freeTryTips != null && mGetSourceData.freeTryTips.tag == 10002).build()
                    .open(playerActivity);
        }
    }

    // networkType: 0 移动网络, 1 WIFI
    final void netWorkChangeForAd(int networkType) {
        // Reacts to connectivity changes. P2P upload and download are enabled only on Wi-Fi (type
        // 1). The rest applies only while the app is in the foreground, and it depends on whether
        // an ad is playing.
        boolean isWifi = networkType == 1;
        P2pManager.enableUpOrDownload(isWifi, isWifi);
        if (PlayerUtil.isAppOnForeground()) {
            if (adController != null && adController.isAdPlaying()) {
                if (networkType == 0) {
                    // Pausing for mobile data applies only when offlineAdState is 0. The SDK's own
                    // codes are the reverse of networkType: mobile is sent as 1 and Wi-Fi as 0.
                    if (offlineAdState == 0) {
                        adController.setNetworkType(1);
                        // The warning preference defaults to true, and an active free-flow plan
                        // skips every warning.
                        if (PreferencesUtil.getBoolean("me_setting_play_warn_non_wifi", true)
                                && !DownloadHelper.isFreeFlowActive()) {
                            // Without an ordered plan, the ad pauses, the layer hides and the
                            // player is asked to show the no-order view with the fetched free-flow
                            // info. With a plan but no ad coverage, only a short toast is shown.
                            if (!DownloadHelper.isFreeOrdered()) {
                                primaryPlayer.pause();
                                mFrameLayout.setVisibility(View.GONE);
                                DownloadHelper.requestFreeInfo("4", new DownloadHelper.FreeInfoCallBack() {
                                    @Override
                                    public void finish(FreeInfoEntity data) {
                                        MsgEntity entity = new MsgEntity("show_no_order_free_view");
                                        entity.data = data;
                                        entity.intValue = 0;
                                        mPlayerCenter.dispatchMsg(AdLayer.this, entity, "player", null);
                                    }
                                });
                            } else if (!DownloadHelper.isAdFree()) {
                                ToastUtil.showToastShort(com.rallerel.player.R.string.ad_nofree_vod_free);
                            }
                        }
                    }
                } else if (networkType == 1) {
                    // Back on Wi-Fi: the free-flow view closes, the layer shows and the ad
                    // resumes, subject to tryPlay's gates.
                    adController.setNetworkType(0);
                    if (isFreeViewShow) {
                        mPlayerCenter.dispatchMsg(this, new MsgEntity("hide_free_view"), "player", null);
                    }
                    mFrameLayout.setVisibility(View.VISIBLE);
                    tryPlay(primaryPlayer);
                } else if (networkType == 2 && offlineAdState == 0 && primaryPlayer.isPlaying()) {
                    // Type 2 pauses the ad only when offlineAdState is 0 and the ad is playing.
                    primaryPlayer.pause();
                }
            } else if (!adActive && networkType == 1 && isFreeViewShow && !isTopPlayShow) {
                // When no ad cycle is active, a return to Wi-Fi with the free-flow view up
                // restarts the flow: the start report is reset, the source is requested again and
                // the layer shown.
                PlayerData.resetStartReport();
                mPlayerCenter.dispatchMsg(this, new MsgEntity("get_source"), "player", null);
                mFrameLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Messages sent this way are ignored; the layer reacts only through handleMsg.
     */
    @Override
    public void sendMsg(MsgEntity msg, String sourceName) {

    }

    /**
     * Returns null, so the play center gets no publisher from this layer.
     */
    @Override
    public PlayerStateSubPub.Subscriber getPublisher() {
        return null;
    }

    /**
     * Updates the full-screen flag at once and tells the SDK after the current frame. A rotation
     * of 90 or 270 counts as landscape.
     */
    @Override
    public void onOrientationChange(final int orientation) {
        // An unfolded fold screen takes its full-screen state from the container. The posted
        // runnable below later sets the flag from the rotation alone.
        if (VodScreenOrientationContainer.isUnFold(playerActivity)) {
            isFullScreen = VodScreenOrientationContainer.isFoldScreenFull();
        } else {
            isFullScreen = orientation == 90 || orientation == 270;
        }

        // Posting lets the re-layout finish first, so the real size the player returns matches the
        // new orientation.
        mFrameLayout.post(new Runnable() {
            @Override
            public void run() {
                mPlayerCenter.dispatchMsg(AdLayer.this, new MsgEntity("get_real_size"), "player", new MsgResponseCallback() {
                    @Override
                    public void onResponse(MsgEntity msg) {
                        if (msg != null && msg.intArr != null && msg.intArr.length == 2) {
                            videoWidth = msg.intArr[0];
                            videoHeight = msg.intArr[1];
                        }
                    }
                });
                // Landscape sends FULLSCREEN and credit state 2; portrait sends HARLFSCREEN and
                // state 1, and also closes a half-height web page if one is open.
                if (orientation == 90 || orientation == 270) {
                    isFullScreen = true;
                    if (adController != null) {
                        adController.notifyControlEvent(NoticeControlEvent.FULLSCREEN, "");
                    }
                    CreditsToastManager.getInstance().notifyOrientationChange(2);
                } else {
                    isFullScreen = false;
                    if (adController != null) {
                        adController.notifyControlEvent(NoticeControlEvent.HARLFSCREEN, "");
                    }
                    CreditsToastManager.getInstance().notifyOrientationChange(1);
                    if (halfWebFragment != null && halfWebFragment.isAdded()) {
                        halfWebFragment.closeFragment();
                    }
                }
            }
        });


    }

    /**
     * This value is what adsListener reports to the SDK as the content's playing state.
     */
    @Override
    public void playState(boolean isPlaying, boolean isLive, boolean isLoaded) {
        this.isPlaying = isPlaying;
    }

    /**
     * The position is what the SDK reads as the content's current position; the report proxy gets
     * it too.
     */
    @Override
    public void tick(int position, int duration, int buffer) {
        currentPosition = position;
        if (adReportProxy != null) {
            adReportProxy.setCurrentPosition(position);
        }
    }

    @Override
    public void detach() {

    }

    @Override
    public void volumeDLNA(int volume) {

    }

    /**
     * 0 turns the flag off and any other state turns it on; while it is on, the bridges report
     * position 0.
     */
    @Override
    public void dlnaState(int state) {
        if (state == 0) {
            isDLNAing = false;
        } else {
            isDLNAing = true;
        }
    }

    /**
     * Opens the ad's target page in a WebViewFragment in the player fragment's child container. It
     * does nothing once the activity or the player fragment is gone.
     */
    @WithTryCatchRuntime
    final void showHalfWebView(int replaceId, String url, boolean isHalf) {
        if (!isDestroyed()) {
            FragmentManager childFragmentManager = playerActivity.playerFragment.getChildFragmentManager();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putBoolean("half_webview", isHalf);
            bundle.putBoolean("isAnableAutoScreen", true);
            bundle.putBoolean("isad", true);
            bundle.putBoolean("force_hide_titlebar", true);
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            halfWebFragment = new WebViewFragment();
            halfWebFragment.setArguments(bundle);
            halfWebFragment.setOnCloseListener(new WebViewFragment.OnCloseListener() {
                @Override
                public void onClose() {
                    halfWebFragment = null;
                }
            });
            // Replacing into the container, with a back-stack entry, lets Back close the page.
            transaction.replace(replaceId, halfWebFragment);
            transaction.addToBackStack(null);
            // commitAllowingStateLoss does not throw when the state is already saved, and
            // executePendingTransactions adds the fragment now, so isAdded checks see it at once.
            transaction.commitAllowingStateLoss();
            childFragmentManager.executePendingTransactions();
        }
    }

    /**
     * Sends one start event, chosen by mReportType. Example: mReportType 0 with sScreenMode 2
     * reports the portrait event name; -1 reports nothing.
     */
    private void reportAdStart() {
        if (mReportType == 0) {
            if (PlayerCenter.sScreenMode <= 1) {
                UmengAnalytics.PlayableRatio.reportEvent("VOD-AD", "start");
            } else {
                UmengAnalytics.PlayableRatio.reportEvent("VOD-Portrait-AD", "start");
            }
        } else if (mReportType == 1) {
            UmengAnalytics.PlayableRatio.reportEvent("OFFLINE-AD", "start");
        }
    }

    /**
     * Any of these conditions makes the fragment manager unusable, so fragment transactions are
     * skipped.
     */
    private boolean isDestroyed() {
        return playerActivity.isFinishing() || playerActivity.isDestroyed() || playerActivity.playerFragment == null
                || !playerActivity.playerFragment.isAdded() || playerActivity.playerFragment.isDetached()
                || playerActivity.playerFragment.isDestroyed();
    }

    /**
     * Adapts one ImgoPlayer to the controller interface through which the SDK loads, starts,
     * pauses and measures an ad. playAd creates one for each player.
     */
    public class AdPlayerBridge implements ImgoWebViewController {
        ImgoPlayer player;

        AdPlayerBridge(ImgoPlayer player) {
            this.player = player;
        }

        @Override
        public void playAd() {
            // Starting goes through tryPlay, so suspension, the top player and the preview can
            // each keep the ad from starting.
            tryPlay(player);
        }

        /**
         * An empty address is ignored. Otherwise the player starts with the network settings and
         * the ad is marked as not yet complete.
         */
        @Override
        public void loadAd(String s) {
            if (!TextUtils.isEmpty(s)) {
                player.setNetAddrinfo(PlayerUtil.getAddrinfo_type(), PlayerUtil.getAddrinfo_timeout());
                player.startPlayer("", s, s, null);
                if (adReportProxy != null) {
                    adReportProxy.setAdPlayComplete(false);
                }
            }
        }

        /**
         * Pausing before the reset stops output at once; reset(false) keeps the player for reuse.
         */
        @Override
        public void stopAd() {
            player.pause();
            player.reset(false);
        }

        @Override
        public void pauseAd() {
            player.pause();
        }

        @Override
        public void resumeAd() {
            player.play();
        }

        /**
         * While the isDLNAing flag is set, the local player is not the one playing, so the
         * position is reported as 0.
         */
        @Override
        public int getCurrentPosition() {
            if (isDLNAing) {
                return 0;
            } else {
                return player.getCurrentPosition();
            }
        }

        @Override
        public void setZOrderMediaOverlay(boolean overlay) {
            player.setZOrderMediaOverlay(overlay);
        }

        @Override
        public int getDuration() {
            return player.getDuration();
        }

        @Override
        public boolean isPlaying() {
            return player.isPlaying();
        }

        /**
         * Each path gets a new report session. "MID_VIDEO" is tagged as a mid-roll, and any other
         * type as a pre-roll.
         */
        @Override
        public void setVideoPath(String path, String adType) {
            if (!TextUtils.isEmpty(path) && player != null) {
                ReportParams.VideoType videoType = ReportParams.VideoType.AD_PRE;
                if ("MID_VIDEO".equals(adType)) {
                    videoType = ReportParams.VideoType.AD_MID;
                }

                ReportParams reportParams = new ReportParams()
                        .setVideoSession(ReportParams.createSessionID(playerActivity))
                        .setVideoType(videoType);

                player.setReportParams(reportParams);
                player.setNetAddrinfo(PlayerUtil.getAddrinfo_type(), PlayerUtil.getAddrinfo_timeout());
                player.startPlayer("", path, path, null);
                if (adReportProxy != null) {
                    adReportProxy.setAdPlayComplete(false);
                }
            }
        }

        @Override
        public View getAdPlayerView() {
            return player;
        }

        @Override
        public void setSurfacerender(boolean visible) {
            if (visible) {
                player.setRenderViewVisible(View.VISIBLE);
            } else {
                player.setRenderViewVisible(View.GONE);
            }
        }

        /**
         * The ad type is passed on as the container id for the page, which opens at full height;
         * no view is returned.
         */
        @Override
        public View loadUrlByImgoWeb(int adType, String url) {
            showHalfWebView(adType, url, false);
            return null;
        }

        @Override
        public void setLastFrameRecovery(boolean lastFrameRecovery) {
            player.setLastFrameRecovery(lastFrameRecovery);
        }

        @Override
        public void destoryImgoWebView() {

        }
    }

    /**
     * Starts the player only if it is not already playing and nothing on the page blocks it:
     * suspension, the top player or the preview.
     */
    private void tryPlay(ImgoPlayer player) {
        if (!player.isPlaying() && !isSuspended && !isTopPlayShow && !isPreviewShow) {
            player.play();
        }
    }

    /**
     * 点播 普通用户 启动视频
     */
    @WithTryCatchRuntime
    private void playVideoForNormalUser() throws Throwable {
        // Starts the content first, then reports the finish under the same event name rule as
        // reportAdStart.
        mPlayerCenter.dispatchMsg(this, new MsgEntity("ad_done_start_video"), null, null);
        if (mReportType == 0) {
            if (PlayerCenter.sScreenMode <= 1) {
                UmengAnalytics.PlayableRatio.reportEvent("VOD-AD", "finish");
            } else {
                UmengAnalytics.PlayableRatio.reportEvent("VOD-Portrait-AD", "finish");
            }
        } else if (mReportType == 1) {
            UmengAnalytics.PlayableRatio.reportEvent("OFFLINE-AD", "finish");
        }
    }

    /**
     * 点播 vip 启动视频
     */
    @WithTryCatchRuntime
    private void playVideoForVip() throws Throwable {
        // Example: with mRequestTime at 10000 ms and now at 12500 ms, consume is 2500. It is used
        // for both the skip report and the time report.
        int consume = (int) (System.currentTimeMillis() - mRequestTime);
        UmengAnalytics.CoreApiConsume.reportEventValue("FAD-Skip-Consume", consume);
        mPlayerCenter.dispatchMsg(this, new MsgEntity("vip_skip_ad"), null, null);
        if (mReportType == 0) {
            if (PlayerCenter.sScreenMode <= 1) {
                UmengAnalytics.PlayableRatio.reportEvent("VOD-AD", "finish");
            } else {
                UmengAnalytics.PlayableRatio.reportEvent("VOD-Portrait-AD", "finish");
            }
        } else if (mReportType == 1) {
            UmengAnalytics.PlayableRatio.reportEvent("OFFLINE-AD", "finish");
        }
        // Without a source, an empty video id is reported.
        PlayerTimeReportUtil.report(mGetSourceData != null ? mGetSourceData.videoId : "", "0", "",
                PlayerData.sSplayId, 3, consume, PlayerData.sRetryBeforeRender);
    }

    /**
     * Ends the ad cycle: it sends the end KPI, marks the ad complete and sets isDone. Then it
     * chooses the normal or VIP handover from type, or from lastEventType if type is neither.
     */
    @WithTryCatchRuntime
    final void playVideo(AdsListener.AdsEventType type) throws Throwable {
        MLog.i("00", "AdLayer", "playVideo: type=" + type);
        if (mVodReportProxy != null) {
            mVodReportProxy.sendKpiAe();
        }
        if (adReportProxy != null) {
            adReportProxy.setAdPlayComplete(true);
        }
        isDone = true;
        if (AdsListener.AdsEventType.START_POSITIVE_REQUESTED.equals(type)) {
            playVideoForNormalUser();
        } else if (AdsListener.AdsEventType.VIP_START_POSITIVE_REQUESTED.equals(type)) {
            playVideoForVip();
        } else if (AdsListener.AdsEventType.START_POSITIVE_REQUESTED.equals(lastEventType)) {
            // This fallback covers calls whose type is neither start event, by using the request
            // that playFocusHead recorded earlier.
            playVideoForNormalUser();
        } else if (AdsListener.AdsEventType.VIP_START_POSITIVE_REQUESTED.equals(lastEventType)) {
            playVideoForVip();
        }
    }

    /**
     * Records the event and starts the content right away, unless the loader says a focus-head ad
     * is showing. In that case the handover waits, and only a VIP gets a skip notice.
     */
    @WithTryCatchRuntime
    final void playFocusHead(AdsListener.AdsEventType type) throws Throwable {
        MLog.i("00", "AdLayer", "playFocusHead: type=" + type);
        lastEventType = type;
        if (adController != null && adController.isInFocusHead()) {
            if (AdsListener.AdsEventType.VIP_START_POSITIVE_REQUESTED.equals(type)) {
                mPlayerCenter.dispatchMsg(this, new MsgEntity("show_skip_ad_notice_in_focus_head"), "control",
                        null);
            }
        } else {
            playVideo(type);
        }
    }
}
