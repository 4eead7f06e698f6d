/*
 * PlayerLayer runs the video-player layer inside a host FrameLayout. attach builds an
 * ImgoPlayerView with its decode mode, network timeouts and casting views, then creates the
 * message dispatcher and PlayerData, and hooks up page lifecycle and a local broadcast receiver.
 * Overlays (loading, error, speed, replay, free-traffic, VIP) share the single slot mShowingView:
 * each show method removes the current overlay and adds its own full size, and each hide method
 * acts only when its own type is on top. handleMsg maps string message ids from the player center
 * onto PlayerData tasks, the player view and the DLNA layer. Casting runs from clickDLNADevice to
 * stopDLNA, with remote state reported through onRemoteStateChanged, and releasePlayerLayer undoes
 * what attach registered.
 */
package com.rallerel.player.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.entity.BackDoorConfig;
import com.rallerel.imgo.h5.callback.H5LifeCycleCallback;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.MeSettingConfig;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.media.config.NetPlayConfig;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.data.VodSeriesPlayData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.util.UeecReporterUtil;
import com.rallerel.player.R;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.bean.StarPointEntity;
import com.rallerel.player.center.BasePageLifecycleListener;
import com.rallerel.player.center.MsgResponseCallback;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.interfaces.ILayer;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.msg.MsgEntity;
import com.rallerel.player.msg.PlayerStateSubPub;
import com.rallerel.player.multiwindow.MultiWindowManager;
import com.rallerel.player.player.view.ErrorView;
import com.rallerel.player.player.view.FreeServiceDialog;
import com.rallerel.player.player.view.FreeView;
import com.rallerel.player.player.view.ImgoPlayerView;
import com.rallerel.player.player.view.LoadingView;
import com.rallerel.player.player.view.ReplayView;
import com.rallerel.player.player.view.SpeedView;
import com.rallerel.player.player.view.TouPingView;
import com.rallerel.player.player.view.VipView;
import com.rallerel.player.report.proxy.AdReportProxy;
import com.rallerel.player.report.proxy.VodReportProxy;
import com.rallerel.player.touping.DLNAManager;
import com.rallerel.player.touping.entity.DLNAState;
import com.rallerel.player.touping.listener.DLNAUiCallback;
import com.rallerel.player.touping.util.DLNAReporter;
import com.rallerel.player.touping.view.DLNALayer;
import com.rallerel.player.utils.PlayerConstants;
import com.rallerel.player.utils.PlayerGetInstance;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.utils.ViewUtils;
import com.rallerel.player.utils.VodTrafficStats;
import com.rallerel.player.widget.CreditsToastManager;
import com.rallerel.player.widget.VodScreenOrientationContainer;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.downloader.free.bean.response.FreeInfoEntity;
import com.cyvenor.reporter.ReportManager;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts both as an ILayer driven by the player center and as a PlayerStateSubPub publisher; attach
 * registers it with PlayerStateSubPub, and the subscriber handed back through
 * receiverPublishHandler is what onRemoteStateChanged notifies.
 */
public class PlayerLayer implements ILayer, PlayerStateSubPub.Publisher {
    private static final String TAG = "PlayerLayer";

    /**
     * Created in initPlayerConfig during attach and null before it; every overlay view, the
     * buffering view and the casting view are added to this player view, so it must exist before
     * any show method runs.
     */
    public ImgoPlayerView mImgoPlayer;
    /**
     * Created in attach after the player view exists; methods that dereference it without a check,
     * such as hideView and releasePlayerLayer, therefore require attach to have run first.
     */
    public PlayerData mPlayerData;
    public TouPingView mTouPingView;
    public DLNALayer mDLNALayer;
    // 正在处理投屏设备点击时为true
    public boolean mIsHandleClickDevice = false;
    public Context mContext;
    public FrameLayout mFrameLayout;
    public IPlayCenter mPlayerCenter;

    /**
     * Empty placeholder that hideView puts into mShowingView, so after any hide the slot holds a
     * view that is no overlay type and fails every instanceof check below.
     */
    private FrameLayout mNoneView;
    /**
     * The one overlay currently added on top of the player; it is null until the first show or
     * hide, and ViewUtils.removeView is called with that null value on the first show.
     */
    private FrameLayout mShowingView;

    private SpeedView mSpeedView;
    private ErrorView mErrorView;
    private LoadingView mLoadingView;

    public PlayerMsgDispatcher mMsgDispatcher;
    /**
     * Holds whatever subscriber receiverPublishHandler was given; getPublisher returns it, and it
     * stays null until that call, in which case onRemoteStateChanged skips the notification.
     */
    private PlayerStateSubPub.Subscriber publisher;
    /**
     * Message "what" used by InnerHandler for the repeating loading-speed refresh; both posting
     * and removing the refresh use this value.
     */
    private static int MSG_UPDATE_LOADING_SPEED = 1;

    /**
     * 初始化参数类
     */
    public static class InitParams {
        public String mVideoId;
        public String mClipId;
        public String mPlId;
        public int mDataType;
        public int mPlayMillis;
        public int mKeepPlay;
        public String mPageId;
        public String mPre;
    }

    // ---- weaving: the woven methods run their bodies through their closures and the try-catch aspect
    private static final Factory AJC_FACTORY = new Factory("PlayerLayer.java", PlayerLayer.class);
    /**
     * One StaticPart per method name, built on first use; the three showErrorView overloads all
     * ask for "showErrorView" and so share one entry.
     */
    private static final java.util.Map<String, JoinPoint.StaticPart> AJC_STATIC_PARTS = new java.util.HashMap<>();

    /**
     * Synchronized because the cache is a plain HashMap reached from every wrapped method; the
     * first call for a name builds a method-execution static part with the same modifier string,
     * declaring type, empty parameter lists and void return, and later calls return the cached
     * object.
     */
    static synchronized JoinPoint.StaticPart sjp(String method) {
        JoinPoint.StaticPart part = AJC_STATIC_PARTS.get(method);
        if (part == null) {
            part = AJC_FACTORY.makeSJP("method-execution", AJC_FACTORY.makeMethodSig("1", method,
                    "com.rallerel.player.player.PlayerLayer", "", "", "", "void"), 0);
            AJC_STATIC_PARTS.put(method, part);
        }
        return part;
    }

