/*
 * Shows a live broadcast as a video player above a web page, with optional barrage and vote
 * overlays on the player. onCreate reads the launch extras, builds the player and its attached
 * views, then calls loadVideoDetail, which requests the live details and, through requestSource,
 * playback authorization, loading the decoded web URL on each authorization request. selectSource
 * picks a source by definition, playSource fetches that source's play URL through a handler, and
 * startPlayer hands the URL to the player and restarts both analytics trackers. The lifecycle
 * callbacks pause and resume the player, web view and barrage together; onStop sets needReload so
 * the next resume reloads the page and restarts the play tracker.
 */
package com.rallerel.imgo.activity;

import com.cyvenor.ui.browser.WebActivity;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnonia.videotracker.VideoTracker;
import com.rallerel.common.controller.SimplePlayerControlPanel;
import com.rallerel.common.player.PlayerUtil;
import com.rallerel.common.widget.ImgoPlayer;
import com.rallerel.imgo.R;
import com.rallerel.imgo.global.AppConfig;
import com.rallerel.imgo.global.ServerUrls;
import com.rallerel.imgo.net.HttpRequest;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.ChangeVideoInfo;
import com.rallerel.imgo.net.entity.PlayerConcertLive;
import com.rallerel.imgo.net.entity.VideoUrlInfo;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.statistics.UmengEventData;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.util.StatsEvents;
import com.rallerel.imgo.util.ToastUtils;
import com.rallerel.imgo.view.BarrageView;
import com.rallerel.imgo.view.CommonAlertDialog;
import com.rallerel.imgo.view.FavourView;
import com.rallerel.imgo.view.ImgoWebView;
import com.rallerel.imgo.view.ShareDialog;
import com.rallerel.imgo.view.VolumeGestureProgressBar;
import com.rallerel.mpdt.event.PlayEventTracker;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;
import java.util.List;

/**
 * 完美假期直播WebView界面
 */
public class LivePerfectHolidayActivity extends BaseActivity implements ResultCallback {

    private static final String LOG_TAG = "LivePerfectHolidayActivity";

    /*
        data
     */
    //标识 直播类型
    private String liveType;
    //第三方直播的WebViewUrl
    private String webUrl;
    //直播参数
    private ExtraInfoHolder liveParams;
    //直播参数中的值
    private String liveSid;
    /**
     * Given to BarrageView when it is created and again each time a source is selected;
     * changeVideoSource may replace it.
     */
    private String liveCategory;
    //切换直播源时的信息
    ChangeVideoInfo changeVideoInfo;

    /*
       player
     */
    // state of player
    private int state = 1;
    /**
     * Bound in initPlayer; most methods below use it without a null check, so initViews has to run
     * before loadVideoDetail or any other player call.
     */
    ImgoPlayer player;
    private SimplePlayerControlPanel controlPanel;
    //当前播放的video的id
    int videoId ;
    //stats use
    PlayEventTracker playTracker;
    //当前选择的清晰度
    int definition = -1;
    protected boolean autoPlay = true;
    //当前直播详情
    PlayerConcertLive.ConcertDetail currentDetail;
    //current playing mSource
    VideoUrlInfo currentSource;
    //Tabs of mSource
    LinearLayout sourceTabLayout;

    /*
        view
     */
    //handler
    WeakActivityHandler uiHandler = new WeakActivityHandler(this);
    /**
     * Gets the same back listener as backButton in initViews.
     */
    View moreView;
    /** The back button over the page and the bar under it; both give way in full screen. */
    View backButton;
    View bottomBar;
    /**
     * errorView is inflated in initPlayer, added to the player when there is no source or play
     * URL, and removed again at the start of startPlayer; overlayView holds the source tabs.
     */
    View errorView, overlayView;
    //danmu
    BarrageView barrageView;
    /**
     * Created only when liveType is "2", so every use of it is null-checked.
     */
    FavourView favourView;
    TextView bufferingText;
    ImageView panelButton;

    /**
     * Pauses and shows the loading view first, then sends the authorization request (which also
     * loads the web page) with needReload false, then requests the live details for videoId.
     */
    final void loadVideoDetail() {
        prepareForReload();
        requestSource(false);

        RequestParamsBuilder builder = new RequestParamsBuilder();
        builder.put("liveId", videoId);
        Logger.logDebug(LOG_TAG , "getVideoDetail mVideoId:"+videoId);

        // needPay selects the mobileauth endpoint; otherwise the plain mobile endpoint is used.
        // requestSource makes the same choice.
        String url = needPay ? "http://live.api.example/mobileauth/getInfoById" : "http://live.api.example/mobile/getInfoById";
        HttpRequest.get(
                url,
                builder.addCommonParams(),
                new PerfectHolidayLiveResponseHandler(this));
    }

