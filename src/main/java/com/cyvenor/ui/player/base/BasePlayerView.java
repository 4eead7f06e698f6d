/*
 * Builds an Android player view that stacks a main video player, a chat container, an ad container
 * with two ad players, managed control layers, an overlay, outside controls and a side panel, and
 * routes events between them and a presenter. The constructor runs initViews, which creates the
 * layers, asks subclasses for five layouts, builds the layer manager and adds each container in a
 * fixed order. Most public methods forward to one layout after a null check. Orientation callbacks
 * replay fixed show and hide sequences and notify the presenter, and a report listener sets the
 * adBlocked flag that portrait switches report.
 */
package com.cyvenor.ui.player.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.AppContextHolder;
import com.rallerel.imgo.h5.callback.H5WebView;
import com.rallerel.imgo.sr.DefaultSaver;
import com.rallerel.imgo.sr.Saver;
import com.rallerel.imgo.sr.ShareListener;
import com.rallerel.imgo.util.DeviceUtil;
import com.rallerel.imgo.util.ObjectUtil;
import com.rallerel.imgo.util.ScreenMetricsUtil;
import com.rallerel.common.global.GlobalConfig;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.callback.PlayerListener;
import com.rallerel.player.player.view.TouPingView;
import com.rallerel.player.touping.util.DlnaUtil;
import com.rallerel.player.touping.view.DLNALayer;
import com.rallerel.player.utils.PlayerSettings;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.utils.ViewUtil;
import com.rallerel.player.utils.WebViewFactory;
import com.rallerel.player.widget.ImgoPlayer;
import com.rallerel.player.widget.PlayerSeekBar;
import com.teltenix.ads.api.HideAdReason;
import com.cyvenor.ui.player.layout.BaseLayout;
import com.cyvenor.ui.player.layout.BottomLayout;
import com.rallerel.player.layout.ChatRoomFullScreenView;
import com.cyvenor.ui.player.layout.FreeLayout;
import com.cyvenor.ui.player.layout.LayerManager;
import com.cyvenor.ui.player.layout.OutSideLayout;
import com.cyvenor.ui.player.layout.PlaySpeedView;
import com.cyvenor.ui.player.layout.ReportLayout;
import com.cyvenor.ui.player.layout.RightLayout;
import com.cyvenor.ui.player.layout.ScreenShotLayout;
import com.cyvenor.ui.player.layout.ScreenTurnView;
import com.cyvenor.ui.player.layout.SideLayout;
import com.cyvenor.ui.player.layout.SimplePlayerControlPanel;
import com.cyvenor.ui.player.layout.SpecialLayout;
import com.cyvenor.ui.player.layout.SpeedLayout;
import com.cyvenor.ui.player.layout.ThumbnailLayout;
import com.cyvenor.ui.player.layout.TitleLayout;
import com.cyvenor.ui.player.layout.VideoLayout;
import com.cyvenor.ui.player.layout.ViewListenerLayout;
import com.cyvenor.ui.player.layout.listener.BackPressListener;
import com.cyvenor.ui.player.layout.listener.DlnaListener;
import com.cyvenor.ui.player.layout.listener.ErrorListener;
import com.cyvenor.ui.player.layout.listener.FullScreenListener;
import com.cyvenor.ui.player.layout.listener.PlaybackListener;
import com.cyvenor.ui.player.layout.listener.ScreenLockListener;
import com.cyvenor.ui.player.layout.listener.ShareContainerListener;
import com.cyvenor.ui.player.layout.listener.VideoActionListener;
import com.cyvenor.ui.player.layout.builder.layer.LayerManagerBuilder;
import com.cyvenor.ui.player.layout.builder.outside.OutSideLayoutBuilder;

import java.lang.ref.WeakReference;

/*
VIEW层基类，负责对UI的管理
 */
