package com.cyvenor.ui.liveroom.player.scene.mvp;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.BackDoorConfig;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.media.report.ReportParams;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.utils.UmengAnalytics;
import com.rallerel.player.widget.ScreenOrientationContainer;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.ui.liveroom.barrage.LiveBarragePresenter;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.LiveItemSourceEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.main.mvp.scene.LiveSceneCallback;
import com.cyvenor.ui.liveroom.player.LivePlayer;
import com.cyvenor.ui.liveroom.player.ad.LiveAdLayer;
import com.cyvenor.ui.liveroom.player.layout.BottomLayout;
import com.cyvenor.ui.liveroom.player.layout.LayoutListener;
import com.cyvenor.ui.liveroom.player.layout.LiveBarrageLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveCameraLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveDefinitionLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveErrorLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveFreeLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveLayoutManager;
import com.cyvenor.ui.liveroom.player.layout.LiveLoadingLayout;
import com.cyvenor.ui.liveroom.player.layout.LivePlaceholderLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveTryLookLayout;
import com.cyvenor.ui.liveroom.report.LiveDialog;
import com.cyvenor.ui.liveroom.report.LivePlaybackReporter;
import com.cyvenor.ui.liveroom.utils.SceneLiveUtils;
import com.cyvenor.ui.player.layout.PlayerLayoutListener;

