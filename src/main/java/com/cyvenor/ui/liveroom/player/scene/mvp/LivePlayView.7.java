package com.cyvenor.ui.liveroom.player.scene.mvp;

import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.MeSettingConfig;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.player.view.FreeView;
import com.rallerel.player.utils.UmengAnalytics;
import com.rallerel.player.widget.ScreenOrientationContainer;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.liveroom.barrage.LiveBarragePresenter;
import com.cyvenor.ui.liveroom.bean.LiveCameraListEntity;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;
import com.cyvenor.ui.liveroom.bean.LiveInfoEntity;
import com.cyvenor.ui.liveroom.bean.LiveItemSourceEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.ui.liveroom.main.mvp.scene.LiveSceneCallback;
import com.cyvenor.ui.liveroom.player.LivePlayer;
import com.cyvenor.ui.liveroom.player.ad.LiveAdLayer;
import com.cyvenor.ui.liveroom.player.layout.LayoutListener;
import com.cyvenor.ui.liveroom.player.layout.LiveBarrageLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveCameraLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveDefinitionLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveErrorLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveFreeLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveTryLookLayout;
import com.cyvenor.ui.liveroom.report.LiveDialog;
import com.cyvenor.ui.player.layout.PlayerLayoutListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Player view for a live room. Each public callback passes its arguments to
 * LibTryCatchRuntimeAspect.excuteWithTryCatch through a closure, and the real work is done in the
 * matching private static method that takes the view as its first parameter.
 */
