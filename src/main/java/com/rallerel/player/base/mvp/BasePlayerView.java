/*
 * Builds the base video player screen as a stack of layers and routes user events from those
 * layers to a presenter of type P. The constructor runs initView, which creates the main player,
 * chat room, ad container, layer-controller container, overlay, outside controls and user-hide
 * container, and passes each one to addFullSizeView in a fixed order. Subclasses supply the top,
 * center, bottom, seek and video layouts through the abstract factories, which run during that
 * construction. Layer visibility is coordinated through layoutController and outSideLayout.
 * Orientation, lock and layer show/hide callbacks decide which outside controls are visible and
 * notify the presenter. A weak-reference handler closes the hint layer on a delay.
 */
package com.rallerel.player.base.mvp;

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

import com.rallerel.imgo.ImgoApp;
import com.rallerel.imgo.sr.ChatHost;
import com.rallerel.imgo.sr.DataSaver;
import com.rallerel.imgo.sr.DataSaverImpl;
import com.rallerel.imgo.util.DisplayUtils;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.ObjectUtil;
import com.rallerel.imgo.h5.callback.WebContainer;
import com.rallerel.imgo.vod.PlayerAuthDataEntity;
import com.rallerel.mpdt.statistics.playerconfig.PlayerConfigStats;
import com.rallerel.player.PlayerResources;
import com.rallerel.player.barrage.core.view.callback.DanmakuListener;
import com.rallerel.player.base.PlayerConfig;
import com.rallerel.player.dlna.mvp.DLNAView;
import com.rallerel.player.dlna.util.Utils;
import com.rallerel.player.dlna.widget.DLNAPanel;
import com.rallerel.player.web.LocalVideoUtil;
import com.rallerel.player.web.PlayerCallback;
import com.rallerel.player.layout.ChatRoomFullScreenView;
import com.rallerel.player.layout.ScreenTurnView;
import com.rallerel.player.layout.PlayerTopLayout;
import com.rallerel.player.layout.PlayerCenterLayout;
import com.rallerel.player.layout.FreeLayout;
import com.rallerel.player.layout.ViewLayout;
import com.rallerel.player.layout.TitleLayout;
import com.rallerel.player.layout.PlayerLayoutHolder;
import com.rallerel.player.layout.builder.LayoutControllerBuilder;
import com.rallerel.player.layout.builder.OutSideLayoutBuilder;
import com.rallerel.player.layout.callback.DlnaListener;
import com.rallerel.player.layout.callback.OrientationListener;
import com.rallerel.player.layout.callback.VisibilityListener;
import com.rallerel.player.layout.callback.PlayerLayerListener;
import com.rallerel.player.layout.callback.PlayerEventListener;
import com.rallerel.player.layout.callback.PlayerStateListener;
import com.rallerel.player.layout.callback.PlayerClickListener;
import com.rallerel.player.layout.LayoutState;
import com.rallerel.player.layout.LayoutListener;
import com.rallerel.player.layout.UserHideLayout;
import com.rallerel.player.layout.OutSideLayout;
import com.rallerel.player.layout.VideoLayout;
import com.rallerel.player.layout.LockLayout;
import com.rallerel.player.layout.PlayerBottomLayout;
import com.rallerel.player.layout.ScreenShotLayout;
import com.rallerel.player.layout.HintLayout;
import com.rallerel.player.utils.PlayerUtils;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.utils.ViewUtil;
import com.rallerel.player.widget.ImgoPlayer;
import com.rallerel.player.widget.PlaySpeedView;
import com.rallerel.player.widget.PlayerSeekBar;
import com.rallerel.player.widget.SimplePlayerControlPanel;
import com.teltenix.ads.api.HideAdReason;

import java.lang.ref.WeakReference;

/**
 * 视频播放器view
 */