    /**
     * Every wrapped method hands its closure here; the closure is linked to its join point with
     * the fixed flag value and run through LibTryCatchRuntimeAspect.excuteWithTryCatch.
     */
    static void weave(AroundClosure closure) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648));
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }

    /**
     * Does no setup; all fields are filled by attach, which must run before any other method is
     * used.
     */
    public PlayerLayer() {
    }

    public ImgoPlayerView getPlayerCore() {
        return mImgoPlayer;
    }

    /**
     * Replaced with a fresh FreeView by each of the three free-view show methods rather than
     * reused.
     */
    FreeView mFreeView;

    @Override
    @WithTryCatchRuntime
    public void attach(IPlayCenter playerCenter, FrameLayout frameLayout) {
        // Packs this, the arguments and a join point built from sjp("attach") into the closure
        // array and runs it through weave; every wrapper below follows this pattern, boxing int
        // and boolean arguments with Conversions.
        PlayerLayer.weave(new PlayerLayerAttachClosure(new Object[]{this, playerCenter, frameLayout, Factory.makeJP(PlayerLayer.sjp("attach"), this, this, new Object[]{playerCenter, frameLayout})}));
    }

    static final void attach_aroundBody0(PlayerLayer ajc$this, IPlayCenter playerCenter, FrameLayout frameLayout, JoinPoint joinPoint) {
        ajc$this.attach$body(playerCenter, frameLayout);
    }

    /**
     * The order matters: mContext must be set before initPlayerConfig, which builds every view
     * with it, and PlayerData is created only after mImgoPlayer exists, because the proxy setters
     * and many PlayerData paths use the player view.
     */
    private void attach$body(IPlayCenter playerCenter, FrameLayout frameLayout) {
        mPlayerCenter = playerCenter;
        mFrameLayout = frameLayout;
        mContext = playerCenter.provideContext();
        mFrameLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        mFrameLayout.setBackgroundColor(mContext.getResources().getColor(android.R.color.black));

        mNoneView = new FrameLayout(mContext);

        // Registering as publisher here lets PlayerStateSubPub call receiverPublishHandler before
        // any casting state arrives.
        PlayerStateSubPub.getInstance().registerPublisher(this);
        mMsgDispatcher = new PlayerMsgDispatcher(mPlayerCenter, this);

        initPlayerConfig(frameLayout);

        mPlayerData = new PlayerData(mPlayerCenter.provideContext(), this);

        // The handler must exist before showLoadingView runs, because that method posts the
        // speed-refresh message without a null check.
        mHandler = new InnerHandler(this);
        // The listener forwards to mPlayerData without a null check, so it is registered only
        // after PlayerData has been created above.
        playerCenter.registerLifecycleListener(mLifecycleListener);

        // Listens only for DownloadHelper.ACTION_FREE_SERVICE; mLocalReceiver opens the
        // free-service dialog with the URL carried in the intent, and releasePlayerLayer
        // unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadHelper.ACTION_FREE_SERVICE);
        //获取 LocalBroadcastManager 类的实例
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getContext());
        localBroadcastManager.registerReceiver(mLocalReceiver, filter);
    }


    @WithTryCatchRuntime
    private void initPlayerConfig(FrameLayout parent) {
        PlayerLayer.weave(new PlayerLayerInitPlayerConfigClosure(new Object[]{this, parent, Factory.makeJP(PlayerLayer.sjp("initPlayerConfig"), this, this, new Object[]{parent})}));
    }

    static final void initPlayerConfig_aroundBody2(PlayerLayer ajc$this, FrameLayout parent, JoinPoint joinPoint) {
        ajc$this.initPlayerConfig$body(parent);
    }

    /**
     * Example of the switch: sEnableQualityEnhance 0 defers to
     * PlayerConstants.getIsOpenQualityEnhance(), 1 forces enhancement on, and 2 or any other value
     * such as 7 turns it off.
     */
    private void initPlayerConfig$body(FrameLayout parent) {
        boolean isOpenQualityEnhance;
        switch (BackDoorConfig.sEnableQualityEnhance) {
            case 0:
                isOpenQualityEnhance = PlayerConstants.getIsOpenQualityEnhance();
                break;
            case 1:
                isOpenQualityEnhance = true;
                break;
            case 2:
                isOpenQualityEnhance = false;
                break;
            default:
                isOpenQualityEnhance = false;
        }
        mImgoPlayer = new ImgoPlayerView(mContext, this, isOpenQualityEnhance);

        // Uses the global NetPlayConfig when one is set, otherwise a fresh default instance, and
        // applies the timeout defaults below to whichever object was picked.
        NetPlayConfig netPlayConfig;
        if (NetPlayConfig.getsGlobalNetPlayConfig() != null) {
            netPlayConfig = NetPlayConfig.getsGlobalNetPlayConfig();
        } else {
            netPlayConfig = new NetPlayConfig();
        }

        // Hardware decoding is chosen only when the play-mode setting is 0 and the back-door
        // decode type is not MODE_SOFT; any other play mode forces software decoding whatever the
        // back-door value is.
        if (MeSettingConfig.getPlayMode() == 0) {
            if (BackDoorConfig.decodeType == BackDoorConfig.Decode.MODE_SOFT) {
                mImgoPlayer.setPlayerHardwareMode(false);
            } else {
                mImgoPlayer.setPlayerHardwareMode(true);
            }
        } else {
            mImgoPlayer.setPlayerHardwareMode(false);
        }

        // Non-positive timeouts fall back to defaults while positive ones are kept: open_timeout 0
        // becomes 10, rw_timeout -1 becomes 10, buffer_timeout 0 becomes 180, and an open_timeout
        // of 15 stays 15.
        if (netPlayConfig.getOpen_timeout() <= 0) {
            netPlayConfig.setOpen_timeout(10);
        }
        if (netPlayConfig.getRw_timeout() <= 0) {
            netPlayConfig.setRw_timeout(10);
        }
        if (netPlayConfig.getBuffer_timeout() <= 0) {
            netPlayConfig.setBuffer_timeout(180);
        }
        mImgoPlayer.setNetPlayConfig(netPlayConfig);

        // Address-info resolution settings are applied only for overseas builds; other builds keep
        // the player's own defaults.
        if (AppBaseInfoUtil.isOverSea()) {
            mImgoPlayer.setNetAddrinfo(PlayerUtil.getAddrinfo_type(), PlayerUtil.getAddrinfo_timeout(), true);
        }
        // The buffering overlay is inflated with no parent and handed to the player; its text view
        // is kept so onBufferUpdate can write the current speed into it.
        View bufferingView = View.inflate(mContext, R.layout.layout_player_bufferring_view, null);
        mTvBufferSpeedTips = bufferingView.findViewById(R.id.tvBufferringText);
        mImgoPlayer.addBufferingView(bufferingView);

        mImgoPlayer.setImgoPlayerDebug(false);

        // initDLNA adds the casting view to mImgoPlayer, so it has to run after the player view is
        // created and before the player is placed in the parent.
        initDLNA();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The player view is added last, filling the whole host layout.
        parent.addView(mImgoPlayer, params);
    }

    /**
     * Ignored when the proxy is null or attach has not yet created mPlayerData; otherwise the
     * proxy is stored on PlayerData, bound to the player view, initialised and has app-event
     * reporting switched on.
     */
    public void setVodReportProxy(VodReportProxy reportProxy) {
        if (reportProxy != null && mPlayerData != null) {
            mPlayerData.mVodReportProxy = reportProxy;
            mPlayerData.mVodReportProxy.setPlayer(mImgoPlayer);
            mPlayerData.mVodReportProxy.initReportEvent(mImgoPlayer);
            mPlayerData.mVodReportProxy.initReporter();
            mPlayerData.mVodReportProxy.enableAppEventReport(true);
            mPlayerData.mVodReportProxy.enableAppEventReport(true);
        }
    }

    /**
     * Same binding as the VOD proxy, stored in mAdReportProxy, but without enabling app-event
     * reporting.
     */
    public void setAdReportProxy(AdReportProxy reportProxy) {
        if (reportProxy != null && mPlayerData != null) {
            mPlayerData.mAdReportProxy = reportProxy;
            mPlayerData.mAdReportProxy.setPlayer(mImgoPlayer);
            mPlayerData.mAdReportProxy.initReportEvent(mImgoPlayer);
            mPlayerData.mAdReportProxy.initReporter();
        }
    }

    /**
     * 隐藏变量view
     */
    void hideView() {
        ViewUtils.removeView(mImgoPlayer, mShowingView);
        mShowingView = mNoneView;
        mPlayerData.isVipShow = false;
        mPlayerData.isFreeViewShow = false;
        mPlayerData.isDrmViewShow = false;
        mPlayerData.isToupingViewShow = false;
        mPlayerData.isReplayShow = false;
    }

    @WithTryCatchRuntime
    void showPlaySpeedView(int speedPlaying) {
        PlayerLayer.weave(new PlayerLayer$AjcClosure5(new Object[]{this, Conversions.intObject(speedPlaying), Factory.makeJP(PlayerLayer.sjp("showPlaySpeedView"), this, this, new Object[]{Conversions.intObject(speedPlaying)})}));
    }

    static final void showPlaySpeedView_aroundBody4(PlayerLayer ajc$this, int speedPlaying, JoinPoint joinPoint) {
        ajc$this.showPlaySpeedView$body(speedPlaying);
    }

    /**
     * The SpeedView is created once and reused; only speedPlaying == 2 sets forward direction, so
     * 1 or any other value draws it as the opposite direction.
     */
    private void showPlaySpeedView$body(int speedPlaying) {
        ViewUtils.removeView(mImgoPlayer, mShowingView);
        if (mSpeedView == null) {
            mSpeedView = new SpeedView(mContext, this);
        }
        mShowingView = mSpeedView;
        mSpeedView.setSpeedForward(speedPlaying == 2);
        ViewUtils.addFullView(mImgoPlayer, mShowingView);
        mSpeedView.startDraw();
    }

    @WithTryCatchRuntime
    void hidePlaySpeedView() {
        PlayerLayer.weave(new PlayerLayer$AjcClosure7(new Object[]{this, Factory.makeJP(PlayerLayer.sjp("hidePlaySpeedView"), this, this, new Object[]{})}));
    }

    static final void hidePlaySpeedView_aroundBody6(PlayerLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.hidePlaySpeedView$body();
    }

    /**
     * Acts only when the speed view is on top; the direction is read before drawing stops so
     * playSpeedEndForTouch receives it after the overlay is gone, and it falls back to forward
     * when no SpeedView exists.
     */
    private void hidePlaySpeedView$body() {
        if (mShowingView instanceof SpeedView) {
            boolean isForward = true;
            if (mSpeedView != null) {
                isForward = mSpeedView.isSpeedForward();
                mSpeedView.stopDraw();
            }
            hideView();
            mPlayerData.playSpeedEndForTouch(isForward);
        }
    }


    //--------------------------------------------loadingView-------------------------------------

    private InnerHandler mHandler;
    /**
     * Speed label inside the LoadingView, taken when that view is first created by showLoadingView
     * or refreshLoadingAd.
     */
    private TextView mTvLoadingSpeedTips;
    /**
     * Speed label inside the buffering overlay, set in initPlayerConfig and written by
     * onBufferUpdate.
     */
    private TextView mTvBufferSpeedTips;

    @WithTryCatchRuntime
    public void showReplayView() {
        PlayerLayer.weave(new PlayerLayer$AjcClosure9(new Object[]{this, Factory.makeJP(PlayerLayer.sjp("showReplayView"), this, this, new Object[]{})}));
    }

    static final void showReplayView_aroundBody8(PlayerLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.showReplayView$body();
    }

    /**
     * A new ReplayView is built on each call; the control layer is hidden so only the replay
     * overlay remains, and isReplayShow is set for hideView to clear later.
     */
    private void showReplayView$body() {
        ViewUtils.removeView(mImgoPlayer, mShowingView);
        mShowingView = new ReplayView(mContext, this);
        ViewUtils.addFullView(mImgoPlayer, mShowingView);
        mMsgDispatcher.msgHideControlLayer();
        mPlayerData.isReplayShow = true;
    }

    @WithTryCatchRuntime
    void hideReplayView() {
        PlayerLayer.weave(new PlayerLayerHideReplayViewClosure(new Object[]{this, Factory.makeJP(PlayerLayer.sjp("hideReplayView"), this, this, new Object[]{})}));
    }

    static final void hideReplayView_aroundBody10(PlayerLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.hideReplayView$body();
    }

    /**
     * Only removes the overlay when the replay view is on top, so a later overlay that replaced it
     * is never removed by this call.
     */
    private void hideReplayView$body() {
        if (mShowingView instanceof ReplayView) {
            hideView();
        }
    }

    /**
     * 展示loadingView
     *
     * @param text 提示文案
     */
    @WithTryCatchRuntime
    public void showLoadingView(String text, int type) {
        PlayerLayer.weave(new PlayerLayerShowLoadingViewClosure(new Object[]{this, text, Conversions.intObject(type), Factory.makeJP(PlayerLayer.sjp("showLoadingView"), this, this, new Object[]{text, Conversions.intObject(type)})}));
    }

    static final void showLoadingView_aroundBody12(PlayerLayer ajc$this, String text, int type, JoinPoint joinPoint) {
        ajc$this.showLoadingView$body(text, type);
    }

    /**
     * The LoadingView is reused once created; a type of 1 keeps a loading ad that is showing,
     * while any other type hides it, and null or empty text is shown as an empty string.
     */
    private void showLoadingView$body(String text, int type) {
        ViewUtils.removeView(mImgoPlayer, mShowingView);
        if (mLoadingView == null) {
            mLoadingView = new LoadingView(mContext);
            mTvLoadingSpeedTips = mLoadingView.getSpeedTips();
        }

        if (type != 1 && mLoadingView.isAd) {
            mLoadingView.hideAd();
        }

        mLoadingView.updateLoadingText(TextUtils.isEmpty(text) ? "" : text);
        mShowingView = mLoadingView;
        ViewUtils.addFullView(mImgoPlayer, mShowingView);
        // Marks the player as loading; hideLoadingView clears this only when the loading view is
        // still the overlay on top.
        mImgoPlayer.isLoading = true;

        mMsgDispatcher.msgHideControlLayer();
        mMsgDispatcher.notifyHideBarrage();
        // With a network, the label first shows the historical average speed and then InnerHandler
        // updates it every 800 ms until hideLoadingView or releasePlayerLayer removes the message.
        if (mTvLoadingSpeedTips != null && NetworkUtil.isNetworkAvailable()) {
            mTvLoadingSpeedTips.setText(VodTrafficStats.getHistoryAverageNetSpeed());
            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_LOADING_SPEED, 800);
        }
    }

    @WithTryCatchRuntime
    public void refreshLoadingAd() {
        PlayerLayer.weave(new PlayerLayerRefreshLoadingAdClosure(new Object[]{this, Factory.makeJP(PlayerLayer.sjp("refreshLoadingAd"), this, this, new Object[]{})}));
    }

    static final void refreshLoadingAd_aroundBody14(PlayerLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.refreshLoadingAd$body();
    }

    /**
     * Can create the LoadingView before it is ever shown, so a later showLoadingView reuses this
     * instance with the ad already refreshed for the current clip and video ids.
     */
    private void refreshLoadingAd$body() {
        if (mLoadingView == null) {
            mLoadingView = new LoadingView(mContext);
            mTvLoadingSpeedTips = mLoadingView.getSpeedTips();
        }
        mLoadingView.refreshLoadingAd(mPlayerData.mClipId, mPlayerData.mVideoId);
    }

    /**
     * 隐藏loading
     */
    @WithTryCatchRuntime
    public void hideLoadingView() {
        PlayerLayer.weave(new PlayerLayerHideLoadingViewClosure(new Object[]{this, Factory.makeJP(PlayerLayer.sjp("hideLoadingView"), this, this, new Object[]{})}));
    }

    static final void hideLoadingView_aroundBody16(PlayerLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.hideLoadingView$body();
    }

    /**
     * Loading state and the speed refresh are reset only when the loading view is on top; barrage
     * is shown again in every case unless casting has started.
     */
    private void hideLoadingView$body() {
        if (mShowingView instanceof LoadingView) {
            hideView();
            mImgoPlayer.isLoading = false;
            if (mTvLoadingSpeedTips != null) {
                mTvLoadingSpeedTips.setText("");
                mHandler.removeMessages(MSG_UPDATE_LOADING_SPEED);
            }
        }
        if (!mPlayerData.isDlnaStart) {
            mMsgDispatcher.notifyShowBarrage();
        }
    }

    //--------------------------------------------ErrorView--------------------------------------
    @WithTryCatchRuntime
    public void showErrorView(int tag, String sTip, String errorCode, Throwable e) {
        PlayerLayer.weave(new PlayerLayerShowErrorViewClosure(new Object[]{this, Conversions.intObject(tag), sTip, errorCode, e, Factory.makeJP(PlayerLayer.sjp("showErrorView"), this, this, new Object[]{Conversions.intObject(tag), sTip, errorCode, e})}));
    }

    static final void showErrorView_aroundBody18(PlayerLayer ajc$this, int tag, String sTip, String errorCode, Throwable e, JoinPoint joinPoint) {
        ajc$this.showErrorView$body(tag, sTip, errorCode, e);
    }

    /**
     * The ErrorView is created once and reused; loadErrorView fills it from the tag, tip, code and
     * throwable before it is added on top and the controls are hidden.
     */
    private void showErrorView$body(int tag, String sTip, String errorCode, Throwable e) {
        ViewUtils.removeView(mImgoPlayer, mShowingView);
        if (mErrorView == null) {
            mErrorView = new ErrorView(mContext, this);
        }
        mErrorView.loadErrorView(tag, sTip, errorCode, e);
        mShowingView = mErrorView;
        ViewUtils.addFullView(mImgoPlayer, mShowingView);

        mMsgDispatcher.msgHideControlLayer();
        // Only TAG_DRM marks the DRM view as shown. Other tags leave the flag unchanged.
        if (tag == PlayerConstants.TAG_DRM) {
            mPlayerData.isDrmViewShow = true;
        }
        // Picks the vod or local resource prefix by whether mLocalPath is null, then reports; for
        // errorCode "101" the event id is "310669_101", and a null code is concatenated as "null".
        String errorUniqueCode = mPlayerData.mLocalPath == null ? BaseApplication.getContext().getString(R.string.player_vod) + errorCode : BaseApplication.getContext().getString(R.string.player_local) + errorCode;
        UeecReporterUtil.report(errorUniqueCode, "310669_" + errorCode, UeecReporterUtil.getVodLob(errorCode));
    }

    @WithTryCatchRuntime
    public void showErrorView(String msg) {
        PlayerLayer.weave(new PlayerLayerShowErrorViewMessageClosure(new Object[]{this, msg, Factory.makeJP(PlayerLayer.sjp("showErrorView"), this, this, new Object[]{msg})}));
    }

    static final void showErrorView_aroundBody20(PlayerLayer ajc$this, String msg, JoinPoint joinPoint) {
        ajc$this.showErrorView$body(msg);
    }

    /**
     * Unlike the tagged overload, this one sets isDrmViewShow whatever the message is and sends no
     * error report.
     */
    private void showErrorView$body(String msg) {
        ViewUtils.removeView(mImgoPlayer, mShowingView);
        if (mErrorView == null) {
            mErrorView = new ErrorView(mContext, this);
        }
        mErrorView.loadErrorView(msg);
        mShowingView = mErrorView;
        ViewUtils.addFullView(mImgoPlayer, mShowingView);

        mMsgDispatcher.msgHideControlLayer();
        mPlayerData.isDrmViewShow = true;
    }

    @WithTryCatchRuntime
    public void showErrorView(int tag) {
        PlayerLayer.weave(new PlayerLayerShowErrorViewCodeClosure(new Object[]{this, Conversions.intObject(tag), Factory.makeJP(PlayerLayer.sjp("showErrorView"), this, this, new Object[]{Conversions.intObject(tag)})}));
    }

    static final void showErrorView_aroundBody22(PlayerLayer ajc$this, int tag, JoinPoint joinPoint) {
        ajc$this.showErrorView$body(tag);
    }

    /**
     * Only sets the view's tag and shows it; no show flag changes and nothing is reported.
     */
    private void showErrorView$body(int tag) {
        ViewUtils.removeView(mImgoPlayer, mShowingView);
        if (mErrorView == null) {
            mErrorView = new ErrorView(mContext, this);
        }
        mErrorView.setTag(tag);
        mShowingView = mErrorView;
        ViewUtils.addFullView(mImgoPlayer, mShowingView);

        mMsgDispatcher.msgHideControlLayer();
    }

    @WithTryCatchRuntime
    public void hideErrorView() {
        PlayerLayer.weave(new PlayerLayerHideErrorViewClosure(new Object[]{this, Factory.makeJP(PlayerLayer.sjp("hideErrorView"), this, this, new Object[]{})}));
    }

    static final void hideErrorView_aroundBody24(PlayerLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.hideErrorView$body();
    }

    /**
     * Only removes the error view when it is on top, so a later overlay is left alone.
     */
    private void hideErrorView$body() {
        if (mShowingView instanceof ErrorView) {
            hideView();
        }
    }


    //--------------------------------------------freeView--------------------------------------
    @WithTryCatchRuntime
    public void showSyncFailedFreeView(Activity activity, FreeInfoEntity entity, int flag) {
        PlayerLayer.weave(new PlayerLayerShowSyncFailedFreeViewClosure(new Object[]{this, activity, entity, Conversions.intObject(flag), Factory.makeJP(PlayerLayer.sjp("showSyncFailedFreeView"), this, this, new Object[]{activity, entity, Conversions.intObject(flag)})}));
    }

    static final void showSyncFailedFreeView_aroundBody26(PlayerLayer ajc$this, Activity activity, FreeInfoEntity entity, int flag, JoinPoint joinPoint) {
        ajc$this.showSyncFailedFreeView$body(activity, entity, flag);
    }

    /**
     * Each free-view variant builds a new FreeView, loads its own content, adds it on top, tells
     * the dispatcher that the free view is showing and sets isFreeViewShow.
     */
    private void showSyncFailedFreeView$body(Activity activity, FreeInfoEntity entity, int flag) {
        ViewUtils.removeView(mImgoPlayer, mShowingView);
        mFreeView = new FreeView(mContext, this);
        mFreeView.loadSyncFailedFreeView(activity, entity, flag);
        mShowingView = mFreeView;
        ViewUtils.addFullView(mImgoPlayer, mShowingView);
        mMsgDispatcher.msgIsFreeViewShow(true);
        mPlayerData.isFreeViewShow = true;
    }

    @WithTryCatchRuntime
    public void showGetFreeUrlFailedFreeView() {
        PlayerLayer.weave(new PlayerLayerShowGetFreeUrlFailedFreeViewClosure(new Object[]{this, Factory.makeJP(PlayerLayer.sjp("showGetFreeUrlFailedFreeView"), this, this, new Object[]{})}));
    }

    static final void showGetFreeUrlFailedFreeView_aroundBody28(PlayerLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.showGetFreeUrlFailedFreeView$body();
    }

    private void showGetFreeUrlFailedFreeView$body() {
        ViewUtils.removeView(mImgoPlayer, mShowingView);
        mFreeView = new FreeView(mContext, this);
        // Content comes from the free-URL entity PlayerData holds at the time of the call.
        mFreeView.loadGetFreeUrlFailedFreeView(mPlayerData.mFreeUrlEntity);
        mShowingView = mFreeView;
        ViewUtils.addFullView(mImgoPlayer, mShowingView);
        mMsgDispatcher.msgIsFreeViewShow(true);
        mPlayerData.isFreeViewShow = true;
    }

    @WithTryCatchRuntime
    public void showDefinitionFreeView(boolean isAsync, int syncDefinition, int changeDefinition) {
        PlayerLayer.weave(new PlayerLayerShowDefinitionFreeViewClosure(new Object[]{this, Conversions.booleanObject(isAsync), Conversions.intObject(syncDefinition), Conversions.intObject(changeDefinition), Factory.makeJP(PlayerLayer.sjp("showDefinitionFreeView"), this, this, new Object[]{Conversions.booleanObject(isAsync), Conversions.intObject(syncDefinition), Conversions.intObject(changeDefinition)})}));
    }

    static final void showDefinitionFreeView_aroundBody30(PlayerLayer ajc$this, boolean isAsync, int syncDefinition, int changeDefinition, JoinPoint joinPoint) {
        ajc$this.showDefinitionFreeView$body(isAsync, syncDefinition, changeDefinition);
    }

    private void showDefinitionFreeView$body(boolean isAsync, int syncDefinition, int changeDefinition) {
        ViewUtils.removeView(mImgoPlayer, mShowingView);
        mFreeView = new FreeView(mContext, this);
        // The async flag and both definition values are passed straight to the view, which decides
        // what to show from them.
        mFreeView.loadDefinitionFreeView(isAsync, syncDefinition, changeDefinition);
        mShowingView = mFreeView;
        ViewUtils.addFullView(mImgoPlayer, mShowingView);
        mMsgDispatcher.msgIsFreeViewShow(true);
        mPlayerData.isFreeViewShow = true;
    }

    @WithTryCatchRuntime
    public void hideFreeView() {
        PlayerLayer.weave(new PlayerLayerHideFreeViewClosure(new Object[]{this, Factory.makeJP(PlayerLayer.sjp("hideFreeView"), this, this, new Object[]{})}));
    }

    static final void hideFreeView_aroundBody32(PlayerLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.hideFreeView$body();
    }

    /**
     * Only when a free view is on top: after removal the dispatcher is told it is gone and barrage
     * is shown again.
     */
    private void hideFreeView$body() {
        if (mShowingView instanceof FreeView) {
            hideView();
            mMsgDispatcher.msgIsFreeViewShow(false);
            mMsgDispatcher.notifyShowBarrage();
        }
    }

    //--------------------------------------------freeView--------------------------------------

    void freeExtendPVReport() {
        mPlayerData.mFreeTask.reachPVReport();
    }

    /**
     * Forwarded to PlayerData's free task like the PV report above.
     */
    void freeExtendClickReport() {
        mPlayerData.mFreeTask.reachClickReport();
    }

    //--------------------------------------------vipView---------------------------------------
    FreeServiceDialog mFreeDialog;
    H5LifeCycleCallback mFreeWebView;// 免费服务Dialog

    @WithTryCatchRuntime
    public void showVipView() {
        PlayerLayer.weave(new PlayerLayerShowVipViewClosure(new Object[]{this, Factory.makeJP(PlayerLayer.sjp("showVipView"), this, this, new Object[]{})}));
    }

    static final void showVipView_aroundBody34(PlayerLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.showVipView$body();
    }

    /**
     * A new VipView is built each time; changeScreen calls this again while isVipShow is set, so
     * the overlay is rebuilt for the new orientation.
     */
    private void showVipView$body() {
        ViewUtils.removeView(mImgoPlayer, mShowingView);
        VipView vipView = new VipView(mContext, this);
        vipView.showVipView();
        mShowingView = vipView;
        ViewUtils.addFullView(mImgoPlayer, mShowingView);
        mMsgDispatcher.msgShowVip();
        mPlayerData.isVipShow = true;
    }

    @WithTryCatchRuntime
    public void showVipRetryView() {
        PlayerLayer.weave(new PlayerLayerShowVipRetryViewClosure(new Object[]{this, Factory.makeJP(PlayerLayer.sjp("showVipRetryView"), this, this, new Object[]{})}));
    }

    static final void showVipRetryView_aroundBody36(PlayerLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.showVipRetryView$body();
    }

    /**
     * Same as showVipView but the view shows its retry state; both set isVipShow and notify the
     * dispatcher.
     */
    private void showVipRetryView$body() {
        ViewUtils.removeView(mImgoPlayer, mShowingView);
        VipView vipView = new VipView(mContext, this);
        vipView.showVipRetryView();
        mShowingView = vipView;
        ViewUtils.addFullView(mImgoPlayer, mShowingView);
        mMsgDispatcher.msgShowVip();
        mPlayerData.isVipShow = true;
    }

    @WithTryCatchRuntime
    public void hideVipView() {
        PlayerLayer.weave(new PlayerLayerHideVipViewClosure(new Object[]{this, Factory.makeJP(PlayerLayer.sjp("hideVipView"), this, this, new Object[]{})}));
    }

    static final void hideVipView_aroundBody38(PlayerLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.hideVipView$body();
    }

    /**
     * Only removes the overlay when a VipView is on top.
     */
    private void hideVipView$body() {
        if (mShowingView instanceof VipView) {
            hideView();
        }
    }

    @WithTryCatchRuntime
    private void showFreeServiceDialog(String descUrl) {
        PlayerLayer.weave(new PlayerLayer$AjcClosure41(new Object[]{this, descUrl, Factory.makeJP(PlayerLayer.sjp("showFreeServiceDialog"), this, this, new Object[]{descUrl})}));
    }

    static final void showFreeServiceDialog_aroundBody40(PlayerLayer ajc$this, String descUrl, JoinPoint joinPoint) {
        ajc$this.showFreeServiceDialog$body(descUrl);
    }

    /**
     * Does nothing while the host activity is finishing; the click PV is reported before the URL
     * is checked, so it is sent even when no dialog opens.
     */
    private void showFreeServiceDialog$body(String descUrl) {
        if (mPlayerCenter.provideContext().isFinishing()) {
            return;
        }
        mPlayerData.mFreeTask.freeClickReport("app_touchpv_watch_explain");
        // Only a null URL falls back to mVideoFreeIconUrl, and when that is empty too nothing
        // opens; an empty non-null URL is passed through as is.
        if (descUrl == null) {
            if (TextUtils.isEmpty(mPlayerData.mVideoFreeIconUrl)) {
                return;
            }
            descUrl = mPlayerData.mVideoFreeIconUrl;
        }

        if (null != mFreeDialog && mFreeDialog.isShowing())
            return;
        // The dialog is replaced before the web-view check, so when the H5 object is not a WebView
        // the new dialog is stored but never created or shown.
        mFreeDialog = new FreeServiceDialog(mPlayerCenter.provideContext(), R.style.FreeDialog, R.layout.layout_player_free_dialog);

        // The H5 web view is made once and reused across dialogs; releasePlayerLayer destroys it.
        if (mFreeWebView == null) {
            mFreeWebView = PlayerGetInstance.getFreeWebView(mPlayerCenter.provideContext());
        }
        // The web view is set to leave the activity open, given this layer's H5 lifecycle callback
        // and loaded before the dialog is built around the host layout for the current screen
        // mode.
        if (mFreeWebView instanceof WebView) {
            mFreeWebView.setCloseActivity(false);
            mFreeWebView.setH5LifeCycleCallback(new PlayerLayerH5LifeCycle(this));
            mFreeWebView.loadUrl(descUrl);
            mFreeDialog.setCallBack(new PlayerLayerFreeServiceCallback(this));
            mFreeDialog.createDialog(mPlayerData.isFullScreen, mFrameLayout, this);
        }
    }

    /**
     * A dialog is dismissed and dropped only while showing; a stored dialog that is not showing
     * keeps its reference.
     */
    private void dismissFreeDialog() {
        if (null != mFreeDialog && mFreeDialog.isShowing()) {
            mFreeDialog.dismiss();
            mFreeDialog = null;
        }
    }

    //--------------------------------------------errorCounterView-------------------------------
    @WithTryCatchRuntime
    void showErrorCounter() {
        PlayerLayer.weave(new PlayerLayer$AjcClosure43(new Object[]{this, Factory.makeJP(PlayerLayer.sjp("showErrorCounter"), this, this, new Object[]{})}));
    }

    static final void showErrorCounter_aroundBody42(PlayerLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.showErrorCounter$body();
    }

    /**
     * The error counter lives in the ErrorView, so this and the pause, resume and hide variants do
     * nothing until an error view has been created.
     */
    private void showErrorCounter$body() {
        if (mErrorView != null) {
            mErrorView.showErrorCounter();
        }
    }

    @WithTryCatchRuntime
    public void hideErrorCounter() {
        PlayerLayer.weave(new PlayerLayer$AjcClosure45(new Object[]{this, Factory.makeJP(PlayerLayer.sjp("hideErrorCounter"), this, this, new Object[]{})}));
    }

    static final void hideErrorCounter_aroundBody44(PlayerLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.hideErrorCounter$body();
    }

    private void hideErrorCounter$body() {
        if (mErrorView != null) {
            mErrorView.hideErrorCounter();
        }
    }

    @WithTryCatchRuntime
    void resumeErrorCounter() {
        PlayerLayer.weave(new PlayerLayer$AjcClosure47(new Object[]{this, Factory.makeJP(PlayerLayer.sjp("resumeErrorCounter"), this, this, new Object[]{})}));
    }

    static final void resumeErrorCounter_aroundBody46(PlayerLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.resumeErrorCounter$body();
    }

    /**
     * Called from the lifecycle listener on resume, paired with pauseErrorCounter on pause.
     */
    private void resumeErrorCounter$body() {
        if (mErrorView != null) {
            mErrorView.resumeErrorCounter();
        }
    }

    @WithTryCatchRuntime
    private void pauseErrorCounter() {
        PlayerLayer.weave(new PlayerLayer$AjcClosure49(new Object[]{this, Factory.makeJP(PlayerLayer.sjp("pauseErrorCounter"), this, this, new Object[]{})}));
    }

    static final void pauseErrorCounter_aroundBody48(PlayerLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.pauseErrorCounter$body();
    }

    private void pauseErrorCounter$body() {
        if (mErrorView != null) {
            mErrorView.pauseErrorCounter();
        }
    }

    /**
     * Forwards start, resume, pause and stop to PlayerData, and also pauses and resumes the error
     * counter; destroy only calls super, since teardown happens in releasePlayerLayer.
     */
    private BasePageLifecycleListener mLifecycleListener = new BasePageLifecycleListener() {
        @Override
        public void onStart() {
            super.onStart();
            mPlayerData.onStart();
        }

        @Override
        public void onResume() {
            super.onResume();
            mPlayerData.onResume();
            resumeErrorCounter();
        }

        @Override
        public void onPause() {
            super.onPause();
            mPlayerData.onPause();
            pauseErrorCounter();
        }

        @Override
        public void onStop() {
            super.onStop();
            mPlayerData.onStop();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }
    };

    /**
     * When the intent has no EXTRA_DESC_URL the URL is null, and showFreeServiceDialog then falls
     * back to the video's free icon URL.
     */
    private BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String descUrl = intent.getStringExtra(DownloadHelper.EXTRA_DESC_URL);
            showFreeServiceDialog(descUrl);
        }
    };

    //------------------------------------------------投屏相关--------------------------------------
    private DLNAUiCallback mDLNAUiCallback = new PlayerLayerDlnaUiCallback(this);

    /**
     * The TouPingView is added to the player view and also attached as the DLNA layer's panel, so
     * both share one view; panel events go back to this layer through its listener.
     */
    private void initDLNA() {
        mTouPingView = new TouPingView(mContext);
        mDLNALayer = new DLNALayer(mContext, this);
        mImgoPlayer.addDLNAView(mTouPingView);
        mDLNALayer.attachDLNAPanel(mTouPingView);
        mTouPingView.setDlnaPannelListener(new PlayerLayerDlnaListener(this));
        mDLNALayer.setDLNAUiCallback(mDLNAUiCallback);
    }

    /**
     * 点击投映设备直接开始投屏
     */
    @WithTryCatchRuntime
    public void clickDLNADevice() {
        PlayerLayer.weave(new PlayerLayer$AjcClosure51(new Object[]{this, Factory.makeJP(PlayerLayer.sjp("clickDLNADevice"), this, this, new Object[]{})}));
    }

    static final void clickDLNADevice_aroundBody50(PlayerLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.clickDLNADevice$body();
    }

    /**
     * The device's maximum volume is sent to the control layer first; pending tasks are then
     * cleared so the cast starts from a fresh playVideo rather than queued steps.
     */
    private void clickDLNADevice$body() {
        MLog.i("00", TAG, "clickDLNADevice()");
        mIsHandleClickDevice = true;
        sendMsg(new MsgEntity("dlna_max_volume", DLNAManager.getInstance().getDLNAMaxVolume()), "control");// 发送设备最大音量
        mPlayerData.isDlnaStart = true;
        mMsgDispatcher.msgHideAdCustomer();
        mPlayerData.mTaskChain.clear();

        // The local position and duration are stored in DLNAManager before playVideo runs; with no
        // video view they are left as they were.
        if (mImgoPlayer.getVideoView() != null) {
            DLNAManager.getInstance().setPlayerPosition(mImgoPlayer.getVideoView().getCurrentPosition());
            DLNAManager.getInstance().setDLNADuration(mImgoPlayer.getVideoView().getDuration());
        }
        mPlayerData.mPlayerVideoTask.playVideo();
        mTouPingView.show(mPlayerData.isFullScreen);
        mPlayerData.isToupingViewShow = true;
        mMsgDispatcher.notifyHideBarrage();
        // The flag is true only while this handler runs, which lets other code tell that a device
        // click is being processed.
        mIsHandleClickDevice = false;
    }

    @WithTryCatchRuntime
    public void playDLNA() {
        PlayerLayer.weave(new PlayerLayer$AjcClosure53(new Object[]{this, Factory.makeJP(PlayerLayer.sjp("playDLNA"), this, this, new Object[]{})}));
    }

    static final void playDLNA_aroundBody52(PlayerLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.playDLNA$body();
    }

    /**
     * Casting uses the current definition, and the controls are switched to playing state.
     */
    private void playDLNA$body() {
        mDLNALayer.play(mPlayerData.mCurrentDefinition);
        mMsgDispatcher.msgDLNAPlay();
    }

    @WithTryCatchRuntime
    public void pauseDLNA() {
        PlayerLayer.weave(new PlayerLayer$AjcClosure55(new Object[]{this, Factory.makeJP(PlayerLayer.sjp("pauseDLNA"), this, this, new Object[]{})}));
    }

    static final void pauseDLNA_aroundBody54(PlayerLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.pauseDLNA$body();
    }

    /**
     * Pause on the remote device, and the controls switch to paused.
     */
    private void pauseDLNA$body() {
        mDLNALayer.pause();
        mMsgDispatcher.msgDLNAPause();
    }

    @WithTryCatchRuntime
    public void resumeDLNA() {
        PlayerLayer.weave(new PlayerLayer$AjcClosure57(new Object[]{this, Factory.makeJP(PlayerLayer.sjp("resumeDLNA"), this, this, new Object[]{})}));
    }

    static final void resumeDLNA_aroundBody56(PlayerLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.resumeDLNA$body();
    }

    /**
     * Resume on the remote device reuses the play message for the controls.
     */
    private void resumeDLNA$body() {
        mDLNALayer.resume();
        mMsgDispatcher.msgDLNAPlay();
    }

    @WithTryCatchRuntime
    public void seekDLNA(int posMs) {
        PlayerLayer.weave(new PlayerLayer$AjcClosure59(new Object[]{this, Conversions.intObject(posMs), Factory.makeJP(PlayerLayer.sjp("seekDLNA"), this, this, new Object[]{Conversions.intObject(posMs)})}));
    }

    static final void seekDLNA_aroundBody58(PlayerLayer ajc$this, int posMs, JoinPoint joinPoint) {
        ajc$this.seekDLNA$body(posMs);
    }

    /**
     * The position is passed to the DLNA layer unchanged.
     */
    private void seekDLNA$body(int posMs) {
        mDLNALayer.seek(posMs);
    }

    @WithTryCatchRuntime
    public void setDLNAVolume(int value) {
        PlayerLayer.weave(new PlayerLayer$AjcClosure61(new Object[]{this, Conversions.intObject(value), Factory.makeJP(PlayerLayer.sjp("setDLNAVolume"), this, this, new Object[]{Conversions.intObject(value)})}));
    }

    static final void setDLNAVolume_aroundBody60(PlayerLayer ajc$this, int value, JoinPoint joinPoint) {
        ajc$this.setDLNAVolume$body(value);
    }

    /**
     * The volume value is passed to the DLNA layer unchanged.
     */
    private void setDLNAVolume$body(int value) {
        mDLNALayer.setVolume(value);
    }

    @WithTryCatchRuntime
    public void stopDLNA(boolean startPlay) {
        PlayerLayer.weave(new PlayerLayer$AjcClosure63(new Object[]{this, Conversions.booleanObject(startPlay), Factory.makeJP(PlayerLayer.sjp("stopDLNA"), this, this, new Object[]{Conversions.booleanObject(startPlay)})}));
    }

    static final void stopDLNA_aroundBody62(PlayerLayer ajc$this, boolean startPlay, JoinPoint joinPoint) {
        ajc$this.stopDLNA$body(startPlay);
    }

    /**
     * Does nothing unless DLNAManager reports casting; the state is set to 0 before the player and
     * DLNA layer stop, and the casting view is hidden whether or not local play restarts.
     */
    private void stopDLNA$body(boolean startPlay) {
        MLog.d("0", TAG, "stopDLNA() startPlay = " + startPlay);
        if (!DLNAManager.getInstance().isDLNAing()) {
            MLog.e("0", TAG, "stopDLNA() return, is not dlnaing");
            return;
        }

        DLNAManager.getInstance().setCurrentDLANState(0);
        mImgoPlayer.stopDLNA();
        mDLNALayer.stopDLNA();

        mPlayerData.isDlnaStart = false;
        // With startPlay, local play resumes after clearing pending tasks: via playVideo normally,
        // or via handlerUrl when isDLNAAdSkip is set; barrage is shown only on this path.
        if (startPlay) {
            if (!mPlayerData.isDLNAAdSkip) {
                mPlayerData.mTaskChain.clear();
                MLog.i("00", getClass().getSimpleName(), "playVideo");
                mPlayerData.mPlayerVideoTask.playVideo();
            } else {
                mPlayerData.mTaskChain.clear();
                mPlayerData.mPlayerUrlTask.handlerUrl();
            }
            mMsgDispatcher.notifyShowBarrage();
        }
        mTouPingView.hide();
        mPlayerData.isToupingViewShow = false;
    }

    @WithTryCatchRuntime
    public void onRemoteComplete() {
        PlayerLayer.weave(new PlayerLayer$AjcClosure65(new Object[]{this, Factory.makeJP(PlayerLayer.sjp("onRemoteComplete"), this, this, new Object[]{})}));
    }

    static final void onRemoteComplete_aroundBody64(PlayerLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.onRemoteComplete$body();
    }

    /**
     * A remote completion is handed to the player view.
     */
    private void onRemoteComplete$body() {
        mImgoPlayer.onDLNARemoteComplete();
    }

    @WithTryCatchRuntime
    public void onRemoteStateChanged(int state) {
        PlayerLayer.weave(new PlayerLayer$AjcClosure67(new Object[]{this, Conversions.intObject(state), Factory.makeJP(PlayerLayer.sjp("onRemoteStateChanged"), this, this, new Object[]{Conversions.intObject(state)})}));
    }

    static final void onRemoteStateChanged_aroundBody66(PlayerLayer ajc$this, int state, JoinPoint joinPoint) {
        ajc$this.onRemoteStateChanged$body(state);
    }

    private void onRemoteStateChanged$body(int state) {
        // Subscribers are told of every state. Only PLAY (resume) and PAUSE also update the
        // controls and the player.
        if (getPublisher() != null) {
            getPublisher().dlnaState(state);
        }
        // The dispatcher is null before attach; subscribers above are still told of the state.
        if (mMsgDispatcher != null) {
            switch (state) {
                case DLNAState.PLAY:
                    mMsgDispatcher.msgDLNAPlay();
                    mImgoPlayer.onDLNARemoteResume();
                    break;
                case DLNAState.PAUSE:
                    mMsgDispatcher.msgDLNAPause();
                    mImgoPlayer.onDLNARemotePause();
                    break;
                default:
                    break;
            }
        }
    }

    @WithTryCatchRuntime
    final void showDLNADevicePanel() {
        PlayerLayer.weave(new PlayerLayer$AjcClosure69(new Object[]{this, Factory.makeJP(PlayerLayer.sjp("showDLNADevicePanel"), this, this, new Object[]{})}));
    }

    static final void showDLNADevicePanel_aroundBody68(PlayerLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.showDLNADevicePanel$body();
    }

    private void showDLNADevicePanel$body() {
        // In multi-window mode, LANDSCAPE_HALF and both portrait video states open the vertical
        // panel and all others the horizontal one. Outside it, the panel follows full-screen state.
        if (MultiWindowManager.getInstance().isInMultiWindowMode()) {
            int videoState = MultiWindowManager.getInstance().getVideoState();
            if (videoState == MultiWindowManager.VideoState.LANDSCAPE_HALF ||
                    videoState == MultiWindowManager.VideoState.PORTRAIT_HALF ||
                    videoState == MultiWindowManager.VideoState.PORTRAIT_FULL) {
                mDLNALayer.showVerticalPanel();
            } else {
                mDLNALayer.showHorizontalPanel();
            }
        } else {
            if (mPlayerData.isFullScreen) {
                mDLNALayer.showHorizontalPanel();
            } else {
                mDLNALayer.showVerticalPanel();
            }
        }
        // The casting-entry event is reported after whichever panel was opened.
        ReportManager.getInstance().reportCv("c_touping", "v_play", null);
    }

    //--------------------------------------------投屏相关--------------------------------------

    public void onBufferUpdate(String speed) {
        if (mTvBufferSpeedTips != null) {
            mTvBufferSpeedTips.setText(speed);
        }
    }

    @WithTryCatchRuntime
    public void play() {
        PlayerLayer.weave(new PlayerLayer$AjcClosure71(new Object[]{this, Factory.makeJP(PlayerLayer.sjp("play"), this, this, new Object[]{})}));
    }

    static final void play_aroundBody70(PlayerLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.play$body();
    }

    /**
     * Plays only when not already playing and nothing blocks it: no ad running or in preview, no
     * top-play view, no pending tasks, an activity state other than 5 and the app in the
     * foreground; with one task still queued, for example, it stays paused.
     */
    private void play$body() {
        if (mImgoPlayer != null && !mImgoPlayer.isPlaying()) {
            if (!mPlayerData.isAdRunning && !mPlayerData.isShowAdPreview && !mPlayerData.isTopPlayShow && mPlayerData.mTaskChain.size() == 0 && mPlayerData.mCurrentActivityState != 5 && PlayerUtil.isAppOnForeground()) {
                mImgoPlayer.play();
            }
        }
    }

    /**
     * Not wrapped in the try-catch closure; it pauses only when the player is playing.
     */
    public void pause() {
        if (mImgoPlayer != null && mImgoPlayer.isPlaying()) {
            mImgoPlayer.pause();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void handleMsg(String source, MsgEntity msg, MsgResponseCallback callback) {
        PlayerLayer.weave(new PlayerLayer$AjcClosure73(new Object[]{this, source, msg, callback, Factory.makeJP(PlayerLayer.sjp("handleMsg"), this, this, new Object[]{source, msg, callback})}));
    }

    static final void handleMsg_aroundBody72(PlayerLayer ajc$this, String source, MsgEntity msg, MsgResponseCallback callback, JoinPoint joinPoint) throws Throwable {
        ajc$this.handleMsg$body(source, msg, callback);
    }

    /**
     * Unknown ids are ignored; which MsgEntity fields are read (data, intValue, boolValue, str,
     * fValue, arrays) depends on the id.
     */
    private void handleMsg$body(String source, MsgEntity msg, MsgResponseCallback callback) throws Throwable {
        switch (msg.id) {
            case "start":
                // Any data that is not an InitParams throws ClassCastException, and null data
                // fails on the first field read.
                InitParams data = (InitParams) msg.data;
                mPlayerData.mPlayerAuthTask.startPlay(data.mVideoId, data.mClipId, data.mPlId,
                        data.mDataType, data.mPlayMillis, data.mKeepPlay, data.mPageId, data.mPre);
                break;
            case "play":
                // Resumes when the app is in the foreground or the pause was not caused by the
                // system; ad toasts are allowed again before playback resumes.
                if (PlayerUtil.isAppOnForeground() || !mPlayerData.isSystemPause) {
                    CreditsToastManager.getInstance().setStopAdShow(false);
                    mImgoPlayer.toResume();
                }
                break;

            case "pause":
                log("handleMsg >>> msg: MSG_PAUSE");
                // intValue 1 leaves ad toasts alone and any other value stops them; boolValue
                // records whether the user caused the pause.
                if (msg.intValue != 1) {
                    CreditsToastManager.getInstance().setStopAdShow(true);
                }
                mPlayerData.isUserPause = msg.boolValue;
                mImgoPlayer.toPause();
                break;

            case "seek_from":
                if (mPlayerData != null) {
                    mPlayerData.onVideoSeekStart(msg.intValue);
                }
                break;

            case "seek_to":
                log("用户 seekTo " + msg.intValue);
                mImgoPlayer.seekTo(msg.intValue);
                break;

            case "click_back":
                // In the half-screen modes the DLNA layer handles back first, and the page-level
                // back runs only when exit(false) returns true. In any other mode it always runs.
                if (PlayerCenter.sScreenMode == PlayerCenter.State.NORMAL_HALFSCREEN || PlayerCenter.sScreenMode == PlayerCenter.State.PORTRAIT_HALFSCREEN ? mDLNALayer.exit(false) : true) {
                    mPlayerData.pressBackIcon();
                }
                break;

            case "click_play_next":
                // The boolean goes to playNext unchanged, and click event 10 is reported only when
                // it is false.
                mPlayerData.mPlayerAuthTask.playNext(msg.boolValue);
                if (!msg.boolValue) {
                    mPlayerData.reportClickEvent(10);
                }
                break;

            case "click_selection_item":
                // Data of any other type is ignored; intValue goes along with the clicked item.
                if (msg.data instanceof PlayerVideoBean) {
                    mPlayerData.mPlayerAuthTask.doListItemClick((PlayerVideoBean) msg.data, msg.intValue);
                }
                break;

            case "click_selection":
                mPlayerData.reportClickEvent(12);
                break;

            case "click_points":
                mPlayerData.reportClickEvent(msg.intValue, msg.str);
                break;

            case "selection_load_more":
                // Requires exactly two ints: intArr {3, 20} with boolValue true calls
                // loadMoreSelection(3, true, 20); any other length is ignored.
                if (msg.intArr != null && msg.intArr.length == 2) {
                    mPlayerData.loadMoreSelection(msg.intArr[0], msg.boolValue, msg.intArr[1]);
                }
                break;

            case "click_screen_shot":
                log("[截屏] handleMsg >>> msg: MSG_CLICK_SCREEN_SHOT");
                mPlayerData.reportClickEvent(15);
                // The click is reported before the screenshot runs, with boolValue passed on.
                mPlayerData.pressScreenShotButton(msg.boolValue);
                break;

            case "click_share":
                mPlayerData.reportClickEvent(13);
                mPlayerData.reportCommonShareClick();
                break;

            case "click_setting":
                mPlayerData.reportClickEvent(14);
                break;

            case "double_click":
                // Marks the pause as user-caused before the player handles the double tap.
                mPlayerData.isUserPause = true;
                mImgoPlayer.doubleClick();
                break;

            case "click_dlna":
                DLNAReporter.getInstance().onDLNAEnterClicked();
                showDLNADevicePanel();
                break;
            case "change_dlna_volume":
                mImgoPlayer.changeDLNAVolume(msg.boolValue, msg.intValue);
                break;
            case "float_report":
                mPlayerData.controlFloatReport(msg.boolValue, msg.str);
                break;
            case "click_definition":
                // 点击清晰度[清晰度-上报]
                mPlayerData.reportClickEvent(11);
                break;
            case "change_definition":
                // The async change is used only when the player supports it, the source is not
                // downloaded and there is no free URL; otherwise the synchronous URL change runs,
                // and non-entity data changes definition by intValue.
                if (msg.data instanceof PlayerSourceRouterEntity) {
                    PlayerSourceRouterEntity definitionEntity = (PlayerSourceRouterEntity) msg.data;
                    if (mImgoPlayer.supportChangeSourceAsync() && !mPlayerData.isSourceDownloaded && mPlayerData.mVideoFreeUrl == null) {
                        mImgoPlayer.openImgoSourceModule(true);
                        mPlayerData.mPlayerAsyncTask.asyncChangeDefinition(definitionEntity);
                    } else {
                        mImgoPlayer.openImgoSourceModule(false);
                        mPlayerData.mPlayerUrlTask.changeDefinition(definitionEntity);
                    }
                } else {
                    mPlayerData.mPlayerUrlTask.changeDefinition(msg.intValue, true);
                }
                break;
            case "change_speed_for_vip":
                mPlayerData.showPaySpeedDialog(msg.str);
                break;
            case "click_justlook":
                // Data of another type leaves the action null, and vipJump is still called.
                PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action action = null;
                if (msg.data instanceof PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action) {
                    action = (PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action) msg.data;
                }
                mPlayerData.vipJump(action, null, true);
                break;
            // Reports the entry click with "1" in full screen or "2" otherwise, then opens the
            // chat room by class name; when that class cannot be loaded only a stack trace is
            // printed.
            case "click_chatroom_entry":
                //聊天室入口点击事件埋点
                if (mPlayerData.mVodReportProxy != null) {
                    mPlayerData.mVodReportProxy.playListItemClicked("pjr",  "3", mPlayerData.isFullScreen ? "1" : "2");
                }

                //跳转到聊天室
                if (mPlayerCenter.provideContext() != null) {
                    try {
                       Intent intent = new Intent(mPlayerCenter.provideContext(), Class.forName("com.cyvenor.ui.player.chatroom.ChatRoomActivity"));
                       intent.putExtra("room_id", mPlayerData.mRoomId);
                       mPlayerCenter.provideContext().startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            //录屏
            case "click_screen_record":
                mPlayerData.recordScreen();
                break;
            case "start_screen_record":
                mPlayerData.startRecord();
                break;
            case "restart_screen_record":
                mPlayerData.restartRecord();
                mPlayerData.reportClickEvent(31);
                break;
            case "cancel_screen_record":
                mPlayerData.cancelRecord();
                break;
            case "finish_screen_record":
                mPlayerData.endRecord(false);
                break;
            case "hide_screen_record_share":
                mPlayerData.reportClickEvent(32);
                break;
            case "share_item_click":
                // Needs exactly two booleans: [0] true shares the screen recording, otherwise
                // pressShare runs with [1]; intValue is the share item in both cases.
                if (msg.boolArr != null && msg.boolArr.length == 2) {
                    if (msg.boolArr[0]) {
                        //点击视频录屏分享
                        mPlayerData.screenRecordShareItemClick(msg.intValue);
                    } else {
                        mPlayerData.pressShare(msg.intValue, false, msg.boolArr[1]);
                    }
                }

                break;
            case "long_press":
                // intValue goes to PlayerData, which starts long-press speed play.
                mPlayerData.longPressDown(msg.intValue);
                break;
            case "long_press_end":
                // Ending a long press hides the speed view, which also tells PlayerData the
                // direction used.
                hidePlaySpeedView();
                break;
            case "msg_manual_speedplay_reverse_continue_in_starpoint":
                mPlayerData.changeManualSpeedPlayState(0);
                break;
            case "show_freedialog":
                // A null URL makes the dialog use the video's free icon URL.
                showFreeServiceDialog(null);
                break;
            case "speed_start_report":
                if (mPlayerData.mVodReportProxy != null) {
                    mPlayerData.mVodReportProxy.onPlaySpeedStart();
                }
                break;
            case "speed_end_report":
                if (mPlayerData.mVodReportProxy != null) {
                    mPlayerData.mVodReportProxy.onPlaySpeedEndForClick(msg.fValue);
                }
                break;
            case "change_player_speed":
                mImgoPlayer.setPlayBackSpeed(msg.fValue);
                break;
            case "change_p2p_speed":
                mPlayerData.setP2pPlayerSpeed(msg.fValue);
                break;
            case "settings_videosize":
                log("handleMsg: 1 call onVideoScreenSize");
                mPlayerData.onVideoScreenSize(msg.intValue);
                break;
            case "auto_stop_report":
                // Needs exactly two strings, sent as the two values of a "tpo" click event.
                if (msg.strArr != null && msg.strArr.length == 2) {
                    ClickEvent.createEvent(BaseApplication.getContext()).reportData(new EventClickData("tpo", msg.strArr[0], msg.strArr[1]));
                }
                break;
            case "current_speed":
                mPlayerData.mCurSpeed = msg.fValue;
                break;
            case "auto_stop_type":
                mPlayerData.mAutoStopType = msg.intValue;
                break;
            case "is_screen_shot_show":
                mPlayerData.isShowScreenShotShare = msg.boolValue;
                break;
            case "show_dlna_panel":
                // 点击投屏[投屏-上报]
                DLNAReporter.getInstance().onDLNAEnterClicked();
                mDLNALayer.showHorizontalPanel();
                break;
            case "report_free_extend_pv":
                mPlayerData.freeExtendPVReport();
                break;
            case "report_free_extend_click":
                mPlayerData.freeExtendClickReport();
                break;
            case "ad_first_frame_render":
                // The first rendered ad frame marks an ad as running, and with end-point ads and
                // the jump setting on, the next-video notice is shown over it.
                mPlayerData.isAdRunning = true;
                if (mPlayerData.hasEndPointAds && MeSettingConfig.isPlayJumpTT()) {
                    mPlayerData.showNextVideoNotifyViewOnEndPointAd();
                }
                break;
            case "ad_start_play":
                // Ad start counts as running only once the video has rendered.
                if (mPlayerData.isVideoRendered) {
                    mPlayerData.isAdRunning = true;
                }
                break;
            case "get_source":
                mPlayerData.mPlayerAuthTask.getSource();
                break;
            case "hide_free_view":
                hideFreeView();
                break;
            case "show_no_order_free_view":
                if (msg.data instanceof FreeInfoEntity) {
                    showSyncFailedFreeView(mPlayerCenter.provideContext(), (FreeInfoEntity) msg.data, msg.intValue);
                }
                break;
            case "click_fullscreen_btn":
                // In multi-window mode the button lets the user resize the video instead, and none
                // of the steps below run.
                if (MultiWindowManager.getInstance().isInMultiWindowMode()) {
                    /*
                    多窗口模式下点击全屏按钮，由用户改变视频大小
                     */
                    if (mMsgDispatcher != null) {
                        MultiWindowManager.getInstance().notifyChangeVideoSizeByUser(mMsgDispatcher);
                    }

                    break;
                }
                // Outside auto play is turned off on the main channel before any full-screen
                // change.
                mPlayerCenter.dispatchMsg(this, new MsgEntity("msg_enable_outside_auto_play", false), "main", null);
                // PORTRAIT_HALFSCREEN takes the portrait-video full-screen path and skips the
                // orientation change below.
                if (PlayerCenter.sScreenMode == PlayerCenter.State.PORTRAIT_HALFSCREEN) {
                    mMsgDispatcher.msgPortraitVideoChangeFullscreen(true);
                    log("handleMsg: 2 call onVideoScreenSize");
                    mPlayerData.onVideoScreenSize(PlayerConstants.getFullScreenVideoSize());
                    break;
                }

                // A top-play view blocks the change; otherwise orientation is unlocked before
                // switching to full screen.
                if (!mPlayerData.isTopPlayShow) {
                    mPlayerCenter.handleMsg(new MsgEntity("orientation_unlock"), null);
                    mPlayerCenter.changeFullScreen();
                    mPlayerData.reportClickEvent(9);
                    // Modes from PORTRAIT_HALFSCREEN up never reach this point, because
                    // PORTRAIT_HALFSCREEN breaks out above.
                    if (VodScreenOrientationContainer.isUnFold(mContext) && PlayerCenter.sScreenMode < PlayerCenter.State.PORTRAIT_HALFSCREEN) {
                        mMsgDispatcher.msgHuaweiFoldNormalVideoChangeFullscreen();
                    }
                }
                break;
            case "get_real_size":
                // Replies through the callback with intArr {width, height} of the render view, for
                // example {1080, 608}; nothing is sent when the view or callback is null.
                View surfaceView = mImgoPlayer.getVideoView().getRenderView();
                if (surfaceView != null) {
                    MsgEntity responseEntity = new MsgEntity(null);
                    responseEntity.intArr = new int[]{surfaceView.getWidth(), surfaceView.getHeight()};
                    if (callback != null) {
                        callback.onResponse(responseEntity);
                    }
                }
                break;
            case "vip_recommend_done":
                // Continues the task chain at the VIP task key once the VIP recommendation is
                // done.
                mPlayerData.handleTaskChain(mPlayerData.mVipTaskKey);
                break;
            case "hide_replay_view":
                hideReplayView();
                break;
            case "click_comment_bubble":
                // 评论气泡点击
                mPlayerData.reportClickEvent(48);
                break;
            case "click_barrage_bubble":
                // 弹幕气泡点击
                mPlayerData.reportClickEvent(49);
                break;
            case "ad_done_start_video":
                // Ad finished: clear the running flag and continue the task chain at the ad key.
                mPlayerData.isAdRunning = false;
                mPlayerData.handleTaskChain(mPlayerData.mAdTaskKey);
                break;
            case "ad_resume_video":
                // Resumes only under the same foreground or system-pause rule as "play"; with
                // end-point ads the next video plays instead of resuming.
                if (PlayerUtil.isAppOnForeground() || !mPlayerData.isSystemPause) {
                    if (!mPlayerData.hasEndPointAds) {
                        mImgoPlayer.toResume();
                        mPlayerData.isAdRunning = false;
                    } else {
                        //片尾广告后播放下一个视频
                        mPlayerData.playNextAfterEndPointAd();
                    }
                }
                break;
            case "vip_skip_ad":
                // Same as ad completion, but also marks that there is no pre-roll ad.
                mPlayerData.noPreAd = true;
                mPlayerData.isAdRunning = false;
                mPlayerData.handleTaskChain(mPlayerData.mAdTaskKey);
                break;
            case "no_pre_ad":
                mPlayerData.noPreAd = true;
                break;
            case "end_point_ad":
                mPlayerData.hasEndPointAds = true;
                break;
            //请求视频信息
            case "request_video_info":
                mPlayerData.handleVideoInfo();
                break;
            case "star_point_selected":
                // Data of another type is ignored and the previous selection is kept.
                if (msg.data instanceof StarPointEntity.Data) {
                    mPlayerData.mStarPointSelected = (StarPointEntity.Data) msg.data;
                }
                break;
            case "completion_ad_finish":
                if (mPlayerData != null) {
                    mPlayerData.onPostAdFinish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing; teardown lives in releasePlayerLayer.
     */
    @Override
    public void detach() {
    }

    @WithTryCatchRuntime
    public void releasePlayerLayer() {
        PlayerLayer.weave(new PlayerLayer$AjcClosure75(new Object[]{this, Factory.makeJP(PlayerLayer.sjp("releasePlayerLayer"), this, this, new Object[]{})}));
    }

    static final void releasePlayerLayer_aroundBody74(PlayerLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.releasePlayerLayer$body();
    }

    /**
     * Requires attach; reports pause, saves the local record only when playback did not complete,
     * always sends the remote record, then cleans up the player and cancels every task starter.
     */
    private void releasePlayerLayer$body() {
        if (mPlayerData.mVodReportProxy != null) {
            mPlayerData.mVodReportProxy.onPause();
        }
        if (mImgoPlayer != null) {
            if (!mImgoPlayer.mVideoView.isCompletion()) {
                mPlayerData.mPlayerAuthTask.saveLocalPlayRecord();
            }
            mPlayerData.mPlayerAuthTask.sendRemotePlayRecord();
            mImgoPlayer.cleanUp();
        }
        mPlayerData.onDestroy();
        mPlayerData.mPlayerTaskStarter.cancelAll();
        if (mPlayerData.mTaskStarter != null) {
            mPlayerData.mTaskStarter.cancelAll();
        }

        if (mErrorView != null) {
            mErrorView.cancelErrorCounter();
        }

        if (mFreeWebView != null) {
            mFreeWebView.onDestroy();
        }

        if (mDLNALayer != null) {
            mDLNALayer.destroy();
        }

        // Resets the shared series index so the next playback starts from 0.
        VodSeriesPlayData.sIdx = 0;

        // Undoes the receiver registration from attach.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        localBroadcastManager.unregisterReceiver(mLocalReceiver);

        // Removing all messages stops the loading-speed refresh loop.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onOrientationChange(int angle) {
        PlayerLayer.weave(new PlayerLayer$AjcClosure77(new Object[]{this, Conversions.intObject(angle), Factory.makeJP(PlayerLayer.sjp("onOrientationChange"), this, this, new Object[]{Conversions.intObject(angle)})}));
    }

    static final void onOrientationChange_aroundBody76(PlayerLayer ajc$this, int angle, JoinPoint joinPoint) {
        ajc$this.onOrientationChange$body(angle);
    }

    /**
     * On an unfolded foldable full screen follows isFoldScreenFull; otherwise angle 90 or 270
     * means full screen, so 270 gives true and 0 or 180 gives false.
     */
    private void onOrientationChange$body(int angle) {
        changeScreen(VodScreenOrientationContainer.isUnFold(mContext) ?
                VodScreenOrientationContainer.isFoldScreenFull() : (angle == 90 || angle == 270));
        mMsgDispatcher.msgScreenChange();
    }

    @WithTryCatchRuntime
    public void changeScreen(boolean isFullScreen) {
        PlayerLayer.weave(new PlayerLayer$AjcClosure79(new Object[]{this, Conversions.booleanObject(isFullScreen), Factory.makeJP(PlayerLayer.sjp("changeScreen"), this, this, new Object[]{Conversions.booleanObject(isFullScreen)})}));
    }

    static final void changeScreen_aroundBody78(PlayerLayer ajc$this, boolean isFullScreen, JoinPoint joinPoint) {
        ajc$this.changeScreen$body(isFullScreen);
    }

    /**
     * Does nothing before attach; the flag is stored first because the landscape and portrait
     * hooks below read it.
     */
    private void changeScreen$body(boolean isFullScreen) {
        if (mPlayerData != null) {
            mPlayerData.isFullScreen = isFullScreen;
            if (mPlayerData.isFullScreen) {
                mPlayerData.onLandScape();
                mTouPingView.onLandScape();
                mMsgDispatcher.msgRestoreAdCustomer();
                if (mLoadingView != null) {
                    mLoadingView.setFullScreen(true);
                    mLoadingView.showGestureGuide();
                }
                if (mTouPingView != null) {
                    mTouPingView.onLandScape();
                }
            } else {
                // Leaving full screen also cancels screen recording, and a source PV is sent when
                // the setting or definition panel asked for it.
                mPlayerData.onPortrait();
                mTouPingView.onPortrait();
                mPlayerData.cancelRecord();
                mMsgDispatcher.msgRestoreAdCustomer();
                if (mLoadingView != null) {
                    mLoadingView.setFullScreen(false);
                    mLoadingView.hideGestureGuide();
                }
                if (mTouPingView != null) {
                    mTouPingView.onPortrait();
                }
                if (mPlayerData.isReportSettingOrDefinitionPv && mPlayerData.mVodReportProxy != null) {
                    mPlayerData.mVodReportProxy.sendPVsource(mPlayerData.mCpn);
                }
            }
            // A VIP overlay that was showing is rebuilt so it matches the new orientation.
            if (mPlayerData.isVipShow) {
                showVipView();
            }

            if (mDLNALayer != null) {
                mDLNALayer.onOrientationChange(mPlayerData.isFullScreen);
            }

            // The free-service dialog is closed on every screen change, as are both casting panels
            // and the full-screen download view below.
            dismissFreeDialog();    // 隐藏免费观看弹层

            mMsgDispatcher.msgHideDLNAVerticalPanel();
            mMsgDispatcher.msgHideDLNAHorizontalPanel();
            mMsgDispatcher.msgHideFullScreenDownload();
        }
    }

    @Override
    public void receiverPublishHandler(PlayerStateSubPub.Subscriber subscriber) {
        this.publisher = subscriber;
    }

    private void log(String logInfo) {
        MLog.i("00", TAG, logInfo);
    }

    /**
     * Sends through the player center with this layer as sender and no response callback.
     */
    @Override
    public void sendMsg(MsgEntity msg, String type) {
        mPlayerCenter.dispatchMsg(this, msg, type, null);
    }

    @Override
    public PlayerStateSubPub.Subscriber getPublisher() {
        return this.publisher;
    }

    /**
     * Keeps only a weak reference, so queued refresh messages do not hold the layer; the loop
     * stops once the layer is collected.
     */
    static class InnerHandler extends Handler {
        private WeakReference<PlayerLayer> mRef;

        InnerHandler(PlayerLayer layer) {
            mRef = new WeakReference<>(layer);
        }

        @WithTryCatchRuntime
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Wrapped the same way as the layer methods, but the handler is the join point's this.
            PlayerLayer.weave(new PlayerLayer$InnerHandler$AjcClosure1(new Object[]{this, msg, Factory.makeJP(PlayerLayer.sjp("handleMessage"), this, this, new Object[]{msg})}));
        }

        static final void handleMessage_aroundBody0(InnerHandler ajc$this, Message msg, JoinPoint joinPoint) {
            ajc$this.handleMessage$body(msg);
        }

        /**
         * Other message ids are ignored; each refresh writes the current average speed and posts
         * the next one 800 ms later, so the chain ends only when the message is removed or the
         * label is missing.
         */
        private void handleMessage$body(@NonNull Message msg) {
            if (mRef != null && mRef.get() != null) {
                PlayerLayer playerLayer = mRef.get();
                if (msg.what == MSG_UPDATE_LOADING_SPEED && playerLayer.mTvLoadingSpeedTips != null) {
                    playerLayer.mTvLoadingSpeedTips.setText(VodTrafficStats.getAverageNetSpeed());
                    sendEmptyMessageDelayed(MSG_UPDATE_LOADING_SPEED, 800);
                }
            }
        }
    }
}
