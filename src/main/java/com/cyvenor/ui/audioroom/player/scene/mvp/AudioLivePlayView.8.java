package com.cyvenor.ui.audioroom.player.scene.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.network.NetworkManager;
import com.rallerel.imgo.network.OnNetworkChangedListener;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.mpdt.data.FreeGuideData;
import com.rallerel.player.center.MsgResponseCallback;
import com.rallerel.player.center.PageLifecycleListener;
import com.rallerel.player.interfaces.ILayer;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.msg.MsgEntity;
import com.rallerel.player.widget.ScreenOrientationContainer;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.ui.ad.AdClickInfo;
import com.cyvenor.ui.audioroom.barrage.AudioLiveBarrageView;
import com.cyvenor.ui.audioroom.event.AudioRoomEvent;
import com.cyvenor.ui.audioroom.main.mvp.scene.AudioSceneLiveRoomView;
import com.cyvenor.ui.audioroom.notification.AudioLiveLockScreenActivity;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveBarrageLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveCameraLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveErrorLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveFreeLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLivePlayLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveTryLookLayout;
import com.cyvenor.ui.audioroom.player.layout.CameraPanelCallback;
import com.cyvenor.ui.audioroom.report.AudioRoomPlaybackReporter;
import com.cyvenor.ui.audioroom.service.AudioLiveServiceManager;
import com.cyvenor.ui.audioroom.utils.AudioSceneLiveUtils;
import com.cyvenor.ui.liveroom.bean.LiveCameraListEntity;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.player.layout.LiveDefinitionLayout;
import com.cyvenor.ui.player.layout.PlayerLayoutListener;

import java.lang.ref.WeakReference;