public abstract class BasePlayerView<P extends BasePlayerPresenter>
        extends ScreenTurnView
        implements ChatHost, DanmakuListener, PlayerCallback, PlayerLayerListener,
        PlayerEventListener, PlayerStateListener, DlnaListener, OrientationListener, VisibilityListener, PlayerClickListener {

    public static final String TAG = "BasePlayerView";

    /**
     * Assigned only through setPresenter, after construction, so anything that runs inside
     * initView sees it as null. Most callbacks null-check it; onScreenShotResult, onHintAction,
     * setScreenShotVisible and the back-key path in dispatchKeyEvent require setPresenter to have
     * been called first.
     */
    protected P presenter;

    //播放器
    protected ImgoPlayer videoPlayer;

    /**
     * 播放器控件
     */
    protected VideoLayout videoLayout;

    protected FrameLayout webViewLayout;
    /**
     * Created lazily by loadWebView and kept across calls so the same container is reused;
     * releaseWebView destroys it and sets it to null so the next load builds a new one.
     */
    private WebContainer webView;

    /**
     * Supplied from outside through setFullScreenChatView; attachFullScreenChatView and
     * detachFullScreenChatView only move it in and out of chatRoomView and never create it.
     */
    private View fullScreenChatView;

    /**
     * 全屏聊天室图层
     */
    protected ChatRoomFullScreenView chatRoomView;

    //图层控制器：控制各图层的显隐
    protected LayoutState layoutController;

    //广告
    @Nullable
    private FrameLayout adLayout;

    /**
     * Created in initLayers, registered with the layout controller, and destroyed in release;
     * isFreeLayoutShown dereferences it without a null check, so it must exist whenever that
     * method runs.
     */
    protected FreeLayout freeLayout;

    //广告播放器
    private ImgoPlayer adPlayer;

    /**
     * Second ad player, configured the same way as adPlayer in initAdPlayers and released together
     * with it; neither player is added to a container in this class.
     */
    private ImgoPlayer adInnerPlayer;

    //悬浮层
    protected FrameLayout overlayLayout;

    protected OutSideLayout outSideLayout;

    protected UserHideLayout userHideLayout;

    protected PlayerTopLayout playControlLayout;

    protected PlayerBottomLayout panelLayout;

    /**
     * Built by createSeekLayout and handed to the controller as its seek layout; a null return is
     * tolerated because isSeekLayoutShown checks for null.
     */
    private PlayerLayoutHolder seekLayout;

    /**
     * Built by createBottomLayout and handed to the controller as its center layout;
     * isBottomLayoutShown reads it to decide whether the orientation handlers show the outside top
     * and bottom.
     */
    private PlayerCenterLayout bottomLayout;

    //锁屏图层
    private LockLayout lockLayout;

    private ViewLayout viewLayout;

    private TitleLayout titleLayout;

    //截屏
    private ScreenShotLayout screenShotLayout;

    //提示图层
    @Nullable
    private HintLayout hintLayout;

    //播放速度
    private PlaySpeedView playSpeedView;


    /**
     * Returned by getHandler, so the delayed hint-closing message 258 goes through it; it is
     * created in initView before any layer so that later calls to getHandler never return null.
     */
    protected ViewHandler handler2;

    /**
     * Snapshot taken in initVideoPlayer, after initView has already set SYSTEM_UI_FLAG_VISIBLE;
     * restoreSystemUi puts this value back when the view returns to portrait.
     */
    private int systemUiVisibility;

    /**
     * Receives the type strings reported by reportListener; it may stay null, and every use checks
     * for that.
     */
    private LayoutListener.ViewReportCallback viewReportCallback;

    public BasePlayerView(Context context) {
        this(context, null);
    }

    public BasePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView runs inside the constructor, so the abstract create methods and
     * applyDisplayOrientation execute before any field initializer of a subclass has run;
     * implementations must not rely on subclass fields.
     */
    public BasePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView();
    }

    /**
     * Must be called before any path that uses presenter without a null check; the layers created
     * in the constructor exist before this assignment.
     */
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    public P getPresenter() {
        return this.presenter;
    }

    @Override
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

    /**
     * Read and then reset to true by resetState, so any other value it is given applies to only
     * one reset.
     */
    private boolean screenShotEnabled = true;


    /**
     * The value is passed to videoLayout.setPlayerType in initVideoPlayer, after createVideoLayout
     * has run.
     */
    protected abstract int getPlayerType();

    /**
     * Its result is stored as playControlLayout, registered as the controller's top layout, and
     * given reportListener as its state callback; it may return null.
     */
    protected abstract PlayerTopLayout applyDisplayOrientation();

    /**
     * Called from initLayers before the lock, view, free, screenshot and speed layers are created,
     * so it must not depend on them.
     */
    protected abstract PlayerCenterLayout createBottomLayout();

    protected abstract PlayerBottomLayout createPanelLayout();

    protected abstract PlayerLayoutHolder createSeekLayout();

    /**
     * Called from initVideoPlayer; initOutSideLayout later calls getNormalControlPanel on the
     * result without a null check, so it must return a layout.
     */
    protected abstract VideoLayout createVideoLayout();

    /**
     * Holds the view only through a WeakReference, so a message still queued after the view is no
     * longer referenced is dropped once the view has been collected, instead of keeping the view
     * alive.
     */
    public static class ViewHandler extends Handler {
        private WeakReference<BasePlayerView> viewRef;

        public ViewHandler(BasePlayerView playerView) {
            viewRef = new WeakReference<>(playerView);
        }

        @Override
        public void handleMessage(Message msg) {
            // Both the reference and its referent are checked, so a message that arrives after the
            // view has been collected does nothing.
            if (viewRef != null) {
                BasePlayerView playerView = viewRef.get();
                if (playerView != null) {
                    playerView.handleMessage(msg);
                }
            }
        }
    }

    @Override
    @NonNull
    public DataSaver getSaver() {
        // A new DataSaverImpl is returned on every call, so callers must not expect state to carry
        // over between calls.
        return new DataSaverImpl();
    }

    @Override
    public void release() {
        // The superclass is released first, then the presenter's ad manager, then the players.
        // Each player is released before its field is set to null, so getVideoPlayer, getAdPlayer
        // and getAdInnerPlayer return null afterwards.
        super.release();
        if (getPresenter() != null && getPresenter().getAdManager() != null) {
            getPresenter().getAdManager().release();
        }
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
        // Only the reference is dropped here; the container itself is not removed from this view.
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
        // viewLayout and freeLayout are shut down but keep their references, so the
        // isXxxLayoutShown checks can still reach them after release.
        if (viewLayout != null) {
            viewLayout.release();
        }
        if (freeLayout != null) {
            freeLayout.destory();
        }
    }

    public void initView() {
        // Set before initVideoPlayer, so the systemUiVisibility snapshot taken there records this
        // visible state.
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        setBackgroundColor(getContext().getResources().getColor(android.R.color.black));
        // Created before any layer, because layers built below may use getHandler, which returns
        // this field.
        handler2 = new ViewHandler(this);
        // Must run before initLayoutController, which passes every layer built here to the
        // controller builder.
        initLayers();
        // Creates videoLayout, which initOutSideLayout uses later; the calls below are made in the
        // order their containers are handed to addFullSizeView.
        initVideoPlayer();

        initChatRoom();
        initAdPlayers();
        initLayoutController();
        initOverlay();
        initOutSideLayout();
        initUserHideLayout();
        // Runs last, so automatic full-screen is switched on only after every layer exists.
        enableAutoFullScreen();
    }

    /**
     * Ordering matters: playControlLayout and panelLayout are created after the other layers and
     * only then get reportListener. reportListener is a field initializer, so it is already
     * assigned when the constructor reaches this method.
     */
    protected void initLayers() {
        initTitleLayout();
        bottomLayout = createBottomLayout();
        initLockLayout();
        initViewLayout();
        initFreeLayout();
        initScreenShotLayout();
        initSpeedView();

        playControlLayout = applyDisplayOrientation();

        seekLayout = createSeekLayout();

        panelLayout = createPanelLayout();

        // Factories may return null, so the callback is attached only to layers that exist.
        if (playControlLayout != null) {
            playControlLayout.setStateCallback(reportListener);
        }

        if (panelLayout != null) {
            panelLayout.setStateCallback(reportListener);
        }
    }

    /*************************************************************************************************************************
     | 全屏聊天室视图的添加与移除
     *************************************************************************************************************************/
    @Override
    public void attachFullScreenChatView() {
        if(chatRoomView != null) {
            // indexOfChild below zero means the view is not yet a child, so repeated attach calls
            // never add it twice.
            if(fullScreenChatView != null && chatRoomView.indexOfChild(fullScreenChatView) < 0) {
                // -1 is MATCH_PARENT for both width and height, so the chat view fills
                // chatRoomView.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                chatRoomView.addView(fullScreenChatView, layoutParams);
            }
        }
    }

    @Override
    public void detachFullScreenChatView() {
        if (chatRoomView != null) {
            // Removal happens only when the view is currently a child, so detaching twice or
            // before attaching does nothing.
            if (fullScreenChatView != null && chatRoomView.indexOfChild(fullScreenChatView) >= 0) {
                chatRoomView.removeView(fullScreenChatView);
            }
        }
    }

    public void setFullScreenChatView(View fullScreenChatView) {
        this.fullScreenChatView = fullScreenChatView;
    }

    private void initLayoutController() {
        // Every layer from initLayers is passed to the builder, including any null results of the
        // factories; this view is also passed with the speed view as its listener.
        layoutController = new LayoutControllerBuilder.Builder(getContext())
                .setSpeedView(playSpeedView, this)
                .setViewLayout(viewLayout)
                .setFreeLayout(freeLayout)
                .setTitleLayout(titleLayout)
                .setScreenShotLayout(screenShotLayout)
                .setCenterLayout(bottomLayout)
                .setLockLayout(lockLayout)
                .setTopLayout(playControlLayout)
                .setSeekLayout(seekLayout)
                .setBottomLayout(panelLayout)
                .build();
        layoutController.init();
        // The controller's container is added after the video player, chat room and ad container,
        // and before the overlay and outside layers.
        addFullSizeView(layoutController.getContainer());
        // userHideLayout is still null at this point because initUserHideLayout runs later, so
        // initUserHideLayout sets it on playControlLayout again.
        if (ObjectUtil.isNotNull(playControlLayout)) {
            playControlLayout.setLayoutState(layoutController);
            playControlLayout.setUserHideLayout(userHideLayout);
        }
        if (ObjectUtil.isNotNull(panelLayout)) {
            panelLayout.setLayoutState(layoutController);
        }
    }

    public void setViewReportCallBack(LayoutListener.ViewReportCallback viewReportCallback) {
        this.viewReportCallback = viewReportCallback;
    }

    //类型为95、97、98、99的图层是否处于展示中
    public boolean errorShown;
    /**
     * Shared by the top, bottom and outside layers. A shown layer reports its own type; a hidden
     * layer always reports "40". errorShown follows the shown state of types "95", "97", "98" and
     * "99". For example, showing "97" reports "97" and sets errorShown, and hiding it reports "40"
     * and clears errorShown.
     */
    protected LayoutListener.StateCallback reportListener = new LayoutListener.StateCallback() {
        @Override
        public void onStateChanged(boolean isShown, String type) {
            if (isShown) {
                if (viewReportCallback != null) {
                    viewReportCallback.report(type);
                }
                // The report is sent before the flag changes, and it is sent even when the type is
                // not one of the four tracked types.
                if (TextUtils.equals(type, "95") || TextUtils.equals(type, "97")
                        || TextUtils.equals(type, "98") || TextUtils.equals(type, "99")) {
                    errorShown = true;
                }
            } else {
                if (viewReportCallback != null) {
                    viewReportCallback.report("40");
                }
                if (TextUtils.equals(type, "95") || TextUtils.equals(type, "97")
                        || TextUtils.equals(type, "98") || TextUtils.equals(type, "99")) {
                    errorShown = false;
                }
            }
        }
    };

    /**
     * Called from onPortraitOrientationSet; it sends "40" only while one of the tracked types is
     * marked shown, and it does not clear errorShown.
     */
    private void reportUnavailable() {
        if (errorShown && viewReportCallback != null) {
            viewReportCallback.report("40");
        }
    }

    private void initScreenShotLayout() {
        // This view is passed as the layout's listener, so mode, preview and result changes come
        // back through onScreenShotModeChanged, onScreenShotPreviewChanged and onScreenShotResult.
        screenShotLayout = new ScreenShotLayout(getContext(), this);
    }

    @Override
    public void startScreenShot() {
        if (ObjectUtil.isNotNull(screenShotLayout)) {
            screenShotLayout.start();
        }
    }

    @Override
    public void pauseScreenShot() {
        if (ObjectUtil.isNotNull(screenShotLayout)) {
            screenShotLayout.pause();
        }
    }

    public void resumeScreenShot() {
        if (ObjectUtil.isNotNull(screenShotLayout)) {
            screenShotLayout.resume();
        }
    }

    public void cancelScreenShot() {
        // Cancels only a layout that is currently showing, so calling this from either orientation
        // handler is harmless when no screenshot is active.
        if (ObjectUtil.isNotNull(screenShotLayout)) {
            if (screenShotLayout.isShowing()) {
                screenShotLayout.cancel();
            }
        }
    }

    @Override
    public void onScreenShotModeChanged(boolean shot) {
        // Entering screenshot mode hides the player panel and notifies the controller, then starts
        // playback; leaving it restores the layers and stops playback again if the video was not
        // playing when the mode began.
        if (shot) {
            if (ObjectUtil.isNotNull(videoPlayer)) {
                videoPlayer.hideControlPanel();
                // This must be recorded before startVideo below, because afterwards isPlaying
                // would report the state that startVideo created rather than the user's.
                screenShotLayout.setVideoPlaying(videoPlayer.isPlaying());
            }
            if (ObjectUtil.isNotNull(layoutController)) {
                layoutController.onScreenShotShow();
            }
            // Playback is started even when the video was paused; the wasVideoPlaying check in the
            // else branch undoes this on exit.
            startVideo();
        } else {
            if (ObjectUtil.isNotNull(layoutController)) {
                layoutController.onScreenShotHide();
            }
            if (videoPlayer != null) {
                // Leaving the mode seeks to the fixed value 4, as the preview path below also
                // does.
                videoPlayer.seekTo(4);
            }
            // screenShotLayout is used without a null check here, so this path assumes
            // initScreenShotLayout has run.
            if (!screenShotLayout.wasVideoPlaying()) {
                stopVideo();
            }
        }
    }

    @Override
    public void onScreenShotPreviewChanged(boolean shot) {
        // Unlike onScreenShotModeChanged, this path never starts or stops playback; it only
        // toggles the panel and the controller's screenshot state.
        if (shot) {
            if (ObjectUtil.isNotNull(screenShotLayout)) {
            }
            if (ObjectUtil.isNotNull(videoPlayer)) {
                videoPlayer.hideControlPanel();
            }
            if (ObjectUtil.isNotNull(layoutController)) {
                layoutController.onScreenShotShow();
            }
        } else {
            if (ObjectUtil.isNotNull(layoutController)) {
                layoutController.onScreenShotHide();
            }
            if (videoPlayer != null) {
                videoPlayer.seekTo(4);
            }
        }
    }

    @Override
    public void onScreenShotResult(int resultCode) {
        getPresenter().onScreenShotResult(resultCode);
    }

    /**
     * True only when the layout exists and is showing.
     */
    public boolean isScreenShotting() {
        return ObjectUtil.isNotNull(screenShotLayout) && screenShotLayout.isShowing();
    }

    @Override
    public void setScreenShotSharing(boolean isShare) {
        if (ObjectUtil.isNotNull(screenShotLayout)) {
            screenShotLayout.setSharing(isShare);
        }
    }

    //播放速度
    private void initSpeedView() {
        // The speed view is created here and given to the layout controller builder later in
        // initLayoutController.
        playSpeedView = new PlaySpeedView(getContext());
        // Below API 17 the view is set to a software layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            playSpeedView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Rocket start and end events are forwarded to the presenter only when one is set; events
        // that happen before setPresenter are dropped.
        playSpeedView.setRocketCallback(new PlaySpeedView.PlaySpeedCallback() {
            @Override
            public void onRocketStart() {
                if (getPresenter() != null) {
                    getPresenter().onSpeedRocketStart();
                }
            }

            @Override
            public void onRocketEnd() {
                if (getPresenter() != null) {
                    getPresenter().onSpeedRocketEnd();
                }
            }
        });
    }

    @Override
    public void onPlaySpeedShown() {

    }

    public void pausePlayerLayout() {
        if (ObjectUtil.isNotNull(layoutController)) {
            layoutController.pause();
        }
    }

    public void resumePlayerLayout() {
        if (ObjectUtil.isNotNull(layoutController)) {
            layoutController.resume();
        }
    }

    public void setVideoPlayBackSpeed(float speed) {
        if (videoPlayer != null) {
            videoPlayer.setPlayBackSpeed(speed);
        }
    }

    private void initOverlay() {
        // Added after the controller container, so views passed to addOverlayView go into the
        // container added later in the stack.
        overlayLayout = new FrameLayout(getContext());
        addFullSizeView(overlayLayout);
    }

    public void addOverlayView(View view) {
        // Each overlay view fills the overlay (-1 is MATCH_PARENT) and is centered.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER);
        ViewUtil.addView(overlayLayout, view, layoutParams);
    }

    public void removeOverlayView(View view) {
        ViewUtil.removeView(overlayLayout, view);
    }

    //设置dlnaView
    public void bindDlnaView(DLNAView dlnaView) {
        // Does nothing when createVideoLayout returned null.
        if (ObjectUtil.isNotNull(videoLayout)) {
            videoLayout.attachDLNAView(dlnaView);
        }
    }

    /*************************************************************************************************************************
     | 设置截屏分享图片
     *************************************************************************************************************************/
    public void setShareScreenShotImage(Bitmap image) {
        if (ObjectUtil.isNotNull(screenShotLayout)) {
            screenShotLayout.setShareImage(image);
        }
    }

    protected void initOutSideLayout() {
        // Danmaku, notify and menu2 are switched off at build time; resetLayouts and the
        // orientation handlers hide them again at run time.
        outSideLayout = new OutSideLayoutBuilder.Builder(getContext(), this)
                .enableTop(true)
                .enableTitle(true)
                .enableBar(true)
                .enableDanmaku(false)
                .enableProgress(true)
                .enableLock(true)
                .enableBottom(true)
                .enableNext(true)
                .enableVolume(true)
                .enableLoading(true)
                .enableNotify(false)
                .enableMenu2(false)
                .build();
        outSideLayout.init();
        // videoLayout is dereferenced directly here, so initVideoPlayer must already have run;
        // getFullscreenTitle reads outSideLayout, which is assigned just above.
        videoLayout.getNormalControlPanel().setLocalPlayerTitleView(getFullscreenTitle());
        addFullSizeView(outSideLayout.getContainer());
        // The outside layer shares reportListener with the top and bottom layers, so its shown and
        // hidden states also update errorShown.
        outSideLayout.setStateCallback(reportListener);
    }

    public void showOutSideLayout() {
        if (null != outSideLayout) {
            outSideLayout.setLayoutVisibility(View.VISIBLE);
        }
    }

    public void hideOutSideLayout() {
        if (null != outSideLayout) {
            outSideLayout.setLayoutVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the controls, top and bottom and hides the other outside parts. showOutSideControls
     * can skip showing the controls in full screen while the title layer is present.
     */
    public void resetLayouts() {
        showOutSideControls();
        hideOutSideTitle();
        hideOutSideProgress();
        hideOutSideVolume();
        hideOutSideBottom();
        hideOutSideSpeed();
        hideOutSideDanmaku();
        hideOutSideLoading();
        hideOutSideBar();
        showOutSideTop();
        showOutSideBottom();
        hideOutSideMenu2();
    }

    public void showHints() {
        if (null != outSideLayout) {
            outSideLayout.showHints();
        }
    }


    public void hideHints() {
        if (null != outSideLayout) {
            outSideLayout.hideHints();
        }
    }

    public void showOutSideBar() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showBar();
        }
    }

    public void hideOutSideBar() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.hideBar();
        }
    }

    public void showOutSideTitle() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showTitle();
        }
    }

    public void showOutSideHint() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showHint();
        }
    }

    public void hideOutSideHint() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.hideHint();
        }
    }

    public void showOutSideLock() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showLock();
        }
    }


    public void showOutSideProgress() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showProgress();
        }
    }

    public void showOutSideTop() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showTop();
        }
    }

    public void hideOutSideTop() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.hideTop();
        }
    }

    public void showOutSideBottom() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showBottom();
        }
    }

    public void showOutSideVolume() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showVolume();
        }
    }

    public void showOutSideSpeed() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showSpeed();
        }
    }

    public void showOutSideMenu() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showMenu();
        }
    }

    public void hideOutSideMenu() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.hideMenu();
        }
    }

    public boolean isOutSideLocked() {
        // Returns true when the outside layout is missing, so callers treat "no layout" as locked.
        return ObjectUtil.isNotNull(outSideLayout) ? outSideLayout.locked : true;
    }

    public void showOutSideDanmaku() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showDanmaku();
        }
    }

    public void pauseOutSide() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.pause();
        }
    }

    //全屏且标题图层展示中时不显示
    public void showOutSideControls() {
        // Controls are shown unless the view is full screen and the title layer is present at the
        // same time; for example, in portrait they are always shown.
        if (!isFullScreen() || !isTitleLayoutShown()) {
            if (ObjectUtil.isNotNull(outSideLayout)) {
                outSideLayout.showControls();
            }
        }
    }

    public void hideOutSideNext() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.hideNext();
        }
    }

    public void hideOutSideTitle() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.hideTitle();
        }
    }

    public void showOutSideNext() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showNext();
        }
    }

    public void hideOutSideProgress() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.hideProgress();
        }
    }

    public void showOutSideQuality() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showQuality();
        }
    }

    public void hideOutSideQuality() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.hideQuality();
        }
    }

    public void hideOutSideBottom() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.hideBottom();
        }
    }

    public void hideOutSideVolume() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.hideVolume();
        }
    }

    public void showOutSideLoading() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showLoading();
        }
    }

    public void hideOutSideLoading() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.hideLoading();
        }
    }

    public void hideOutSideSpeed() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.hideSpeed();
        }
    }

    public void showOutSideLock2() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showLock2();
        }
    }

    public void hideOutSideMenu2() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.hideMenu2();
        }
    }

    public void showOutSideNext2() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.showNext2();
        }
    }

    public void hideOutSideDanmaku() {
        if (ObjectUtil.isNotNull(outSideLayout)) {
            outSideLayout.hideDanmaku();
        }
    }

    // ------------------- --------------Function UserHideLayout----------------------------

    private void initUserHideLayout() {
        userHideLayout = new UserHideLayout(getContext());
        // This is the first point at which userHideLayout exists; it is set again here because
        // initLayoutController passed null earlier.
        if (ObjectUtil.isNotNull(playControlLayout)) {
            playControlLayout.setUserHideLayout(userHideLayout);
        }
        addFullSizeView(userHideLayout.getContainer());
        // The hint layout is created after the user-hide container because showHintView places the
        // hint view inside it.
        initHintLayout();
    }

    public void showUserHide() {
        if (null != userHideLayout) {
            userHideLayout.show();
        }
    }

    public void hideUserHide() {
        if (null != userHideLayout) {
            userHideLayout.hide();
        }
    }

    public void setUserHideView(View hintView) {
        if (null != userHideLayout) {
            userHideLayout.setHintView(hintView);
        }
    }

    //展示提示图层，5秒后关闭
    public void showHintView() {
        // Does nothing until initHintLayout has run, which happens at the end of
        // initUserHideLayout.
        if (ObjectUtil.isNotNull(hintLayout)) {
            setUserHideView(hintLayout.getView());
            // Removing the pending message first makes repeated calls restart the 5-second timer
            // rather than stack several closes; handleMessage maps 258 to closeHintView.
            getHandler().removeMessages(258);
            getHandler().sendEmptyMessageDelayed(258, 5 * 1000);
        }
    }

    protected void initHintLayout() {
        hintLayout = new HintLayout(getContext(), this);
    }

    protected void enableAutoFullScreen() {
        setAutoFullScreen(true);
    }

    protected void configurePlayer(ImgoPlayer imgoVideoView) {
        // Only when getNetworkType returns 0 does the configured hardware mode apply: mode 1 turns
        // hardware mode off and any other mode turns it on. For every other network type hardware
        // mode is off.
        if (NetworkUtils.getNetworkType() == 0) {
            if (PlayerConfigStats.Hardware.getMode() == 1) {
                imgoVideoView.setPlayerHardwareMode(false);
            } else {
                imgoVideoView.setPlayerHardwareMode(true);
            }
        } else {
            imgoVideoView.setPlayerHardwareMode(false);
        }
        imgoVideoView.setImgoPlayerDebug(false);

        // Accurate seek and retry are enabled only when their config values equal exactly 1; retry
        // count and delay are passed through unchanged.
        imgoVideoView.setAccurateSeekEnable(PlayerUtil.getAccurate_seek() == 1); // 1 表示启用

        imgoVideoView.setRetryEnable(PlayerUtils.getRetryEnable() == 1);

        imgoVideoView.setRetryCount(PlayerUtils.getRetryCount());
        imgoVideoView.setRetryDelay(PlayerUtils.getRetryDelay());
    }

    private void initVideoPlayer() {
        // Hardware mode is set to true here but is overridden by configurePlayer a few lines
        // below.
        videoPlayer = new ImgoPlayer(getContext(), PlayerUtils.getDecoderType());
        videoPlayer.setPlayerHardwareMode(true);

        // Taken after initView set SYSTEM_UI_FLAG_VISIBLE, so restoreSystemUi returns to that
        // state.
        systemUiVisibility = getSystemUiVisibility();
        videoLayout = createVideoLayout();
        configurePlayer(videoPlayer);
        // getPlayerType is called during construction, like the create methods.
        videoLayout.setPlayerType(getPlayerType());
        videoPlayer.setImgoPlayerDebug(false);
        initBufferingView(videoPlayer);
        // The main player is the first full-size view added, before the chat room, ad and layer
        // containers.
        addFullSizeView(videoPlayer);
    }

    private void initChatRoom() {
        chatRoomView = new ChatRoomFullScreenView(getContext());
        addFullSizeView(chatRoomView);
    }

    private void initAdPlayers() {
        // Only the ad container is added to this view; the two ad players below are created and
        // configured but not attached here.
        adLayout = new FrameLayout(getContext());
        addFullSizeView(adLayout);
        // This view is passed as the container argument of the subclass hook, immediately after
        // the ad container has been added.
        onLayerAdded(this);

        adPlayer = new ImgoPlayer(getContext());
        adInnerPlayer = new ImgoPlayer(getContext());
        adPlayer.setTag("adsdk");
        adInnerPlayer.setTag("adsdk");
        // Both ad players use hardware mode off and media-overlay Z order, independent of the
        // network and configuration rules that configurePlayer applies to the main player.
        adPlayer.setPlayerHardwareMode(false);
        adInnerPlayer.setPlayerHardwareMode(false);
        adPlayer.setZOrderMediaOverlay(true);
        adInnerPlayer.setZOrderMediaOverlay(true);
        adPlayer.setImgoPlayerDebug(false);
        adInnerPlayer.setImgoPlayerDebug(false);
        initBufferingView(adPlayer);
        initBufferingView(adInnerPlayer);
    }

    protected void onLayerAdded(ViewGroup adContainer) {
    }


    /**
     * 加载url，容器不是WebView时返回null
     */
    public View loadWebView(int wType, String url) {
        // The container is created once and reused on later calls until releaseWebView clears it.
        if (webView == null) {
            webView = LocalVideoUtil.createWebContainer();
        }
        // When the created container is not a WebView, null is returned and the container is kept
        // for the next call.
        if (!(webView instanceof WebView)) {
            return null;
        }
        WebView aView = ((WebView) webView);
        // The WebView is removed from any previous parent first, because Android refuses to add a
        // view that already has a parent; the caller can then add the returned view wherever it
        // needs.
        if (aView.getParent() instanceof ViewGroup) {
            ((ViewGroup) aView.getParent()).removeView(aView);
        }
        webView.loadUrl(url);
        // getActivity returns null when no presenter is set, so the container may receive a null
        // activity.
        webView.setActivity(getActivity());
        return (View) webView;
    }

    public void releaseWebView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Paired with showPlayIcon: while the pause icon shows, the player's control panel auto-hides;
     * with the play icon it stays visible. videoPlayer is used without a null check, so neither
     * method may be called after release.
     */
    protected void showPauseIcon() {
        if (null != videoLayout) {
            videoLayout.setPlayerPauseNormalImgRes(PlayerResources.drawable.icon_player_pause_normal);
        }
        if (videoPlayer.getControlPanel() != null) {
            videoPlayer.getControlPanel().setAutoDisappear(true);
        }

    }

    protected void showPlayIcon() {
        if (null != videoLayout) {
            videoLayout.setPlayerPauseNormalImgRes(PlayerResources.drawable.icon_player_play_normal);
        }

        if (videoPlayer.getControlPanel() != null) {
            videoPlayer.getControlPanel().setAutoDisappear(false);
        }
    }

    protected void onSeekDone() {
        if (getPresenter() != null) {
            getPresenter().onVideoSeekComplete(videoPlayer);
        }
    }

    private void initLockLayout() {
        lockLayout = new LockLayout(getContext(), this);
    }

    public void hideLayoutsOnPlay() {
        if (ObjectUtil.isNotNull(layoutController)) {
            layoutController.onPlay();
        }
    }

    public void showLayoutsOnPause() {
        // Unlike hideLayoutsOnPlay, this method does not null-check the controller; it relies on
        // initView having completed.
        layoutController.onPause();
    }

    public boolean isLockLayoutShown() {
        // Each isXxxLayoutShown check asks ViewUtil.isViewExist whether the layer's view is in the
        // controller's container. This method and isFreeLayoutShown dereference their layers
        // directly, while the others first check for null.
        return ViewUtil.isViewExist(layoutController.getContainer(), lockLayout.getView());
    }

    public boolean isFreeLayoutShown() {
        return ViewUtil.isViewExist(layoutController.getContainer(), freeLayout.getFreeView());
    }

    public boolean isViewLayoutShown() {
        return ObjectUtil.isNotNull(viewLayout) && ViewUtil.isViewExist(layoutController.getContainer(), viewLayout.getView());
    }

    public boolean isBottomLayoutShown() {
        return ObjectUtil.isNotNull(bottomLayout) && ViewUtil.isViewExist(layoutController.getContainer(), bottomLayout.getView());
    }

    public boolean isSeekLayoutShown() {
        return ObjectUtil.isNotNull(seekLayout) && ViewUtil.isViewExist(layoutController.getContainer(), seekLayout.getView());
    }

    public boolean isTitleLayoutShown() {
        return ObjectUtil.isNotNull(titleLayout) && ViewUtil.isViewExist(layoutController.getContainer(), titleLayout.getView());
    }

    private void initViewLayout() {
        viewLayout = new ViewLayout(getContext(), this);
    }

    /**
     * Same pattern as onLayoutShow and onControlShow: in full screen the outside layer is paused
     * before the controller is notified, and the matching hide method calls showOutSideControls
     * again.
     */
    public void onFreeLayoutShow() {
        if (isFullScreen()) {
            pauseOutSide();
        }
        if (ObjectUtil.isNotNull(layoutController)) {
            layoutController.onFreeLayoutShow();
        }
    }

    public void onFreeLayoutHide() {
        if (isFullScreen()) {
            showOutSideControls();
        }
        if (ObjectUtil.isNotNull(layoutController)) {
            layoutController.onFreeLayoutHide();
        }
    }

    public void initFreeLayout() {
        freeLayout = new FreeLayout(getContext(), this);
    }

    public FreeLayout getFreeLayout() {
        return freeLayout;
    }


    public void onLayoutShow() {
        if (isFullScreen()) {
            pauseOutSide();
        }
        if (ObjectUtil.isNotNull(layoutController)) {
            layoutController.onLayoutShow();
        }
    }

    public void onLayoutHide() {
        if (isFullScreen()) {
            showOutSideControls();
        }
        if (ObjectUtil.isNotNull(layoutController)) {
            layoutController.onLayoutHide();
        }
    }

    public void hideViewLayout() {
        if (ObjectUtil.isNotNull(viewLayout)) {
            viewLayout.dismiss();
        }
    }

    private void initTitleLayout() {
        titleLayout = new TitleLayout(getContext());
    }

    public void setTitleText(String titleText) {
        if (ObjectUtil.isNotNull(titleLayout)) {
            titleLayout.setTitle(titleText);
        }
    }

    public void resetPlayLayouts() {
        // After the controller resets, the outside top and bottom are shown explicitly.
        if (ObjectUtil.isNotNull(layoutController)) {
            layoutController.reset();
        }
        showOutSideTop();
        showOutSideBottom();
    }

    public void showControlLayout() {
        if (ObjectUtil.isNotNull(layoutController)) {
            layoutController.showControl();
        }
    }

    public void onControlShow() {
        if (isFullScreen()) {
            pauseOutSide();
        }

        if (ObjectUtil.isNotNull(layoutController)) {
            layoutController.onControlShow();
        }
    }

    public void onControlHide() {
        if (isFullScreen()) {
            showOutSideControls();
        }
        if (ObjectUtil.isNotNull(layoutController)) {
            layoutController.onControlHide();
        }
    }

    public PlayerSeekBar getExSeekBarPortrait() {
        return ObjectUtil.isNotNull(videoLayout) ? videoLayout.getSeekBar() : null;
    }

    /**
     * 在进度条上标记起止点
     */
    public void setSeekBarPoints(PlayerSeekBar exSeekBar,
                                 PlayerAuthDataEntity.PointEntity pointStart,
                                 PlayerAuthDataEntity.PointEntity pointEnd) {
        // A null bar means there is nothing to mark.
        if (null == exSeekBar) {
            return;
        }

        // Old points are cleared before any check, so an early return below leaves the bar with no
        // points at all.
        exSeekBar.clearPoints();
        int duration = 0;
        // Returns early when there is no player, the duration is zero or less, or both points
        // exist with the start not strictly before the end. For example, start 30000 and end 30000
        // clears the bar and marks nothing.
        if (getVideoPlayer() == null
                || (duration = getVideoPlayer().getDuration()) <= 0
                || (pointStart != null && pointEnd != null) && (pointStart.pointStart >= pointEnd.pointStart)) {
            return;
        }

        duration = getVideoPlayer().getDuration();

        exSeekBar.setDuration(duration);

        // Each point is checked separately against the duration. With duration 60000, start 0 and
        // end 60000 are both marked; start 60000 is rejected because it must be below the
        // duration, and end 0 is rejected because it must be above zero.
        if (null != pointStart && pointStart.pointStart >= 0 && pointStart.pointStart < duration) {
            exSeekBar.setStartPoint(pointStart.pointStart);
        }

        if (null != pointEnd && pointEnd.pointStart > 0 && pointEnd.pointStart <= duration) {
            exSeekBar.setEndPoint(pointEnd.pointStart);
        }
        exSeekBar.invalidate();
    }

    public void restoreSystemUi() {
        // Puts back the flags recorded in initVideoPlayer and clears translucent navigation on the
        // window.
        setSystemUiVisibility(systemUiVisibility);

        // The context is cast to Activity, so this method requires the view to have been created
        // with an Activity context.
        if (getContext() != null && ((Activity) getContext()).getWindow() != null) {
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

    }

    public void setPortraitSeekBarShown(boolean portraitSeekBarShown) {
        if (videoLayout != null) {
            videoLayout.setSeekBarShown(portraitSeekBarShown);
        }

    }

    public void setPortraitTitle(String portraitTitle) {
        if (videoLayout != null) {
            videoLayout.setTitle(portraitTitle);
        }
    }

    public void setDoubleClickEnable(boolean enabled) {
        if (ObjectUtil.isNotNull(videoLayout)) {
            videoLayout.setDoubleClickEnable(enabled);
        }
    }

    public void showPortraitSeekBar() {
        if (ObjectUtil.isNotNull(videoLayout)) {
            videoLayout.showSeekBar();
        }
    }

    public void setPortraitProgress(int progress) {
        if (ObjectUtil.isNotNull(videoLayout)) {
            videoLayout.setProgress(progress);
        }
    }

    public void hidePortraitSeekBar() {
        if (ObjectUtil.isNotNull(videoLayout)) {
            videoLayout.hideSeekBar();
        }
    }

    public void setOnViewListener(ViewLayout.OnViewListener onViewListener) {
        if (ObjectUtil.isNotNull(viewLayout)) {
            viewLayout.setOnViewListener(onViewListener);
        }
    }

    private void initBufferingView(ImgoPlayer imgoPlayer) {
        if (imgoPlayer != null) {
            // Each player gets its own inflated buffering view; the TextView is captured once, and
            // buffering messages only set its text when it was found.
            View view = View.inflate(getContext(), PlayerResources.layout.layout_player_bufferring_view, null);
            final TextView bufferringText = (TextView) view.findViewById(PlayerResources.id.tvBufferringText);
            imgoPlayer.setBufferingView(view, new ImgoPlayer.MessageListener() {
                @Override
                public void onMessage(String text) {
                    if (bufferringText != null) {
                        bufferringText.setText(text);
                    }
                }
            });
        }
    }

    public void showLockLayout() {
        if (ObjectUtil.isNotNull(viewLayout)) {
            viewLayout.showLockTip();
        }
    }

    public void hideLockLayout() {
        if (ObjectUtil.isNotNull(viewLayout)) {
            viewLayout.hideLockTip();
        }
    }

    @Override
    public void showMessage(int messageType, String title, String message) {
        if (ObjectUtil.isNotNull(viewLayout)) {
            viewLayout.showMessage(messageType, title, message);
            // The message counts as a free layer, so in full screen the outside layer is paused
            // and the controller receives onFreeLayoutShow.
            onFreeLayoutShow();
        }
    }

    public void showMessageById(int messageType, int textId, String message) {
        // The title comes from a string resource and the message text is passed through unchanged.
        showMessage(messageType, getResources().getText(textId).toString(), message);
    }

    @Override
    public void lockScreen() {
        // Locking twice is a no-op; locked is the superclass flag that super.lockScreen sets.
        if (locked) {
            return;
        }
        super.lockScreen();
        if (null != presenter) {
            presenter.onScreenLocked();
        }
        // Order on lock: presenter notified, player locked, outside layer made invisible, lock
        // icon switched, then immersive mode entered. videoPlayer is not null-checked here.
        videoPlayer.setLockScreen(true);
        hideOutSideLayout();

        if (null != videoLayout) {
            videoLayout.setScreenLockedImgRes(PlayerResources.drawable.icon_player_lockscreen_normal);
        }
        DisplayUtils.enterImmersive(this, ImgoApp.getContext());
    }

    @Override
    public void unlockScreen() {
        // Unlocking mirrors lockScreen but does not leave immersive mode; the outside layer is
        // made visible again before the player is unlocked.
        if (!locked) {
            return;
        }

        super.unlockScreen();

        if (null != presenter) {
            presenter.onScreenUnlocked();
        }

        showOutSideLayout();
        videoPlayer.setLockScreen(false);

        if (null != videoLayout) {
            videoLayout.setScreenLockedImgRes(PlayerResources.drawable.icon_player_unlock_normal);
        }
    }

    //======================重载系统相关============================================================

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //锁屏状态时屏蔽back键
        if (locked && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // While locked, every BACK event, down or up, is consumed, so the presenter never sees
            // it.
            return true;
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            {
                // On BACK key down the presenter gets the first chance; true consumes the event,
                // and false falls through to the default handling.
                if (getPresenter().onBackPressed()) {
                    return true;
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onPortraitOrientationSet() {
        // Portrait resets the view to a compact state: system UI restored, screenshot resumed and
        // then cancelled, and most outside parts hidden. Top and bottom are shown only when the
        // center layer is absent, and the player gets back the normal control panel.
        super.onPortraitOrientationSet();
        if (videoPlayer != null) {
            videoPlayer.onOrientationChanged();
        }
        // Sends "40" if one of the tracked layers was shown while in landscape.
        reportUnavailable();
        restoreSystemUi();
        pauseOutSide();
        hideOutSideTitle();
        hideOutSideProgress();
        // The screenshot layout is resumed before cancelScreenShot checks isShowing.
        resumeScreenShot();
        cancelScreenShot();
        hideOutSideVolume();
        hideOutSideBottom();
        hideOutSideSpeed();
        hideOutSideDanmaku();
        hideOutSideMenu2();
        hideOutSideLoading();
        hideOutSideBar();
        if (!isBottomLayoutShown()) {
            showOutSideTop();
            showOutSideBottom();
        }
        if (videoPlayer != null && videoLayout != null && videoLayout.getNormalControlPanel() != null) {
            videoPlayer.setControlPanel(videoLayout.getNormalControlPanel());
        }
        if (titleLayout != null) {
            titleLayout.onPortrait();
        }
        if (getPresenter() != null) {
            getPresenter().onPortraitScreen();
        }
        if (freeLayout != null) {
            freeLayout.onOrientationChanged();
        }
        // outSideLayout is dereferenced directly; initView always creates it before any
        // orientation change can be delivered.
        outSideLayout.onPortrait();
        if (getDLNAPanel() != null) {
            getDLNAPanel().onPortrait();
        }
    }

    protected SimplePlayerControlPanel getNormalControlPanel() {
        return videoLayout.getNormalControlPanel();
    }

    @Override
    protected void onLandscapeOrientationSet() {
        super.onLandscapeOrientationSet();
        if (videoPlayer != null) {
            videoPlayer.onOrientationChanged();
        }

        // Landscape enters immersive mode, while portrait restores the saved system UI flags
        // instead.
        DisplayUtils.enterImmersive(this, ImgoApp.getContext());

        // Controls are shown only when none of the lock, view and center layers is present; they
        // are then paused if a free layer or an ad is showing.
        if (!isLockLayoutShown()
                && !isViewLayoutShown()
                && !isBottomLayoutShown()) {
            showOutSideControls();
        }

        if (isFreeLayoutShown()
                || ((getPresenter() != null && getPresenter().getAdManager() != null) && getPresenter().getAdManager().isAdShowing())) {
            pauseOutSide();
        }

        resumeScreenShot();
        cancelScreenShot();

        if (titleLayout != null) {
            titleLayout.onLandscape();
        }

        // showOutSideNext2 is called only on landscape; the portrait handler does not touch it.
        showOutSideNext2();

        if (getPresenter() != null) {
            getPresenter().onLandscapeScreen();
        }

        if (freeLayout != null) {
            freeLayout.onOrientationChanged();
        }

        hideOutSideLoading();
        hideOutSideBar();

        if (!isBottomLayoutShown()) {
            showOutSideTop();
            showOutSideBottom();
        }

        // Both flip handlers run, so on a display with a cutout the global layout listener is
        // registered and recomputes the full-display state after the next layout pass.
        onSensorPortraitFlip();
        onSensorLandscapeFlip();
        outSideLayout.onLandscape();

        if (getDLNAPanel() != null) {
            getDLNAPanel().onLandscape();
        }
    }

    /*************************************************************************************************************************
     | Ui相关
     *************************************************************************************************************************/
    public boolean isControlPanelShown() {
        // False when the controller does not exist.
        return ObjectUtil.isNotNull(layoutController) && layoutController.isControlShown();
    }

    @Nullable
    public TextView getFullscreenTitle() {
        return ObjectUtil.isNotNull(outSideLayout) ? outSideLayout.titleView : null;
    }

    public void handleMessage(Message msg) {
        // 258 is the code showHintView posts with a 5-second delay; every other code is ignored.
        switch (msg.what) {
            //关闭提示图层
            case 258:
                closeHintView();
                break;
            default:
                break;
        }
    }

    @Override
    public ViewHandler getHandler() {
        // Overrides View.getHandler to return the custom handler, so callers of getHandler on this
        // view get handler2.
        return handler2;
    }
    /*************************************************************************************************************************
     | 视频操控
     *************************************************************************************************************************/

    @Override
    public void startVideo() {
        if (videoPlayer != null) {
            videoPlayer.start();
        }
    }

    public void setScreenShotVisible(boolean visisble) {
        if (videoPlayer != null) {
            videoPlayer.setScreenShotVisible(visisble);
            // Clears the presenter's screenshot request flag; presenter is not null-checked, so it
            // must be set whenever videoPlayer exists.
            presenter.screenShotRequested = false;
        }
    }

    @Override
    public void stopVideo() {
        if (videoPlayer != null) {
            videoPlayer.stop();
        }
    }

    public int getVideoDuration() {
        return videoPlayer != null ? videoPlayer.getDuration() : 0;
    }

    public boolean isVideoPlaying() {
        // With no player, these queries return neutral defaults: 0 for duration and position,
        // false for playing and prepared, and true for isVideoStopped.
        return videoPlayer != null ? videoPlayer.isPlaying() : false;
    }

    public boolean isVideoPrepared() {
        return videoPlayer != null ? videoPlayer.isPrepared() : false;
    }

    public int getVideoCurrentPos() {
        return videoPlayer != null ? videoPlayer.getCurrentPosition() : 0;
    }

    public void seekVideoTo(int milliseconds) {
        if (videoPlayer != null) {
            videoPlayer.seekTo(milliseconds);
        }
    }

    @Override
    public void hideVideoControlPanel() {
        if (videoPlayer != null) {
            videoPlayer.hideControlPanel();
        }
    }

    public void resetState() {
        if (ObjectUtil.isNotNull(videoPlayer)) {
            // The stored flag is applied first and then restored to true, so any other value
            // affects only this reset.
            setScreenShotVisible(screenShotEnabled);
            screenShotEnabled = true;
        }

        if (ObjectUtil.isNotNull(videoLayout)) {
            videoLayout.reset();
        }

        // Drops a pending hint close; closeHintView below removes the hint immediately instead.
        getHandler().removeMessages(258);
        if (ObjectUtil.isNotNull(titleLayout)) {
            titleLayout.setTitle("");
        }

        hideOutSideTitle();
        hideOutSideProgress();
        hideLockLayout();
        hideViewLayout();

        closeHintView();
        hideOutSideVolume();
        hideOutSideBottom();
        hideOutSideSpeed();
        hideOutSideDanmaku();
        hideOutSideMenu2();
    }

    @Override
    public void onScreenLayerShow() {
        super.onScreenLayerShow();
        if (ObjectUtil.isNotNull(viewLayout)) {
            viewLayout.onScreenLayerShow();
        }
    }

    @Override
    public void onScreenLayerHide() {
        super.onScreenLayerHide();
        if (ObjectUtil.isNotNull(viewLayout)) {
            viewLayout.onScreenLayerHide();
        }
    }

    public boolean isVideoStopped() {
        return videoPlayer != null ? videoPlayer.isStopped() : true;
    }

    /*************************************************************************************************************************
     | 用户手动隐藏
     *************************************************************************************************************************/
    protected void addUserHideView(View view) {
        if (ObjectUtil.isNotNull(userHideLayout)) {
            userHideLayout.addHideView(view);
        }

    }

    protected boolean isUserHideView(View view) {
        return ObjectUtil.isNotNull(userHideLayout) && userHideLayout.isHideView(view);
    }

    public void setUserHide(boolean isShown) {
        if (ObjectUtil.isNotNull(userHideLayout)) {
            userHideLayout.setUserHide(isShown);
        }
    }


    /*************************************************************************************************************************
     | Cast相关
     *************************************************************************************************************************/
    @Override
    @Nullable
    public DLNAView getDLNAView() {
        return ObjectUtil.isNotNull(videoLayout) ? videoLayout.getDLNAView() : null;
    }

    @Nullable
    public DLNAPanel getDLNAPanel() {
        // Checks videoLayout with Utils.isNotNull rather than ObjectUtil; the returned panel can
        // itself be null.
        return Utils.isNotNull(videoLayout) ? videoLayout.getDLNAPanel() : null;
    }

    public VideoLayout getVideoLayout() {
        return videoLayout;
    }

    public OutSideLayout getOutSideLayout() {
        return outSideLayout;
    }

    public void onDlnaShow() {
        if (Utils.isNotNull(videoLayout) && ObjectUtil.isNotNull(videoLayout.getDLNAPanel())) {
            // The panel is told whether the view is currently full screen.
            videoLayout.getDLNAPanel().show(isFullScreen());
        }
    }

    public void onDlnaHide() {
        if (Utils.isNotNull(videoLayout) && ObjectUtil.isNotNull(videoLayout.getDLNAPanel())) {
            videoLayout.getDLNAPanel().hide();
        }
    }

    public void hideAdByScreen() {
        if (getPresenter() != null && getPresenter().getAdManager() != null) {
            // The ad is hidden only when both presenter and ad manager exist, with
            // HIDE_AD_REASON_SCREEN as the reason.
            getPresenter().getAdManager().hideAd(HideAdReason.HIDE_AD_REASON_SCREEN);
        }
    }

    @Override
    public void onSpeedPanelClosed(boolean isQuality) {
        // The presenter receives onSpeedRocketEnd whatever the value of isQuality.
        if (getPresenter() != null) {
            getPresenter().onSpeedRocketEnd();
        }
    }

    @Override
    public void onReplayClick() {
        if (getPresenter() != null) {
            getPresenter().replay();
        }
    }

    @Override
    public void closeHintView() {
        if (ObjectUtil.isNotNull(hintLayout) && ObjectUtil.isNotNull(userHideLayout)) {
            // The hint view is removed from the user-hide container, which is where
            // setUserHideView placed it.
            ViewUtil.removeView(userHideLayout.getContainer(), hintLayout.getView());
        }
    }

    @Override
    public void seekPlayerTo(int position) {
        if (ObjectUtil.isNotNull(videoPlayer)) {
            videoPlayer.seekTo(position);
        }
    }

    @Override
    public boolean isPlayerInPlaybackState() {
        return ObjectUtil.isNotNull(videoPlayer) ? videoPlayer.isInPlaybackState() : false;
    }

    @Override
    public void hidePlayerControlPanel() {
        if (ObjectUtil.isNotNull(videoPlayer)) {
            videoPlayer.hideControlPanel();
        }
    }

    @Override
    public void onHintAction() {
        presenter.handleHintAction();
    }

    public Activity getActivity() {
        // Null until a presenter is set, so loadWebView can pass a null activity.
        return getPresenter() != null ? getPresenter().getActivity() : null;
    }

    /**
     * Called from globalLayoutListener with the computed full-display state; subclasses can react
     * to it.
     */
    protected void onLayoutModeChanged(boolean visible) {

    }


    //处理全面屏的显示
    @Override
    protected void onSensorPortraitFlip() {
        super.onSensorPortraitFlip();
        // The listener is registered only on displays with a cutout and removes itself after one
        // layout pass, so each flip runs one recalculation.
        if (DisplayUtils.hasDisplayCutout(getContext())) {
            getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    @Override
    protected void onSensorLandscapeFlip() {
        super.onSensorLandscapeFlip();
        if (DisplayUtils.hasDisplayCutout(getContext())) {
            getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onGlobalLayout() {

            Rect r = new Rect();
            // getWindowVisibleDisplayFrame fills r with the window's visible area in screen
            // coordinates.
            getWindowVisibleDisplayFrame(r);

            // A left edge above zero, for example r.left = 80, means the visible frame starts
            // right of the screen edge; this is treated as not full display, and both layouts and
            // the hook receive false.
            if (r.left > 0) {
                outSideLayout.setFullDisplay(false);
                videoLayout.setFullDisplay(false);
                onLayoutModeChanged(false);
            } else {
                outSideLayout.setFullDisplay(true);
                videoLayout.setFullDisplay(true);
                onLayoutModeChanged(true);
            }

            // Below API 16 only removeGlobalOnLayoutListener exists, so the listener removes
            // itself with the method the running platform provides.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    };


    /**
     * 只用于横竖屏切换处理
     */
    private void setPortraitMode() {
        if (videoPlayer != null) {
            // Render mode 0 applies in portrait and whenever applyOrientation does not choose
            // landscape mode.
            videoPlayer.setRenderMode(0, false);
        }
    }

    private void setLandscapeMode() {
        if (videoPlayer != null) {
            videoPlayer.setRenderMode(1, false);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than ORIENTATION_LANDSCAPE, including undefined, is treated as
        // portrait.
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;

        applyOrientation(isLandscape);
    }

    private void applyOrientation(boolean isLandscape) {
        // Landscape render mode 1 is used only when the orientation is landscape and the config
        // value is exactly 1; otherwise render mode 0 applies even in landscape.
        if (isLandscape && PlayerConfig.getLandscapeRenderMode() == 1) {
            setLandscapeMode();
        } else {
            setPortraitMode();
        }
    }

}
