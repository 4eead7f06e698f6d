/*
 * Shows pre-roll and mid-roll ads for a live-room player and hands playback back to the main
 * stream afterwards. The constructor builds a root container, and attach places an inner frame in
 * it that the ad loader draws into. An ad starts either through startPlayAd or through a "play_ad"
 * message. playAd then finishes any previous loader, creates two fresh ad players wrapped as
 * MgmiPlayCallback, and sends a new AdRequest. Loader callbacks arrive on adsListener and become
 * play-center messages ("ad_play", "play", "msg_start_real_url", show or hide control layer) that
 * pause or resume the main stream. Player-state subscriptions keep position, playing and DLNA
 * flags current for the callbacks to read.
 */
package com.cyvenor.ui.liveroom.player.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.h5.ImgoWebView;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ShowAdTextManager;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.media.report.ReportParams;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.center.MsgResponseCallback;
import com.rallerel.player.interfaces.ILayer;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.msg.MsgEntity;
import com.rallerel.player.msg.PlayerStateSubPub;
import com.rallerel.player.vod.p2p.P2pManager;
import com.rallerel.player.report.proxy.AdReportProxy;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.widget.ImgoPlayer;
import com.rallerel.player.interfaces.PlayerListener;
import com.teltenix.ads.api.AdInfo;
import com.teltenix.ads.api.AdPlayerScreenType;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.AwayAppType;
import com.teltenix.ads.api.HideAdReason;
import com.teltenix.ads.api.NoticeControlEvent;
import com.teltenix.ads.api.loader.AdLoader;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.platform.sdk.AdPlatform;
import com.teltenix.platform.sdk.ImgoWebViewController;
import com.teltenix.config.AdConfig;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.rallerel.mglive.user.UserInfoManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.ad.AdClickInfo;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.player.layout.LiveLayout;
import com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView;

/**
 * Acts both as a player layer that the play center drives through attach, handleMsg and detach,
 * and as a player-state subscriber once attach has registered it.
 */
public class LiveAdLayer implements ILayer, PlayerStateSubPub.Subscriber, LiveLayout {
    private static final String TAG = "LiveAdLayer";
    /**
     * Root view returned by getView, created in the constructor at MATCH_PARENT size; attach adds
     * mFrameLayout inside it.
     */
    @NonNull
    private final FrameLayout adContainer;
    /**
     * Created in the constructor with no loader, then given each new adLoader in playAd; tick and
     * the ad callbacks push position and completion state into it.
     */
    private AdReportProxy reportProxy;
    /**
     * Stays null until playAd creates it. Each playAd finishes the previous loader and replaces
     * it, so every caller null-checks before use.
     */
    @Nullable
    AdLoader adLoader;
    /**
     * A new observer is made on every playAd, and its changes are routed to netWorkChangeForAd.
     */
    public NetWorkObserver mNetWorkObserver;
    public TaskStarter mTaskStarter;
    public Activity activity;
    /**
     * Null when provideContext returned null in attach; playAd still passes it to the request as
     * the ad container.
     */
    @Nullable
    private FrameLayout mFrameLayout ;
    /**
     * Set only by the "play_ad" message and read when a VIP-text click is reported.
     */
    @Nullable
    private PlayerSourceEntity mGetSourceData;
    /**
     * Set by startPlayAd, including to null; gotoPay takes its cameraId as the room id.
     */
    private LiveSourceEntity sourceEntity;
    IPlayCenter playCenter;
    /**
     * Latest main-player position from tick. A non-zero value makes the ad-start callback also
     * hide the control layer.
     */
    int currentPosition;
    int sourceTime;
    long adStartTime;
    /**
     * When positive, doAdCallbackStartPlayPositive passes the milliseconds elapsed since this time
     * as the start offset and then clears it.
     */
    long pauseTime;
    /**
     * Main and secondary ad players. initPlayerConfig recreates both on every playAd, and only the
     * main one gets the lifecycle listeners.
     */
    private ImgoPlayer adPlayer;
    private ImgoPlayer backupAdPlayer;
    boolean adRequested;
    /**
     * -1 and "" until playAd(int, String) stores real values; getAdVastParams copies whatever is
     * current into each request.
     */
    private int cameraId = -1;
    private String activityId = "";
    /**
     * Set true by onAdArrived and never reset in this class.
     */
    boolean adReady = false;
    public boolean isAutoPlay;
    /**
     * -1 means no size has been reported through setVideoSize.
     */
    int videoHeight = -1;
    int videoWidth = -1;
    /**
     * Created lazily by loadUrlByImgoWeb and stored on the outer layer, so both player callbacks
     * share one web view.
     */
    private ImgoWebView webView;
    boolean attached;
    /**
     * True for any non-zero DLNA state; while true the ad player's position is reported as 0.
     */
    private boolean isDLNAing;
    boolean playing;

