/*
 * Receives playback events from the immersive video view and acts on the owning
 * ImmersivePlayerManager by reading and writing its fields directly. onStart shows the view and
 * may warn about mobile data. onCompletion chooses between stopping, leaving fullscreen, playing
 * the next feed entry in place, or asking the listener to scroll. rotateScreen switches the
 * manager between player states 3 and 4, and onCompletion relies on that toggle.
 */
package com.cyvenor.ui.channel.immersive;

import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.utils.PlayerConstants;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.live.R;
import com.cyvenor.ui.channel.immersive.view.ImmersiveVideoView;

class ImmersivePlayerManager$3 implements ImmersiveVideoView.PlaybackCallback {
    /**
     * The outer manager whose videoView, feedList, mCurrentPosition, mPlayerState and listener
     * these callbacks share.
     */
    final /* synthetic */ ImmersivePlayerManager this$0;

    ImmersivePlayerManager$3(ImmersivePlayerManager manager) {
        this.this$0 = manager;
    }

    @Override
    @WithTryCatchRuntime
    public void onStart() {
        // Pause at once when the screen was paused (onPause) before the video started.
        if (this.this$0.paused) {
            this.this$0.videoView.pause();
        }

        this.this$0.mAutoPlay = PlayerConstants.getImmersiveAutoPlay();
        this.this$0.videoView.setAlpha(1.0F);
        this.this$0.hideLoadingView();
        // The toast appears only when the setting is on (it defaults to true) and mobile data is
        // the active connection without Wi-Fi.
        if (PreferencesUtil.getBoolean("me_setting_play_warn_non_wifi", true) && NetworkUtil.isNetworkAvailable() && NetworkUtil.isMobileNetworkActive() && !NetworkUtil.isWifiActive()) {
            ToastUtil.showToastShort(R.string.network_mobile_playing);
        }

    }

    @Override
    @WithTryCatchRuntime
    public void onGetSource(PlayerSourceEntity source, int index, boolean isTry) {
        if (this.this$0.listener != null) {
            this.this$0.listener.onGetSource(source, index, isTry);
        }

    }

    @Override
    @WithTryCatchRuntime
    public void onCompletion() {
        // Without Wi-Fi and with the warning setting on, or once hasWarnedMobile is set, playback
        // stops with status 7 rather than moving to the next entry.
        if (!NetworkUtil.isWifiActive() && PreferencesUtil.getBoolean("me_setting_play_warn_non_wifi", true)) {
            this.this$0.resetStatus(7);
        } else if (ImmersivePlayerManager.hasWarnedMobile) {
            this.this$0.resetStatus(7);
        } else if (this.this$0.mCurrentPosition == this.this$0.feedList.size() - 2) {
            if (this.this$0.mPlayerState == 4) {
                this.this$0.videoView.setOrientation(this.rotateScreen());
            }

            this.this$0.resetStatus(7);
        } else if (this.this$0.mPlayerState == 4) {
            // In fullscreen (state 4) the next entry plays in place, without the listener
            // scrolling first.
            this.this$0.resetFrontImage(6);
            if (this.this$0.mCurrentPosition < this.this$0.feedList.size() - 2) {
                ++this.this$0.mCurrentPosition;

                // skip empty entries and rows with meta type 2
                while(this.this$0.mCurrentPosition < this.this$0.feedList.size() - 1 && (this.this$0.feedList.get(this.this$0.mCurrentPosition) == null || this.this$0.feedList.get(this.this$0.mCurrentPosition).metaType == 2)) {
                    ++this.this$0.mCurrentPosition;
                }

                if (this.this$0.mCurrentPosition < this.this$0.feedList.size() - 1) {
                    this.this$0.videoView.startPlay(this.this$0.mCurrentPosition);
                    if (this.this$0.listener != null) {
                        this.this$0.listener.scrollToPos(this.this$0.mCurrentPosition);
                    }
                } else {
                    this.rotateScreen();
                    this.this$0.resetStatus(7);
                }
            } else {
                this.rotateScreen();
                this.this$0.resetStatus(7);
            }
        } else if (this.this$0.mCurrentPosition >= this.this$0.feedList.size() - 2) {
            this.this$0.resetStatus(7);
        } else if (this.this$0.listener != null) {
            this.this$0.listener.scrollToPos(this.this$0.mCurrentPosition + 1);
        }

    }

    @Override
    @WithTryCatchRuntime
    public boolean rotateScreen() {
        // The result is isFullscreen() read after the toggle, so onCompletion passes the new
        // orientation to setOrientation.
        if (this.this$0.mPlayerState == 3) {
            this.this$0.enterFullscreen();
            this.this$0.mPlayerState = 4;
        } else {
            this.this$0.exitFullscreen();
            this.this$0.mPlayerState = 3;
        }

        if (this.this$0.videoView != null) {
            this.this$0.videoView.onOrientationChanged(this.this$0.isFullscreen());
        }

        return this.this$0.isFullscreen();
    }

    @Override
    @WithTryCatchRuntime
    public void play(int index) {
        // The scheduler's last record is reset before the listener starts the requested index.
        PlayerScheduler.getInstance().resetLast();
        if (this.this$0.listener != null) {
            this.this$0.listener.play(index);
        }

    }

    @Override
    @WithTryCatchRuntime
    public void onError() {
        // As in onStart, the loader is hidden and the view is made opaque, so a failed start does
        // not leave it invisible.
        this.this$0.hideLoadingView();
        if (this.this$0.videoView != null) {
            this.this$0.videoView.setAlpha(1.0F);
        }

    }

    @Override
    @WithTryCatchRuntime
    public void releaseFullscreen() {
        this.this$0.resetStatus(7);
    }
}