public class LivePlayView extends ScreenOrientationContainer
        implements
        LiveSceneCallback,
        LivePlayCallback,
        IPlayCenter,
        PlayerLayoutListener,
        View.OnClickListener,
        LiveFreeLayout.FreeListener,
        LiveTryLookLayout.TryLookListener,
        LiveDefinitionLayout.DefinitionListener,
        LiveErrorLayout.ErrorListener,
        LiveOperationView.OperationListener,
        PlayerListener.OnCompletionListener,
        PlayerListener.OnPreparedListener,
        PlayerListener.OnPauseListener,
        PlayerListener.OnStartListener,
        PlayerListener.OnInfoListener,
        PlayerListener.OnErrorListener,
        PlayerListener.OnBufferListener,
        PlayerListener.OnTickListener {

    /**
     * 播放配置{@link LiveConfigEntity}
     */
    @Nullable
    private LiveConfigEntity liveConfig;

    // region component
    LiveSourceEntity liveSource;

    @Nullable
    PlayCenter sourceAdapter;

    LiveOperationView operationView;

    LiveFreeLayout freeLayout;

    /*贴片播放层*/
    private LiveAdLayer adLayer;

    @Nullable
    private LiveDialog liveDialog;

    /*分层管理器*/
    private LayoutListener layerController;

    // endregion single layout

    // region layout

    /*loading*/
    private LiveLoadingLayout loadingLayout;

    /*失败或报错*/
    private LiveErrorLayout errorLayout;

    /*机位层*/
    private LiveCameraLayout cameraLayout;

    /*试看层*/
    @Nullable
    LiveTryLookLayout tryLookLayout;

    /*码率选择层*/
    LiveDefinitionLayout definitionLayout;

    private long lastPauseTime;

    /*播放占位背景图*/
    private MgFrescoImageView bgImageView;

    private BottomLayout bottomLayout;

    /*弹幕控制器*/
    @Nullable
    private LiveBarragePresenter barragePresenter;

    /*弹幕层*/
    @Nullable
    private LiveBarrageLayout barrageLayout;

    private LivePlaceholderLayout overlayLayout;

    // endregion

    // region simple caches

    /*免流层播放地址*/
    String mFreeUrl;

    /*开始播放的时间*/
    private long playTime;

    /*上报数据*/
    private final ReportParams mReportParams = new ReportParams();

    private boolean adPlayed = false;

    /*播放器*/
    @Nullable
    LivePlayer player;

    /*请求免流最开始的时间*/
    private long freeRequestStartTime;

    // endregion attribute

    PlayViewHandler presenterHelper = new PlayViewHandler(this);

    /**
     * Returning false never consumes the touch, so the player and try-look views still pass events
     * on to other handlers.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

    @Override
    @WithTryCatchRuntime
    protected void onFinishInflate() {
        super.onFinishInflate();
        initContent();
    }

    /**
     * 判断直播流是否已经推流
     */
    private boolean hasStreamStarted(String serverTime, String streamBeginTime) {
        long begin = 0;
        long server = 0;
        if (!TextUtils.isEmpty(streamBeginTime)) {
            begin = DateUtil.formatTimeSFM(streamBeginTime);
        }
        if (!TextUtils.isEmpty(serverTime)) {
            // Seconds to milliseconds, e.g. "1700000000" becomes 1700000000000, so it compares
            // with the value from formatTimeSFM.
            server = NumericUtil.parseLong(serverTime, 0) * 1000L;
        }
        return server >= begin;
    }

    @Override
    @WithTryCatchRuntime
    public void callbackLiveSource(@Nullable LiveSourceEntity src) {
        // Reset even when src is null, so try-look state from an earlier source never carries
        // over.
        if (tryLookLayout != null) {
            tryLookLayout.reset();
        }
        if (src == null) {
            errorLayout.clearText();
            layerController.showErrorView();
            return;
        }

        if (!NetworkUtil.isNetworkAvailable()) {// 没网络情况处理
            // liveSource is kept so the source is still known after connectivity returns, but no
            // layer or player state is touched.
            handleNoNetwork();
            liveSource = src;
            return;
        }

        // 预览的情况下，跳过这一步，直接播放
        if (ImgoHttpParams.VALUE_PRE == 0 && !hasStreamStarted(src.servertime, src.streamBeginTime)) {
            long server = 0;
            if (!TextUtils.isEmpty(src.servertime)) {
                server = NumericUtil.parseLong(src.servertime, 0) * 1000L;
            }
            // Delay until the stream begins, in ms. For example, a begin time 30 s after server
            // time waits 30000 ms and then retries with the same src. liveSource is not updated on
            // this path.
            presenterHelper.scheduleSourceUpdate(DateUtil.formatTimeSFM(src.streamBeginTime) - server, src);
            return;
        }

        if (tryLookLayout != null) {
            tryLookLayout.setCameraId(src.cameraId);
        }
        if (liveDialog != null) {
            liveDialog.setLiveSource(src);
        }

        // 回调操作层liveSource
        operationView.callbackLiveSource(src);

        // 免流层
        if (freeLayout != null) {
            freeLayout.setCameraId(src.cameraId);
        }
        // Cleared per source so the reportPlay call in onPrepared only flags free traffic if a
        // free URL was obtained for this source.
        mFreeUrl = null;

        // 码流层
        definitionLayout.attachDefinition(src);

        // endTime is in epoch ms, matching currentTimeMillis. An ended live shows the end view and
        // returns before liveSource is replaced.
        if (!TextUtils.isEmpty(src.endTime) && (DateUtil.formatTimeSFM(src.endTime) < System.currentTimeMillis())) {
            layerController.showEndView();
            return;
        }

        if (adLayer != null) {
            adLayer.setPlaying(false);

            if (player != null) {
                adLayer.setVideoSize(player.getHeight(), player.getWidth());
            } else {
                adLayer.setVideoSize(0, 0);
            }
        }
        UserInterfaceHelper.setVisibility(bgImageView, View.GONE);

        /*默认显示Loading*/
        layerController.showLoadingView();
        hideFreeIcon();
        adLayer.destory();

        // A VIP-only live with no preview for a non-VIP user shows the VIP prompt instead of
        // playing.
        if (src.vip == 1 && src.preview == 0 && !SessionManager.isUserVIP()) {// VIP直播
            tryLookLayout.showLookVipImmediately(src);
            layerController.showTryLookView();
            MLog.d("170", "LivePlayView", " play : live source is vip ");
        } else if (SceneLiveUtils.isVaildLiveSource(src)) {
            // 更换直播源，重播贴片

            if (liveSource == null
                    || !TextUtils.equals(liveSource.cameraId,
                    src.cameraId)
                    || !TextUtils.equals(liveSource.activityId, src.activityId)) {
                adPlayed = false;
            }

            if (adPlayed) {
                startLivePlay(src);
            } else {
                boolean connectedMobile = NetworkUtil.isMobileNetworkActive();
                // On mobile data without download permission for mobile networks, the ad is
                // skipped and the stream starts directly. adPlayed stays false, so the ad is tried
                // again on a later call.
                if (connectedMobile && !DownloadHelper.isMobileNetworkAllowed()) {
                    startLivePlay(src);
                } else {
                    MLog.d("170", "LivePlayView", " play : request ad ");
                    // Set before the ad starts, so a repeated callback for the same source does
                    // not request the ad twice.
                    adPlayed = true;
                    adLayer.destory();

                    // 播放贴片广告
                    adLayer.startPlayAd(src);

                    boolean connectedWifi = NetworkUtil.isWifiActive();
                    LiveItemSourceEntity adapterSource = null;
                    // Off WiFi, the free-traffic URL is requested while the ad plays, and
                    // freeRequestStartTime marks when that request began.
                    if (!connectedWifi) {// 非WiFi下提前请求免流地址
                        if (sourceAdapter != null) {
                            adapterSource = sourceAdapter.getAdapterLiveSource(src, definitionLayout.getCurrentDefinition());
                        }
                        if (adapterSource != null) {
                            MLog.d("170", "LivePlayView", " play : request free  url ahead");
                            freeRequestStartTime = System.currentTimeMillis();
                            freeLayout.requestFreeUrl(adapterSource.url, true);
                        }
                    }
                }
            }
        } else {
            // Only these codes show the server message. Any other failure shows the error layer
            // with its text cleared.
            if (src.code == 2040202
                    || src.code == 2040331
                    || src.code == 2040332
                    || src.code == 2040353) {
                errorLayout.showText(src.msg);
            } else {
                errorLayout.clearText();
            }
            layerController.showErrorView();
        }
        // Stored last so the camera and activity comparison above sees the previous source.
        liveSource = src;
    }

    @Override
    @WithTryCatchRuntime
    public void changeBarrage(boolean isChecked) {
        if (barragePresenter != null) {
            barragePresenter.show(isChecked);
        }

        if (barrageLayout != null) {
            barrageLayout.changeBarrage(isChecked);
        }
    }

    /**
     * 展示大礼物
     */
    @WithTryCatchRuntime
    public void showBigGiftView(boolean visible) {
        if (barrageLayout != null) {
            barrageLayout.showBigGiftView(visible);
        }
    }

    /**
     * 显示机位层
     */
    @WithTryCatchRuntime
    public void showCamera() {
        if (cameraLayout != null) {
            cameraLayout.show();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void updateLiveConfig(@Nullable LiveConfigEntity data) {
        liveConfig = data;
        operationView.setLiveConfig(liveConfig);
        // 直播信息数据加载成功后根据请求到的信息生成需要分享的内容
        if (liveConfig != null && liveConfig.share != null) {
            // Share content is built, and the online count hidden, only when the config carries
            // share data. A null config still reaches operationView.
            generateShareParams(data);
            hideOnline();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @WithTryCatchRuntime
    private void initContent() {
        setOrientationChangeListener(new LiveScreenOrientationChangeLister(this));
        setUpPlayer();
    }

    private void setUpPlayer() {
        // 播放器实例
        player = new LivePlayer(getContext(), PlayerUtil.getPlayerType(), 1);
        if (BackDoorConfig.decodeType == BackDoorConfig.Decode.MODE_SOFT) {
            player.setPlayerHardwareMode(false);
        } else {
            player.setPlayerHardwareMode(true);
        }
        player.setOnPreparedListener(this);
        player.setOnStartListener(this);
        player.setOnCompletionListener(this);
        player.setOnPauseListener(this);
        player.setOnTickListener(this, 1000);
        player.setOnBufferListener(this);
        player.setOnInfoListener(this);
        player.setOnErrorListener(this);
        player.setNetAddrinfo(PlayerUtil.getAddrinfo_type(), PlayerUtil.getAddrinfo_timeout());
        addBufferingView(player);// 缓冲
        player.setOnTouchListener(touchListener);
        mReportParams.setVideoType(ReportParams.VideoType.LIVE);
        player.setReportParams(mReportParams);// 上报事件

        liveDialog = new LiveDialog(player);

        // FrameLayout draws later children on top, so the player added here sits under the barrage
        // and display layers added after it.
        addFullView(player);

        // 播放地址源适配
        sourceAdapter = new PlayCenter(this);

        // 功能性布局
        initBarrageLayout();

        // 显示性布局
        initDisplayViews();

        player.setDisplayType(0, true);
    }

    public void addFullView(View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Removing first lets the same view be added again without the "already has a parent"
        // error. Removing a view that is not a child does nothing.
        removeView(view);
        addView(view, params);
    }

    public void addFullView(View view, int index) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        removeView(view);
        addView(view, index, params);
    }

    @Override
    @WithTryCatchRuntime
    public void onPrepared() {
        // Reports the time from the last pause to prepared once, then resets it to 0 so the next
        // prepare is not counted again. The value is cast to int.
        if (lastPauseTime > 0) {
            long pauseTime = System.currentTimeMillis() - lastPauseTime;
            if (pauseTime > 0) {
                UmengAnalytics.StartConsume.reportEventValue("Live-Prepare-Consume", (int) pauseTime);
            }
            lastPauseTime = 0;
        }
        // Only the first prepare sets playTime. Later re-prepares keep the original start time.
        if (playTime == 0){
            playTime = System.currentTimeMillis();
        }
        checkAndPlay();

        LivePlaybackReporter.reportPlay(definitionLayout.getCurrentDefinition(), !TextUtils.isEmpty(mFreeUrl), player);

        // 显示操作层
        operationView.scheduleVisibility(true);

        if (liveDialog != null) {
            liveDialog.onPrepared();
        }
    }

    @WithTryCatchRuntime
    final boolean checkAndPlay() {
        if (player != null && player.isPrepared() && !player.isPlaying()) {
            if (!Constants.AD_HOT_SPLASH) {
                MLog.d("170", "LivePlayView", " play :checkAndPlay  play url << " + player.getVideoPath());
                player.play();
                return true;
            }
        }
        return false;
    }

    @WithTryCatchRuntime
    private void initDisplayLayout() {
        buildLayoutManager();
    }

    private void buildLayoutManager() {
        // 分层管理器
        layerController = new LiveLayoutManager.LiveLayoutBuilder(getContext())
                .setLoadingLayout(loadingLayout).setFreeLayout(freeLayout).setTryLookLayout(tryLookLayout).setCameraLayout(cameraLayout).setDefinitionLayout(definitionLayout).setErrorLayout(errorLayout).setBottomLayout(bottomLayout).setPlaceholderLayout(overlayLayout).build();
        layerController.init();
        // Inserted at childCount - 2 so the last two children stay drawn above the layer views.
        // This needs at least two children to be present already.
        addFullView(layerController.getView(), getChildCount() - 2);

        if (cameraLayout != null) {
            // Camera layer events are routed to the layout manager, which switches the visible
            // layer.
            cameraLayout.setListener(layerController);
        }
    }

    @WithTryCatchRuntime
    private void initDisplayViews() {
        loadingLayout = new LiveLoadingLayout(getContext());

        loadingLayout.updateLoadingText(getResources().getString(R.string.live_loading));
        freeLayout = new LiveFreeLayout(getContext(), this);
        tryLookLayout = new LiveTryLookLayout(getContext(), this);
        cameraLayout = new LiveCameraLayout(getContext());
        definitionLayout = new LiveDefinitionLayout(getContext(), this);
        errorLayout = new LiveErrorLayout(getContext(), this);
        bottomLayout = new BottomLayout(getContext(), this);

        overlayLayout = new LivePlaceholderLayout(getContext());

        tryLookLayout.getView().setOnTouchListener(touchListener);
    }

    /*初始化弹幕层*/
    @WithTryCatchRuntime
    private void initBarrageLayout() {
        barrageLayout = new LiveBarrageLayout(getContext(), true);
        addFullView(barrageLayout.getView());
    }

    @Override
    @WithTryCatchRuntime
    public void onStart() {
        layerController.onPlayStart();

        // 非VIP用户试看时显示试看层
        if (!SessionManager.isUserVIP() && liveSource != null && liveSource.preview_range > 0 && TextUtils.equals("exp_1_1", liveSource.exp_v) && 1 == liveSource.preview) {
            operationView.scheduleVisibility(false);
            if (tryLookLayout != null) {
                tryLookLayout.postShowLookTip(liveSource);
            }
            layerController.showTryLookView();
        }

        if (liveDialog != null) {
            liveDialog.onPlayStart();
        }
    }

}
