package com.cyvenor.ui.liveroom.player.scene.mvp;

import android.app.Activity;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.network.NetworkManager;
import com.rallerel.imgo.network.OnNetworkChangedListener;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.mpdt.data.FreeGuideData;
import com.rallerel.player.center.MsgResponseCallback;
import com.rallerel.player.center.PageLifecycleListener;
import com.rallerel.player.interfaces.ILayer;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.msg.MsgEntity;
import com.rallerel.player.widget.ScreenOrientationContainer;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.ui.ad.AdClickInfo;
import com.cyvenor.ui.liveroom.barrage.LiveBarrageView;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;
import com.cyvenor.ui.liveroom.bean.LiveItemSourceEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.dialog.LiveDialog;
import com.cyvenor.ui.liveroom.event.LiveRoomEvent;
import com.cyvenor.ui.liveroom.main.mvp.scene.LiveSceneCallback;
import com.cyvenor.ui.liveroom.player.LivePlayer;
import com.cyvenor.ui.liveroom.player.ad.LiveAdLayer;
import com.cyvenor.ui.liveroom.player.layout.LayoutListener;
import com.cyvenor.ui.liveroom.player.layout.LiveDefinitionLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveErrorLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveFreeLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveTryLookLayout;
import com.cyvenor.ui.liveroom.utils.SceneLiveUtils;
import com.cyvenor.ui.player.layout.PlayerLayoutListener;
import java.util.UUID;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

// Each guarded entry point builds a join point and runs its static body through the try-catch aspect.
public class LivePlayView extends ScreenOrientationContainer implements View.OnClickListener, IPlayCenter, PlayerListener.OnBufferListener, PlayerListener.OnCompletionListener, PlayerListener.OnErrorListener, PlayerListener.OnInfoListener, PlayerListener.OnPauseListener, PlayerListener.OnPreparedListener, PlayerListener.OnStartListener, PlayerListener.OnTickListener, LiveSceneCallback, LiveDefinitionLayout.DefinitionListener, LiveErrorLayout.ErrorListener, LiveFreeLayout.FreeListener, LiveTryLookLayout.TryLookListener, LiveOperationView.OperationListener, LivePlayCallback, PlayerLayoutListener {
    /**
     * Each static part names one guarded method and is used to build that method's join point.
     */
    private static final JoinPoint.StaticPart CHAT_REPLAY_JOIN_POINT = null;
    private static final JoinPoint.StaticPart CLEAN_VIEW_JOIN_POINT = null;
    private static final JoinPoint.StaticPart TURN_OFF_VOLUME_JOIN_POINT = null;
    private static final JoinPoint.StaticPart TURN_ON_VOLUME_JOIN_POINT = null;
    private static final JoinPoint.StaticPart SWITCH_CAMERA_JOIN_POINT = null;
    private static final JoinPoint.StaticPart DO_LOOK_COMPLETE_JOIN_POINT = null;
    private static final JoinPoint.StaticPart VIEW_STATE_JOIN_POINT = null;
    private static final JoinPoint.StaticPart RESUME_JOIN_POINT = null;
    private static final JoinPoint.StaticPart PAUSE_JOIN_POINT = null;
    private static final JoinPoint.StaticPart DISPATCH_MSG_JOIN_POINT = null;
    private static final JoinPoint.StaticPart HANDLE_MSG_JOIN_POINT = null;
    private static final JoinPoint.StaticPart PROVIDE_CONTEXT_JOIN_POINT = null;
    private static final JoinPoint.StaticPart CHANGE_FULL_SCREEN_JOIN_POINT = null;
    private static final JoinPoint.StaticPart SHOW_DEFINITION_JOIN_POINT = null;
    private static final JoinPoint.StaticPart CLICK_DEFINITION_JOIN_POINT = null;
    private static final JoinPoint.StaticPart RELEASE_VIDEO_JOIN_POINT = null;
    private static final JoinPoint.StaticPart ON_PAUSE_JOIN_POINT = null;
    private static final JoinPoint.StaticPart ON_TICK_JOIN_POINT = null;
    private View mainView;
    private long lastBufferTime;
    private LiveBarrageView barrageView;
    @Nullable
    LivePlayer player;
    LiveOperationView operationView;
    LiveFreeLayout freeLayout;
    private LiveAdLayer adLayer;
    @Nullable
    private LiveDialog liveDialog;
    private LayoutListener layerController;
    @Nullable
    LiveTryLookLayout tryLookLayout;
    LiveDefinitionLayout definitionLayout;
    private boolean adPlaying = false;
    LiveSourceEntity liveSource;
    private OnNetworkChangedListener networkListener = new OnNetworkChangedListener() {
        public void onNetChanged(int netType) {
            try {
                // Only netType values 0, 1, 4 and 6 have an effect; any other value is ignored.
                switch (netType) {
                    case 0:
                        LivePlayView.this.checkAndPlay();
                        // Every layer is hidden after playback is requested again.
                        LivePlayView.this.layerController.hideAllLayers();
                        return;
                    case 1:
                    case 4:
                        MLog.e("170", "LivePlayView", " onNetChanged >> TYPE_MOBILE ");
                        // For 1 and 4, which are logged as mobile, playback is first requested and
                        // then paused right away if the player is playing. A running stream
                        // therefore stops until something resumes it.
                        LivePlayView.this.checkAndPlay();
                        if (LivePlayView.this.player != null && LivePlayView.this.player.isPlaying()) {
                            LivePlayView.this.pause();
                            return;
                        }
                        return;
                    case 6:
                        // For 6 the player is released and no restart is requested.
                        LivePlayView.this.releaeVideo();
                        return;
                    default:
                        return;
                }
            } catch (Throwable thrown) {
                // onNetChanged declares no checked exceptions, so any failure goes through rethrow
                // and the result is thrown.
                throw rethrow(thrown);
            }
        }
    };