    /**
     * Only undoes the subscription made in attach. The loader and views stay alive until destory
     * or another message finishes them.
     */
    @Override
    @WithTryCatchRuntime
    public void detach() {
        PlayerStateSubPub.getInstance().unregisterSubscriber(this);
        attached = false;
    }

    /**
     * Posting runs the switch on the frame's UI queue. Only an angle of exactly 90 counts as wide,
     * so 0, 180 and 270 all give SCREEN_TYPE_NARROW.
     */
    @Override
    @WithTryCatchRuntime
    public void onOrientationChange(int angle) {
        mFrameLayout.post(() -> {
            if (adLoader != null) {
                AdPlayerScreenType type = angle == 90 ? AdPlayerScreenType.SCREEN_TYPE_WIDE : AdPlayerScreenType.SCREEN_TYPE_NARROW;
                adLoader.adScreenOrientation(type);
            }
        });

    }

    /**
     * Only isPlay is kept; the pause and error flags are dropped.
     */
    @Override
    public void playState(boolean isPlay, boolean isPause, boolean isError) {
        playing = isPlay;
    }

    /**
     * Mirrors the main player's position into the report proxy so ad reports carry where the
     * stream stood.
     */
    @Override
    @WithTryCatchRuntime
    public void tick(final int position, final int tickCount, final int percent) {
        currentPosition = position;
        if (reportProxy != null) {
            reportProxy.setCurrentPosition(position);
        }
    }


    @Override
    public void dlnaState(int state) {
        isDLNAing = state == 0 ? false : true;
    }

    @Override
    public void volumeDLNA(int volume) {

    }

    @Override
    public void sendMsg(@NonNull MsgEntity msg, @NonNull String layer) {

    }

    /**
     * Returns null, so this layer offers no publisher of its own.
     */
    @Nullable
    @Override
    public PlayerStateSubPub.Subscriber getPublisher() {
        return null;
    }

    /**
     * Playing is skipped until the ad player is prepared, so a resume before any stream was
     * started does nothing.
     */
    @WithTryCatchRuntime
    public void resume() {

        if (adPlayer != null && adPlayer.isPrepared()) {
            adPlayer.play();
        }
    }

    @WithTryCatchRuntime
    public void pause() {
        if (adPlayer != null) {
            adPlayer.pause();
        }
    }

    /**
     * True only when the container is attached to a parent and is VISIBLE; a detached but visible
     * container gives false.
     */
    @WithTryCatchRuntime
    public boolean isExistAd() {
        final View view = getView();
        return view.getParent() != null && view.getVisibility() == View.VISIBLE;
    }


    public void setPlaying(boolean isPlaying) {
        this.playing = isPlaying;
    }

    /**
     * Takes height before width, the reverse of the usual order.
     */
    public void setVideoSize(int height, int width) {
        videoHeight = height;
        videoWidth = width;
    }

    /**
     * Passed as the first argument of every startPlayer call made for ads.
     */
    private static final String EMPTY = "";

    /**
     * Does nothing before the first playAd. A non-numeric reqRand falls back to 0, so "42" sends
     * 42 and "abc" sends 0.
     */
    @WithTryCatchRuntime
    public void updateRemote(String reqRand) {
        if (adLoader != null) {
            MLog.i("0", TAG, StringUtils.combineMsg("getMgmiAd ", "updateRemote ", " begin "));
            AdRequest adRequest = new AdRequest();
            adRequest.setAdType("ADS_ONLINE_VIDEO");
            long remoteRand = NumericUtil.parseLong(reqRand, 0L);
            adRequest.setReqRand(remoteRand);
            adLoader.requestRemote(adRequest);
        }
    }


    /**
     * Adapts one ImgoPlayer to the controller interface the ad SDK drives. playAd builds two of
     * these per request, one for the main and one for the secondary player.
     */
    public class MgmiPlayCallback implements ImgoWebViewController {


        private ImgoPlayer player;

        /**
         * Private, so only the outer layer can build one, and always around a player it has just
         * created.
         */
        private MgmiPlayCallback(@NonNull ImgoPlayer player) {
            this.player = player;
        }

        @Override
        @WithTryCatchRuntime
        public void playAd() {
            player.play();
        }

