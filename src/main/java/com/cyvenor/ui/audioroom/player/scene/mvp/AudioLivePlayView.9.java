package com.cyvenor.ui.audioroom.player.scene.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.mpdt.data.FreeGuideData;
import com.rallerel.mpdt.util.UeecReporterUtil;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.utils.UmengAnalytics;
import com.rallerel.player.widget.ScreenOrientationContainer;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.audioroom.report.AudioRoomHelper;
import com.cyvenor.ui.audioroom.report.AudioRoomPlaybackReporter;
import com.cyvenor.ui.audioroom.event.AudioRoomEvent;
import com.cyvenor.ui.audioroom.main.mvp.scene.AudioSceneLiveRoomView;
import com.cyvenor.ui.audioroom.notification.AudioLiveLockScreenActivity;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveErrorLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveFreeLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLivePlayLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveTryLookLayout;
import com.cyvenor.ui.audioroom.player.layout.CameraPanelCallback;
import com.cyvenor.ui.audioroom.service.AudioLiveServiceManager;
import com.cyvenor.ui.audioroom.utils.AudioSceneLiveUtils;
import com.cyvenor.ui.liveroom.bean.LiveCameraListEntity;
import com.cyvenor.ui.liveroom.bean.LiveItemSourceEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.player.layout.LiveDefinitionLayout;
import com.cyvenor.ui.player.layout.PlayerLayoutListener;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class AudioLivePlayView extends ScreenOrientationContainer implements View.OnClickListener,
        IPlayCenter, PlayerListener.OnBufferListener, PlayerListener.OnCompletionListener,
        PlayerListener.OnErrorListener, PlayerListener.OnInfoListener,
        PlayerListener.OnPauseListener, PlayerListener.OnPreparedListener, PlayerListener.OnStartListener, AudioSceneLiveRoomView,
        AudioLiveErrorLayout.OnReloadListener, AudioLiveFreeLayout.FreeStateListener, AudioLivePlayLayout.PlayControlListener,
        AudioLiveTryLookLayout.LookCompleteListener, AudioLiveOperationView.AudioLiveOperationListener, AudioLivePlayCallback,
        LiveDefinitionLayout.DefinitionListener,PlayerLayoutListener {
    public static boolean sIsAllowStartReport = false;
    public static long sCreateTime;
    Context mContext;
    @Nullable
    private AudioRoomPlaybackReporter audioRoomHelper;
    private CameraPanelCallback displayLayout;
    private AudioLivePlayLayout playLayout;
    private AudioLiveErrorLayout errorLayout;
    private AudioLiveOperationView operationView;
    private long adPlayDuration;
    private long freeConsumeDuration;
    @Nullable
    private AudioLiveTryLookLayout tryLookLayout;

    String mFreeUrl;
    AudioLiveFreeLayout freeLayout;
    @Nullable
    LiveAudioPlayer audioPlayer;
    @Nullable
    LiveSourceAdapter sourceAdapter;
    LiveSourceEntity liveSource;
    private long playTime;

    static class ViewHandler extends Handler {
        private static final int MSG_REFRESH = 1;
        /**
         * Held weakly so a queued message does not keep a detached view alive; messages that
         * arrive after the view is collected are dropped.
         */
        private final WeakReference<AudioLivePlayView> mReference;

        ViewHandler(AudioLivePlayView weakReference) {
            mReference = new WeakReference<>(weakReference);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            AudioLivePlayView audioLivePlayView = mReference.get();
            if (audioLivePlayView != null) {
                if (msg.what == MSG_REFRESH) {
                    audioLivePlayView.checkNetworkAndStop();
                }
            }
        }

        final void scheduleRefresh() {
            // Removing any pending refresh first keeps at most one queued, so the check runs 5000
            // ms after the latest call rather than once per call.
            removeMessages(MSG_REFRESH);
            sendEmptyMessageDelayed(MSG_REFRESH, 5000);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void callbackCameraList(@Nullable LiveCameraListEntity liveCameraListEntity) {
        // The camera list is applied to liveSource even when no source adapter exists yet; only
        // the UI update needs the adapter.
        AudioSceneLiveUtils.handleCameraListResult(liveSource, liveCameraListEntity);
        if (sourceAdapter != null) {
            if (isFullScreen()) {
                playLayout.playCallbackCameraList(liveCameraListEntity);
            }
            updateUIState();
        }
    }

    private void updateUIState() {
        // Requires sourceAdapter to be non-null; the only caller checks it first. Controls are
        // hidden only in full screen with more than one camera.
        boolean isHide = isFullScreen() && sourceAdapter.getToalCameras() > 1 ;
        int vis = isHide ? GONE : VISIBLE;
        operationView.setVisibility(vis);
        if (tryLookLayout != null) {
            tryLookLayout.setLookAbleMicFlag(isHide, sourceAdapter.getLookableMicString());
        }
    }

    @Override
    @WithTryCatchRuntime
    public void clickDefinition(@Nullable LiveItemSourceEntity entity) {
        if (audioRoomHelper != null) {
            // The current playback report is closed even when entity is null, before anything else
            // changes.
            audioRoomHelper.onPlayCompletion();
        }
        if (entity != null) {
            releaeVideo();
            displayLayout.showLoadingView();
            // A fresh suuid is set before event 21 is posted, so the replay under the new
            // definition is reported as a new session.
            ReportParamsManager.getInstance().suuid = UUID.randomUUID().toString();
            AudioRoomEvent evnet = new AudioRoomEvent(21);
            evnet.obj = entity.definition;
            EventBusManager.notifyCommonEvent(evnet);
        }
    }

    @Override
    @Nullable
    public String getCameraId() {
        return liveSource != null ? liveSource.cameraId : null;
    }

    @WithTryCatchRuntime
    private void releaeVideo() {
        if (audioPlayer != null) {
            audioPlayer.cleanVideo();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onPause() {
        playLayout.updatePlayState(false);
        AudioLiveServiceManager.notifyPause(mContext);
        if (tryLookLayout != null) {
            tryLookLayout.onPlayingChanged(true);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onStartBuffer(int type) {
        UeecReporterUtil.report("直播播放卡顿buffer type:" + type, "310801", UeecReporterUtil.getLiveLob(String.valueOf(type)));
    }

    @Override
    @WithTryCatchRuntime
    public void onEndBuffer(int type) {
    }

    @Override
    public void onBufferUpdate(@NonNull String bufferDesc) {
    }

    @Override
    @WithTryCatchRuntime
    public void onCompletion(int what, int extra) {
        // Completion is ignored while the trial countdown runs, so the trial layout keeps control
        // of the screen.
        if (tryLookLayout == null || !tryLookLayout.isCountDown()) {
            if (what == 30030 || what == 30011 || what == 30031
                    || what == 30032) {
                LiveItemSourceEntity liveItemSource = getCurrentLiveItemSourcePlay();
                if (liveItemSource != null && "H265".equalsIgnoreCase(liveItemSource.videoFormat)) {
                    // For H265 sources these codes trigger a fallback reload instead of the error
                    // or end view; the return skips both.
                    reloadWithFallback();
                    return;
                }
            }
            // An end time still in the future means playback stopped before the scheduled end, so
            // the retryable error view is shown instead of the end view.
            if (liveSource != null && !TextUtils.isEmpty(liveSource.endTime) && DateUtil.formatTimeSFM(liveSource.endTime) > System.currentTimeMillis()) {
                errorLayout.clearText();
                displayLayout.showErrorView();
            } else {
                displayLayout.showLiveEndView();
                // Only a real end closes the lock screen; the error branch leaves it open.
                AudioLiveLockScreenActivity.sendFinishBroadcast(mContext);
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public boolean onInfo(int what, int extra) {
        if (what == 900) {
            MLog.d("170", "AudioLivePlayView", " play :onInfo  play  url success ");
            if (playTime > 0) {
                long playDuration = System.currentTimeMillis() - playTime;
                if (playDuration > 0) {
                    UmengAnalytics.StartConsume.reportEventValue("Live-Render-Consume", (int) playDuration);
                }
                // Reset so the render time is reported only for the first render after playTime is
                // set.
                playTime = 0;
            }
            if (sIsAllowStartReport) {
                // Startup time since sCreateTime minus the time spent on the free view and on ads,
                // capped at 12000 ms. For example, 10000 ms elapsed with 2000 ms free and 3000 ms
                // ad reports 5000; 20000 ms elapsed with nothing subtracted reports 12000.
                long value = System.currentTimeMillis() - sCreateTime - freeConsumeDuration - adPlayDuration;
                MLog.d("170", "AudioLivePlayView", " freeViewShowDuration=" + freeConsumeDuration + ",adPlayDuration=" + adPlayDuration);
                if (value > 12000) {//最多12s
                    value = 12000;
                }
                if (value > 0) {
                    UmengAnalytics.StartConsume.reportEventValue("Live-Consume", (int) value);
                }
                // Clearing the flag and both offsets means Live-Consume is reported once per start
                // until something sets the flag again.
                sIsAllowStartReport = false;
                adPlayDuration = 0;
                freeConsumeDuration = 0;
            }
            return false;
        }
        return false;
    }

    @Override
    @WithTryCatchRuntime
    public boolean onError(int what, int extra) {
        if (audioPlayer != null) {
            LiveItemSourceEntity sourceEntity = sourceAdapter == null ? null : sourceAdapter.getAdapterLiveSource(liveSource);
            // "1" is the definition reported when no source entry matches; nothing is reported
            // without a player.
            AudioRoomHelper.reportPlayError(sourceEntity == null ? "1" : sourceEntity.definition, !TextUtils.isEmpty(mFreeUrl), what, extra, audioPlayer);
        }
        MLog.d("170", "AudioLivePlayView", " play :onError  play  url fail   what " + what + " << extra " + extra);
        errorLayout.clearText();
        displayLayout.showErrorView();
        // Returning false leaves the error unhandled for the player, after the error view is
        // shown.
        return false;
    }

    @WithTryCatchRuntime
    public void setYellingChecked(boolean checked) {
        operationView.setYellingChecked(checked);
    }

    @WithTryCatchRuntime
    public void setInputText(@Nullable String flowContent) {
        operationView.setInputText(flowContent);
    }

    @Nullable
    @WithTryCatchRuntime
    public LiveItemSourceEntity getCurrentLiveItemSourcePlay() {
        return sourceAdapter == null ? null : sourceAdapter.getAdapterLiveSource(liveSource);
    }

    @WithTryCatchRuntime
    public void setCpn(@NonNull String cpn) {
        if (audioRoomHelper != null) {
            audioRoomHelper.setCpn(cpn);
        }
    }

    @WithTryCatchRuntime
    public void setCdnT(int cdnT) {
        if (audioRoomHelper != null) {
            audioRoomHelper.setCdnT(cdnT);
        }
    }

    @WithTryCatchRuntime
    public void setPt(int duration) {
        if (audioRoomHelper != null) {
            audioRoomHelper.setPt(duration);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.playBack) {
            // In full screen, back leaves full screen instead of finishing the activity.
            if (isFullScreen()) {
                switchFullScreen();
            } else {
                Activity activity = AudioSceneLiveUtils.getActivityFromView(this);
                if (activity != null) {
                    activity.finish();
                }
            }
        } else if (id == R.id.freeicon) {
            Object tag = v.getTag();
            // Without a tag the free icon does nothing; cameraId falls back to an empty string for
            // the report.
            if (tag != null) {
                AudioRoomEvent evnet = new AudioRoomEvent(24);
                evnet.obj = tag;
                EventBusManager.notifyCommonEvent(evnet);
                freeLayout.getFreeReporter().touchPV(liveSource != null ? liveSource.cameraId : "", 4, FreeGuideData.getMName(),
                        "app_touchpv_watch_explain_tv");
            }
        }

    }

    @WithTryCatchRuntime
    public void showLoadingState() {
        LiveItemSourceEntity sourceEntity = sourceAdapter == null ? null : sourceAdapter.getAdapterLiveSource(liveSource);
        AudioRoomEvent event = new AudioRoomEvent(19);
        // Same "1" fallback as in onError when no source entry is available.
        event.obj = sourceEntity == null ? "1" : sourceEntity.definition;
        EventBusManager.notifyCommonEvent(event);
        displayLayout.showLoadingView();
    }
}
