/*
 * Abstract video control panel that a subclass fills with its own layout and views, then keeps in
 * step with a MediaPlayerControl. At construction it inflates the subclass layout, asks the bind
 * hooks for each optional view and attaches click and seek listeners to those that exist.
 * setProgress copies the player's position, duration and buffering into the seek bar and time
 * labels, and also reloads the music-stream volume. show and hide pass the real animation to the
 * subclass. sendShowMessage posts SHOW_PROGRESS and a delayed FADE_OUT message to the handler, and
 * each call restarts that delay.
 */
package com.rallerel.common.controller;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rallerel.common.player.Logger;

import java.util.Formatter;
import java.util.Locale;

public abstract class PlayerControlPanel extends FrameLayout implements PlayerController {
    private static final String TAG = "PlayerControlPanel";

    private static final int SHOW_PROGRESS = 2;
    protected static final int FADE_OUT = 1;

    public abstract View inflateControlPanel(Context context);

    TextView tvDuration;
    TextView tvCurrentPosition;
    ImageView ivPlayPause;
    ProgressDragListener mOnVideoProgressChangeListener;
    MediaPlayerControl mPlayerControl;
    ExtraControlListener mExtraControl;

    /**
     * Not read anywhere in this class.
     */
    protected boolean isRight = true;
    /**
     * Starts true, so show() does nothing until something sets this to false.
     */
    boolean isShowing = true;

    private boolean useAnimation = true;
    private View stretchScreenView;
    private View fullScreenView;
    private StringBuilder formatBuilder;
    private Formatter mFormatter;

    private View toDLNAView;
    private View changePlayerView;
    private Context mContext;
    private TextView tvBatteryLife;
    private TextView tvName;
    private SeekBar sbVolume;
    private ImageView ivVolumeIcon;

    public PlayerControlPanel(Context context) {
        super(context);
        this.initController(context);
    }