        /**
         * An empty URL is ignored. The ad type comes from the platform's global mid-ad flag rather
         * than from an argument as it does in setVideoPath.
         */
        @Override
        @WithTryCatchRuntime
        public void loadAd(@NonNull String s) {
            if (!TextUtils.isEmpty(s)) {
                player.setReportParams(new ReportParams().
                        setVideoSession(ReportParams.createSessionID(owner().activity)).
                                setVideoType(AdPlatform.getInstance().isMidAd() ? ReportParams.VideoType.AD_MID : ReportParams.VideoType.AD_PRE));


                player.setNetAddrinfo(PlayerUtil.getAddrinfo_type(), PlayerUtil.getAddrinfo_timeout());
                player.startPlayer(EMPTY, s, s, null);

                // Starting a new ad clears the completion flag that the resume and start-positive
                // callbacks set back to true.
                if (owner().reportProxy != null) {
                    owner().reportProxy.setAdPlayComplete(false);
                }
            }
        }

        /**
         * Pauses before reset(false) so playback stops first, then the player is cleared for the
         * next load.
         */
        @Override
        @WithTryCatchRuntime
        public void stopAd() {
            player.pause();
            player.reset(false);
        }

        @Override
        @WithTryCatchRuntime
        public void pauseAd() {
            player.pause();
        }

        @Override
        @WithTryCatchRuntime
        public void resumeAd() {
            player.play();
            // Each resume in full screen hides the navigation bar again.
            if (owner().isFullScreen()) {
                ScreenUtil.hideNavigationBar(player, BaseApplication.getContext());
            }
        }

        /**
         * Returns 0 while casting over DLNA, whatever the local player holds.
         */
        @Override
        @WithTryCatchRuntime
        public int getCurrentPosition() {
            if (!owner().isDLNAing) {
                return player.getCurrentPosition();
            }
            return 0;
        }

        @Override
        @WithTryCatchRuntime
        public void setZOrderMediaOverlay(boolean b) {
            player.setZOrderMediaOverlay(b);
        }

        @Override
        @WithTryCatchRuntime
        public int getDuration() {
            return player.getDuration();
        }

        @Override
        @WithTryCatchRuntime
        public boolean isPlaying() {
            return player.isPlaying();
        }

        /**
         * Only the literal "MID_VIDEO" selects AD_MID; null or any other value, such as "PRE",
         * gives AD_PRE.
         */
        @Override
        @WithTryCatchRuntime
        public void setVideoPath(@Nullable String s, @Nullable String s1) {
            if (!TextUtils.isEmpty(s) && null != player) {
                ReportParams.VideoType videoType = ReportParams.VideoType.AD_PRE;
                if (null != s1 && s1.equals("MID_VIDEO")) {
                    videoType = ReportParams.VideoType.AD_MID;
                }

                player.setReportParams(new ReportParams().
                        setVideoSession(ReportParams.createSessionID(owner().activity)).
                                setVideoType(videoType));
                player.setNetAddrinfo(PlayerUtil.getAddrinfo_type(), PlayerUtil.getAddrinfo_timeout());
                player.startPlayer(EMPTY, s, s, null);
                if (owner().reportProxy != null) {
                    owner().reportProxy.setAdPlayComplete(false);
                }
            }

        }

        @Nullable
        @Override
        @WithTryCatchRuntime
        public View getAdPlayerView() {
            return player;
        }

        /**
         * Uses GONE rather than INVISIBLE, so a hidden render view also gives up its layout space.
         */
        @Override
        @WithTryCatchRuntime
        public void setSurfacerender(boolean visiblity) {
            if (visiblity) {
                player.setRenderViewVisible(View.VISIBLE);
            } else {
                player.setRenderViewVisible(View.GONE);
            }
        }

