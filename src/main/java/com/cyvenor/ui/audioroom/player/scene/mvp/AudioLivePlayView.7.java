package com.cyvenor.ui.audioroom.player.scene.mvp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.MeSettingConfig;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.utils.UmengAnalytics;
import com.rallerel.player.widget.ScreenOrientationContainer;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.audioroom.report.AudioRoomPlaybackReporter;
import com.cyvenor.ui.audioroom.barrage.LiveBarragePresenter;
import com.cyvenor.ui.audioroom.main.mvp.scene.AudioSceneLiveRoomView;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveBarrageLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveCameraLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveCoverLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveDefinitionLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveErrorLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveFreeLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveLoadingLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLivePlayLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveTryLookLayout;
import com.cyvenor.ui.audioroom.player.layout.CameraPanelCallback;
import com.cyvenor.ui.audioroom.service.AudioLiveServiceManager;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;
import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;
import com.cyvenor.ui.liveroom.bean.LiveInfoEntity;
import com.cyvenor.ui.liveroom.bean.LiveItemSourceEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.ui.liveroom.player.layout.LiveDefinitionLayout;
import com.cyvenor.ui.player.layout.PlayerLayoutListener;

import java.lang.ref.WeakReference;

public class AudioLivePlayView extends ScreenOrientationContainer implements View.OnClickListener, IPlayCenter,
    PlayerListener.OnBufferListener, PlayerListener.OnCompletionListener, PlayerListener.OnErrorListener,
    PlayerListener.OnInfoListener, PlayerListener.OnPauseListener, PlayerListener.OnPreparedListener,
    PlayerListener.OnStartListener, AudioSceneLiveRoomView, AudioLiveErrorLayout.OnReloadListener,
    AudioLiveFreeLayout.FreeStateListener, AudioLivePlayLayout.PlayControlListener,
    AudioLiveTryLookLayout.LookCompleteListener, AudioLiveOperationView.AudioLiveOperationListener,
    AudioLivePlayCallback, LiveDefinitionLayout.DefinitionListener, PlayerLayoutListener {

    Context mContext;
    private AudioLiveLoadingLayout loadingLayout;
    AudioLiveFreeLayout freeLayout;
    private AudioLiveCameraLayout cameraLayout;
    @Nullable
    private AudioLiveTryLookLayout tryLookLayout;
    private AudioLiveErrorLayout errorLayout;
    private AudioLiveCoverLayout controlLayout;
    private CameraPanelCallback displayLayout;

    String mFreeUrl;

    @Nullable
    private LiveBarragePresenter barragePresenter;
    @Nullable
    private AudioLiveBarrageLayout barrageLayout;

    private AudioLivePlayLayout playLayout;

    private AudioLiveDefinitionLayout controlLayout2;
    private AudioLiveOperationView operationView;

    @Nullable
    LiveAudioPlayer audioPlayer;
    LiveSourceEntity liveSource;
    @Nullable
    LiveSourceAdapter sourceAdapter;
    @Nullable
    private StarListEntity starList;
    @Nullable
    private AudioRoomPlaybackReporter audioRoomHelper;

    private long freeRequestTime;
    private long bufferTime;
    private long freeConsumeDuration;
    private long freeWarnShownTime;

    /**
     * 页面handler，对调用进行5s延迟
     */
    static class ViewHandler extends Handler {
        private final WeakReference<AudioLivePlayView> mReference;
        private static final int MSG_REFRESH = 1;

        ViewHandler(AudioLivePlayView audioLivePlayView) {
            mReference = new WeakReference<>(audioLivePlayView);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            AudioLivePlayView audioLivePlayView = mReference.get();
            if (audioLivePlayView != null && msg.what == MSG_REFRESH) {
                audioLivePlayView.onRefreshTimer();
            }
        }

        /**
         * Removes any queued refresh before posting a new one, so at most one refresh is pending
         * and repeated calls push it back by another 5000 ms.
         */
        final void scheduleRefresh() {
            removeMessages(MSG_REFRESH);
            sendEmptyMessageDelayed(MSG_REFRESH, 5000L);
        }
    }

    @WithTryCatchRuntime
    private void initDisplayViews() {
        this.loadingLayout = new AudioLiveLoadingLayout(this.getContext());
        this.loadingLayout.updateLoadingText(this.getResources().getString(R.string.live_loading));
        this.freeLayout = new AudioLiveFreeLayout(this.getContext(), this);
        this.cameraLayout = new AudioLiveCameraLayout(this.getContext());
        this.tryLookLayout = new AudioLiveTryLookLayout(this.getContext(), this);
        this.errorLayout = new AudioLiveErrorLayout(this.getContext(), this);
        this.controlLayout2 = new AudioLiveDefinitionLayout(this.getContext(), this);
        this.controlLayout = new AudioLiveCoverLayout(this.getContext());
    }

    /**
     * 构建弹幕显示容器
     */
    @WithTryCatchRuntime
    private void initBarrageLayout() {
        this.barrageLayout = new AudioLiveBarrageLayout(this.getContext(), true);
        // Added as a full-size child so the barrage covers the whole player area.
        this.addFullView(this.barrageLayout.getView());
    }

    @Override
    @WithTryCatchRuntime
    public void onStart() {
        this.displayLayout.onPlayStart();
        // In preview mode the operation controls and live time are hidden and the try-look view is
        // shown instead.
        if (this.isPreviewMode()) {
            this.operationView.setControlsVisible(false);
            if (this.tryLookLayout != null) {
                this.tryLookLayout.requestShowTipView(this.liveSource);
                this.tryLookLayout.onPlayingChanged(false);
            }

            if (this.playLayout != null) {
                this.playLayout.hideLiveTimeView();
            }

            this.displayLayout.showTryLookView();
        }

        playLayout.updatePlayState(true);
        AudioLiveServiceManager.notifyPlay(this.mContext);
    }

    /**
     * Preview (try-look) applies only to non-VIP users when the source has a positive
     * preview_range, exp_v equals "exp_1_1" and preview is 1. A null liveSource never counts as
     * preview.
     */
    private boolean isPreviewMode() {
        return !SessionManager.isUserVIP() && this.liveSource != null && this.liveSource.preview_range > 0 && TextUtils.equals("exp_1_1", this.liveSource.exp_v) && 1 == this.liveSource.preview;
    }

    @Override
    @WithTryCatchRuntime
    public void callbackLiveInfo(@Nullable LiveInfoEntity data) {
        if (this.audioRoomHelper != null) {
            this.audioRoomHelper.updateLiveInfo(data);
        }

        this.playLayout.setLiveInfoEntity(data, this.isPreviewMode());
    }

    @Override
    @WithTryCatchRuntime
    public void callbackStarList(@Nullable StarListEntity data) {
        this.starList = data;
        if (this.sourceAdapter != null) {
            StarListEntity.StarEntity starEntity = this.sourceAdapter.getActStar(this.starList);
            operationView.setStarInfo(starEntity);
        }
    }

    private void initPlayLayout() {
        this.playLayout = new AudioLivePlayLayout(getContext(), this);
        // Index 0 places the play layout beneath every other child of this container.
        this.addView(this.playLayout.getView(), 0);
    }

    @WithTryCatchRuntime
    public void addBarrage(@Nullable LiveChatDataEntity data) {
        if (barragePresenter != null) {
            barragePresenter.add(data);
        }
    }

    @WithTryCatchRuntime
    public void addNewWord(@Nullable LiveChatDataEntity liveChatDataEntity) {
        if (this.barrageLayout != null) {
            this.barrageLayout.addNewWord(liveChatDataEntity);
        }
    }

    @WithTryCatchRuntime
    public void addBigGift(@Nullable LiveChatDataEntity liveChatDataEntity, @Nullable StarListEntity.StarEntity star, @Nullable LiveGiftEntity gift, boolean self) {
        if (this.barrageLayout != null) {
            this.barrageLayout.addBigGift(liveChatDataEntity, star, gift, self);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void continueVideo() {
        this.displayLayout.showLoadingView();
        this.startPlayUrl();
    }

    /**
     * 播放直播源
     */
    @WithTryCatchRuntime
    final void startLivePlay(@Nullable LiveSourceEntity data) {
        MLog.d("170", "AudioLivePlayView", " play : startLivePlay ");
        // Without a source or a player there is nothing to start, so the call is ignored.
        if (data == null || this.audioPlayer == null) {
            return;
        }
        if (this.isFinishing()) {
            MLog.d("170", "AudioLivePlayView", " play : activity is finish ");
        } else {

            LiveItemSourceEntity liveItemSourceEntity = null;
            if (this.sourceAdapter != null) {
                liveItemSourceEntity = this.sourceAdapter.getAdapterLiveSource(data);
            }

            // No playable definition for this source, so it falls back to reload instead of
            // playing.
            if (liveItemSourceEntity == null) {
                MLog.d("170", "AudioLivePlayView", " play : no definition play url ");
                this.reload();
            } else {

                // The current playback is released before the loading view is shown, so the old
                // stream does not keep playing under it.
                this.releaeVideo();
                this.displayLayout.showLoadingView();
                // Off Wi-Fi, playback does not start here. A free URL is requested first, and
                // playback resumes through freeViewState or callFreeVideo. The request time feeds
                // reportFreeUsage.
                if (!NetworkUtil.isWifiActive()) {
                    MLog.d("170", "AudioLivePlayView", " play : request free  url ");
                    freeRequestTime = System.currentTimeMillis();
                    this.freeLayout.requestFreeUrl(liveItemSourceEntity.url, false);
                } else {
                    this.mapPlayReportParams(liveItemSourceEntity.definition, data.cameraId, liveItemSourceEntity.url);
                    // bufferTime is set only while it is zero, so retries keep the first start
                    // time.
                    if (this.bufferTime == 0L) {
                        this.bufferTime = System.currentTimeMillis();
                    }

                    this.audioPlayer.startPlayer(liveItemSourceEntity.url, liveItemSourceEntity.url, liveItemSourceEntity.sid, true);
                    if (this.audioRoomHelper != null) {
                        this.audioRoomHelper.updatePlaySource(liveItemSourceEntity);
                    }
                }

            }
        }
    }

    @WithTryCatchRuntime
    private void startPlayUrl() {
        if (this.isFinishing()) {
            MLog.d("170", "AudioLivePlayView", " startPlayUrl : activity is finish ");
        } else {
            this.releaeVideo();
            this.displayLayout.showLoadingView();
            // Runs before each restart, so a pending free-URL request time or warning time is
            // measured once and then cleared.
            this.reportFreeUsage();
            LiveItemSourceEntity liveItemSourceEntity = null;
            if (this.sourceAdapter != null) {
                liveItemSourceEntity = this.sourceAdapter.getAdapterLiveSource(this.liveSource);
            }

            if (liveItemSourceEntity != null && this.audioPlayer != null) {
                // A free URL received through callFreeVideo takes precedence over the adapter's
                // URL whenever it is non-empty.
                String playUrl = TextUtils.isEmpty(this.mFreeUrl) ? liveItemSourceEntity.url : this.mFreeUrl;
                this.mapPlayReportParams(liveItemSourceEntity.definition, this.liveSource.cameraId, playUrl);
                if (this.bufferTime == 0L) {
                    this.bufferTime = System.currentTimeMillis();
                }

                this.audioPlayer.startPlayer(playUrl, playUrl, liveItemSourceEntity.sid, true);
                if (this.audioRoomHelper != null) {
                    this.audioRoomHelper.updatePlaySource(liveItemSourceEntity);
                }

            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void stopPlay() {
        // cleanVideo is only called on a prepared player.
        if (this.audioPlayer != null && this.audioPlayer.isPrepared()) {
            this.audioPlayer.cleanVideo();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void stop() {
        if (this.audioRoomHelper != null) {
            this.audioRoomHelper.onPause();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void freeViewState(boolean disPlay) {
        // The non-Wi-Fi warning is shown only when asked to display it, the user has not already
        // confirmed mobile data, and the non-Wi-Fi warning setting is on. The show time is kept
        // for reportFreeUsage.
        if (disPlay && !this.freeLayout.isMobileNetworkConfirmed() && MeSettingConfig.isPlayWarnNonWifi()) {
            this.displayLayout.showFreeView();
            this.freeLayout.reportShowPv();
            this.freeWarnShownTime = System.currentTimeMillis();
        } else {
            this.displayLayout.hideFreeView();
        }

        // Playback starts right away if mobile data is already confirmed or warnings are off.
        // Otherwise it waits for the user to act on the warning.
        if (this.freeLayout.isMobileNetworkConfirmed() || !MeSettingConfig.isPlayWarnNonWifi()) {
            this.startPlayUrl();
        }

    }

    private void reportFreeUsage() {
        long timeCost;
        // Elapsed time since the free-URL request, e.g. requested at 1000 ms and restarted at 1350
        // ms reports 350. A negative value from a clock change is clamped to 0, and 0 is not
        // reported. The value is cast to int for the event.
        if (this.freeRequestTime > 0L) {
            timeCost = System.currentTimeMillis() - this.freeRequestTime;
            timeCost = timeCost < 0L ? 0L : timeCost;
            if (timeCost > 0L) {
                UmengAnalytics.StartConsume.reportEventValue("Api-CarrierFree-Consume", (int) timeCost);
            }

            this.freeRequestTime = 0L;
        }

        // Stores how long the warning was shown, clamped at 0, and clears the start so it is
        // measured only once.
        if (this.freeWarnShownTime > 0L) {
            timeCost = System.currentTimeMillis() - this.freeWarnShownTime;
            this.freeConsumeDuration = timeCost < 0L ? 0L : timeCost;
            this.freeWarnShownTime = 0L;
        }
    }

    @Override
    @WithTryCatchRuntime
    public void callFreeVideo(@NonNull String url) {
        // The URL is kept in mFreeUrl, so every later startPlayUrl call keeps using it.
        this.mFreeUrl = url;
        if (this.audioRoomHelper != null) {
            this.audioRoomHelper.setFreeUrl(this.mFreeUrl);
        }

        this.startPlayUrl();
        ToastUtil.showToastShort(com.cyvenor.live.R.string.traffic_free_play);
    }

}