public abstract class BasePlayerView<P extends PlayerPresenter> extends ScreenTurnView
        implements ShareListener, PlayerListener, PlaybackListener, ErrorListener, ShareContainerListener,
        FullScreenListener, VideoActionListener, BackPressListener, ScreenLockListener, DlnaListener {

    public static final String TAG = "BasePlayerView";
    /**
     * MVP的P层
     */
    protected P presenter;

    /**
     * VideoLayer的视频播放器
     */
    protected ImgoPlayer videoPlayer;
    /**
     * Ad player configured in initAdPlayers with software decoding, media-overlay Z order and the
     * "adsdk" tag; release() releases it and sets it to null, so getAdPlayer returns null
     * afterwards.
     */
    private ImgoPlayer adPlayer;
    /**
     * Second ad player, configured the same way as adPlayer and released together with it.
     */
    private ImgoPlayer adInnerPlayer;
    /**
     * 贴片广告对应的View
     */
    private FrameLayout adLayout;
    /**
     * Passed to setPlayerStateEnabled by resetPlayer and then set back to true, so a false value
     * applies to the next reset only.
     */
    private boolean autoPlay = true;
    /**
     * Created lazily by createWebView and reused by later calls until releaseWebView sets it back
     * to null.
     */
    private H5WebView webView;
    /**
     * WebView 容器
     */
    protected FrameLayout webViewLayout;
    /**
     * 装载视频播放 View 的布局
     */
    protected VideoLayout videoLayout;
    /**
     * 全屏聊天室对应的View
     */
    protected ChatRoomFullScreenView chatRoomView;
    /**
     * Set by setFullScreenChatView; addFullScreenChatView and removeFullScreenChatView do nothing
     * while this or chatRoomView is null.
     */
    private View fullScreenChatView;
    /**
     * Built once in initLayoutManager; dismissLayers and the isXxxShown queries dereference it
     * without a check, so they rely on construction having completed initViews.
     */
    protected LayerManager layerManager;
    protected FreeLayout freeLayout;
    protected FrameLayout overlayLayout;
    protected OutSideLayout outSideLayout;
    protected SideLayout sideLayout;
    protected BaseLayout baseLayout;
    private SpeedLayout speedLayout;
    private RightLayout rightLayout;
    /**
     * Returned by the getHandler override, so the message calls made through getHandler() in this
     * class target it; it exists from construction on.
     */
    protected MessageHandler messageHandler;
    private BottomLayout bottomLayout;
    private ViewListenerLayout viewListenerLayout;
    private TitleLayout titleLayout;
    private SpecialLayout specialLayout;
    private ScreenShotLayout screenShotLayout;
    private PlaySpeedView playSpeedView;
    /**
     * Captured in initVideoPlayer, after initViews has applied SYSTEM_UI_FLAG_VISIBLE, and written
     * back by restoreSystemUi on each switch to portrait.
     */
    private int savedUiVisibility;
    private ThumbnailLayout thumbnailLayout;
    /**
     * Receives report codes from reportListener and reportAdBlock; both skip the call while it is
     * null.
     */
    private ReportLayout.ViewReportCallback viewReportCallback;
    /**
     * Set and cleared by reportListener for four specific reason codes; reportAdBlock sends its
     * code only while this is true.
     */
    public boolean adBlocked;

    public BasePlayerView(Context context) {
        this(context, null);
    }

    public BasePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here. initViews runs after the superclass constructor, so this
     * class's field initializers such as reportListener and layoutListener are already set, but
     * subclass fields are not yet initialized when the abstract factory methods are called.
     */
    public BasePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The presenter is not set during construction; dispatchKeyEvent, pressShare, onRequestPlay
     * and setPlayerStateEnabled use it without a null check, so it must be set before those paths
     * run.
     */
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    public P getPresenter() {
        return presenter;
    }

    public ImgoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    public ImgoPlayer getAdPlayer() {
        return adPlayer;
    }

    public ImgoPlayer getAdInnerPlayer() {
        return adInnerPlayer;
    }

    public FrameLayout getAdLayout() {
        return adLayout;
    }

    public FrameLayout getWebViewLayout() {
        return webViewLayout;
    }

    @Override
    @NonNull
    public Saver getSaver() {
        // Returns a new DefaultSaver on each call rather than a shared instance.
        return new DefaultSaver();
    }

    /**
     * Runs the superclass release first, then hides the ad view through the presenter's ad
     * manager, then releases the three players and clears their fields. adLayout is only cleared,
     * while viewListenerLayout and freeLayout are released but kept, so methods guarded by those
     * fields still reach them afterwards.
     */
    @Override
    public void release() {
        super.release();

        if (getPresenter() != null && getPresenter().getAdManager() != null) {
            getPresenter().getAdManager().hideAdView();
        }

        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }

        if (adLayout != null) {
            adLayout = null;
        }

        if (adPlayer != null) {
            adPlayer.release();
            adPlayer = null;
        }

        if (adInnerPlayer != null) {
            adInnerPlayer.release();
            adInnerPlayer = null;
        }

        if (viewListenerLayout != null) {
            viewListenerLayout.release();
        }

        if (freeLayout != null) {
            freeLayout.release();
        }
    }

    /**
     * @desc 初始化各层View
     */
    public void initViews() {
        // Order matters: initLayers must precede initLayoutManager, which hands the created layers
        // to the builder, and initVideoPlayer must precede initOutSideLayout, which reads
        // videoLayout's control panel. sideLayout does not exist yet when initLayoutManager runs,
        // so baseLayout first gets a null side layout and initSideLayout sets the real one later.
        // Containers reach addLayoutView in the order video player, chat room, ad layout, layer
        // view, overlay, outside layout, side layout.
        setSystemUiVisibility(SYSTEM_UI_FLAG_VISIBLE);
        //初始化背景
        setBackgroundColor(getContext().getResources().getColor(android.R.color.black));
        messageHandler = new MessageHandler(this);
        initLayers();
        initVideoPlayer();
        initChatRoom();
        initAdPlayers();
        initLayoutManager();
        initOverlayLayout();
        initOutSideLayout();
        initSideLayout();
        enableAutoFullScreen();
    }

    /**
     * Creates layer objects without adding them to the view; the layer manager built afterwards
     * receives them. Subclass factories may return null for the base and right layouts, which the
     * report-listener wiring checks for.
     */
    protected void initLayers() {
        initTitleLayout();
        bottomLayout = createBottomLayout();
        initSpecialLayout();
        initViewListenerLayout();
        initFreeLayout();
        initScreenShotLayout();
        initPlaySpeedView();

        baseLayout = createBaseLayout();
        speedLayout = createSpeedLayout();
        rightLayout = createRightLayout();

        if (baseLayout != null) {
            baseLayout.setReportListener(reportListener);
        }

        if (rightLayout != null) {
            rightLayout.setReportListener(reportListener);
        }
    }

    /**
     * Checks indexOfChild first so repeated calls add the view only once, filling chatRoomView
     * with MATCH_PARENT RelativeLayout parameters.
     */
    public void addFullScreenChatView() {
        if (chatRoomView != null && fullScreenChatView != null) {
            if (chatRoomView.indexOfChild(fullScreenChatView) < 0) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                chatRoomView.addView(fullScreenChatView, params);
            }
        }
    }

    /**
     * Mirror of addFullScreenChatView; removes the view only while it is currently a child.
     */
    public void removeFullScreenChatView() {
        if (chatRoomView != null && fullScreenChatView != null) {
            if (chatRoomView.indexOfChild(fullScreenChatView) >= 0) {
                chatRoomView.removeView(fullScreenChatView);
            }
        }
    }

    public void setFullScreenChatView(View view) {
        fullScreenChatView = view;
    }

    private void initLayoutManager() {
        // The builder receives this view together with playSpeedView; init() runs before the layer
        // view is added, and the finished manager is then given to the base and right layouts.
        layerManager = new LayerManagerBuilder(getContext())
                .setPlaySpeedView(playSpeedView, this)
                .setViewListenerLayout(viewListenerLayout)
                .setFreeLayout(freeLayout)
                .setTitleLayout(titleLayout)
                .setScreenShotLayout(screenShotLayout)
                .setBottomLayout(bottomLayout)
                .setSpecialLayout(specialLayout)
                .setBaseLayout(baseLayout)
                .setSpeedLayout(speedLayout)
                .setRightLayout(rightLayout)
                .build();
        layerManager.init();
        addLayoutView(layerManager.getLayerView());
        if (ObjectUtil.isNotNull(baseLayout)) {
            baseLayout.setLayerManager(layerManager);
            // sideLayout is still null at this point in initViews; initSideLayout later calls
            // setSideLayout again with the created instance.
            baseLayout.setSideLayout(sideLayout);
        }

        if (ObjectUtil.isNotNull(rightLayout)) {
            rightLayout.setLayerManager(layerManager);
        }

    }

    /**
     * @desc 设置 ViewReportCallback
     */
    public void setViewReportCallBack(ReportLayout.ViewReportCallback viewReportCallback) {
        this.viewReportCallback = viewReportCallback;
    }

    /**
     * @desc 拦截广告上报
     */
    public void reportAdBlock() {
        // Called from onPortrait, so while adBlocked stays true every switch to portrait sends the
        // same code again; this method does not clear the flag.
        if (adBlocked && viewReportCallback != null) {
            viewReportCallback.onReport("40");
        }
    }


    private void initScreenShotLayout() {
        screenShotLayout = new ScreenShotLayout(getContext(), this);
    }

    public void showScreenShot() {
        if (ObjectUtil.isNotNull(screenShotLayout)) {
            screenShotLayout.show();
        }
    }

    public void hideScreenShot() {
        if (ObjectUtil.isNotNull(screenShotLayout)) {
            screenShotLayout.hide();
        }
    }

    public void resetScreenShot() {
        if (ObjectUtil.isNotNull(screenShotLayout)) {
            screenShotLayout.reset();
        }
    }

    public void dismissScreenShot() {
        if (ObjectUtil.isNotNull(screenShotLayout) && screenShotLayout.isShowing()) {
            screenShotLayout.dismiss();
        }
    }

    /**
     * With start true, the playing state is recorded, the player is started, the share layer is
     * shown, and pauseVideo then pauses it, so playback ends paused. With start false, the share
     * layer is hidden, the player seeks to 4 and resumes only if it was playing. Example: playing
     * before sharing gives wasPlayingBefore true and playback resumes on close; paused before
     * leaves it paused. screenShotLayout is used unchecked, so initScreenShotLayout must have
     * created it.
     */
    @Override
    public void onPlaybackChanged(boolean start) {
        if (start) {
            if (ObjectUtil.isNotNull(videoPlayer)) {
                screenShotLayout.setPlayingBefore(videoPlayer.isPlaying());
                videoPlayer.start();
            }

            if (ObjectUtil.isNotNull(layerManager)) {
                layerManager.onShareShown();
            }

            pauseVideo();
        } else {
            if (ObjectUtil.isNotNull(layerManager)) {
                layerManager.onShareHidden();
            }

            if (videoPlayer != null) {
                videoPlayer.seekTo(4);
            }

            if (screenShotLayout.wasPlayingBefore()) {
                resumeVideo();
            }
        }
    }

    @Override
    public void onShareContainerVisibleChanged(boolean visible) {
        // Unlike onPlaybackChanged, showing the container leaves the player started, and hiding it
        // seeks without resuming or reading the saved playing state.
        if (visible) {
            if (ObjectUtil.isNotNull(screenShotLayout)) {
            }

            if (ObjectUtil.isNotNull(videoPlayer)) {
                videoPlayer.start();
            }

            if (ObjectUtil.isNotNull(layerManager)) {
                layerManager.onShareShown();
            }
        } else {
            if (ObjectUtil.isNotNull(layerManager)) {
                layerManager.onShareHidden();
            }

            if (videoPlayer != null) {
                videoPlayer.seekTo(4);
            }
        }
    }

    @Override
    public void pressShare(int shareType) {
        // Needs a presenter; with none set this throws NullPointerException.
        getPresenter().share(shareType);
    }

    public boolean isShareShowing() {
        return ObjectUtil.isNotNull(screenShotLayout) && screenShotLayout.isShowing();
    }

    public void setScreenShotSharing(boolean sharing) {
        if (ObjectUtil.isNotNull(screenShotLayout)) {
            screenShotLayout.setSharing(sharing);
        }
    }

    private void initPlaySpeedView() {
        playSpeedView = new PlaySpeedView(getContext());
        // Below API 17 the speed view is drawn with a software layer; later versions keep the
        // default layer type.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            playSpeedView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Rocket start and end are forwarded to the presenter only when one is set, so events
        // before setPresenter are dropped.
        playSpeedView.setRocketCallback(new PlaySpeedView.RocketCallback() {
            @Override
            public void onRocketStart() {
                if (getPresenter() != null) {
                    getPresenter().startRocket();
                }
            }

            @Override
            public void onRocketEnd() {
                if (getPresenter() != null) {
                    getPresenter().stopRocket();
                }
            }
        });
    }

    /**
     * Empty in this class, so calling it has no effect unless a subclass overrides it.
     */
    public void onVideoReady() {
    }

    public void showControlPanel() {
        if (ObjectUtil.isNotNull(layerManager)) {
            layerManager.showControlPanel();
        }
    }

    public void hideControlPanel() {
        if (ObjectUtil.isNotNull(layerManager)) {
            layerManager.hideControlPanel();
        }
    }

    public void setVideoPlayBackSpeed(float speed) {
        if (videoPlayer != null) {
            videoPlayer.setPlayBackSpeed(speed);
        }
    }

    private void initOverlayLayout() {
        overlayLayout = new FrameLayout(getContext());
        addLayoutView(overlayLayout);
    }

    public void addOverlayView(View view) {
        // Each overlay child fills overlayLayout and is centered; ViewUtil performs the actual
        // add.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        ViewUtil.addView(overlayLayout, view, params);
    }

    public void removeOverlayView(View view) {
        ViewUtil.removeView(overlayLayout, view);
    }

    public void setDlnaLayer(DLNALayer dLNALayer) {
        if (ObjectUtil.isNotNull(videoLayout)) {
            videoLayout.setDlnaLayer(dLNALayer);
        }
    }

    public void setShareScreenShotImage(Bitmap bitmap) {
        if (ObjectUtil.isNotNull(screenShotLayout)) {
            screenShotLayout.setImage(bitmap);
        }
    }

    /**
     * 创建并添加 OutSideLayout
     */
    protected void initOutSideLayout() {
        // The build flags turn download, screenshot and danmaku off and the other listed controls
        // on. videoLayout must already exist, since its control panel receives the fullscreen
        // title read from the outside layout just built.
        outSideLayout = new OutSideLayoutBuilder(getContext(), this)
                .enableBack(true)
                .enableShare(true)
                .enableBattery(true)
                .enableDownload(false)
                .enableMore(true)
                .enableQuality(true)
                .enableSpeed(true)
                .enableTitle(true)
                .enableTime(true)
                .enableLock(true)
                .enableScreenshot(false)
                .enableDanmaku(false)
                .build();
        outSideLayout.init();
        videoLayout.getControlPanel().setLocalPlayerTitleView(getFullscreenTitle());
        addLayoutView(outSideLayout.getView());
        outSideLayout.setReportListener(reportListener);
    }

    public void showOutSideLayout() {
        if (outSideLayout != null) {
            outSideLayout.setLayoutVisibility(VISIBLE);
        }
    }

    public void hideOutSideLayout() {
        if (outSideLayout != null) {
            outSideLayout.setLayoutVisibility(INVISIBLE);
        }
    }

    public void resetLayouts() {
        // Calls within a pair run in order, so the later call decides: hide then show leaves the
        // close button shown, and show then hide leaves the next button hidden.
        hideSeekBar();
        refreshTopBar();
        hideTopHint();
        hideTopBarForAd();
        hideCloseButton();
        showCloseButton();
        showNextButton();
        hideNextButton();
        hideTopControls();
        hideLockLayer();
        showPortraitBar();
        hideRepeatButton();
    }

    public void startOutSide() {
        if (outSideLayout != null) {
            outSideLayout.start();
        }
    }

    public void stopOutSide() {
        if (outSideLayout != null) {
            outSideLayout.stop();
        }
    }

    public void showTopControls() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showTopControls();
        }
    }

    public void hideTopControls() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.hideTopControls();
        }
    }

    public void showMenuButton() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showMenuButton();
        }
    }

    public void showBackButton() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showBackButton();
        }
    }

    public void hideBackButton() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.hideBackButton();
        }
    }

    public void hideMenuButton() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.hideMenuButton();
        }
    }

    public void showLockLayer() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showLockLayer();
        }
    }

    public void hideLockLayer() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.hideLockLayer();
        }
    }

    public void hidePortraitBar() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.hidePortraitBar();
        }
    }

    public void showPortraitBar() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showPortraitBar();
        }
    }

    public void showMoreButton() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showMoreButton();
        }
    }

    public void hideMoreButton() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.hideMoreButton();
        }
    }

    public void showFullscreenButton() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showFullscreenButton();
        }
    }

    public void hideFullscreenButton() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.hideFullscreenButton();
        }
    }

    public boolean isFullscreenButtonVisible() {
        // Reports true when no outside layout exists, otherwise that layout's
        // fullscreenButtonVisible field.
        return ObjectUtil.isNotNull(outSideLayout) ? outSideLayout.fullscreenButtonVisible : true;
    }

    public void refreshOutSideLayout() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.refresh();
        }
    }

    public void showSeekBar() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showSeekBar();
        }
    }

    public void hideSeekBar() {
        // Hides unless the screen is in landscape with the title layer attached. Examples:
        // portrait hides; landscape without the title layer hides; landscape with the title layer
        // in the layer view keeps the bar. hideProgress skips this condition.
        if ((!isLandscapeMode() || !isTopPanelShown()) && ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.hideSeekBar();
        }
    }

    public void showTopBar() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showTopBar();
        }
    }

    public void refreshTopBar() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.refreshTopBar();
        }
    }

    public void showTopHint() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showTopHint();
        }
    }

    public void hideTopHint() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.hideTopHint();
        }
    }

    public void showAdTip() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showAdTip();
        }
    }

    public void hideAdTip() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.hideAdTip();
        }
    }

    public void hideCloseButton() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.hideCloseButton();
        }
    }

    public void hideTopBarForAd() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.hideTopBarForAd();
        }
    }

    public void showTopBarForAd() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showTopBarForAd();
        }
    }

    public void hideNextButton() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.hideNextButton();
        }
    }

    public void showCloseButton() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showCloseButton();
        }
    }

    public void showRepeatButton() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showRepeatButton();
        }
    }

    public void hideRepeatButton() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.hideRepeatButton();
        }
    }

    public void showLandscapeControls() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showLandscapeControls();
        }
    }

    public void showNextButton() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showNextButton();
        }
    }

    private void initSideLayout() {
        // Creates the side layout, replaces the null side layout baseLayout received in
        // initLayoutManager, adds its view, and only then creates the thumbnail layout that will
        // be placed into it.
        sideLayout = new SideLayout(getContext());
        if (ObjectUtil.isNotNull(baseLayout)) {
            baseLayout.setSideLayout(sideLayout);
        }
        addLayoutView(sideLayout.getView());
        initThumbnailLayout();
    }

    public void removeSideView(View view) {
        if (sideLayout != null) {
            ViewUtil.removeView(sideLayout.getView(), view);
        }
    }

    /*
     * The outside controls that a page shows or hides on its own: title, volume, lock and
     * full-screen buttons, the progress line; and the full-screen state as pages ask it.
     */
    public void showTitle() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showTitle();
        }
    }

    public void hideTitle() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.hideTitle();
        }
    }

    public void showVolumeControl() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showVolumeControl();
        }
    }

    public void hideVolumeControl() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.hideVolumeControl();
        }
    }

    /**
     * Aliases: the lock button maps to the lock layer, and the full-screen button and progress
     * methods below reuse showFullscreenButton and showSeekBar.
     */
    public void showLockButton() {
        showLockLayer();
    }

    public void showFullScreenButton() {
        showFullscreenButton();
    }

    public void showProgress() {
        showSeekBar();
    }

    public void hideProgress() {
        // Hides the seek bar without hideSeekBar's landscape and title-layer condition.
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.hideSeekBar();
        }
    }

    public boolean isTopBarVisible() {
        return ObjectUtil.isNotNull(outSideLayout) && outSideLayout.isTopBarVisible();
    }

    public boolean isFullScreenLayout() {
        // Returns the same value as isFullScreen from the superclass.
        return isFullScreen();
    }

    public void exitFullScreen() {
        // Toggles only when the view is full screen, so in normal mode the call has no effect.
        if (isFullScreen()) {
            toggleFullScreen();
        }
    }

    public void showSideLayout() {
        if (sideLayout != null) {
            sideLayout.show();
        }
    }

    public void hideSideLayout() {
        if (sideLayout != null) {
            sideLayout.hide();
        }
    }

    public void addSideView(View view) {
        if (sideLayout != null) {
            // Goes through sideLayout.showSideView, unlike addToSideLayout, which uses
            // addChildView.
            sideLayout.showSideView(view);
        }
    }

    /**
     * Places the thumbnail in the side layout through addSideView; the queued message 258 reaches
     * dispatchMessage through MessageHandler, which then calls hideThumbnail.
     */
    public void showThumbnail() {
        // Each call cancels any pending 258 before queueing a new one, so an earlier message
        // cannot hide the thumbnail that a later call just showed.
        if (ObjectUtil.isNotNull(thumbnailLayout)) {
            addSideView(thumbnailLayout.getView());
            // 5 秒后隐藏缩略图
            getHandler().removeMessages(258);
            getHandler().sendEmptyMessageDelayed(258, 5 * 1000);
        }
    }

    protected void initThumbnailLayout() {
        thumbnailLayout = new ThumbnailLayout(getContext(), this);
    }

    /**
     * 子类可重写以禁用自动全屏
     */
    protected void enableAutoFullScreen() {
        // Called last in initViews, so it runs during construction; a subclass override also runs
        // before its own fields are initialized.
        setAutoFullScreen(true);
    }

    protected void configurePlayer(ImgoPlayer player) {

        // Decode choice: device level 0 with decode mode 1 gives software decoding, level 0 with
        // any other mode gives hardware, and any other level gives software. Example: level 0 with
        // mode 2 turns hardware mode on.
        if (DeviceUtil.getDeviceLevel() == 0) {
            int hardwareMode = GlobalConfig.MediaPlayerConfig.getDecodeMode();
            if (hardwareMode == 1) {
                player.setPlayerHardwareMode(false);
            } else {
                player.setPlayerHardwareMode(true);
            }
        } else {
            player.setPlayerHardwareMode(false);
        }

        player.setImgoPlayerDebug(false);
        // Accurate seek and fast start are enabled only when their modes equal 1; the start
        // timeout and retry count come straight from PlayerUtil.
        player.setAccurateSeekEnable(PlayerUtil.getAccurateSeekMode() == 1);
        player.setFastStartEnable(PlayerUtil.getFastStartMode() == 1);
        player.setStartTimeout(PlayerUtil.getStartTimeout());
        player.configLoadMaxRetryTime(PlayerUtil.getRetryCount());
    }

    private void initVideoPlayer() {
        // The hardware mode set here is overridden by configurePlayer before initialization ends.
        // Only the player is added to the view; videoLayout is created and configured, and
        // createVideoLayout must return non-null because setLayoutType is called on it unchecked.
        videoPlayer = new ImgoPlayer(getContext(), PlayerUtil.getPlayerType());
        videoPlayer.setPlayerHardwareMode(true);
        savedUiVisibility = getSystemUiVisibility();
        videoLayout = createVideoLayout();
        configurePlayer(videoPlayer);
        videoLayout.setLayoutType(getLayoutType());
        videoPlayer.setImgoPlayerDebug(false);
        initBufferingView(videoPlayer);
        addLayoutView(videoPlayer);
    }

    private void initChatRoom() {
        // The chat container is added right after the video player and before the ad layout.
        chatRoomView = new ChatRoomFullScreenView(getContext());
        addLayoutView(chatRoomView);
    }

    private void initAdPlayers() {
        // adLayout is added and onGroupAttached runs with this view as root, but the two ad
        // players are only created and configured here, not added to any container.
        adLayout = new FrameLayout(getContext());
        addLayoutView(adLayout);
        onGroupAttached(this);

        adPlayer = new ImgoPlayer(getContext());
        adInnerPlayer = new ImgoPlayer(getContext());
        adPlayer.setTag("adsdk");
        adInnerPlayer.setTag("adsdk");
        adPlayer.setPlayerHardwareMode(false);
        adInnerPlayer.setPlayerHardwareMode(false);
        adPlayer.setZOrderMediaOverlay(true);
        adInnerPlayer.setZOrderMediaOverlay(true);
        adPlayer.setImgoPlayerDebug(false);
        adInnerPlayer.setImgoPlayerDebug(false);
        initBufferingView(adPlayer);
        initBufferingView(adInnerPlayer);
    }

    /**
     * Empty hook called once from initAdPlayers during construction, right after the ad container
     * is added.
     */
    protected void onGroupAttached(ViewGroup root) {

    }

    /**
     * Creates the web view once and reuses it. If the factory result is not a WebView the method
     * returns null; otherwise it detaches the view from any current parent so the caller can add
     * it, loads the url on every call and passes the presenter's activity, which is null without a
     * presenter.
     */
    public View createWebView(int actionType, String url) {
        if (webView == null) {
            webView = WebViewFactory.create();
        }

        if(!(webView instanceof WebView)){
            return null;
        }else{
            WebView innerWebView = (WebView) webView;
            if (innerWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) innerWebView.getParent()).removeView(innerWebView);
            }

            webView.loadUrl(url);
            webView.setActivity(getActivity());
            return (View) webView;
        }

    }

    public void releaseWebView() {
        // After this, the next createWebView call builds a fresh instance.
        if (webView != null) {
            webView.release();
            webView = null;
        }
    }

    /**
     * Sets the pause drawable on videoLayout and lets the player's control panel hide itself;
     * requires videoPlayer, which release clears.
     */
    protected void showPauseIcon() {
        if (videoLayout != null) {
            videoLayout.setPlayIcon(com.rallerel.player.R.drawable.icon_player_pause_normal);
        }
        if (videoPlayer.getControlPanel() != null) {
            videoPlayer.getControlPanel().setAutoDisappear(true);
        }
    }

    /**
     * Counterpart of showPauseIcon: sets the play drawable and stops the control panel from hiding
     * on its own; also requires videoPlayer.
     */
    protected void showPlayIcon() {
        if (videoLayout != null) {
            videoLayout.setPlayIcon(com.rallerel.player.R.drawable.icon_player_play_normal);
        }

        if (videoPlayer.getControlPanel() != null) {
            videoPlayer.getControlPanel().setAutoDisappear(false);
        }
    }

    protected void notifyPlayerReady() {
        // Hands the main player to the presenter; skipped when no presenter is set.
        if (getPresenter() != null) {
            getPresenter().onPlayerReady(videoPlayer);
        }
    }

    /**
     * Called from initLayers during construction, before subclass fields are initialized; a null
     * result skips this layout's report-listener and layer-manager wiring.
     */
    abstract protected BaseLayout createBaseLayout();

    /**
     * Called from initLayers during construction; the result goes straight to the layer manager
     * builder.
     */
    abstract protected SpeedLayout createSpeedLayout();

    abstract protected RightLayout createRightLayout();

    abstract protected BottomLayout createBottomLayout();

    /**
     * Called from initVideoPlayer during construction and dereferenced there without a check, so
     * it must return a layout.
     */
    abstract protected VideoLayout createVideoLayout();

    private void initSpecialLayout() {
        specialLayout = new SpecialLayout(getContext(), this);
    }

    public void showLayers() {
        if (ObjectUtil.isNotNull(layerManager)) {
            layerManager.show();
        }
    }

    /**
     * Requires layerManager, which initLayoutManager creates during construction.
     */
    public void dismissLayers() {
        layerManager.dismiss();
    }

    public boolean isSpecialLayoutShown() {
        // A layer counts as shown when its view is present in the layer manager's container, as
        // ViewUtil.isViewExist checks; specialLayout and freeLayout are used unchecked here, while
        // the following queries also return false for a null layout.
        return ViewUtil.isViewExist(layerManager.getLayerView(), specialLayout.getView());
    }

    public boolean isFreeLayerShown() {
        return ViewUtil.isViewExist(layerManager.getLayerView(), freeLayout.getView());
    }

    public boolean isViewListenerShown() {
        return ObjectUtil.isNotNull(viewListenerLayout) && ViewUtil.isViewExist(layerManager.getLayerView(), viewListenerLayout.getView());
    }

    public boolean isBottomPanelShown() {
        return ObjectUtil.isNotNull(bottomLayout) && ViewUtil.isViewExist(layerManager.getLayerView(), bottomLayout.getView());
    }

    public boolean isSpeedLayerShown() {
        return ObjectUtil.isNotNull(speedLayout) && ViewUtil.isViewExist(layerManager.getLayerView(), speedLayout.getView());
    }

    public boolean isTopPanelShown() {
        // hideSeekBar uses this to keep the bar in landscape while the title layer is attached.
        return ObjectUtil.isNotNull(titleLayout) && ViewUtil.isViewExist(layerManager.getLayerView(), titleLayout.getView());
    }

    private void initViewListenerLayout() {
        viewListenerLayout = new ViewListenerLayout(getContext(), this);
    }

    public void onScreenOn() {
        // In landscape the seek bar is shown before the layer manager is notified; in portrait
        // only the layer manager is notified.
        if (isLandscapeMode()) {
            showSeekBar();
        }

        if (ObjectUtil.isNotNull(layerManager)) {
            layerManager.onScreenOn();
        }
    }

    public void onScreenOff() {
        // In landscape this goes through hideSeekBar, so the bar stays if the title layer is
        // attached.
        if (isLandscapeMode()) {
            hideSeekBar();
        }

        if (ObjectUtil.isNotNull(layerManager)) {
            layerManager.onScreenOff();
        }
    }

    public void initFreeLayout() {
        this.freeLayout = new FreeLayout(getContext(), this);
    }

    public FreeLayout getFreeLayout() {
        return freeLayout;
    }

    public void onLockScreen() {
        // Same landscape seek-bar handling as onScreenOn and onScreenOff; these forward to the
        // layer manager and are separate from onScreenLocked and onScreenUnlocked below.
        if (isLandscapeMode()) {
            showSeekBar();
        }

        if (ObjectUtil.isNotNull(layerManager)) {
            layerManager.onLockScreen();
        }
    }

    public void onUnlockScreen() {
        if (isLandscapeMode()) {
            hideSeekBar();
        }

        if (ObjectUtil.isNotNull(layerManager)) {
            layerManager.onUnlockScreen();
        }
    }

    public void dismissViewListener() {
        if (ObjectUtil.isNotNull(viewListenerLayout)) {
            viewListenerLayout.dismiss();
        }
    }

    private void initTitleLayout() {
        titleLayout = new TitleLayout(getContext());
    }

    public void setTitleText(String title) {
        if (ObjectUtil.isNotNull(titleLayout)) {
            titleLayout.setTitle(title);
        }
    }

    public void onFinishPlay() {
        // After the layer manager reacts, the lock layer is hidden and the portrait bar shown,
        // whatever the orientation.
        if (ObjectUtil.isNotNull(layerManager)) {
            layerManager.onFinishPlay();
        }
        hideLockLayer();
        showPortraitBar();
    }

    public void onLayersDetached() {
        if (ObjectUtil.isNotNull(layerManager)) {
            layerManager.onLayersDetached();
        }
    }

    public void onEnterAd() {
        // Entering an ad shows the seek bar in landscape; onExitAd hides it again through
        // hideSeekBar.
        if (isLandscapeMode()) {
            showSeekBar();
        }

        if (ObjectUtil.isNotNull(layerManager)) {
            layerManager.onEnterAd();
        }
    }

    public void onExitAd() {
        if (isLandscapeMode()) {
            hideSeekBar();
        }

        if (ObjectUtil.isNotNull(layerManager)) {
            layerManager.onExitAd();
        }
    }

    public PlayerSeekBar getExSeekBarPortrait() {
        // Returns null when videoLayout is missing, and setSeekBarPoints accepts a null bar.
        return ObjectUtil.isNotNull(videoLayout) ? videoLayout.getSeekBar() : null;
    }

    public void setSeekBarPoints(PlayerSeekBar seekBar, PlayerSourceEntity.PointEntity startPoint,
                                 PlayerSourceEntity.PointEntity endPoint) {
        // Old points are cleared first; new ones are set only when the player reports a positive
        // duration and the two points are in order or one is missing. A start point must lie in
        // [0, duration) and an end point in (0, duration]. Example: duration 600000, start 30000,
        // end 590000 sets both; start 600000 with no end sets only the duration; start 500000 with
        // end 400000 sets nothing and leaves the duration unset.
        if (seekBar != null) {
            seekBar.resetPoints();
            if (getVideoPlayer() != null && getVideoPlayer().getDuration() > 0) {
                if (startPoint == null || endPoint == null || startPoint.pointStart < endPoint.pointStart) {
                    int duration = getVideoPlayer().getDuration();
                    seekBar.setDuration(duration);
                    if (startPoint != null && startPoint.pointStart >= 0 && startPoint.pointStart < duration) {
                        seekBar.setStartPoint(startPoint.pointStart);
                    }
                    if (endPoint != null && endPoint.pointStart > 0 && endPoint.pointStart <= duration) {
                        seekBar.setEndPoint(endPoint.pointStart);
                    }
                    seekBar.invalidate();
                }
            }
        }
    }

    public void restoreSystemUi() {
        //还原状态栏
        setSystemUiVisibility(savedUiVisibility);
        // Casts the context to Activity, so this view must be created with an Activity context; it
        // also clears the translucent-navigation window flag.
        if (getContext() != null && ((Activity) getContext()).getWindow() != null) {
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    public void setPanelVisible(boolean visible) {
        // The panel methods below forward to videoLayout and do nothing while it is null.
        if (videoLayout != null) {
            videoLayout.setPanelVisible(visible);
        }
    }

    public void setPanelText(String text) {
        if (videoLayout != null) {
            videoLayout.setPanelText(text);
        }
    }

    public void setDoubleClickEnable(boolean needGesture) {
        if (ObjectUtil.isNotNull(videoLayout)) {
            videoLayout.setDoubleClickEnable(needGesture);
        }
    }

    public void resetPanel() {
        if (ObjectUtil.isNotNull(videoLayout)) {
            videoLayout.resetPanel();
        }
    }

    public void setPanelMode(int panelMode) {
        if (ObjectUtil.isNotNull(videoLayout)) {
            videoLayout.setPanelMode(panelMode);
        }
    }

    public void dismissPanel() {
        if (ObjectUtil.isNotNull(videoLayout)) {
            videoLayout.dismissPanel();
        }
    }

    public void setOnViewListener(ViewListenerLayout.Listener listener) {
        // The listener goes to viewListenerLayout and is ignored while that layout is null.
        if (ObjectUtil.isNotNull(viewListenerLayout)) {
            viewListenerLayout.setListener(listener);
        }
    }

    private void initBufferingView(ImgoPlayer player) {
        // Each player gets its own inflated buffering view; the listener writes whatever text the
        // player reports into that view's TextView, and a missing TextView just drops the text.
        if (player != null) {
            View bufferringView = View.inflate(getContext(), com.rallerel.imgo.activity.R.layout.layout_player_bufferring_view, null);
            final TextView bufferringText = (TextView) bufferringView.findViewById(com.rallerel.imgo.activity.R.id.tvBufferringText);
            player.addBufferingView(bufferringView, new ImgoPlayer.OnBufferingListener() {
                @Override
                public void onBuffering(String str) {
                    if (bufferringText != null) {
                        bufferringText.setText(str);
                    }
                }
            });
        }
    }

    public void showViewListener() {
        if (ObjectUtil.isNotNull(viewListenerLayout)) {
            viewListenerLayout.show();
        }
    }

    public void hideViewListener() {
        if (ObjectUtil.isNotNull(viewListenerLayout)) {
            viewListenerLayout.hide();
        }
    }

    @Override
    public void onPlayError(int errorType, String errorMsg, String op) {
        // Errors shown by viewListenerLayout also trigger onScreenOn, so in landscape the seek bar
        // appears with the error; without that layout the error is not shown at all.
        if (ObjectUtil.isNotNull(viewListenerLayout)) {
            viewListenerLayout.showError(errorType, errorMsg, op);
            onScreenOn();
        }
    }

    public void onPlayErrorRes(int errorType, int errorMsg, String op) {
        // Resolves the string resource id through getText, then follows the same path as
        // onPlayError.
        onPlayError(errorType, getResources().getText(errorMsg).toString(), op);
    }

    @Override
    public void onScreenLocked() {
        // Returns early when already locked, so repeated lock events do not repeat the presenter
        // call or hide the system bars again. The steps then run as superclass lock, presenter
        // notice, player lock, outside layout hidden, lock icon, system bars hidden.
        if (isScreenLocked()) {
            return;
        }

        super.onScreenLocked();

        if (presenter != null) {
            presenter.onScreenLocked();
        }

        videoPlayer.setLockScreen(true);
        hideOutSideLayout();
        if (videoLayout != null) {
            videoLayout.setLockIcon(com.rallerel.imgo.activity.R.drawable.icon_player_lockscreen_normal);
        }

        ScreenMetricsUtil.hideSystemBars(this, AppContextHolder.getContext());
    }

    @Override
    public void onScreenUnlocked() {
        // Mirrors onScreenLocked: ignored when not locked, shows the outside layout before
        // unlocking the player, and does not restore the system bars that locking hid.
        if (!isScreenLocked()) {
            return;
        }
        super.onScreenUnlocked();

        if (presenter != null) {
            presenter.onScreenUnlocked();
        }

        showOutSideLayout();
        videoPlayer.setLockScreen(false);
        if (videoLayout != null) {
            videoLayout.setLockIcon(com.rallerel.imgo.activity.R.drawable.icon_player_unlock_normal);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While locked, both press and release of the back key are consumed before the presenter
        // sees them. Otherwise a back-key press is offered to the presenter, which must then be
        // set, and other keys fall through to the superclass.
        if (isScreenLocked() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && getPresenter().onBackPressed()) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onPortrait() {
        // After the superclass work, the player is told about the orientation change and
        // reportAdBlock runs, then controls are reset: close ends shown and next ends hidden. The
        // lock layer and portrait bar are reset only while the bottom panel is not attached, and
        // the player's control panel is set back to videoLayout's panel. outSideLayout is used
        // unchecked near the end.
        super.onPortrait();
        if (videoPlayer != null) {
            videoPlayer.onOrientationChanged();
        }
        //竖屏回调时上报拦截广告
        reportAdBlock();

        restoreSystemUi();
        showSeekBar();
        refreshTopBar();
        hideTopHint();
        resetScreenShot();
        dismissScreenShot();
        hideTopBarForAd();
        hideCloseButton();
        showCloseButton();
        showNextButton();
        hideRepeatButton();
        hideNextButton();
        hideTopControls();
        if (!isBottomPanelShown()) {
            hideLockLayer();
            showPortraitBar();
        }

        if (videoPlayer != null && videoLayout != null && videoLayout.getControlPanel() != null) {
            videoPlayer.setControlPanel(videoLayout.getControlPanel());
        }

        if (titleLayout != null) {
            titleLayout.onPortrait();
        }

        if (getPresenter() != null) {
            getPresenter().onPortrait();
        }

        if (freeLayout != null) {
            freeLayout.refresh();
        }

        outSideLayout.onPortrait();

        if (getDLNAPanel() != null) {
            getDLNAPanel().switchToPortrait();
        }

    }

    protected SimplePlayerControlPanel getNormalControlPanel() {
        // Needs videoLayout; it is the same panel onPortrait hands back to the player.
        return videoLayout.getControlPanel();
    }


    @Override
    protected void onLandScape() {
        super.onLandScape();
        if (videoPlayer != null) {
            videoPlayer.onOrientationChanged();
        }

        ScreenMetricsUtil.hideSystemBars(this, AppContextHolder.getContext());

        // The seek bar is hidden unless a special, view-listener or bottom layer is attached; the
        // next check shows it again when the free layer is attached or an ad is active, so that
        // check wins. Example: free layer attached and no other layers means hideSeekBar runs and
        // showSeekBar follows.
        if (!isSpecialLayoutShown() && !isViewListenerShown() && !isBottomPanelShown()) {
            hideSeekBar();
        }

        if (isFreeLayerShown() || (getPresenter() != null && getPresenter().getAdManager() != null
                && getPresenter().getAdManager().isAdActive())) {
            showSeekBar();
        }

        resetScreenShot();
        dismissScreenShot();

        if (titleLayout != null) {
            titleLayout.onLandscape();
        }

        showLandscapeControls();

        if (getPresenter() != null) {
            getPresenter().onLandscape();
        }

        if (freeLayout != null) {
            freeLayout.refresh();
        }

        // The next button and top controls are hidden in landscape too; the lock-layer and
        // portrait-bar reset mirrors onPortrait.
        hideNextButton();
        hideTopControls();
        if (!isBottomPanelShown()) {
            hideLockLayer();
            showPortraitBar();
        }
        // Both registration methods add the same notch layout listener when the device reports a
        // notch, so the full-width state is recalculated on each switch to landscape.
        addLayoutListener();
        addLayoutListenerCompat();
        if (getDLNAPanel() != null) {
            getDLNAPanel().switchToLandscape();
        }

    }

    /**
     * Called from initVideoPlayer during construction, so an override cannot rely on its own
     * fields.
     */
    protected abstract int getLayoutType();

    public boolean isLayersShowing() {
        return ObjectUtil.isNotNull(layerManager) && layerManager.isShowing();
    }

    @Nullable
    public TextView getFullscreenTitle() {
        // Read in initOutSideLayout right after the outside layout is built; returns null while
        // that layout is missing.
        return ObjectUtil.isNotNull(outSideLayout) ? outSideLayout.fullscreenTitle : null;
    }

    /**
     * Static and holding the view through a WeakReference, so a queued delayed message does not
     * keep the view reachable; once the view is collected, arriving messages are dropped. Built
     * with the no-argument Handler constructor, it uses the looper of the thread that constructs
     * the view.
     */
    public static class MessageHandler extends Handler {

        private WeakReference<BasePlayerView> viewRef;

        public MessageHandler(BasePlayerView view) {
            this.viewRef = new WeakReference<BasePlayerView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef == null) {
                return;
            }

            BasePlayerView view = viewRef.get();
            if (view == null) {
                return;
            }

            view.dispatchMessage(msg);
        }

    }

    public void dispatchMessage(Message msg) {
        // Only message 258 has an action here, hiding the thumbnail; any other code is ignored.
        switch (msg.what) {
            // 隐藏缩略图
            case 258:
                hideThumbnail();
                break;

            default:
                break;
        }
    }

    @Override
    public MessageHandler getHandler() {
        return messageHandler;
    }

    @Override
    public void pauseVideo() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    public void setPlayerStateEnabled(boolean enable) {
        if (videoPlayer != null) {
            // Resets the player with the given flag and clears the presenter's playRequested; the
            // presenter must be set whenever videoPlayer exists.
            videoPlayer.reset(enable);
            presenter.playRequested = false;
        }
    }

    @Override
    public void resumeVideo() {
        if (videoPlayer != null) {
            videoPlayer.resume();
        }
    }

    public int getVideoDuration() {
        // Without a player these queries return 0 or false.
        return videoPlayer != null ? videoPlayer.getDuration() : 0;
    }

    public boolean isVideoPlaying() {
        return videoPlayer != null ? videoPlayer.isPlaying() : false;
    }

    public boolean isVideoPaused() {
        return videoPlayer != null ? videoPlayer.isPaused() : false;
    }

    public int getVideoCurrentPos() {
        return videoPlayer != null ? videoPlayer.getCurrentPosition() : 0;
    }

    public void seekVideoTo(int time) {
        if (videoPlayer != null) {
            videoPlayer.seekTo(time);
        }
    }

    @Override
    public void startVideo() {
        if (videoPlayer != null) {
            videoPlayer.start();
        }
    }

    public void resetPlayer() {
        if (ObjectUtil.isNotNull(videoPlayer)) {
            // autoPlay is applied and restored to true, pending 258 messages are cancelled and the
            // thumbnail removed at once, the title cleared and the controls reset. Unlike
            // resetLayouts and onPortrait, the next button ends shown here because no hide follows
            // showNextButton.
            setPlayerStateEnabled(autoPlay);
            //恢复默认状态
            autoPlay = true;
        }

        if (ObjectUtil.isNotNull(videoLayout)) {
            videoLayout.reset();
        }

        getHandler().removeMessages(258);

        if (ObjectUtil.isNotNull(titleLayout)) {
            titleLayout.setTitle("");
        }

        refreshTopBar();
        hideTopHint();
        hideViewListener();
        dismissViewListener();
        hideThumbnail();
        hideTopBarForAd();
        hideCloseButton();
        showCloseButton();
        showNextButton();
        hideRepeatButton();
    }

    @Override
    public void pause() {
        super.pause();
        // Pause and resume run the superclass step first, then forward to viewListenerLayout.
        if (ObjectUtil.isNotNull(viewListenerLayout)) {
            viewListenerLayout.pause();
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (ObjectUtil.isNotNull(viewListenerLayout)) {
            viewListenerLayout.resume();
        }
    }

    public boolean isReadyToPlay() {
        // Defaults to true when videoPlayer is null, the opposite of isVideoPlaying and
        // isVideoPaused.
        return videoPlayer != null ? videoPlayer.isReady() : true;
    }

    protected void addToSideLayout(View view) {
        // Uses sideLayout.addChildView, unlike addSideView, which uses showSideView.
        if (ObjectUtil.isNotNull(sideLayout)) {
            sideLayout.addChildView(view);
        }
    }

    protected boolean isSideViewShown(View view) {
        return ObjectUtil.isNotNull(sideLayout) && sideLayout.isViewShown(view);
    }

    public void setUserHide(boolean hide) {
        if (ObjectUtil.isNotNull(sideLayout)) {
            sideLayout.setUserHide(hide);
        }
    }

    @Override
    @Nullable
    public DLNALayer getDLNAView() {
        // Needs only videoLayout, while getDLNAPanel below also requires DlnaUtil.isValid for it.
        return ObjectUtil.isNotNull(videoLayout) ? videoLayout.getDlnaLayer() : null;
    }

    @Nullable
    public TouPingView getDLNAPanel() {
        return DlnaUtil.isValid(videoLayout) ? videoLayout.getDlnaPanel() : null;
    }

    public VideoLayout getVideoLayout() {
        return videoLayout;
    }

    public OutSideLayout getOutSideLayout() {
        return outSideLayout;
    }

    public void showDlnaPanel() {
        // Passes the current landscape state to the panel's show call; both panel methods check
        // DlnaUtil.isValid and the panel before calling it.
        if (DlnaUtil.isValid(videoLayout) && ObjectUtil.isNotNull(videoLayout.getDlnaPanel())) {
            videoLayout.getDlnaPanel().show(isLandscapeMode());
        }
    }

    public void hideDlnaPanel() {
        if (DlnaUtil.isValid(videoLayout) && ObjectUtil.isNotNull(videoLayout.getDlnaPanel())) {
            videoLayout.getDlnaPanel().hide();
        }
    }

    public void hideAdScreen() {
        // Asks the ad manager to hide the ad with the screen reason; skipped without a presenter
        // or ad manager.
        if (getPresenter() != null && getPresenter().getAdManager() != null) {
            getPresenter().getAdManager().hideAd(HideAdReason.HIDE_AD_REASON_SCREEN);
        }
    }

    @Override
    public void onFullScreenChanged(boolean isFull) {
        // Stops the rocket on any full-screen change, entering or leaving.
        if (getPresenter() != null) {
            getPresenter().stopRocket();
        }
    }

    @Override
    public void onVideoStop() {
        if (getPresenter() != null) {
            getPresenter().stopPlay();
        }
    }

    @Override
    public void hideThumbnail() {
        // Removes the thumbnail from the side layout; runs for message 258 and from resetPlayer.
        if (ObjectUtil.isNotNull(thumbnailLayout) && ObjectUtil.isNotNull(sideLayout)) {
            ViewUtil.removeView(sideLayout.getView(), thumbnailLayout.getView());
        }
    }

    @Override
    public void setVideoSeek(int seekPosition) {
        if (ObjectUtil.isNotNull(videoPlayer)) {
            videoPlayer.seekTo(seekPosition);
        }
    }

    public boolean isVideoLoading() {
        return ObjectUtil.isNotNull(videoPlayer) ? videoPlayer.isLoading() : false;
    }

    @Override
    public void playVideo() {
        // Makes the same call as startVideo.
        if (ObjectUtil.isNotNull(videoPlayer)) {
            videoPlayer.start();
        }
    }


    @Override
    public void onRequestPlay() {
        // Requires a presenter.
        presenter.requestPlay();
    }

    public Activity getActivity() {
        // Null without a presenter, and createWebView passes that null on to the web view.
        return getPresenter() != null ? getPresenter().getActivity() : null;
    }

    protected ReportLayout.ReportListener reportListener = new ReportLayout.ReportListener() {
        @Override
        public void onResult(boolean result, String reason) {
            // On success the reason itself is forwarded; on failure the fixed code "40" is sent
            // instead. Only the four listed codes change adBlocked: set on success, cleared on
            // failure; any other reason leaves it as it was. Example: success with "97" forwards
            // "97" and sets the flag, so the next portrait switch sends "40" through
            // reportAdBlock; failure with "97" sends "40" and clears it.
            if (result) {
                if (viewReportCallback != null) {
                    viewReportCallback.onReport(reason);
                }
                if(TextUtils.equals(reason,"95")
                        || TextUtils.equals(reason,"97")
                        || TextUtils.equals(reason,"98")
                        || TextUtils.equals(reason,"99")) {
                    adBlocked = true;
                }
            } else {
                if (viewReportCallback != null) {
                    viewReportCallback.onReport("40");
                }
                if(TextUtils.equals(reason,"95")
                        || TextUtils.equals(reason,"97")
                        || TextUtils.equals(reason,"98")
                        || TextUtils.equals(reason,"99")) {
                    adBlocked = false;
                }
            }
        }
    };

    /**
     * Empty hook; the notch layout listener calls it with true for a full-width frame and false
     * otherwise.
     */
    protected void onBackPressedChanged(boolean backPressed) {

    }

    @Override
    protected void addLayoutListener() {
        super.addLayoutListener();
        // Registers only when ScreenMetricsUtil reports a notch; otherwise the full-width state is
        // not recalculated here.
        if (ScreenMetricsUtil.hasNotch(getContext())) {
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    protected void addLayoutListenerCompat() {
        super.addLayoutListenerCompat();
        if (ScreenMetricsUtil.hasNotch(getContext())) {
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onGlobalLayout() {
            // Reads the window's visible frame: a left offset above 0 marks the layout as not full
            // width. Example: left 80 gives setFullWidth(false) on both layouts and
            // onBackPressedChanged(false); left 0 gives true for all three. outSideLayout and
            // videoLayout are used unchecked.
            Rect r = new Rect();
            getWindowVisibleDisplayFrame(r);
            // 可见区域左侧有偏移时按非全宽处理
            if (r.left > 0) {
                outSideLayout.setFullWidth(false);
                videoLayout.setFullWidth(false);
                onBackPressedChanged(false);
            } else {
                outSideLayout.setFullWidth(true);
                videoLayout.setFullWidth(true);
                onBackPressedChanged(true);
            }

            // The listener removes itself after running, using the older removal method below API
            // 16, so it acts on the layout pass after registration rather than on every pass.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    };

    private void setPortraitLayout() {
        // Portrait layout passes direction 0 and landscape layout passes 1, both with false as the
        // second argument.
        if (videoPlayer != null) {
            videoPlayer.setDirection(0, false);
        }
    }

    private void setLandscapeLayout() {
        if (videoPlayer != null) {
            videoPlayer.setDirection(1, false);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only ORIENTATION_LANDSCAPE counts as landscape; portrait, square or undefined
        // orientations all take the portrait layout.
        boolean needLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        applyOrientation(needLandscape);
    }

    /**
     * @desc 根据屏幕方向设置播放器的布局方向
     */
    private void applyOrientation(boolean needLandscape) {
        // In landscape the landscape layout is used only when
        // PlayerSettings.getLandscapeDirection() returns 1; any other value keeps the portrait
        // layout. Example: landscape with setting 0 calls setPortraitLayout.
        if (needLandscape) {
            if (PlayerSettings.getLandscapeDirection() == 1) {
                setLandscapeLayout();
            } else {
                setPortraitLayout();
            }
        } else {
            setPortraitLayout();
        }
    }
}