        /**
         * The id argument is not used. The web view is built once and reused; if building it
         * throws, null is returned and the next call tries again.
         */
        @Nullable
        @Override
        @WithTryCatchRuntime
        public View loadUrlByImgoWeb(int id, @NonNull String url) {
            if (owner().webView == null) {
                try {
                    owner().webView = new ImgoWebView(owner().activity, new ImgoWebView.OnPageFinish() {
                        @Override
                        public void onPageFinished(WebView view, final String url) {

                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                            return false;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            // Detaching from any earlier parent lets the caller add the returned view again
            // without an already-has-parent error.
            if (owner().webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) owner().webView.getParent()).removeView(owner().webView);
            }
            owner().webView.loadUrl(url);
            owner().webView.setActivity(owner().activity);
            return owner().webView;
        }

        @Override
        @WithTryCatchRuntime
        public void setLastFrameRecovery(boolean b) {
            player.setLastFrameRecovery(b);
        }

        /**
         * Clearing the field after onDestroy makes the next loadUrlByImgoWeb build a fresh web
         * view.
         */
        @Override
        @WithTryCatchRuntime
        public void destoryImgoWebView() {
            if (owner().webView != null) {
                owner().webView.onDestroy();
                owner().webView = null;
            }
        }

        private LiveAdLayer owner() {
            return LiveAdLayer.this;
        }
    }

    /**
     * Error, show-error, skip and image-finish resume the main player. Completion restarts the
     * stream through doAdCallbackStartPlayPositive, and clicks go to the click handler.
     */
    private AdsListener adsListener = new AdsListener() {
        // Resumes the main stream first, then resets the main ad player only when a loader exists.
        @Override
        public void onAdError(int errorCode, String errorMsg, String platform) {
            MLog.i("00", LiveAdLayer.this.getClass().getName(), StringUtils.combineCallbackMsg("onAdError errorCode=" + errorCode + "  errorMsg=" + errorMsg));
            doAdCallbackResumePositive();
            if (null != adLoader) {
                if (adPlayer != null) {
                    adPlayer.reset(false);
                }
            }
        }


        @Override
        public void onAdPassedCheck(String s) {
            MLog.i("0", LiveAdLayer.this.getClass().getName(), StringUtils.combineCallbackMsg("onAdPassedCheck infoString= " + s));
        }


        // Only records that an ad arrived; the info object is not kept.
        @Override
        public void onAdArrived(String s, AdInfo adInfo) {
            MLog.i("0", LiveAdLayer.this.getClass().getName(), StringUtils.combineCallbackMsg("onAdArrived  s=" + s));
            adReady = true;
        }


        @Override
        public void onAdShowError(String adUuid, String adTitle, String clickUrl) {
            doAdCallbackResumePositive();

        }


        @Override
        public void onAdShowSuccess(String adUuid, String adTitle, String showUrl) {

        }

        @Override
        public void onAdShowSuccessEx(String adUuid, String adTitle, String watchPlanId, String materialUrl) {
        }


        // Only the widget info is used; the uuid, title and URL arguments are ignored here.
        @Override
        public void onAdClick(String adUuid, String adTitle, String clickUrl, @NonNull AdWidgetInfoImp infoImp) {
            doAdCallbackJumpSchemaClicked(infoImp);
        }


        @Override
        public void onAdFrequencyLimite(String s, String s1, String s2, String s3) {

        }

        @Override
        public void onAdPlayStart(String s) {
            doAdCallBackForAdStartPlay();
        }

        @Override
        public void onAdSkip(String adUuid, String adTitle, String clickUrl) {
            doAdCallbackResumePositive();
        }

        @Override
        public void onAdDownloadComplete(String adId, long percent) {

        }

        // Completion restarts the real stream, unlike skip or error, which only send "play".
        @Override
        public void onAdPlayCompleted(String s, String s1) {
            doAdCallbackStartPlayPositive();
            MLog.i("00", LiveAdLayer.this.getClass().getName(), StringUtils.combineCallbackMsg("onAdPlayCompleted "));
        }

        @Override
        public void onAdImageFinish(String adUuid, String adTitle, String showFurl) {
            MLog.i("00", LiveAdLayer.this.getClass().getName(), StringUtils.combineCallbackMsg("onAdImageFinish  adTitle= " + adTitle));
            doAdCallbackResumePositive();
        }

        @Override
        public void onHAdRequestAllFinish(int requestResult, int platformId) {
        }
    };


    /**
     * adContainer must exist before attach, because attach adds the inner frame into the container
     * it is given.
     */
    public LiveAdLayer(@NonNull Context ctx, @NonNull IPlayCenter playCenter, @NonNull LivePlayView livePlayView) {
        adContainer = new FrameLayout(ctx);
        adContainer.setId(R.id.id_live_ad);
        adContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        attach(playCenter, adContainer);
        reportProxy = new AdReportProxy(null);
        // attach runs before this assignment, so nothing reached from attach may call
        // isFullScreen.
        this.livePlayView = livePlayView;
    }

    final LivePlayView livePlayView;

    final boolean isFullScreen() {
        return livePlayView.isFullScreen();
    }

    @WithTryCatchRuntime
    final void doAdCallbackJumpVipClicked() {
        // jumpUrl(activity) is always evaluated first, even when mGetSourceData is null. The pay
        // page opens when jumpUrl returns false. Otherwise the click is reported with the source's
        // ids when there is source data.
        if(!ShowAdTextManager.getIntance().jumpUrl(activity)) {
            MLog.i("170",this.getClass().getName(), StringUtils.combineCallbackMsg("skipAd"));
            // The click location is set before gotoPay; the pay page gets its own "clocation"
            // extra.
            MppEvent.setAct_clocation("20201");
            // A pay page opens only after startPlayAd stored an entity. Ads started by the
            // "play_ad" message leave sourceEntity untouched.
            if (sourceEntity != null) {
                gotoPay(sourceEntity.cameraId);
            }
        } else if (mGetSourceData != null) {
            ShowAdTextManager.getIntance().reportClick(mTaskStarter,mGetSourceData.videoId,mGetSourceData.clipId,mGetSourceData.plId);
        }
    }

    /**
     * Keeps the screen on, then tells every layer an ad is playing (null target).
     */
    @WithTryCatchRuntime
    final void doAdCallBackForAdStartPlay() {
        ScreenUtil.keepScreenOn(activity);
        // The toast appears only on mobile data when free traffic is supported but not active.
        if (NetworkUtil.isMobileNetworkActive()) {
            if (!DownloadHelper.isFreeTrafficActive()) {
                if (DownloadHelper.isFreeTrafficSupported()) {
                    ToastUtil.showToastShort(com.rallerel.player.R.string.ad_nofree_vod_free);
                }
            }
        }
        playCenter.dispatchMsg(LiveAdLayer.this, new MsgEntity("ad_play", true), null, null);
        // A non-zero position means main playback had already run, so the control layer is hidden
        // over the ad.
        if (currentPosition != 0) {
            playCenter.dispatchMsg(LiveAdLayer.this, new MsgEntity("hide_control_layer"), "control", null);
        }
    }

    /**
     * Built fresh for each request from the current cameraId and activityId; VIP users send 1 and
     * others 0. The numeric constants are passed as they stand.
     */
    @NonNull
    @WithTryCatchRuntime
    private AdConfig getAdVastParams() {
        return new AdConfig()
                .setCameraId(cameraId)
                .setChannelId(9000022L)
                .setVip(UserInfoManager.getInstance().isVip() ? 1 : 0)
                .setRequestType(1)
                .setActivityId(activityId)
                .setPageId(4390);
    }

    /**
     * Stores the ids before delegating. The "play_ad" path skips this and reuses the last stored
     * ids, -1 and "" at first.
     */
    @WithTryCatchRuntime
    private void playAd(int cameraId, String activityId) {
        this.cameraId = cameraId;
        this.activityId = activityId;

        playAd();
    }

    /**
     * Opens the pay page in a WebActivity as a new task; any exception is printed and swallowed,
     * and nothing happens without an activity.
     */
    @WithTryCatchRuntime
    private void gotoPay(@NonNull String roomId) {
        if(activity != null){
            try {
                final Intent intent = new Intent(activity,WebActivity.class);
                final String h5PayUrl = "https://pay.example/act/cashier/index.html?is_app_url=1&isHideNavBar=1&isFullScreen=1";
                intent.putExtra("url",h5PayUrl);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("roomid", roomId);
                intent.putExtra("clocation", "20402");
                activity.startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    @Override
    @WithTryCatchRuntime
    public void destory() {
        // Finishing the loader also cancels its request.
        if (adLoader != null) {
            adLoader.finish();
        }
    }

    @Override
    @NonNull
    @WithTryCatchRuntime
    public View getView() {
        return adContainer;
    }

    /**
     * A null entity or empty cameraId only stores the entity. A non-numeric cameraId parses to 0,
     * so "abc" requests with camera 0.
     */
    @WithTryCatchRuntime
    public void startPlayAd(@Nullable LiveSourceEntity entity) {
        sourceEntity = entity;
        if (sourceEntity != null && !TextUtils.isEmpty(sourceEntity.cameraId)) {
            playAd(NumericUtil.parseInt(sourceEntity.cameraId, 0), sourceEntity.activityId);
        }
    }

    /**
     * Both players are muted, so whichever one the SDK is using stays silent.
     */
    @WithTryCatchRuntime
    public void turnOffVolume() {
        if (adPlayer != null) {
            adPlayer.setVolume(0.0F);
        }
        if (backupAdPlayer != null) {
            backupAdPlayer.setVolume(0.0F);
        }
    }

    @WithTryCatchRuntime
    public void turnOnVolume() {
        if (adPlayer != null) {
            adPlayer.setVolume(1.0F);
        }
        if (backupAdPlayer != null) {
            backupAdPlayer.setVolume(1.0F);
        }
    }

    /**
     * The old loader is finished and the old players reset while their references are still held,
     * because initPlayerConfig overwrites both fields.
     */
    @WithTryCatchRuntime
    private void playAd() {
        if (adLoader != null) {
            adLoader.finish();
        }
        if (adPlayer != null) {
            adPlayer.reset(false);
        }
        if (backupAdPlayer != null) {
            backupAdPlayer.reset(false);
        }
        MLog.i("00", this.getClass().getName(), StringUtils.combineCallbackMsg("playAd"));

        // Area code 0 is used when no current area is set.
        int x = AreaManager.getInstance().getCurrentArea() != null ? AreaManager.getInstance().getCurrentArea().areaCode : 0;
        AdPlatform.getInstance().setAreaCode(x);
        AdRequest adRequest = new AdRequest();
        adRequest.setAdType("ADS_ONLINE_VIDEO");
        final AdConfig conf = getAdVastParams();
        conf.setRdc(ReportParamsManager.getInstance().getRdc());
        conf.setRch(ReportParamsManager.getInstance().getRch());
        adRequest.setAdConfig(conf);
        adRequest.setContainer(mFrameLayout);
        // Must run before initAdPlayerListener and before the two callbacks wrap the players,
        // since both read the newly created adPlayer.
        initPlayerConfig();
        initAdPlayerListener();
        adRequest.setMainPlayer(new MgmiPlayCallback(adPlayer));
        adRequest.setSecondaryPlayer(new MgmiPlayCallback(backupAdPlayer));
        mNetWorkObserver = new NetWorkObserver(activity);
        mNetWorkObserver.setOnNetworkChangeListener(new NetWorkObserver.OnNetworkChangeListener() {
            @Override
            public void onChange(int networkType) {
                netWorkChangeForAd(networkType);
            }
        });
        adRequest.setAdsListener(adsListener);
        // createAdLoader may return null; then no request is sent, and adRequested and adStartTime
        // keep their old values.
        adLoader = AdPlatform.getInstance().createAdLoader(activity, adRequest);
        if (reportProxy != null) {
            reportProxy.setAdLoader(adLoader);
        }
        if (null != adLoader) {
            adStartTime = System.currentTimeMillis();
            adRequested = true;
            adLoader.requestAd(adRequest);
        }
    }

    /**
     * Returns early without a main player. Prepared and start both map to AD_PLAY_START.
     */
    @WithTryCatchRuntime
    private void initAdPlayerListener() {
        if (null == adPlayer) {
            return;
        }

        adPlayer.setOnPreparedListener(new PlayerListener.OnPreparedListener() {
            @Override
            public void onPrepared() {
                if (adLoader != null) {
                    adLoader.notifyControlEvent(NoticeControlEvent.AD_PLAY_START, "");
                }
            }
        });

        adPlayer.setOnPauseListener(new PlayerListener.OnPauseListener() {
            @Override
            public void onPause() {
                if (adLoader != null) {
                    adLoader.notifyControlEvent(NoticeControlEvent.AD_PLAY_PAUSE, "");
                }
            }
        });

        adPlayer.setOnStartListener(new PlayerListener.OnStartListener() {
            @Override
            public void onStart() {
                if (adLoader != null) {
                    adLoader.notifyControlEvent(NoticeControlEvent.AD_PLAY_START, "");
                }
            }
        });
        // Returning false leaves the error unhandled by this listener after the loader has been
        // told.
        adPlayer.setOnErrorListener(new PlayerListener.OnErrorListener() {
            @Override
            public boolean onError(int i, int i1) {
                if (adLoader != null) {
                    adLoader.onPlayerError();
                }
                return false;
            }
        });
        adPlayer.setOnCompletionListener(new PlayerListener.OnCompletionListener() {
            @Override
            public void onCompletion(int time, int duration) {
                if (adLoader != null) {
                    adLoader.notifyControlEvent(NoticeControlEvent.AD_PLAY_COMPLETED, "");
                }
            }
        });
        adPlayer.setOnInfoListener(new PlayerListener.OnInfoListener() {
            @Override
            public boolean onInfo(int i, int i1) {
                return false;
            }
        });
        adPlayer.setBackgroundColor(Color.BLACK);
    }

    /**
     * Lets other layers report the first rendered ad frame through the loader.
     */
    @WithTryCatchRuntime
    public void notifyAdControlFirstFrame() {
        if (adLoader != null) {
            adLoader.notifyControlEvent(NoticeControlEvent.AD_PLAY_FIRST_FRAME, "");
        }
    }

    // networkType: 0 = mobile, 1 = wifi, 2 = no network
    @WithTryCatchRuntime
    final void netWorkChangeForAd(final int netType) {
        // P2P upload and download are enabled only on wifi (1) and disabled for mobile or no
        // network.
        P2pManager.enableUpOrDownload(netType == 1, netType == 1);
        final boolean isAppOnForeground = PlayerUtil.isAppOnForeground();
        // Acts only while the app is in the foreground and the loader reports an active ad.
        if (isAppOnForeground) {
            if (adLoader != null) {
                if (adLoader.isAdActive()) {
                    // The loader gets the inverse code: 0 (mobile) sends 1 and shows the toast; 1
                    // (wifi) sends 0; 2 only pauses a playing ad.
                    if (netType == 0) {
                        adLoader.setNetworkType(1);
                        doMobileNetworkChangeForAdJobs();
                    } else if (netType == 1) {
                        adLoader.setNetworkType(0);
                    } else if (netType == 2) {
                        if (adPlayer.isPlaying()) {
                            adPlayer.pause();
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike the ad-start path, this toasts whenever free traffic is inactive, without checking
     * whether it is supported.
     */
    @WithTryCatchRuntime
    private void doMobileNetworkChangeForAdJobs() {
        if (!DownloadHelper.isFreeTrafficActive()) {
            ToastUtil.showToastShort(com.rallerel.player.R.string.ad_nofree_vod_free);
        }
    }


    /**
     * Shows the skip notice, marks the ad complete, ends ad_play, and restarts the real stream at
     * offset 0.
     */
    @WithTryCatchRuntime
    final void doAdCallbackVipToPositive() {
        ScreenUtil.quitKeepScreenOn(activity);
        playCenter.dispatchMsg(LiveAdLayer.this, new MsgEntity("show_notify_skip_ad", true), "player", null);
        if (null != reportProxy) {
            reportProxy.setAdPlayComplete(true);
        }
        playCenter.dispatchMsg(LiveAdLayer.this, new MsgEntity("ad_play", false), null, null);
        playCenter.dispatchMsg(LiveAdLayer.this, new MsgEntity("msg_start_real_url", 0), "player", null);
    }

    /**
     * Restarts the real stream instead of resuming it, passing how long ago pauseTime was set.
     */
    @WithTryCatchRuntime
    final void doAdCallbackStartPlayPositive() {

        if (activity != null) {
            ScreenUtil.quitKeepScreenOn(activity);
        }
        if (null != reportProxy) {
            reportProxy.setAdPlayComplete(true);
        }
        playCenter.dispatchMsg(LiveAdLayer.this, new MsgEntity("ad_play", false), null, null);
        playCenter.dispatchMsg(LiveAdLayer.this, new MsgEntity("hide_control_layer"), "control", null);
        // Example: pauseTime 1000 and now 4000 give an offset of 3000. A clock that moved back
        // gives a negative value, clamped to 0. pauseTime is cleared so the offset is used only
        // once.
        long startPlayTime = 0;
        if (pauseTime > 0) {
            startPlayTime = System.currentTimeMillis() - pauseTime;
            if (startPlayTime < 0) {
                startPlayTime = 0;
            }
            pauseTime = 0;
        }
        playCenter.dispatchMsg(LiveAdLayer.this, new MsgEntity("msg_start_real_url", startPlayTime), "player", null);
    }

    /**
     * Resumes the main player with "play" rather than restarting it, and shows the control layer
     * again.
     */
    @WithTryCatchRuntime
    private void doAdCallbackResumePositive() {
        playCenter.dispatchMsg(LiveAdLayer.this, new MsgEntity("play"), "player", null);
        playCenter.dispatchMsg(LiveAdLayer.this, new MsgEntity("ad_play", false), null, null);
        playCenter.dispatchMsg(LiveAdLayer.this, new MsgEntity("show_control_layer"), "control", null);
        if (null != reportProxy) {
            reportProxy.setAdPlayComplete(true);
        }
    }

    /**
     * With null info the click URL is null, so nothing is sent and the default away-app type is
     * never used.
     */
    @WithTryCatchRuntime
    final void doAdCallbackJumpSchemaClicked(@Nullable AdWidgetInfoImp infoImp) {
        AwayAppType awayAppType = infoImp == null ? AwayAppType.AWAY_APP_TYPE_YES : infoImp.getAwayAppType();
        String clickUrl = infoImp == null ? null : infoImp.getClickUrl();
        String uuid = infoImp == null ? null : infoImp.getUuid();
        // The open type is the enum ordinal, so reordering AwayAppType changes the number sent.
        if (!StringUtils.isEmpty(clickUrl)) {
            onAdClick(clickUrl, uuid, awayAppType.ordinal());
            if (null != reportProxy) {
                reportProxy.onPreAdClick();
            }
        }
    }

    /**
     * Without a context from provideContext, no inner frame is added and mFrameLayout stays null.
     * Registration here is undone by detach.
     */
    @Override
    @WithTryCatchRuntime
    public void attach(@NonNull IPlayCenter playCenter, @NonNull FrameLayout container) {
        attached = true;
        activity = playCenter.provideContext();
        if (activity != null) {
            mFrameLayout = new FrameLayout(activity);
            container.addView(mFrameLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        this.playCenter = playCenter;
        PlayerStateSubPub.getInstance().registerSubscriber(this);
        mTaskStarter = new TaskStarter(null);
    }


    /**
     * Unknown message ids are ignored. "play_ad" needs PlayerSourceEntity data; any other payload
     * is dropped.
     */
    @WithTryCatchRuntime
    @Override
    public void handleMsg(@NonNull String layerTag, @NonNull MsgEntity msg, @NonNull MsgResponseCallback callback) {
        switch (msg.id) {
            case "play_ad":
                if (msg.data instanceof PlayerSourceEntity) {
                    mGetSourceData = (PlayerSourceEntity) msg.data;
                    sourceTime = mGetSourceData.time;
                    playAd();
                }
                break;
            // Both ids restore an ad hidden for the video bar.
            case "restore_ad_customer":
            case "screen_lock":
                if (adLoader != null) {
                    adLoader.restoreAd(HideAdReason.HIDE_AD_REASON_VIDEO_BAR);
                }
                break;
            case "hide_ad_customer":
                if (adLoader != null) {
                    adLoader.hideAd(HideAdReason.HIDE_AD_REASON_VIDEO_BAR);
                }

                break;
            case "notice_ad_control":
                if (adLoader != null) {
                    if (msg.data instanceof NoticeControlEvent) {
                        final NoticeControlEvent eventType = (NoticeControlEvent) msg.data;
                        adLoader.notifyControlEvent(eventType, "");
                    }
                }
                break;
            case "ad_play":
                if (adPlayer != null) {
                    adPlayer.play();
                }
                break;
            case "finish":
                if (adLoader != null) {
                    adLoader.finish();
                }
                break;
            // Stored only; playback in this class does not read it.
            case "auto_play":
                isAutoPlay = msg.boolValue;
                break;
        }
    }

    /**
     * Wraps the click into AdClickInfo and sends it to the "main" layer, which handles the
     * navigation.
     */
    @WithTryCatchRuntime
    private void onAdClick(@NonNull String url, @Nullable String uuid, int openType) {
        AdClickInfo adClickInfo = new AdClickInfo(url, uuid, openType);
        playCenter.dispatchMsg(LiveAdLayer.this, new MsgEntity("ad_click", adClickInfo), "main", null);
    }

    /**
     * Both players get the same setup: software decoding, media-overlay z-order and their own
     * buffering view.
     */
    @WithTryCatchRuntime
    private void initPlayerConfig() {
        adPlayer = new ImgoPlayer(activity);
        backupAdPlayer = new ImgoPlayer(activity);
        adPlayer.setTag("adsdk");
        backupAdPlayer.setTag("adsdk");
        adPlayer.setPlayerHardwareMode(false);
        backupAdPlayer.setPlayerHardwareMode(false);
        adPlayer.setZOrderMediaOverlay(true);
        backupAdPlayer.setZOrderMediaOverlay(true);
        addBufferingView(adPlayer);
        addBufferingView(backupAdPlayer);
    }

    /**
     * Each player gets its own inflated view, so buffering text toggles per player.
     */
    @WithTryCatchRuntime
    private void addBufferingView(@Nullable ImgoPlayer player) {
        if (player != null) {
            final View view = View.inflate(activity, R.layout.layout_player_bufferring_view, null);
            final TextView bufferringText = (TextView) view.findViewById(R.id.tvBufferringText);
            player.addBufferingView(view, new ImgoPlayer.OnBufferListener() {
                @Override
                public void bufferStart() {
                    // The early returns skip the change when the text is missing or already shows
                    // the target state.
                    if (bufferringText == null || bufferringText.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    bufferringText.setVisibility(View.VISIBLE);
                }

                @Override
                public void bufferComplete() {
                    if (bufferringText == null || bufferringText.getVisibility() == View.GONE) {
                        return;
                    }
                    bufferringText.setVisibility(View.GONE);
                }
            });
        }
    }
}