    //完美假期的授权需求
    private boolean needPay = false;
    //支付或者优惠券的页面的基础url
    String productUrl = ServerUrls.orderHost + "/pay/android/product.html";

    /**
     * -100 means no camera chosen: requestSource leaves out the cameraId parameter, and
     * changeVideoSource keeps the current value when it receives -100.
     */
    private int cameraId = -100;
    protected long startTime;


    /**
     * 更新用户票数
     */
    final void refreshVotes(int votes) {
        // Does nothing unless favourView exists, which is only for liveType "2".
        if(favourView != null){
            favourView.updateUserVotes(votes);
        }

    }

    private String extractHost(String src) {
        String ret = src;
        if (src != null && src.length() > 7) {
            int start = src.indexOf("://");
            ret = start >= 0 ? src.substring(start + 3) : src.substring(7);
            int index = ret.indexOf("/");
            if (index >= 0) {
                ret = ret.substring(0, index);
            }
        }
        return ret;
    }

    /**
     * 通过播放地址返回的错误码，打开相应的错误解决页面 mobile/playerror
     *
     * @param code 错误码
     */
    void openErrorPage(int code, int mVideoId) {
        // The page gets code, videoType "vod" and, when non-zero, videoId, plus the common params.
        // It opens in WebActivity with request code 11, so a RESULT_OK return makes
        // onActivityResult request the source again.
        String url = ServerUrls.apiHost + "/mobile/playerror";
        RequestParamsBuilder params = new RequestParamsBuilder();
        params.put("code", code);
        params.put("videoType", "vod");

        if (mVideoId != 0) {
            params.put("videoId", mVideoId);
        }
        url += "?" + params.addCommonParams().toString();
        Intent intent = new Intent(LivePerfectHolidayActivity.this, WebActivity.class);
        intent.putExtra("url", url);
        startActivityForResult(intent, 11);
    }

    /**
     * 跳转购买页面
     */
    final void openPayPage(int mVideoId, String iapType, String payUrl) {
        // Uses request code 11 like openErrorPage, so a successful return from the pay page
        // triggers requestSource(true) and hides the preparing layout.
        RequestParamsBuilder params = new RequestParamsBuilder();
        /** 本参数表示是否是直播播放体系发起的支付 */
        params.put("sourceType", "live");
        /** 购买条目的内容分类 */
        params.put("iapType", iapType);
        if (mVideoId != 0) {
            params.put("videoId",mVideoId);
        }
        String url = payUrl + "?" + params.addCommonParams().toString();
        Intent intent = new Intent(LivePerfectHolidayActivity.this, WebActivity.class);
        intent.putExtra("url", url);
        startActivityForResult(intent, 11);
    }

    /**
     * start this activity
     *
     * @param vid      video
     * @param needPay 是否需要付费
     */
    public static void start(Context context, int vid, boolean needPay, String liveType, ExtraInfoHolder lParames) {
        // Launches only while some network is connected; otherwise a toast is shown and nothing
        // starts.
        if (NetworkUtils.hasAnyConnectedNetwork()) {
            Intent intent = new Intent(context, LivePerfectHolidayActivity.class);
            intent.putExtra("videoId", vid);
            intent.putExtra("needpay", needPay);

            //以下参数为第三方直播使用
            intent.putExtra("livetype", liveType);
            // initIntentData reads this back with getSerializableExtra and casts it to
            // ExtraInfoHolder, so the object has to survive serialization.
            intent.putExtra("liveparams", lParames);
            context.startActivity(intent);
        } else {
            ToastUtils.showLongToast(R.string.no_network_msg);
        }
    }


    /**
     * 更新播放tracker
     *
     * @param playUrl
     * @param name
     */
    private void updateTrackUrl(String playUrl, String name) {
        // Does nothing until initTracker has created playTracker; the public url is cleared, and
        // purl and the current definition are recorded.
        if (playTracker != null) {
            playTracker.getPublicData().setUrl("");
            playTracker.getPublicData().setPurl(playUrl);
            playTracker.getPublicData().setDef(definition);
        }
    }