    public PlayerControlPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initController(context);
    }

    /**
     * The player and extra listener are set only after initController returns, so the bind hooks
     * and processLogic must not use mPlayerControl during construction.
     */
    public PlayerControlPanel(Context context, MediaPlayerControl playerControl, ExtraControlListener extraControl) {
        super(context);
        this.initController(context);
        this.mPlayerControl = playerControl;
        this.mExtraControl = extraControl;
    }

    /**
     * The "clicking" hook sees the state before the toggle and updatePausePlayIcon sees the state
     * after it, so a subclass can draw both the pressed and the final icon.
     */
    final void doPausePlay() {
        preUpdatePausePlayIcon();
        if (this.mPlayerControl.isPlaying()) {
            this.mPlayerControl.pause();
        } else {
            this.mPlayerControl.start();
        }
        this.updatePausePlayIcon();
    }

    /**
     * Runs inside the constructor, so inflateControlPanel and the bind hooks run before any
     * subclass field initializers; subclass fields they read are still at their defaults.
     */
    private void initController(Context context) {
        this.mContext = context;
        View v = this.inflateControlPanel(context);
        this.addView(v);
        formatBuilder = new StringBuilder();
        mFormatter = new Formatter(formatBuilder, Locale.getDefault());
        mAudioManager = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        processLogic();
    }

    private void preUpdatePausePlayIcon() {
        if (this.ivPlayPause != null) {
            boolean isPlaying = mPlayerControl.isPlaying();
            this.onPlayPauseIconClicking(isPlaying);
        }
    }

    /**
     * Each optional bind hook returns null by default, and a listener is attached only when a view
     * was returned. Only the current-position, duration, play/pause and seek-bar hooks must be
     * implemented.
     */
    private void processLogic() {
        this.tvName = this.bindVideoNameTextView();
        this.toDLNAView = this.bindToDLNAView();
        this.tvBatteryLife = this.bindBatteryLifeTextView();
        this.sbProgress = this.bindSeekBar();
        this.tvDuration = this.bindDurationTextView();
        this.tvCurrentPosition = this.bindCurrentPositionTextView();
        this.changePlayerView = this.bindChangePlayerView();
        this.ivPlayPause = this.bindPlayPauseImageView();
        this.ivVolumeIcon = this.bindVolumeIcon();
        this.sbVolume = this.bindVolumeSeekBar();
        this.fullScreenView = this.bindFullScreenView();
        this.stretchScreenView = this.bindStretchScreenView();
        if (this.changePlayerView != null) {
            this.changePlayerView.setOnClickListener(new ControlClickListener(this));
        }
        if (this.ivPlayPause != null) {
            this.ivPlayPause.setOnClickListener(new PlayPauseClickListener2(this));
        }
        if (this.toDLNAView != null) {
            this.toDLNAView.setOnClickListener(new DlnaClickListener2(this));
        }
        if (this.fullScreenView != null) {
            this.fullScreenView.setOnClickListener(new FullScreenClickListener2(this));
        }
        if (this.stretchScreenView != null) {
            this.stretchScreenView.setOnClickListener(new NoOpControlClickListener(this));
        }
        if (this.sbProgress != null) {
            this.sbProgress.setOnSeekBarChangeListener(new ProgressSeekBarListener(this));
        }
        if (this.sbVolume != null) {
            // The volume bar's range is the stream's own step count, so progress maps directly to
            // volume steps.
            this.sbVolume.setMax(this.mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            this.sbVolume.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
            // The listener is already attached when the current volume is applied, so it may get
            // this change as a non-user update.
            this.sbVolume.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
        if (this.ivVolumeIcon != null) {
            ivVolumeIcon.setOnClickListener(new VolumeClickListener(this));
        }
    }

    /**
     * Returns 0 and leaves the UI untouched while a drag is active. Example with max 1000:
     * position 30000 of duration 120000 gives progress 250, and 40 percent buffered gives
     * secondary progress 400.
     */
    final int setProgress() {
        if (mDragging) {
            return 0;
        }

        if (sbVolume != null) {
            sbVolume.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }

        int position = mPlayerControl.getCurrentPosition();
        int duration = mPlayerControl.getDuration();
        if (sbProgress != null) {
            // The primary bar is skipped when the duration is zero or unknown, which avoids a
            // division by zero.
            if (duration > 0) {
                // The product is done in long so that max times position cannot overflow int.
                long pos = (long) sbProgress.getMax() * position / duration;
                this.sbProgress.setProgress((int) pos);
            }
            int percent = mPlayerControl.getTotalBuffering();
            sbProgress.setSecondaryProgress(Long.valueOf(sbProgress.getMax() * (long) percent / 100).intValue());
        }

        if (tvCurrentPosition != null) {
            this.tvCurrentPosition.setText(stringForTime(position));
        }
        if (tvDuration != null) {
            this.tvDuration.setText(stringForTime(duration));
        }

        return position;
    }

    /**
     * Example: 3725000 ms is 3725 s, which formats as "1:02:05"; 65000 ms formats as "01:05".
     */
    final String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // The Formatter appends to formatBuilder, so the builder is cleared first or earlier
        // results would remain in the string.
        formatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    final void updatePausePlayIcon() {
        if (this.ivPlayPause != null) {
            boolean isPlaying = mPlayerControl.isPlaying();
            this.onPlayPauseIconClicked(isPlaying);
        }
    }

    /**
     * Moves the bar by the fraction f of its full range and shows the time it maps to, without
     * seeking. Example with max 1000: progress 250 and f 0.1 give 350, then newPosition = duration
     * * 350 / 1000. The status flag is stored in mDragging, and setProgress stays idle while it is
     * true.
     */
    @Override
    public void addProgress(float f, boolean status) {
        this.mDragging = status;
        if (this.sbProgress != null) {
            int currentProgress = sbProgress.getProgress();
            int maxProgress = this.sbProgress.getMax();
            int targetProgress = currentProgress + (int) (maxProgress * f);
            // A negative target is set to 1 rather than 0.
            if (targetProgress < 0) {
                targetProgress = 1;
            }
            this.sbProgress.setProgress(targetProgress);
            long duration = mPlayerControl.getDuration();
            long newPosition = (duration * targetProgress) / maxProgress;
            if (tvCurrentPosition != null) {
                this.tvCurrentPosition.setText(stringForTime((int) newPosition));
            }
        }
    }

    public TextView bindBatteryLifeTextView() {
        return null;
    }

    public abstract TextView bindCurrentPositionTextView();

    public View bindChangePlayerView() {
        return null;
    }

    public abstract TextView bindDurationTextView();

    public View bindFullScreenView() {
        return null;
    }

    public abstract ImageView bindPlayPauseImageView();

    public abstract SeekBar bindSeekBar();

    public View bindStretchScreenView() {
        return null;
    }

    public View bindToDLNAView() {
        return null;
    }

    public TextView bindVideoNameTextView() {
        return null;
    }

    public ImageView bindVolumeIcon() {
        return null;
    }

    public SeekBar bindVolumeSeekBar() {
        return null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Play/pause keys act only on the first ACTION_DOWN, so holding a key or releasing it does
        // not toggle again.
        boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        if (uniqueDown && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE)) {
            this.doPausePlay();
            this.sendShowMessage(defaultTimeout);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (mPlayerControl.isPlaying()) {
                preUpdatePausePlayIcon();
                this.mPlayerControl.pause();
                this.updatePausePlayIcon();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Volume keys go to the default handling and do not restart the auto-hide delay.
            return super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            this.hide();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
            int position = this.mPlayerControl.getCurrentPosition() - 5000;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                this.mPlayerControl.seekTo(position);
            }
            this.setProgress();
            show(defaultTimeout);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
            int position = this.mPlayerControl.getCurrentPosition() + 15000;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                this.mPlayerControl.seekTo(position);
            }
            this.setProgress();
            this.sendShowMessage(defaultTimeout);
            return true;
        }
        // Any other key restarts the auto-hide delay before normal dispatch.
        this.sendShowMessage(defaultTimeout);
        return super.dispatchKeyEvent(event);
    }

    public void enableAnimation(boolean enable) {
        this.useAnimation = enable;
    }

    /**
     * Returns a fraction from 0 to 1 of the seek bar, or 0 when there is no bar.
     */
    @Override
    public float getProgressPercent() {
        float percent = 0;
        if (this.sbProgress != null) {
            percent = Integer.valueOf(sbProgress.getProgress()).floatValue() / sbProgress.getMax();
        }
        return percent;
    }

    /**
     * Only acts while the panel is showing; the subclass runs the hide, with or without animation.
     */
    @Override
    public void hide() {
        if (this.isShowing) {
            this.hideControlPanel(this.useAnimation, new PanelHolder(this));
        }
    }

    protected abstract void hideControlPanel(boolean animation, PanelMarker callback);

    @Override
    public boolean isShowing() {
        return this.isShowing;
    }

    protected void onChangePlayerIconClicked(boolean isPlaying) {
    }

    @Override
    public void onFullScreenIconClicked(boolean isFullScreen) {

    }

    protected void onPlayPauseIconClicked(boolean isPlaying) {
    }

    protected void onPlayPauseIconClicking(boolean isPlaying) {
    }

    protected void onStretchScreenIconClicked(boolean isStretchScreen) {

    }

    protected void onVolumeIconClicked(boolean isVolumeOpen) {
    }

    public void sendShowMessage() {
        this.sendShowMessage(defaultTimeout);
    }

    /**
     * SHOW_PROGRESS is posted at once. A timeout of 0 leaves any pending FADE_OUT in place instead
     * of rescheduling it.
     */
    public void sendShowMessage(int timeout) {
        Logger.log(TAG, "send show message");
        handler.sendEmptyMessage(SHOW_PROGRESS);
        Message msg = handler.obtainMessage(FADE_OUT);
        if (timeout != 0) {
            handler.removeMessages(FADE_OUT);
            handler.sendMessageDelayed(msg, timeout);
        }
    }

    /**
     * Value in milliseconds, used by show(), sendShowMessage() and key handling.
     */
    public void setControlPanelShowDefaultTimeout(int timeoutMills) {
        defaultTimeout = timeoutMills;
    }

    public void setFunction(MediaPlayerControl playerControl) {
        this.mPlayerControl = playerControl;
    }

    @Override
    public void setFunction(MediaPlayerControl playerControl, ExtraControlListener extraControl) {
        this.mPlayerControl = playerControl;
        this.mExtraControl = extraControl;
    }

    @Override
    public void setOnVideoProgressChangeListener(ProgressDragListener listener) {
        this.mOnVideoProgressChangeListener = listener;
    }

    /**
     * A null name or a missing name view is ignored, and exceptions are only printed.
     */
    @Override
    public void setVideoName(String videoName) {
        try {
            if (videoName != null && this.tvName != null) {
                this.tvName.setText(videoName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        this.show(defaultTimeout);
    }

    /**
     * Only acts while hidden. Progress and icons are refreshed first so the panel shows current
     * values; the timeout goes to the subclass through the callback.
     */
    public void show(int timeout) {
        if (!isShowing) {
            setProgress();
            if (ivPlayPause != null) {
                boolean isPlaying = mPlayerControl.isPlaying();
                this.onPlayPauseIconClicking(!isPlaying);
            }
            updatePausePlayIcon();

            this.showControlPanel(this.useAnimation, new PanelIndexCallback(this, timeout));
        }
    }

    protected abstract void showControlPanel(boolean animation, ControlPanelMarker callback);

    // 通知电池电量
    @Override
    public void updateBatteryLevel(int percent) {
        if (this.tvBatteryLife != null) {
            // Shown as the number followed by a percent sign, for example "80%".
            this.tvBatteryLife.setText(percent + "%");
        }
    }

    // Progress dragging
    boolean mDragging;

    /**
     * Auto-hide delay in milliseconds, 6 seconds by default.
     */
    int defaultTimeout = 6000;
    private SeekBar sbProgress;
    AudioManager mAudioManager;
    boolean isOpenVolume = true;
    int mVolume;
    /**
     * Built by a field initializer, which runs before the constructor body, so it exists before
     * initController.
     */
    Handler handler = new ControlHandler(this);
}