    /**
     * The entity goes both into the join point and into the closure arguments. Failures declared
     * as Throwable reach the caller.
     */
    @WithTryCatchRuntime
    public void chatReplay(@NonNull LiveChatDataEntity entity) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(CHAT_REPLAY_JOIN_POINT, this, this, entity);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, entity, joinPoint};
        aspect.excuteWithTryCatch(new ChatReplayClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Tears down the player first (stop, reset, cleanUp), then the layers, the operation view, the
     * barrage and the ad layer. Unlike the volume methods, none of the views here is null-checked,
     * so all of them must be set before cleanView is called.
     */
    private static final void cleanViewBody(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        MLog.d("170", "LivePlayView", " cleanView ");
        if (view.player != null) {
            view.player.stop();
            view.player.reset(false);
            view.player.cleanUp();
        }
        view.layerController.hideAllLayers();
        view.operationView.cleanView();
        view.barrageView.release();
        // The ad layer is destroyed before it is detached.
        view.adLayer.destory();
        view.adLayer.detach();
    }

    @WithTryCatchRuntime
    public void cleanView() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(CLEAN_VIEW_JOIN_POINT, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.excuteWithTryCatch(new CleanViewClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Mutes both the player (volume 0) and the ad layer. Either one may be absent.
     */
    private static final void turnOffVolumeBody(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        if (view.player != null) {
            view.player.setVolume(0.0F);
        }
        if (view.adLayer != null) {
            view.adLayer.turnOffVolume();
        }
    }

    @WithTryCatchRuntime
    public void turnOffVolume() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(TURN_OFF_VOLUME_JOIN_POINT, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.excuteWithTryCatch(new TurnOffVolumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Restores full volume (1.0) on the player and the ad layer. Either one may be absent.
     */
    private static final void turnOnVolumeBody(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        if (view.player != null) {
            view.player.setVolume(1.0F);
        }
        if (view.adLayer != null) {
            view.adLayer.turnOnVolume();
        }
    }

    @WithTryCatchRuntime
    public void turnOnVolume() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(TURN_ON_VOLUME_JOIN_POINT, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.excuteWithTryCatch(new TurnOnVolumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * The dialog hears onPlayStop only when the player is prepared and playing. The video is
     * released and the loading view is shown in every case.
     */
    private static final void switchCameraBody(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        if (view.player != null && view.player.isPrepared() && view.player.isPlaying() && view.liveDialog != null) {
            view.liveDialog.onPlayStop();
        }
        view.releaeVideo();
        view.layerController.showLoadingView();
    }

    @WithTryCatchRuntime
    public void switchCamera() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(SWITCH_CAMERA_JOIN_POINT, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.excuteWithTryCatch(new SwitchCameraClosure(args).linkClosureAndJoinPoint(69648));
    }

    private static final void doLookCompleteBody(LivePlayView view, JoinPoint joinPoint) {
        // Whether playback was running must be read before stop(), so the dialog gets
        // onPlayCompletion only for a stream that was actually playing.
        boolean wasPlaying = view.player != null && view.player.isPrepared() && view.player.isPlaying();
        if (view.player != null) {
            view.player.stop();
            view.player.reset(false);
            view.player.cleanUp();
        }
        if (wasPlaying && view.liveDialog != null) {
            view.liveDialog.onPlayCompletion();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void doLookComplete() {
        try {
            JoinPoint joinPoint = Factory.makeJP(DO_LOOK_COMPLETE_JOIN_POINT, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new DoLookCompleteClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static final void viewStateBody(LivePlayView view, boolean show, JoinPoint joinPoint) {
        // The main view stays visible when asked to show, when not in full screen, or while an ad
        // plays. Only a hide request in full screen with no ad can reach GONE, and the branches
        // below may still force it visible. For example, show=false in full screen with no ad
        // gives GONE unless the preview or VIP branch applies.
        boolean visible = show || !view.isFullScreen() || view.adPlaying;
        // A show request while the try-look layer exists but is not yet showing brings that layer
        // up and skips the preview and VIP checks below.
        if (show && view.tryLookLayout != null && !view.tryLookLayout.isShowing()) {
            view.layerController.showTryLookLayer();
        } else if (!SessionManager.isUserVIP() && view.liveSource != null && view.liveSource.preview_range > 0
                && TextUtils.equals("exp_1_1", view.liveSource.exp_v) && 1 == view.liveSource.preview && view.player != null
                && view.player.isPlaying()) {
            // Non-VIP users see the preview layer only when the source allows preview, has a
            // positive preview_range, has exp_v equal to "exp_1_1", and the player is playing. The
            // view is then forced visible even in full screen.
            view.layerController.showPreviewLayer();
            visible = true;
        } else if (view.liveSource != null && view.liveSource.vip == 1 && view.liveSource.preview == 0 && !SessionManager.isUserVIP()) {
            // A VIP source with preview 0 keeps the view visible for non-VIP users, even in full
            // screen.
            visible = true;
        }
        view.mainView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    @WithTryCatchRuntime
    public void viewState(boolean show) {
        try {
            JoinPoint joinPoint = Factory.makeJP(VIEW_STATE_JOIN_POINT, this, this, Conversions.booleanObject(show));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(show), joinPoint};
            aspect.excuteWithTryCatch(new ViewStateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static final void resumeBody(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        view.superResume();
        if (view.player != null) {
            // The reopen flag is set before checkAndPlay starts playback again.
            view.player.setLiveReopen();
        }
        view.checkAndPlay();
        if (view.liveDialog != null) {
            view.liveDialog.onResume();
        }
        // Removing before adding leaves exactly one registration of networkListener, even when
        // resume runs several times without a pause in between.
        NetworkManager.getInstance().removeOnNetworkChangedListener(view.networkListener);
        NetworkManager.getInstance().addOnNetworkChangeListener(view.networkListener);
        new IntentFilter().addAction(DownloadHelper.ACTION_DOWNLOAD);
        if (view.adLayer != null && view.adLayer.isExistAd()) {
            view.adLayer.resume();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void resume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(RESUME_JOIN_POINT, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new ResumeClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static final void pauseBody(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        view.superPause();
        if (view.player != null && view.player.isPlaying()) {
            view.player.pause();
        }
        // After pause the view no longer reacts to network changes until the next resume registers
        // the listener again.
        NetworkManager.getInstance().removeOnNetworkChangedListener(view.networkListener);
        if (view.adLayer != null) {
            view.adLayer.pause();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void pause() {
        try {
            JoinPoint joinPoint = Factory.makeJP(PAUSE_JOIN_POINT, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new PauseClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * fromWhich and what are not used; every dispatched message goes straight to handleMsg.
     */
    private static final void dispatchMsgBody(LivePlayView view, ILayer fromWhich, MsgEntity msgEntity, String what,
            MsgResponseCallback msgCallback, JoinPoint joinPoint) {
        view.handleMsg(msgEntity, msgCallback);
    }

    @Override
    @WithTryCatchRuntime
    public void dispatchMsg(@NonNull ILayer fromWhich, @NonNull MsgEntity msgEntity, @NonNull String what, @NonNull MsgResponseCallback msgCallback) {
        try {
            JoinPoint joinPoint = Factory.makeJP(DISPATCH_MSG_JOIN_POINT, this, this,
                    new Object[]{fromWhich, msgEntity, what, msgCallback});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, fromWhich, msgEntity, what, msgCallback, joinPoint};
            aspect.excuteWithTryCatch(new DispatchMsgClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static final void handleMsgBody(LivePlayView view, MsgEntity msgEntity, MsgResponseCallback msgCallback,
            JoinPoint joinPoint) throws Throwable {
        // Messages are matched on their id string. The control-layer ids and any unknown id do
        // nothing.
        switch (msgEntity.id) {
            case "play":
                MLog.d("170", "LivePlayView",
                        new StringBuilder().append(" play : ad finish and play url << ")
                        .append(view.player == null ? "" : view.player.getVideoPath()).toString());
                if (view.player != null) {
                    view.player.play();
                }
                break;
            case "pause":
                if (view.player != null) {
                    view.player.pause();
                }
                break;
            case "msg_start_real_url":
                // intValue is widened into lastBufferTime before live play starts with the current
                // liveSource, which may be null.
                view.lastBufferTime = msgEntity.intValue;
                view.startLivePlay(view.liveSource);
                break;
            case "ad_play":
                // With true, the video is released and all layers are hidden so only the ad plays.
                // With false, only the flag is cleared.
                view.adPlaying = msgEntity.boolValue;
                if (view.adPlaying) {
                    view.releaeVideo();
                    view.layerController.hideAllLayers();
                }
                if (view.liveDialog != null) {
                    // The dialog receives setAd(true) whatever boolValue is.
                    view.liveDialog.setAd(true);
                }
                break;
            case "show_notify_skip_ad":
                ToastUtil.showToastShort(com.rallerel.player.R.string.notice_skipad_str);
                break;
            case "ad_click":
                // Only an AdClickInfo payload leads to a jump; any other payload is ignored.
                if (msgEntity.data instanceof AdClickInfo) {
                    AdClickInfo data = (AdClickInfo) msgEntity.data;
                    view.jumpByUrl(data.url, data.adUUID, data.jumpType);
                }
                break;
            case "click_freeicon":
                {
                    LiveRoomEvent event = new LiveRoomEvent(24);
                    event.obj = msgEntity.str;
                    EventBusManager.notifyCommonEvent(event);
                    // When there is no source, an empty camera id is reported. freeLayout must
                    // already be set, since it is not null-checked.
                    view.freeLayout.getFreeGuideData()
                            .touchPV(view.liveSource != null ? view.liveSource.cameraId : "", 4, FreeGuideData.getMName(),
                            "app_touchpv_watch_explain_tv");
                    break;
                }
            case "hide_control_layer":
            case "show_control_layer":
            case "hide_control":
            default:
                break;
        }
    }

    @Override
    @WithTryCatchRuntime
    public void handleMsg(@NonNull MsgEntity msgEntity, @NonNull MsgResponseCallback msgCallback) {
        try {
            JoinPoint joinPoint = Factory.makeJP(HANDLE_MSG_JOIN_POINT, this, this, msgEntity, msgCallback);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, msgEntity, msgCallback, joinPoint};
            aspect.excuteWithTryCatch(new HandleMsgClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static final Activity provideContextBody(LivePlayView view, JoinPoint joinPoint) {
        return SceneLiveUtils.getActivity(view);
    }

    @Override
    @Nullable
    @WithTryCatchRuntime
    public Activity provideContext() {
        try {
            JoinPoint joinPoint = Factory.makeJP(PROVIDE_CONTEXT_JOIN_POINT, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            // The aspect returns Object, so its result is cast back to Activity.
            return (Activity) aspect.excuteWithTryCatch(new ProvideContextClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static final void changeFullScreenBody(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        view.switchFullScreen();
    }

    @Override
    @WithTryCatchRuntime
    public void changeFullScreen() {
        try {
            JoinPoint joinPoint = Factory.makeJP(CHANGE_FULL_SCREEN_JOIN_POINT, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new ChangeFullScreenClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Does nothing in this view.
     */
    @Override
    public void exit() {
    }

    /**
     * The listener is not stored, so it is never called back from this view.
     */
    @Override
    public void registerLifecycleListener(@NonNull PageLifecycleListener lifecycleListener) {
    }

    /**
     * The touch listener is not stored or used.
     */
    @Override
    public void requestHandleIdleTouchEvent(@NonNull View.OnTouchListener touchListener) {
    }

    @Override
    @Nullable
    public Activity getHostActivity() {
        return SceneLiveUtils.getActivity(this);
    }

    /**
     * When showing, the definition content is filled in before its layer is displayed.
     */
    private static final void showDefinitionBody(LivePlayView view, boolean show, JoinPoint joinPoint) throws Throwable {
        if (show) {
            view.definitionLayout.showDefinition();
            view.layerController.showDefinitionLayer();
        } else {
            view.layerController.hideDefinitionLayer();
        }
    }

    @WithTryCatchRuntime
    public void showDefinition(boolean show) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(SHOW_DEFINITION_JOIN_POINT, this, this, Conversions.booleanObject(show));
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, Conversions.booleanObject(show), joinPoint};
        aspect.excuteWithTryCatch(new ShowDefinitionClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * The definition layer is hidden and the dialog is told of completion even when sourceEntity
     * is null. Only a non-null entity releases the video, shows loading, sets a new suuid and
     * posts the definition event.
     */
    private static final void clickDefinitionBody(LivePlayView view, LiveItemSourceEntity sourceEntity, JoinPoint joinPoint) throws Throwable {
        view.layerController.hideDefinitionLayer();
        if (view.liveDialog != null) {
            view.liveDialog.onPlayCompletion();
        }
        if (sourceEntity != null) {
            view.releaeVideo();
            view.layerController.showLoadingView();
            // A new random suuid is set before the event is posted, so reports from this point
            // carry the new value.
            ReportParamsManager.getInstance().suuid = UUID.randomUUID().toString();
            LiveRoomEvent event = new LiveRoomEvent(21);
            event.obj = sourceEntity.definition;
            EventBusManager.notifyCommonEvent(event);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void clickDefinition(@Nullable LiveItemSourceEntity sourceEntity) {
        try {
            JoinPoint joinPoint = Factory.makeJP(CLICK_DEFINITION_JOIN_POINT, this, this, sourceEntity);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, sourceEntity, joinPoint};
            aspect.excuteWithTryCatch(new ClickDefinitionClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns null when no source has been set.
     */
    @Override
    @Nullable
    public String getCameraId() {
        return liveSource != null ? liveSource.cameraId : null;
    }

    /**
     * Same stop, reset(false), cleanUp order as in cleanView and doLookComplete. Without a player
     * this does nothing.
     */
    private static final void releaseVideoBody(LivePlayView view, JoinPoint joinPoint) {
        if (view.player != null) {
            view.player.stop();
            view.player.reset(false);
            view.player.cleanUp();
        }
    }

    /**
     * Private and declares Throwable, so callers without a throws clause, such as the network
     * listener, must wrap the call.
     */
    @WithTryCatchRuntime
    private void releaeVideo() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(RELEASE_VIDEO_JOIN_POINT, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.excuteWithTryCatch(new ReleaseVideoClosure(args).linkClosureAndJoinPoint(69648));
    }

    private static final void onPauseBody(LivePlayView view, JoinPoint joinPoint) {
        if (view.liveDialog != null) {
            view.liveDialog.onPause();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onPause() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ON_PAUSE_JOIN_POINT, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new OnPauseClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * sex is not used; only minutes and seconds reach the dialog.
     */
    private static final void onTickBody(LivePlayView view, int min, int sec, int sex, JoinPoint joinPoint) {
        if (view.liveDialog != null) {
            view.liveDialog.onPlayTick(min, sec);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onTick(int min, int sec, int sex) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ON_TICK_JOIN_POINT, this, this,
                    new Object[]{Conversions.intObject(min), Conversions.intObject(sec), Conversions.intObject(sex)});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(min), Conversions.intObject(sec), Conversions.intObject(sex), joinPoint};
            aspect.excuteWithTryCatch(new OnTickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
}