public class LivePlayView extends ScreenOrientationContainer implements View.OnClickListener,
    IPlayCenter, PlayerListener.OnBufferListener, PlayerListener.OnCompletionListener,
    PlayerListener.OnErrorListener, PlayerListener.OnInfoListener,
    PlayerListener.OnPauseListener, PlayerListener.OnPreparedListener,
    PlayerListener.OnStartListener, PlayerListener.OnTickListener,
    LiveSceneCallback, LiveDefinitionLayout.DefinitionListener, LiveErrorLayout.ErrorListener,
    LiveFreeLayout.FreeListener, LiveTryLookLayout.TryLookListener,
    LiveOperationView.OperationListener, LivePlayCallback, PlayerLayoutListener {
    private static final JoinPoint.StaticPart joinPoint13 = null;
    private static final JoinPoint.StaticPart joinPoint14 = null;
    private static final JoinPoint.StaticPart joinPoint15 = null;
    private static final JoinPoint.StaticPart joinPoint16 = null;
    private static final JoinPoint.StaticPart joinPoint17 = null;
    private static final JoinPoint.StaticPart joinPoint18 = null;
    private static final JoinPoint.StaticPart joinPoint19 = null;
    private static final JoinPoint.StaticPart joinPoint20 = null;
    private static final JoinPoint.StaticPart joinPoint21 = null;
    private static final JoinPoint.StaticPart joinPoint22 = null;
    private static final JoinPoint.StaticPart joinPoint23 = null;
    private static final JoinPoint.StaticPart joinPoint24 = null;
    private static final JoinPoint.StaticPart joinPoint25 = null;
    private static final JoinPoint.StaticPart joinPoint26 = null;
    private static final JoinPoint.StaticPart joinPoint27 = null;
    private static final JoinPoint.StaticPart joinPoint28 = null;
    private MgFrescoImageView bgImageView;
    private LayoutListener layerController;
    LiveSourceEntity liveSource;
    @Nullable
    LivePlayer player;
    @Nullable
    PlayCenter sourceAdapter;
    LiveOperationView operationView;
    LiveFreeLayout freeLayout;
    LiveDefinitionLayout definitionLayout;
    private LiveAdLayer adLayer;
    @Nullable
    private LiveDialog liveDialog;

    /**
     * Start of the pending free-URL request in milliseconds; 0 means none is pending.
     */
    private long freeRequestStartTime;
    private long lastPauseTime;
    private LiveCameraLayout cameraLayout;
    /**
     * Time the free view was shown in milliseconds; 0 means it is not being timed.
     */
    private long freeViewShowTime;
    private long freeViewDuration;
    @Nullable
    private StarListEntity starList;
    @Nullable
    private LiveConfigEntity liveConfig;
    @Nullable
    private LiveBarrageLayout barrageLayout;
    @Nullable
    private LiveBarragePresenter barragePresenter;
    /**
     * True once the ad has been started for this view; later play requests skip the ad.
     */
    private boolean adPlayed = false;
    /**
     * Free URL received from the free layout; when non-empty it overrides the adapter URL in
     * playCurrentUrl().
     */
    String mFreeUrl;
    private TextView onlineNumView;

    private static final void applyLiveInfo(LivePlayView view, LiveInfoEntity liveInfo, JoinPoint joinPoint) {
        if (view.liveDialog != null) {
            view.liveDialog.setLiveInfo(liveInfo);
        }
        if (liveInfo != null) {
            // The background image shows only when VALUE_PRE is 0, the stream has not started by
            // server time and no live source has arrived yet; in every other case, and for null
            // info, it is hidden.
            if (ImgoHttpParams.VALUE_PRE == 0 && !view.hasStreamStarted(liveInfo.servertime, liveInfo.beginTime) && view.liveSource == null) {
                view.bgImageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(view.bgImageView, liveInfo.getBgImage());
            } else {
                UserInterfaceHelper.setVisibility(view.bgImageView, View.GONE);
            }
        } else {
            UserInterfaceHelper.setVisibility(view.bgImageView, View.GONE);
        }
    }

    /**
     * Interface methods cannot declare Throwable, so any throwable from the aspect call goes
     * through rethrow(); the non-interface methods below declare throws Throwable instead.
     */
    @Override
    @WithTryCatchRuntime
    public void callbackLiveInfo(@Nullable LiveInfoEntity liveInfo) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoint13, this, this, liveInfo);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = new Object[]{this, liveInfo, joinPoint};
            aspect.excuteWithTryCatch((new TryCatchClosure(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void applyStarList(LivePlayView view, StarListEntity starList, JoinPoint joinPoint) throws Throwable {
        // The list is stored even when there is no source adapter, but the operation view gets
        // star info only when an adapter exists.
        view.starList = starList;
        if (view.sourceAdapter != null) {
            view.operationView.setStarInfo(view.sourceAdapter.getActStar(starList));
        }
    }

    @Override
    @WithTryCatchRuntime
    public void callbackStarList(@Nullable StarListEntity starList) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoint14, this, this, starList);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = new Object[]{this, starList, joinPoint};
            aspect.excuteWithTryCatch((new StarListClosure(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void applyCameraList(LivePlayView view, LiveCameraListEntity entity, JoinPoint joinPoint) throws Throwable {
        if (view.cameraLayout != null) {
            view.cameraLayout.setLiveCameraList(entity);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void callbackCameraList(@Nullable LiveCameraListEntity entity) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoint15, this, this, entity);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = new Object[]{this, entity, joinPoint};
            aspect.excuteWithTryCatch((new CallbackLiveSourceClosure(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void addBarrageEntity(LivePlayView view, LiveChatDataEntity entity, JoinPoint joinPoint) throws Throwable {
        if (view.barragePresenter != null) {
            view.barragePresenter.add(entity);
        }
    }

    @WithTryCatchRuntime
    public void addBarrage(@Nullable LiveChatDataEntity entity) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(joinPoint16, this, this, entity);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = new Object[]{this, entity, joinPoint};
        aspect.excuteWithTryCatch((new ActivityCallback2(args)).linkClosureAndJoinPoint(69648));
    }

    private static final void addNewWordEntity(LivePlayView view, LiveChatDataEntity chatData, JoinPoint joinPoint) throws Throwable {
        if (view.barrageLayout != null) {
            view.barrageLayout.addNewWord(chatData);
        }
    }

    @WithTryCatchRuntime
    public void addNewWord(@Nullable LiveChatDataEntity chatData) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(joinPoint17, this, this, chatData);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = new Object[]{this, chatData, joinPoint};
        aspect.excuteWithTryCatch((new NewWordClosure(args)).linkClosureAndJoinPoint(69648));
    }

    private static final void addBigGiftEntity(LivePlayView view, LiveChatDataEntity chatData, StarListEntity.StarEntity star, LiveGiftEntity gift, boolean trial, JoinPoint joinPoint) throws Throwable {
        if (view.barrageLayout != null) {
            view.barrageLayout.addBigGift(chatData, star, gift, trial);
        }
    }

    @WithTryCatchRuntime
    public void addBigGift(@Nullable LiveChatDataEntity chatData, @Nullable StarListEntity.StarEntity star, @Nullable LiveGiftEntity gift, boolean trial) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(joinPoint18, this, this, new Object[]{chatData, star, gift, Conversions.booleanObject(trial)});
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = new Object[]{this, chatData, star, gift, Conversions.booleanObject(trial), joinPoint};
        aspect.excuteWithTryCatch((new BigGiftClosure(args)).linkClosureAndJoinPoint(69648));
    }

    private static final void startPlayWithAd(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        view.layerController.showLoadingView();
        // The ad is started only on the first call; nothing shown here clears adPlayed, so later
        // calls go straight to the stream URL.
        if (!view.adPlayed) {
            view.adPlayed = true;
            view.adLayer.startPlayAd(view.liveSource);
        } else {
            view.startPlayUrl();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void continueVideo() {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoint19, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = new Object[]{this, joinPoint};
            aspect.excuteWithTryCatch((new ContinueVideoClosure(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void playLiveSource(LivePlayView view, LiveSourceEntity liveSource, JoinPoint joinPoint) throws Throwable {
        MLog.d("170", "LivePlayView", " play : startLivePlay ");
        // With no source or no player nothing happens, not even the loading view.
        if (liveSource != null && view.player != null) {
            if (view.isFinishing()) {
                MLog.d("170", "LivePlayView", " play : activity is finish ");
            } else {
                LiveItemSourceEntity sourceEntity = null;
                if (view.sourceAdapter != null) {
                    sourceEntity = view.sourceAdapter.getAdapterLiveSource(liveSource, view.definitionLayout.getCurrentDefinition());
                }

                // A null entry, including the case where there is no source adapter, leads to
                // reload() instead of playback.
                if (sourceEntity == null) {
                    MLog.d("170", "LivePlayView", " play : no definition play url ");
                    view.reload();
                } else {
                    // The previous video is released before the loading view shows and before any
                    // new URL or free-URL request.
                    view.releaeVideo();
                    view.layerController.showLoadingView();
                    if (NetworkUtil.isWifiActive()) {
                        view.mapPlayReportParams(sourceEntity.definition, liveSource.cameraId, sourceEntity.url);
                        // Only the first start sets this, so a restart or a definition change
                        // keeps the earlier timestamp until something else resets it to 0.
                        if (view.lastPauseTime == 0L) {
                            view.lastPauseTime = System.currentTimeMillis();
                        }

                        // equalsIgnoreCase makes the lower-casing irrelevant: "H265", "h265" and
                        // "H265" in mixed case all turn forced decode on, and any other or null
                        // format turns it off.
                        if ("H265".toLowerCase().equalsIgnoreCase(sourceEntity.videoFormat)) {
                            view.player.setForceDecodeMode(true);
                        } else {
                            view.player.setForceDecodeMode(false);
                        }

                        view.player.startPlayer(sourceEntity.name, sourceEntity.url, sourceEntity.url, sourceEntity.sid);
                        view.operationView.setTvDefinition(sourceEntity.name);
                        view.definitionLayout.setCurrentDefinition(sourceEntity.definition);
                        if (view.liveDialog != null) {
                            view.liveDialog.setItemSource(sourceEntity);
                        }
                    } else {
                        MLog.d("170", "LivePlayView", " play : request free  url ");
                        // Off Wi-Fi, nothing is played yet; the free-URL request is timed here,
                        // and reportFreeTimes() reads that time when playback later goes through
                        // startPlayUrl().
                        view.freeRequestStartTime = System.currentTimeMillis();
                        view.freeLayout.requestFreeUrl(sourceEntity.url, false);
                    }

                }
            }
        }
    }

    @WithTryCatchRuntime
    final void startLivePlay(@Nullable LiveSourceEntity liveSource) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(joinPoint20, this, this, liveSource);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = new Object[]{this, liveSource, joinPoint};
        aspect.excuteWithTryCatch((new StartLivePlayClosure(args)).linkClosureAndJoinPoint(69648));
    }

    @WithTryCatchRuntime
    private void startPlayUrl() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(joinPoint21, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = new Object[]{this, joinPoint};
        aspect.excuteWithTryCatch((new StartPlayUrlClosure(args)).linkClosureAndJoinPoint(69648));
    }

    private static final void playCurrentUrl(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        // Nothing is released or started while the activity is finishing.
        if (view.isFinishing()) {
            MLog.d("170", "LivePlayView", " startPlayUrl : activity is finish ");
        } else {
            view.releaeVideo();
            view.layerController.showLoadingView();
            // Free-request timing is reported here, before the new stream starts.
            view.reportFreeTimes();
            LiveItemSourceEntity sourceEntity = null;
            if (view.sourceAdapter != null) {
                sourceEntity = view.sourceAdapter.getAdapterLiveSource(view.liveSource, view.definitionLayout.getCurrentDefinition());
            }

            if (sourceEntity != null && view.player != null) {
                String url;
                // A non-empty free URL replaces the adapter's URL for this start; an empty or null
                // one falls back to sourceEntity.url.
                if (TextUtils.isEmpty(view.mFreeUrl)) {
                    url = sourceEntity.url;
                } else {
                    url = view.mFreeUrl;
                }

                view.mapPlayReportParams(sourceEntity.definition, view.liveSource.cameraId, url);
                if (view.lastPauseTime == 0L) {
                    view.lastPauseTime = System.currentTimeMillis();
                }

                // Same rule as the direct start path: forced decode only for an H265 format,
                // compared ignoring case.
                if ("H265".toLowerCase().equalsIgnoreCase(sourceEntity.videoFormat)) {
                    view.player.setForceDecodeMode(true);
                } else {
                    view.player.setForceDecodeMode(false);
                }

                view.player.startPlayer(sourceEntity.name, url, url, sourceEntity.sid);
                view.operationView.setTvDefinition(sourceEntity.name);
                view.definitionLayout.setCurrentDefinition(sourceEntity.definition);
                if (view.liveDialog != null) {
                    view.liveDialog.setItemSource(sourceEntity);
                }

            }
        }
    }

    private static final void stopPlayer(LivePlayView view, JoinPoint joinPoint) {
        // stop() is called only on a prepared player; a null or unprepared player is left as it
        // is.
        if (view.player != null && view.player.isPrepared()) {
            view.player.stop();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void stopPlay() {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoint22, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = new Object[]{this, joinPoint};
            aspect.excuteWithTryCatch((new StopPlayClosure(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void onNetworkStateChanged(LivePlayView view, boolean isShow, JoinPoint joinPoint) throws Throwable {
        if (NetworkUtil.isNetworkAvailable()) {
            // The free view is shown only when the caller asks for it, mobile data is not yet
            // allowed and the non-Wi-Fi warning setting is on; every other case hides it.
            if (isShow && !view.freeLayout.isMobileNetworkAllowed() && MeSettingConfig.isPlayWarnNonWifi()) {
                view.layerController.showFreeView();
                view.freeLayout.reportShowPv();
                view.freeViewShowTime = System.currentTimeMillis();
            } else {
                view.layerController.hideFreeView();
            }

            // Playback starts whenever mobile data is allowed or the non-Wi-Fi warning is off,
            // even if isShow is false. With no network at all, neither the free view nor playback
            // is touched.
            if (view.freeLayout.isMobileNetworkAllowed() || !MeSettingConfig.isPlayWarnNonWifi()) {
                view.startPlayUrl();
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void freeViewState(boolean isShow) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoint23, this, this, Conversions.booleanObject(isShow));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = new Object[]{this, Conversions.booleanObject(isShow), joinPoint};
            aspect.excuteWithTryCatch((new FreeViewStateClosure(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void reportFreeTimes() {
        long consume;
        // Each timestamp is cleared after use, so one free-URL request or one free-view display is
        // counted at most once. Example: a request started at 1000 ms and reaching here at 1250 ms
        // reports 250.
        if (this.freeRequestStartTime > 0L) {
            consume = System.currentTimeMillis() - this.freeRequestStartTime;
            // A clock set back between request and playback would give a negative value; it is
            // clamped to 0, and a zero result is not reported.
            if (consume < 0L) {
                consume = 0L;
            }

            if (consume > 0L) {
                UmengAnalytics.StartConsume.reportEventValue("Api-CarrierFree-Consume", (int) consume);
            }

            this.freeRequestStartTime = 0L;
        }

        if (this.freeViewShowTime > 0L) {
            // This duration is only stored on the field; nothing in this method reports it.
            this.freeViewDuration = System.currentTimeMillis() - this.freeViewShowTime;
            if (this.freeViewDuration < 0L) {
                this.freeViewDuration = 0L;
            }

            this.freeViewShowTime = 0L;
        }

    }

    private static final void applyFreeUrl(LivePlayView view, String freeUrl, JoinPoint joinPoint) throws Throwable {
        // mFreeUrl is set before startPlayUrl() because playCurrentUrl() reads it to choose the
        // stream URL.
        view.mFreeUrl = freeUrl;
        if (view.liveDialog != null) {
            view.liveDialog.setFreeUrl(view.mFreeUrl);
        }

        view.startPlayUrl();
        // The toast shows after the play request, whether or not a stream entry was found.
        ToastUtil.showToastShort(com.cyvenor.live.R.string.traffic_free_play);
    }

    @Override
    @WithTryCatchRuntime
    public void callFreeVideo(@NonNull String url) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoint24, this, this, url);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = new Object[]{this, url, joinPoint};
            aspect.excuteWithTryCatch((new InitViewsClosure(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void applyFreeIcon(LivePlayView view, String type, String text, JoinPoint joinPoint) throws Throwable {
        view.setFreeIcon(FreeView.getFreeIconResId(type), text);
    }

    @Override
    @WithTryCatchRuntime
    public void showFreeIcon(@NonNull String type, @NonNull String text) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoint25, this, this, type, text);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = new Object[]{this, type, text, joinPoint};
            aspect.excuteWithTryCatch((new GetPageNumClosure(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void toggleFullScreen(LivePlayView view, JoinPoint joinPoint) {view.changeFullScreenState();
    }

    @WithTryCatchRuntime
    public void switchFullScreen() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(joinPoint26, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = new Object[]{this, joinPoint};
        aspect.excuteWithTryCatch((new ChangeBarrageClosure(args)).linkClosureAndJoinPoint(69648));
    }

    private static final void applyConfigurationChange(LivePlayView view, Configuration newConfig, JoinPoint joinPoint) throws Throwable {
        // The base container handles the configuration first, and the other layers adjust after
        // it.
        view.superOnConfigurationChanged(newConfig);
        if (view.liveDialog != null) {
            view.liveDialog.setFullScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
        // Visibility is forced here and then hideOnline() runs after it, so the online count
        // returns on leaving landscape unless the live config lists "online" among its hidden
        // icons.
        view.onlineNumView.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? GONE : VISIBLE);
        if (view.barrageLayout != null) {
            // Big-gift animations are cleared before the barrage layout takes the new
            // configuration.
            view.barrageLayout.cleanBigGift();
            view.barrageLayout.onConfigurationChanged(newConfig);
        }
        // Landscape-only controls, panels and menus are hidden on any change to an orientation
        // that is not landscape.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            view.layerController.hideLandscapeControls();
            view.layerController.hideLandscapePanels();
            view.layerController.hideLandscapeMenus();
        }
        view.hideOnline();
    }

    @Override
    @WithTryCatchRuntime
    protected void onConfigurationChanged(@NonNull Configuration newConfig) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoint27, this, this, newConfig);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = new Object[]{this, newConfig, joinPoint};
            aspect.excuteWithTryCatch((new DestroyItemClosure(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void applyHiddenIcons(LivePlayView view, JoinPoint joinPoint) {
        // Only the exact, case-sensitive key "online" has an effect; other keys are ignored, and a
        // repeated key only hides the view again.
        if (view.liveConfig != null && view.liveConfig.hiddenIcons != null && !view.liveConfig.hiddenIcons.isEmpty()) {
            for (String key : view.liveConfig.hiddenIcons) {
                if (TextUtils.equals(key, "online")) {
                    view.onlineNumView.setVisibility(GONE);
                }
            }

        }
    }

    @WithTryCatchRuntime
    private void hideOnline() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(joinPoint28, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = new Object[]{this, joinPoint};
        aspect.excuteWithTryCatch((new CloseEntranceClosure(args)).linkClosureAndJoinPoint(69648));
    }

    private static final void replayChatMessage(LivePlayView view, LiveChatDataEntity entity, JoinPoint joinPoint) throws Throwable {
        view.operationView.chatReplay(entity);
    }

}