    /**
     * init player view
     */
    private void initPlayer() {
        player = (ImgoPlayer) findViewById(R.id.player);
        // A stored value of 1 selects software decoding; any other value, including the default 0,
        // selects hardware decoding.
        int prefer_play_mode = SharedPreferenceHelper.getInt2(
                "play_encode_mode", 0);
        if (prefer_play_mode == 1) {
            player.setPlayerHardwareMode(false);
        } else {
            player.setPlayerHardwareMode(true);
        }
        player.setImgoPlayerDebug(AppConfig.debugEnabled);

        // Sizes the player to 16:9 of the screen width using integer division, e.g. a width of
        // 1080 gives 1080*9/16 = 607.
        player.getLayoutParams().height = (ScreenUtil.getScreenWidth() * 9 / 16);
        errorView = View.inflate(this, R.layout.view_player_error, null);
        errorView.findViewById(R.id.tv_reload).setOnClickListener(
                new PerfectHolidayRetryClickListener(this));

        // The listeners installed below route player events to this activity's helper listener
        // objects.
        player.setAutoFullScreen(false);
        player.setOnPreparedListener(new PerfectHolidayPreparedListener(this));
        player.setOnErrorListener(new PerfectHolidayErrorListener(this));
        player.setOnPauseListener(new PerfectHolidayControllerListener(this));
        player.setOnStartListener(new PerfectHolidayEmptyControllerListener(this));
        player.setOnBufferListener(new PerfectHolidayBufferListener(this));

        // These helpers add their views into player, so they have to follow the findViewById
        // above.
        initControlPanel();
        initPreparingView();
        initBufferingView();
        initGestureView();
        initOverlayView();
    }

    protected boolean trackerVisible;
    private String lastPlayUrl;

    /**
     * Called from onDestroy; each part is null-checked because initViews may not have created it.
     */
    private void releaseResources() {
        if (player != null) {
            player.cleanUp();
        }
        if (favourView != null) {
            favourView.resetHandler();
        }
        if(barrageView != null){
            barrageView.onDestroyView();
        }
        if(webView != null){
            // The web view is first removed from its parent, and its destruction is then posted to
            // the main looper after hideDelay instead of happening right away.
            ViewParent parent = webView.getParent();
            if(parent != null){
                ((ViewGroup)parent).removeView(webView);
            }
            // 延迟销毁WebView
            new Handler(Looper.getMainLooper()).postDelayed(new PerfectHolidayDestroyRunnable(this), hideDelay);
        }
    }

    @SuppressLint("NewApi")
    private void pausePlayback() {
        if(barrageView != null){
            barrageView.onStopBarrageView();
        }
        if(webView != null){
            webView.onPause();
            webView.pauseTimers();
        }

        //if prepared, pause; otherwise, delay pause until prepared.
        if (player != null) {
            // Records whether the player was still preparing when paused; resumePlayback and
            // resuming from the exit dialog clear or reuse this flag.
            pendingPrepare = !player.isPrepared();
            player.pause();
            // The rotation sensor is released while paused and registered again in resumePlayback.
            player.unregisterRotationSensor();
        }
    }

    protected boolean pendingPrepare;


    @SuppressLint("NewApi")
    private void resumePlayback() {
        if(barrageView != null){
            barrageView.onResumeBarrageView();
        }

        if(webView != null){
            webView.onResume();
            webView.resumeTimers();

            // 从后台返回时重新加载网页
            if(needReload && webView != null){
                // needReload is set in onStop, so the page reloads only after the activity was
                // stopped; onResume clears the flag only after this has run.
                webView.reload();
            }
        }

        if(player != null){
            // Resuming always clears the pending-prepare flag before play is called.
            pendingPrepare = false;
            player.play();
            player.registerRotationSensor();
        }
    }

    /**
     * True from onStop until onResume has restarted the play tracker; requestSource's parameter of
     * the same name shadows it.
     */
    private boolean needReload = false;

    ImgoWebView webView;

    RelativeLayout preparingLayout;
    Button preparingButtonLeft;
    protected Button preparingButtonRight;
    protected TextView preparingTitle;
    protected TextView preparingText;