public class AudioLivePlayView extends ScreenOrientationContainer implements View.OnClickListener,
        IPlayCenter, PlayerListener.OnBufferListener, PlayerListener.OnCompletionListener,
        PlayerListener.OnErrorListener, PlayerListener.OnInfoListener, PlayerListener.OnPauseListener,
        PlayerListener.OnPreparedListener, PlayerListener.OnStartListener, AudioSceneLiveRoomView,
        AudioLiveErrorLayout.OnReloadListener, AudioLiveFreeLayout.FreeStateListener,
        AudioLivePlayLayout.PlayControlListener, AudioLiveTryLookLayout.LookCompleteListener,
        AudioLiveOperationView.ViewStateCallback,
        AudioLivePlayCallback,
        LiveDefinitionLayout.DefinitionListener,
        PlayerLayoutListener {

    /**
     * The reporter may be absent, so every call on it is null-checked.
     */
    @Nullable
    private AudioRoomPlaybackReporter audioRoomHelper;

    private boolean controlsVisible = false;

    LiveSourceEntity liveSource;

    @Nullable
    LiveAudioPlayer audioPlayer;

    @Nullable
    private LiveConfigEntity liveConfig;

    private CameraPanelCallback displayLayout;

    private AudioLivePlayLayout playLayout;

    private AudioLiveCameraLayout cameraLayout;

    @Nullable
    private AudioLiveBarrageLayout barrageLayout;

    private AudioLiveOperationView operationView;

    private AudioLiveBarrageView barrageView;

    AudioLiveFreeLayout freeLayout;

    private View overlayView;

    Context mContext;

    private TextView onlineNumView;

    private long adPlayDuration;

    /**
     * Only disconnection is handled. Reconnection does not restart playback from here.
     */
    private OnNetworkChangedListener networkListener = new OnNetworkChangedListener() {

        @Override
        public void onNetDisconnected() {
            checkNetworkAndStop();
        }
    };

    @Override
    @WithTryCatchRuntime
    public void showFreeIcon(@NonNull String adFreeUrl, @NonNull String adFreeTime) {
        freeLayout.showFreeIcon(adFreeUrl, adFreeTime);
    }

    @WithTryCatchRuntime
    public void switchFullScreen() {
        changeFullScreenState();
    }

    @Override
    @WithTryCatchRuntime
    protected void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (audioRoomHelper != null) {
            audioRoomHelper.setFullScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }

        onlineNumView.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? GONE : VISIBLE);
        if (barrageLayout != null) {
            // The big gift animation is cleared before the barrage layout gets the new
            // configuration.
            barrageLayout.cleanBigGift();
            barrageLayout.onConfigurationChanged(newConfig);
        }

        // Only the return to portrait restores the camera panel layout and state. Landscape leaves
        // the panel as it is.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            displayLayout.restorePortraitLayout();
            displayLayout.restorePortraitState();
        }
        // This runs after the orientation-based visibility, so an "online" entry in hiddenIcons
        // always wins over the portrait default.
        hideOnline();
    }

    @WithTryCatchRuntime
    private void hideOnline() {
        // With no config, or with no hidden icons, the online count keeps the visibility set by
        // orientation.
        if (liveConfig == null || liveConfig.hiddenIcons == null || liveConfig.hiddenIcons.isEmpty()) {
            return;
        }
        for (String iconName : liveConfig.hiddenIcons) {
            if (TextUtils.equals(iconName, "online")) {
                onlineNumView.setVisibility(GONE);
            }
        }
    }

    @WithTryCatchRuntime
    public void chatReplay(@NonNull LiveChatDataEntity entity) {
        operationView.chatReplay(entity);
    }

    @WithTryCatchRuntime
    public void cleanView() {
        AudioLiveServiceManager.notifyPause(mContext);
        MLog.d("170", "AudioLivePlayView", " cleanView ");
        if (audioPlayer != null) {
            audioPlayer.cleanVideo();
        }
        displayLayout.resetView();
        operationView.cleanView();
        barrageView.release();
    }

    @WithTryCatchRuntime
    public void turnOffVolume() {
        if (audioPlayer != null) {
            // A volume of 0.0f mutes the player and 1.0f restores full volume.
            audioPlayer.setVolume(0.0f);
        }
    }

    @WithTryCatchRuntime
    public void turnOnVolume() {
        if (audioPlayer != null) {
            audioPlayer.setVolume(1.0f);
        }
    }

    @WithTryCatchRuntime
    public void switchCamera() {
        // A camera switch is reported only when the player is prepared and playing. The video is
        // released and the loading view shown in every case.
        if (audioPlayer != null && audioPlayer.isPrepared() && audioPlayer.isPlaying()) {
            if (audioRoomHelper != null) {
                audioRoomHelper.onSwitchCamera();
            }
        }
        releaeVideo();
        displayLayout.showLoadingView();
    }

    @Override
    @WithTryCatchRuntime
    public void doLookComplete() {
        // Sample the playing state before cleanVideo, which would otherwise change it. Completion
        // is reported only if audio was really playing at that moment.
        boolean isPlaying = audioPlayer != null && audioPlayer.isPrepared() && audioPlayer.isPlaying();

        AudioLiveServiceManager.notifyPause(mContext);
        if (audioPlayer != null) {
            audioPlayer.cleanVideo();
        }
        if (isPlaying && audioRoomHelper != null) {
            audioRoomHelper.onPlayCompletion();
        }
        AudioLiveLockScreenActivity.sendFinishBroadcast(mContext);
    }

    @Override
    @WithTryCatchRuntime
    public void viewState(boolean visible) {
        UserInterfaceHelper.setVisibility(overlayView, VISIBLE);
    }

    @Override
    @WithTryCatchRuntime
    public void resume() {
        super.resume();
        if (audioRoomHelper != null) {
            audioRoomHelper.onResume();
        }
        // Removing before adding keeps a single registration when resume runs more than once
        // without a pause in between.
        NetworkManager.getInstance().removeOnNetworkChangedListener(networkListener);
        NetworkManager.getInstance().addOnNetworkChangeListener(networkListener);
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadHelper.BROADCAST_ACTION);
        playLayout.startCoverAnimation();
    }

    @Override
    @WithTryCatchRuntime
    public void pause() {
        super.pause();

        // The listener is dropped while paused, so a network loss in the background does not stop
        // playback. resume registers it again.
        NetworkManager.getInstance().removeOnNetworkChangedListener(networkListener);
        playLayout.pauseCoverAnimation();
    }

    @Override
    @WithTryCatchRuntime
    public void dispatchMsg(@NonNull ILayer layer, @NonNull MsgEntity msg,
                             @NonNull String moduleName, @NonNull MsgResponseCallback callback) {
        // The layer and module name are ignored. Every message goes through handleMsg.
        handleMsg(msg, callback);
    }

    @Override
    @WithTryCatchRuntime
    public void handleMsg(@NonNull MsgEntity msg, @NonNull MsgResponseCallback callback) {
        switch (msg.id) {
            case "play":
                // An empty path is logged when there is no player yet.
                MLog.d("170", "AudioLivePlayView", " play : ad finish and play url << " + (audioPlayer == null ? "" : audioPlayer.getVideoPath()));
                if (audioPlayer != null) {
                    audioPlayer.play();
                }
                break;
            case "pause":
                if (audioPlayer != null) {
                    audioPlayer.pause();
                }
                break;

            case "msg_start_real_url":
                // The ad duration arrives as an int and is stored widened to long before the real
                // stream URL is started.
                adPlayDuration = msg.intValue;
                startLivePlay(liveSource);
                break;

            case "ad_play":
                // A true boolValue means an ad is starting. The live video is released and the
                // panel reset so the ad plays alone. The reporter is marked as in-ad either way.
                controlsVisible = msg.boolValue;
                if (controlsVisible) {
                    releaeVideo();
                    displayLayout.resetView();
                }
                if (audioRoomHelper != null) {
                    audioRoomHelper.setAd(true);
                }
                break;
            case "show_notify_skip_ad":
                ToastUtil.showToastShort(com.rallerel.player.R.string.notice_skipad_str);
                break;

            case "ad_click":
                if (msg.data instanceof AdClickInfo) {
                    AdClickInfo adClickInfo = (AdClickInfo) msg.data;
                    jumpByUrl(adClickInfo.url, adClickInfo.adUUID, adClickInfo.extraInfo);
                }
                break;

            case "click_freeicon":
                AudioRoomEvent roomEvent = new AudioRoomEvent(24);
                roomEvent.obj = msg.str;
                EventBusManager.notifyCommonEvent(roomEvent);
                // The camera id falls back to an empty string when no live source is set.
                freeLayout.getFreeReporter().touchPV(liveSource != null ? liveSource.cameraId : "", 4,
                        FreeGuideData.getMName(), "app_touchpv_watch_explain_tv");
                break;

            // These control-layer messages are accepted and deliberately have no effect here.
            case "hide_control_layer":
            case "show_control_layer":
            case "hide_control":
                break;
        }
    }

    @Nullable
    @Override
    @WithTryCatchRuntime
    public Activity provideContext() {
        // Returns null when no activity can be resolved from this view.
        return AudioSceneLiveUtils.getActivityFromView(this);
    }

    @Override
    public void exit() {

    }

    @Override
    public void registerLifecycleListener(@NonNull PageLifecycleListener listener) {
    }

    @Override
    public void requestHandleIdleTouchEvent(@NonNull OnTouchListener l) {
    }

    @Nullable
    @Override
    public Activity getHostActivity() {
        return AudioSceneLiveUtils.getActivityFromView(this);
    }

    @Override
    @WithTryCatchRuntime
    public void changeFullScreen() {
        switchFullScreen();
    }

    /**
     * 用于同步直播间相机状态
     *
     * @param model 相机列表返回
     */
    @WithTryCatchRuntime
    public void setLiveCameraList(LiveCameraListEntity model) {
        if (cameraLayout != null) {
            cameraLayout.setLiveCameraList(model);
        }
    }

    /**
     * Holds the view through a weak reference, so a pending refresh does not keep a detached view
     * alive.
     */
    static class ViewHandler extends Handler {

        private static final int MSG_REFRESH = 1;

        private final WeakReference<AudioLivePlayView> mReference;

        ViewHandler(AudioLivePlayView view) {
            this.mReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            AudioLivePlayView mInstance = mReference.get();
            // The view has been collected, so the queued refresh is dropped.
            if (mInstance == null) {
                return;
            }

            switch (msg.what) {
                case MSG_REFRESH:
                    mInstance.checkNetworkAndStop();
                    break;
            }
        }

        /**
         * Any pending refresh is removed first, so at most one is queued. The delay is 1000 * 5 =
         * 5000 ms.
         */
        final void scheduleRefresh() {
            removeMessages(MSG_REFRESH);
            sendEmptyMessageDelayed(MSG_REFRESH, 1000 * 5);
        }
    }
}