    /**
     * Attached to the web view in initViews.
     */
    private ImgoWebView.PerfectHolidayJsCallBacks jsCallbacks = new PerfectHolidayJsCallBackHandler(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The web view sees every result, including cancelled ones, before the RESULT_OK filter
        // below.
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 11 is the code used by openErrorPage and openPayPage; after a successful return,
            // authorization is requested again with needReload true, but only when a videoId is
            // known.
            case 10:
            case 11:
                Logger.logDebug(VideoPlayerActivity.class,"--刷新UI---");
                if (videoId != 0) {
                    requestSource(true);
                    preparingLayout.setVisibility(View.GONE);
                }
                break;
            // These codes only refresh the available votes in the vote overlay.
            case 12:
            case 200:
                if(favourView != null){
                    favourView.getAvailbleVotes();
                }
                break;
            default:
                break;
        }
    }


    boolean playerPrepared;

    final void startPlayer(boolean preview, String url, boolean firstStatsPlay, boolean autoPlay) {
        // Clears an error view left by an earlier failure before the new URL starts.
        if (player.indexOfChild(errorView) != -1) {
            player.removeView(errorView);
        }

        // The title is null until the live details have arrived; the same URL is passed in both
        // URL arguments.
        String playTitle = (currentDetail!=null)?currentDetail.name:null;
        player.startPlayer(playTitle, url, url, null, preview);

        //turn on stats
        lastPlayUrl = url;
        updateTrackUrl(url, playTitle);
        startTracking(url, playTitle);
    }


    /**
     * Requires currentSource to be set, as selectSource does. A null or empty URL shows a toast
     * and the error view; otherwise the URL is fetched through a handler that carries both flags.
     */
    void playSource (boolean firstStatsPlay, boolean needSeek) {
        if (titleText != null) {
            titleText.setText(currentSource.name);
        }
        if (currentSource.url == null || currentSource.url.equals("")) {
            ToastUtils.showToast(R.string.err_cannotplay);
            player.addCustomView(errorView);
        } else {
            HttpRequest.get(currentSource.url,
                    new PerfectHolidayPlayUrlResponseHandler(this, firstStatsPlay, needSeek));
        }
    }

    /**
     * Any earlier tracker is told "stop" before a new one replaces it; fv is the source id and is
     * stored as the lid field.
     */
    void initTracker(int fv) {
        Logger.logDebug(LOG_TAG, "initTrackInfo IN");
        if (playTracker != null) {
            playTracker.onActChanged("stop");
        }

        /********stats begin*******/
        playTracker = PlayEventTracker.create(this, true);
        // The new tracker starts paused and then reports "md".
        playTracker.setPaused(true);
        if (playTracker != null) {
            playTracker.getPublicData().setBid("2.0.1.2");
            playTracker.getPublicData().setVid(videoId);
            playTracker.getPublicData().setUid(DeviceInfo.getUid());
            playTracker.getPublicData().setLid(String.valueOf(fv));
            playTracker.getPublicData().setPt(4);
            playTracker.getPublicData().setTid("");
            playTracker.getPublicData().setPver("arcsoft");
            playTracker.onActChanged("md");
        }
    }


    /**
     * Only videoId is sent with the request; promCode goes to the response handler.
     */
    void consumeCoupon(int videoId, String promCode) {
        RequestParamsBuilder params = new RequestParamsBuilder();
        params.put("videoId", videoId);

        String host = ServerUrls.apiHost;
        String url = host + "/coupon/consume";
        HttpRequest.get(url, params.addCommonParams(),
                new OrderResponseHandler(this, videoId, promCode));
    }

    /**
     * Cancel dismisses the dialog; the pay button gets a listener that carries videoId and
     * promCode.
     */
    final void showPayDialog(int videoId, String message, String promCode) {
        CommonAlertDialog dialog = new CommonAlertDialog(this);
        dialog.setContent(message);
        dialog.setLeftButton(R.string.cancel, new DismissDialogListener(this,dialog));
        dialog.setRightButton(R.string.order_pay, new DialogRetryListener(this,dialog,videoId, promCode));
    }

    @Override
    public void onResult(int code, String detail) {
    }

    /**
     * Ends any running session first, so at most one session is held; the session is named after
     * the live title and its cdn field comes from extractHost.
     */
    private void startTracking(String playUrl, String name) {
        Logger.logInfo("kestrel", "====name:" + name);
        if (trackerSession != null) {
            Logger.logInfo("marlow", "====live  endPlay");
            trackerSession.end();
        }

        com.alnonia.videotracker.model.PlaybackInfo info = new com.alnonia.videotracker.model.PlaybackInfo(name);
        info.name = name;
        info.originalName = info.name;
        info.webChannel = info.name;
        info.channel = "";
        info.url = playUrl;
        info.cdn = extractHost(playUrl);
        info.tag = "直播";
        info.reportField1 = "SampleTV_Android";
        info.reportField2 = "SampleTV_Android_" + DeviceInfo.getVersionName();
        info.reportField3 = NetworkUtils.getCurrentNetworkName();
        // videoTracker is assigned in onCreate after loadVideoDetail has started its requests, so
        // this relies on it being set before a play URL arrives.
        trackerSession = videoTracker.createVideoTracker(info, new NullVideoProgress());
        VideoTracker.setDeviceModel("Android_" + DeviceInfo.getDeviceModel());
        VideoTracker.setPlatform("android");
        VideoTracker.setAppVersion(DeviceInfo.getAppVersion());

        // Only a created session is started, and loading is cleared then.
        if (trackerSession != null) {
            trackerSession.startIfNotStarted();
            Logger.logInfo("marlow",
                    "======:beginPerparing==" + trackerSession.getSessionId());
            loading = false;
        }
    }

    /**
     * Opens the live page for videoId; the extras are the ones initIntentData reads. The analytics
     * source is not read by this page.
     */
    public static void play(Context context, int videoId, boolean needPay, String liveType,
            ExtraInfoHolder params, UmengEventData sourceEventData) {
        // Unlike start, this launches without checking for a connected network.
        Intent intent = new Intent(context, LivePerfectHolidayActivity.class);
        intent.putExtra("videoId", videoId);
        intent.putExtra("needpay", needPay);
        intent.putExtra("livetype", liveType);
        intent.putExtra("liveparams", params);
        context.startActivity(intent);
    }

    private VideoTracker videoTracker;
    /**
     * Ended in startTracking before a replacement and in onDestroy; onPause and onResume flip its
     * paused state.
     */
    com.alnonia.videotracker.tracker.LiveTracker trackerSession;
    protected boolean loading = false;

    /**
     * Delay before the detached web view is destroyed: the platform zoom-controls timeout plus 200
     * ms.
     */
    private static final long hideDelay = ViewConfiguration.getZoomControlsTimeout() + 200l;

    protected boolean controlsVisible = true;

    private TextView titleText;
    private RelativeLayout titleBar;
    private ShareDialog shareDialog;

    /**
     * Picks the source whose definition equals the preferred one; failing that, the highest if the
     * preference exceeds every source seen, else the lowest. Example: preferred 2 with definitions
     * [1, 3] has no match, 2 is not above 3, so the source with 1 is used; preferred 4 picks 3.
     */
    void selectSource(boolean firstStatsPlay) {
        List<VideoUrlInfo> mSourceList = currentDetail.videoSources;
        // A null or empty list shows the error view and returns before any tracker or tab is set
        // up.
        if (mSourceList == null || mSourceList.size() == 0) {
            ToastUtils.showToast(R.string.err_cannotplay);
            player.addCustomView(errorView);
            return;
        }

        definition = DeviceInfo.getPreferredDefinition();

        currentSource = null;
        int largestDefinition = 0;
        int largestIndex = 0;
        int smallestDefinition = Integer.MAX_VALUE;
        int smallestIndex = 0;
        // The loop stops at the first exact match, so the largest and smallest values only count
        // sources seen before it; they are not read when a match exists.
        for (int i = 0; i < mSourceList.size(); i++) {
            VideoUrlInfo mSource = mSourceList.get(i);
            int mDefinition = mSource.definition;
            if (mDefinition == definition) {
                currentSource = mSource;
                break;
            }
            if (mDefinition > largestDefinition) {
                largestDefinition = mDefinition;
                largestIndex = i;
            }
            // smallestDefinition starts at Integer.MAX_VALUE, so the first source sets it and
            // the "smaller" fallback is the source with the lowest definition.
            if (mDefinition < smallestDefinition) {
                smallestDefinition = mDefinition;
                smallestIndex = i;
            }
        }
        if (currentSource == null) {
            if (definition > largestDefinition) { // 选中较大清晰度
                currentSource = mSourceList.get(largestIndex);
            } else { // 选中较小清晰度
                currentSource = mSourceList.get(smallestIndex);
            }
        }

        // The tracker and barrage are keyed to the chosen source's sourceId.
        if (currentSource != null) {
            initTracker(currentSource.sourceId);
            if(barrageView != null){
                //更新新的sourceId到BarrageView中
                barrageView.updateBarrageData(videoId + "", liveCategory, currentSource.sourceId + "");
                Logger.logDebug(LOG_TAG, "updateDanmuData mVideoId:" + videoId + ",mLiveCategory:" + liveCategory +",sourceId:"+ currentSource.sourceId);
            }
        }
        // Tabs are rebuilt before playback so the highlighted tab follows currentSource; needSeek
        // is always false here.
        updateSourceTabs();
        playSource(firstStatsPlay, false);
    }



    final void showShareDialog(int fake) {
        // One dialog is created and reused; it is shown only once concertInfo has been set,
        // otherwise the call does nothing.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, fake);
        }
        // must call setShareContent
        if(concertInfo != null) {
            shareDialog.setShareContent(concertInfo.name,concertInfo.pcUrl,concertInfo.imageUrl,true);
            shareDialog.show();
        }
    }

    ImageView shareButton;

    PlayerConcertLive.ConcertDetail concertInfo;

    private void initPreparingView() {
        // One child of the preparing view is hidden; the layout, both buttons and both texts are
        // kept so other code can fill them, and the view is given to the player.
        View view = View.inflate(this, 2130903192, null);
        view.findViewById(2131362256).setVisibility(View.GONE);
        preparingLayout = (RelativeLayout) view.findViewById(2131362293);
        preparingButtonLeft = (Button) view.findViewById(2131362295);
        preparingButtonRight = (Button) view.findViewById(2131362296);
        preparingTitle = (TextView) view.findViewById(2131362297);
        preparingText = (TextView) view.findViewById(2131362294);
        player.addPreparingView(view);
    }

    private void initBufferingView() {
        // Only the buffering text is kept; the listener goes to the player with the view.
        View view = View.inflate(this, 2130903189, null);
        bufferingText = (TextView) view.findViewById(2131362290);
        player.addBufferingView(view, new PerfectHolidayBufferingListener(this));
    }

    /**
     * 音量和亮度的手势控制
     */
    private void initGestureView() {
        View view = View.inflate(this, 2130903196, null);
        LinearLayout gestureLayout = (LinearLayout) view.findViewById(2131362309);
        ImageView gestureIcon = (ImageView) view.findViewById(2131362310);
        VolumeGestureProgressBar progressBar = (VolumeGestureProgressBar) view.findViewById(2131362311);
        // Both listeners share one progress bar, icon and layout; volume gets the 0.5 to 1.0 range
        // and brightness 0.0 to 0.5, so the ranges don't overlap.
        player.setOnVolumeChangingListener(
                new PerfectHolidayVolumeChangeListener(this, progressBar, gestureIcon, gestureLayout), 0.5F, 1.0F);
        player.setOnBrightnessChangingListener(
                new PerfectHolidayBrightnessChangeListener(this, progressBar, gestureIcon, gestureLayout), 0.0F, 0.5F);
        player.addGestureView(view);
        player.setOnScreenSizeChangedListener(new PerfectHolidayScreenSizeListener(this));
    }

    private void initOverlayView() {
        overlayView = View.inflate(this, R.layout.view_live_overlay, null);
        sourceTabLayout = (LinearLayout) overlayView.findViewById(R.id.concert_live_tabs);
        // setOnClickListener makes a view clickable, so setClickable(false) has to come after it
        // to turn touches off again.
        overlayView.setOnClickListener(new PerfectHolidayHideClickListener(this));
        overlayView.setClickable(false); // disable touch!
        player.addCustomView(overlayView);
    }

    private void initControlPanel() {
        View view = View.inflate(this, 2130903202, null);
        panelButton = (ImageView) view.findViewById(2131362313);
        panelButton.setOnClickListener(new ControllerHideClickListener(this));
        titleText = (TextView) view.findViewById(2131362291);
        titleBar = (RelativeLayout) view.findViewById(2131362303);
        // Panel button clicks go to ControllerHideClickListener and title bar clicks go to
        // PerfectHolidayFullScreenClickListener; the panel is built around this inflated view
        // before it is handed to the player.
        titleBar.setOnClickListener(new PerfectHolidayFullScreenClickListener(this));
        controlPanel = new SimplePlayerControlPanel(this, view);
        player.setControlPanel(controlPanel);
        controlPanel.setBaseFunctionView(0, 0, 0, 0, 0);
    }

    /**
     * 刷新tab
     */
    protected void updateSourceTabs() {
        // Tabs are rebuilt from scratch; a tab is marked selected when its definition equals
        // currentSource's, so two sources with the same definition both show selected.
        // currentSource must not be null here.
        sourceTabLayout.removeAllViews();
        for (final VideoUrlInfo mSource : currentDetail.videoSources) {
            TextView tab = (TextView) View.inflate(this, R.layout.tab_live_definition, null);
            tab.setText(mSource.name);
            if(mSource.definition == currentSource.definition){
                tab.setSelected(true);
            }
            tab.setOnClickListener(new VideoDefinitionClickListener(this, mSource, tab));
            sourceTabLayout.addView(tab);
        }
    }


    /**
     * 初始化界面
     */
    private void initViews() {
        // The player comes first because the barrage and vote views are added into it.
        initPlayer();

        // Created only once and kept invisible until it is shown elsewhere; hideOverlays hides it
        // again on reload.
        if (barrageView == null && player != null) {
            barrageView = new BarrageView(this, videoId + "", liveCategory);
            if(barrageView.getView() != null){
                barrageView.getView().setVisibility(View.INVISIBLE);
            }
            barrageView.setBarrageGetLikeNumCallback(new PerfectHolidayLikeNumListener(this));

            player.addCustomView(barrageView.getView());
        }
        if (favourView == null && isFavourLive() ) {
            favourView = new FavourView(this);
            // The sid comes from the launch params and may be replaced later by changeVideoSource.
            if(liveSid != null){
                Logger.logDebug(LOG_TAG, "mFavourView.setSid :"+ liveSid);
                favourView.setSid(liveSid);
            }
            favourView.setVisibility(View.INVISIBLE);
            player.addCustomView(favourView);
        }
        backButton = findViewById(R.id.perfect_holiday_back);
        backButton.setOnClickListener(new PerfectHolidayBackClickListener(this));
        bottomBar = findViewById(R.id.perfect_holiday_bottom_bar);
        moreView = findViewById(R.id.more);
        moreView.setOnClickListener(new PerfectHolidayBackClickListener(this));

        shareButton= (ImageView) findViewById(R.id.share);
        // Hidden at start, and hidden again by hideOverlays on each reload.
        shareButton.setVisibility(View.INVISIBLE);
        shareButton.setOnClickListener(new PerfectHolidayShareClickListener(this));

        webView = (ImgoWebView) findViewById(R.id.web_view);
        webView.setPerfectHolidayJsCallBacks(jsCallbacks);
    }

    private boolean isFavourLive() {
        // Live type "2" is the only case that gets the vote overlay.
        return "2".equals(liveType);
    }

    /**
     * 读取启动参数
     */
    private void initIntentData() {
        // 0 means no videoId extra; the "videoId" query parameter of the intent data is then
        // tried.
        videoId = getIntent().getIntExtra("videoId",0);

        Uri data = getIntent().getData();
        if(videoId == 0 && data != null){
            try {
                String qid = data
                        .getQueryParameter("videoId");
                videoId = Integer
                        .valueOf(qid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        //第一个界面的参数
        needPay =  getIntent().getBooleanExtra("needpay", false);


        liveType =  getIntent().getStringExtra("livetype");
        liveParams = (ExtraInfoHolder) getIntent().getSerializableExtra("liveparams");

        if(liveParams != null){
            try {
                // thirdValue is URL-decoded as UTF-8 into the page URL; if decoding fails webUrl
                // stays null and no page is loaded. secondValue and firstValue become category and
                // sid.
                webUrl = URLDecoder.decode(liveParams.thirdValue,
                        "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            liveCategory = liveParams.secondValue;
            liveSid = liveParams.firstValue;
        }

        Logger.logDebug(LOG_TAG, "initIntentData "+describeParams());
    }

    /**
     * Used only for the debug log lines.
     */
    private String describeParams(){
        StringBuilder sb = new StringBuilder();
        sb.append(" Params ")
            .append("mVideoId:").append(videoId)
            .append(",mCameraId:").append(cameraId)
            .append(",needPay:").append(needPay)

            .append(",mLiveType:").append(liveType)
            .append(",mliveWebUrl:").append(webUrl)
            .append(",mLiveCategory:").append(liveCategory)
            .append(",mLiveSID:").append(liveSid);
        return sb.toString();
    }

    private void loadWebUrl(){
        // Null, empty or blank URLs are skipped.
        if (webView != null && webUrl != null && ! webUrl.trim().equals("")) {
            webView.loadUrl(webUrl);
        }
    }

    /**
     * 按切换信息更新直播参数并重新请求
     */
    final void changeVideoSource() {
        // Both ids must parse or the whole change is dropped; -100 keeps the current id. The sid
        // is applied only when the vote view exists, and a failed decode keeps the previous
        // webUrl. Everything is then reloaded through loadVideoDetail.
        if (changeVideoInfo != null) {
            int newVideoId;
            int newCameraId;
            try {
                newVideoId = Integer.parseInt(changeVideoInfo.videoId);
                newCameraId = Integer.parseInt(changeVideoInfo.cameraid);
            } catch (Exception e) {
                return;
            }
            if (newVideoId != -100) {
                videoId = newVideoId;
            }
            if (newCameraId != -100) {
                cameraId = newCameraId;
            }
            if (changeVideoInfo.sid != null && favourView != null) {
                liveSid = changeVideoInfo.sid;
                Logger.logDebug(LOG_TAG, "mFavourView.setSid :" + liveSid);
                favourView.setSid(liveSid);
            }
            if (changeVideoInfo.category != null) {
                liveCategory = changeVideoInfo.category;
            }
            try {
                webUrl = URLDecoder.decode(changeVideoInfo.hUrl, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.logDebug(LOG_TAG, "changeVideoSource " + describeParams());
            loadVideoDetail();
        }
    }

    /**
     * Pauses a playing player and shows its loading view before new requests go out.
     */
    private void prepareForReload() {
        if (player.isPlaying()) {
            player.pause();
        }
        if (player != null) {
            player.setLoadingViewVisibility(true);
            player.showLoadingView();
        }
        // The overlays stay hidden until new data arrives.
        hideOverlays();
    }

    private void hideOverlays() {
        if (barrageView != null && barrageView.getView() != null) {
            barrageView.getView().setVisibility(View.INVISIBLE);
        }
        if (favourView != null) {
            favourView.setVisibility(View.INVISIBLE);
        }
        if (shareButton != null) {
            shareButton.setVisibility(View.INVISIBLE);
        }
    }



    /**
     * 授权 参考mobile/getSourceById
     */
    void requestSource(boolean needReload) {
        //加载网页
        loadWebUrl();
        // The web page is reloaded on every authorization request; needReload here is the
        // parameter, which is passed on to the response handler.
        RequestParamsBuilder params = new RequestParamsBuilder();
        params.put("liveId", videoId);
        // cameraId is sent only when one has been set.
        if(cameraId != -100){
            params.put("cameraId", cameraId);
        }
        Logger.logDebug(LOG_TAG, "authentication mVideoId:" + videoId + ",mCameraId:" + cameraId);
        String url = needPay ? "http://live.api.example/mobileauth/getSourceById"
                : "http://live.api.example/mobile/getSourceById";
        HttpRequest.get(url, params.addCommonParams(),
                new AuthResponseHandler(this,needReload) );
    }



    boolean exitDialogShown;

    protected void showExitDialog() {
        // The flag keeps a second dialog from being built while one exists; the player is paused
        // and pendingPrepare recorded the same way as in pausePlayback.
        if (!exitDialogShown) {
            exitDialogShown = true;
            pendingPrepare = !player.isPrepared();
            player.pause();
            CommonAlertDialog dialog = new CommonAlertDialog(this);
            dialog.setContent(2131034397);
            dialog.setLeftButton(2131034380, new ExitConfirmListener(this, dialog));
            dialog.setRightButton(2131034381, new ResumePlayListener(this, dialog));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The playback rate setting is 0 with profileEnabled, 2 with imgoProfileEnabled, and 1
        // otherwise.
        if (AppConfig.profileEnabled) {
            PlayerUtil.setPlaybackRate(0);
        } else if (AppConfig.imgoProfileEnabled) {
            PlayerUtil.setPlaybackRate(2);
        } else {
            PlayerUtil.setPlaybackRate(1);
        }
        PlayerUtil.setEnabled(false);
        // Swipe-back is turned off so horizontal gestures reach the player.
        getSwipeBackLayout().setEnableGesture(false); // 禁用滑动返回

        setContentView(R.layout.activity_perfect_holiday);


        // Order matters: the intent data supplies videoId, liveType and category to the views, and
        // the views create the player that loadVideoDetail uses.
        initIntentData();
        initViews();
        loadVideoDetail();

        // Set only after loadVideoDetail has started its requests; startTracking reads it once a
        // play URL arrives.
        videoTracker = VideoTracker.getInstance("GVD-PLACEHOLDER", "GSD-PLACEHOLDER", getApplicationContext());
        VideoTracker.setDeviceModel("Android_" + DeviceInfo.getDeviceModel());
        VideoTracker.setPlatform("android");
        VideoTracker.setAppVersion(DeviceInfo.getAppVersion());
        StatsEvents.trackLive(this, getString(R.string.label_live));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resources are released before the tracking session is ended.
        releaseResources();
        if (trackerSession != null) {
            Logger.logInfo("marlow",
                    "============:endPlay======" + trackerSession.getSessionId());
            trackerSession.end();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses first; the session is then marked paused, setPaused(false), then
        // seeking, in that order.
        pausePlayback();
        MobclickAgent.onPageEnd("ConcertLivePlayer");
        // Registered again with a new listener in onResume.
        NetworkUtils.unregisterNetworkListener();
        if (trackerSession != null) {
            Logger.logInfo("marlow", "====:PAUSED");
            trackerSession.updateState("paused");
            Logger.logInfo("marlow", "====:visibility");
            trackerSession.setPaused(false);
            Logger.logInfo("marlow", "====:seeking");
            trackerSession.updateState("seeking");
        }
    }



    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        super.onResume();
        // Runs while needReload is still true, so the web page reloads before the flag is cleared
        // below.
        resumePlayback();
        MobclickAgent.onPageStart("ConcertLivePlayer");

        // After a stop, a new play tracker is created for the same source and URL and reports
        // "play"; if the details or source are missing, needReload stays true and later resumes
        // reload the page again.
        if(needReload && concertInfo != null && concertInfo.name != null && currentSource!= null){
            initTracker(currentSource.sourceId);
            updateTrackUrl(lastPlayUrl, concertInfo.name);
            playTracker.onActChanged("play");

            needReload = false;
        }
        NetworkUtils.registerNetworkListener(new PerfectHolidayRemindListener(this));

        // The session is marked resumed and trackerVisible is set.
        if (trackerSession != null) {
            Logger.logInfo("marlow", "====:visibility true");
            trackerSession.setPaused(true);
            trackerVisible = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Marks the page for a web reload and tracker restart on the next resume, and stops the
        // current play tracker.
        needReload = true;
        if (playTracker != null) {
            playTracker.onActChanged("stop");
        }
    }

    @Override
    public void onFinish() {
    }

}
