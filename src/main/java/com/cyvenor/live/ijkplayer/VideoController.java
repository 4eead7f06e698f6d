/*
 * Drives caller-supplied pause buttons, a progress bar, a seek bar and time labels from a
 * MediaPlayerControl. show() posts SHOW_PROGRESS, and the handler calls showProgress, which
 * refreshes every widget through setProgress and reposts itself for the next whole second of
 * playback, so one self-repeating tick runs until hide() or onDestory removes it. Dragging the
 * seek bar mutes the music stream and stops the tick from reposting; releasing it seeks, unmutes
 * and restarts the loop. Call initControllerView before expecting widget updates, and
 * setMediaPlayer before show(), start() or pause().
 */
package com.cyvenor.live.ijkplayer;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvenor.live.tools.toolkit.thread.BaseInnerHandler;

import java.util.Locale;

public class VideoController extends MediaController {
    private static final String TAG = VideoController.class.getSimpleName();
    private MediaPlayerControl mPlayer;
    private ImageButton mPauseButtonSl;
    private ImageButton mPauseButton;
    private ProgressBar mProgress;
    private SeekBar mSeekProgress;
    private TextView mEndTime, mCurrentTime;
    private long mDuration;
    private boolean mDragging;
    /**
     * The what-code of the tick message; it is the only code the handler acts on.
     */
    private static final int SHOW_PROGRESS = 1;
    private OnUserAction mUserActionListener;
    private OnHiddenListener mHiddenListener = null;
    private OnShownListener mShownListener = null;
    private OnCountdown mCountdown;
    /**
     * handleMessage drops the message when getTarget() returns null, so a tick that arrives with
     * no controller does nothing.
     */
    private Handler mHandler = new VideoControllerHandler(this);
    private Context mContext;
    private AudioManager mAM;
    /**
     * Static, so the chosen format is shared by every instance. Only the seven-argument overload
     * sets it; the other overloads reuse whatever value was set last.
     */
    private static boolean sIsNewTimeFormat = false;

    public void initControllerView(ImageButton pauseBtn, ProgressBar progress,
                                   SeekBar seekProgress, TextView currentTime,
                                   TextView endTime, boolean isNewTimeFormat) {
        initControllerView(null, pauseBtn, progress, seekProgress, currentTime, endTime, isNewTimeFormat);
    }

    public void initControllerView(ImageButton pauseBtn, ProgressBar progress,
                                   SeekBar seekProgress, TextView currentTime,
                                   TextView endTime) {
        initControllerView(null, pauseBtn, progress, seekProgress, currentTime, endTime, sIsNewTimeFormat);
    }

    public void initControllerView(ImageButton pauseBtnSl, ImageButton pauseBtn,
                                   ProgressBar progress, SeekBar seekProgress,
                                   TextView currentTime, TextView endTime) {
        initControllerView(pauseBtnSl, pauseBtn, progress, seekProgress, currentTime, endTime, sIsNewTimeFormat);
    }

    /**
     * All overloads end here. Any widget may be null and is then skipped everywhere. It finishes
     * by showing the plain progress bar and hiding the seek bar.
     */
    public void initControllerView(ImageButton pauseBtnSl, ImageButton pauseBtn,
                                   ProgressBar progress, SeekBar seekProgress,
                                   TextView currentTime, TextView endTime, boolean isNewTimeFormat) {
        sIsNewTimeFormat = isNewTimeFormat;
        mPauseButtonSl = pauseBtnSl;
        if (mPauseButtonSl != null) {
            mPauseButtonSl.requestFocus();
            mPauseButtonSl.setOnClickListener(mPauseListener);
        }
        mPauseButton = pauseBtn;
        if (mPauseButton != null) {
            mPauseButton.requestFocus();
            mPauseButton.setOnClickListener(mPauseListener);
        }
        mProgress = progress;
        mSeekProgress = seekProgress;
        if (mProgress != null) {
            // A maximum of 1000 makes progress a per-mille fraction of the duration, which
            // setProgress and the seek listener both assume.
            mProgress.setMax(1000);
        }
        if (mSeekProgress != null) {
            mSeekProgress.setOnSeekBarChangeListener(mSeekListener);
            mSeekProgress.setThumbOffset(1);
            mSeekProgress.setMax(1000);
            mSeekProgress.setMax(1000);
        }
        mEndTime = endTime;
        mCurrentTime = currentTime;
        showProcressBar();
    }

    //展示seekbar
    public void showSeekBar() {
        if (mSeekProgress != null) {
            mSeekProgress.setVisibility(View.VISIBLE);
        }
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
        }
    }

    //展示进度条
    public void showProcressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
        }
        if (mSeekProgress != null) {
            mSeekProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the two methods above, this hides neither widget.
     */
    public void showBothSeekBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
        }
        if (mSeekProgress != null) {
            mSeekProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns each SHOW_PROGRESS message into one showProgress call on the main loop.
     */
    private static class VideoControllerHandler extends BaseInnerHandler<VideoController> {
        public VideoControllerHandler(VideoController controller) {
            super(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoController controller = getTarget();
            if (controller == null) {
                return;
            }
            switch (msg.what) {
                case SHOW_PROGRESS:
                    controller.showProgress();
                    break;
            }
        }
    }

    public VideoController(Context context) {
        super(context);
        mContext = context;
        mAM = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Does not pop up a view; it only starts the progress tick.
     */
    @Override
    public void show() {
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
    }

    /**
     * Stops the tick, then refreshes progress and the pause state once more, so the widgets stay
     * on the last position.
     */
    @Override
    public void hide() {
        mHandler.removeMessages(SHOW_PROGRESS);
        setProgress();
        updatePausePlay();
    }

    /**
     * Passes straight to the player; mPlayer must already be set or this throws.
     */
    public void start() {
        mPlayer.start();
    }

    public void pause() {
        mPlayer.pause();
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
        updatePausePlay();
    }

    /**
     * Only disables the buttons; setEnabled has re-enabled them just before, so the result depends
     * on canPause() at each call. The error is printed and swallowed so setEnabled still
     * completes.
     */
    private void disableUnsupportedButtons() {
        try {
            if (!mPlayer.canPause()) {
                if (mPauseButton != null) {
                    mPauseButton.setEnabled(false);
                }
                if (mPauseButtonSl != null) {
                    mPauseButtonSl.setEnabled(false);
                }
            }

        } catch (IncompatibleClassChangeError ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The listener is told before the toggle, so at that moment it still sees the old playing
     * state.
     */
    private View.OnClickListener mPauseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mUserActionListener != null) {
                mUserActionListener.onPauseButtonClick();
            }
            doPauseResume();
        }
    };

    public OnUserAction getUserActionListener() {
        return mUserActionListener;
    }

    public void setUserActionListener(OnUserAction l) {
        mUserActionListener = l;
    }

    public void setOnShownListener(OnShownListener l) {
        mShownListener = l;
    }

    public void setOnHiddenListener(OnHiddenListener l) {
        mHiddenListener = l;
    }

    /**
     * Set倒计时.
     */
    public void setCountdown(OnCountdown countdown) {
        mCountdown = countdown;
    }

    /**
     * Get倒计时.
     */
    public OnCountdown getmCountdown() {
        return mCountdown;
    }

    /**
     * Rounds to the nearest second and never wraps into hours. Example: 125,600 ms gives 125.6 +
     * 0.5 = 126 s, which is "02:06"; 3,725,000 ms gives "62:05".
     */
    private static String generateTime(long time) {
        int totalSeconds = (int) (time / 1000.0 + 0.5);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60);
        String format = "%02d:%02d";
        if (sIsNewTimeFormat) {
            format = "%02d分%02d秒";
        }
        // Locale.US keeps the digits ASCII whatever the device locale is.
        return String.format(Locale.US, format, minutes, seconds).toString();
    }

    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }

    public interface OnCountdown {
        void onCountdown(long remain);
    }

    public interface OnUserAction {
        void onPauseButtonClick();

        void onSeekBarTouchStart();

        void onSeekBarTouchEnd();
    }

    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStartTrackingTouch(SeekBar bar) {
            if (mUserActionListener != null) {
                mUserActionListener.onSeekBarTouchStart();
            }
            mDragging = true;
            // The music stream stays muted until the drag ends.
            mAM.setStreamMute(AudioManager.STREAM_MUSIC, true);
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) {
                return;
            }

            // mDuration comes from the last setProgress. Example: a duration of 200,000 ms at
            // progress 250 gives 50,000 ms, shown as "00:50". Only the label moves here; the seek
            // happens on release.
            String time = generateTime(mDuration * progress / 1000);
            if (mCurrentTime != null) {
                mCurrentTime.setText(time);
            }
        }

        public void onStopTrackingTouch(SeekBar bar) {
            try {
                if (mUserActionListener != null) {
                    mUserActionListener.onSeekBarTouchEnd();
                }
                if (mPlayer != null) {
                    // Same per-mille conversion as the label, so the seek lands on the time the
                    // label showed.
                    mPlayer.seekTo(mDuration * bar.getProgress() / 1000);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Runs even if the seek throws, so dragging always ends, the stream is unmuted and
                // the loop restarts.
                // hide() first removes any pending tick, so show() never starts a second loop.
                mAM.setStreamMute(AudioManager.STREAM_MUSIC, false);
                mDragging = false;
                hide();
                show();
            }
        }
    };

    /**
     * While dragging it reposts nothing, so the loop stops until onStopTrackingTouch restarts it.
     * The delay aligns ticks to whole seconds: position 3,250 ms gives 1000 - 250 = 750 ms.
     */
    private void showProgress() {
        if (!mDragging) {
            long pos = setProgress();
            Message msg = mHandler.obtainMessage(SHOW_PROGRESS);
            mHandler.sendMessageDelayed(msg, 1000 - (pos % 1000));
            updatePausePlay();
        }
    }


    /**
     * Returns the playback position in ms, or 0 when there is no player or a drag is under way;
     * the latter leaves the thumb where the user holds it.
     */
    private long setProgress() {
        if (mPlayer == null || mDragging) {
            return 0;
        }
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        // A duration of zero or less skips the bars, which avoids dividing by zero.
        if (mProgress != null && duration > 0) {
            // Example: position 30,000 of 120,000 gives 250. The secondary bar is drawn 50 ahead,
            // at 300, and capped at 1000.
            long pos = (long) (1000L * position * 1.0f / duration);
            mProgress.setProgress((int) pos);
            pos += 50L;
            pos = (pos < 1000) ? pos : 1000;
            mProgress.setSecondaryProgress((int) pos);
        }
        if (mSeekProgress != null && duration > 0) {
            long pos = (long) (1000L * position * 1.0f / duration);
            mSeekProgress.setProgress((int) pos);
            pos += 50L;
            pos = (pos < 1000) ? pos : 1000;
            mSeekProgress.setSecondaryProgress((int) pos);
        }

        // Stored even when it is zero or negative; the seek listener uses it as is.
        mDuration = duration;

        if (mCountdown != null) {
            // Remaining seconds, rounded: 120,000 - 30,400 = 89,600 ms gives 89.6 + 0.5, which is
            // 90.
            mCountdown.onCountdown((long) ((mDuration - position) / (float) 1000 + 0.5));
        }
        if (mEndTime != null) {
            mEndTime.setText(generateTime(mDuration));
        }
        if (mCurrentTime != null) {
            // Clamped so the elapsed label never shows more than the total.
            mCurrentTime.setText(generateTime(position > mDuration ? mDuration : position));
        }
        return position;
    }

    /**
     * Selected means playing. If mPauseButton is null, mPauseButtonSl is not updated either.
     */
    private void updatePausePlay() {
        if (mPauseButton == null || mPlayer == null) {
            return;
        }

        if (mPlayer.isPlaying()) {
            mPauseButton.setSelected(true);
            if (mPauseButtonSl != null) {
                mPauseButtonSl.setSelected(true);
            }
        } else {
            mPauseButton.setSelected(false);
            if (mPauseButtonSl != null) {
                mPauseButtonSl.setSelected(false);
            }
        }
    }

    /**
     * Resuming calls show() to restart the tick. Pausing leaves the tick running, so the labels
     * keep refreshing.
     */
    private void doPauseResume() {
        if (mPlayer == null) {
            return;
        }

        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
            show();
        }
        updatePausePlay();
    }

    private void seekTo(long pos) {
        if (mPlayer != null) {
            mPlayer.seekTo(pos);
        }
    }

    /**
     * Applies the flag to every widget that is present, then lets disableUnsupportedButtons turn
     * the pause buttons off again when the player cannot pause.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (mPauseButton != null) {
            mPauseButton.setEnabled(enabled);
        }
        if (mPauseButtonSl != null) {
            mPauseButtonSl.setEnabled(enabled);
        }
        if (mProgress != null) {
            mProgress.setEnabled(enabled);
        }
        if (mSeekProgress != null) {
            mSeekProgress.setEnabled(enabled);
        }
        disableUnsupportedButtons();
    }

    /**
     * Removes every pending message, which ends the tick loop, and drops the countdown callback;
     * the other listeners remain set.
     */
    public void onDestory() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mCountdown = null;
    }

    /**
     * Declared here, it hides the inherited MediaController.MediaPlayerControl inside this class
     * and takes a long in seekTo. The controller calls start, pause, getDuration,
     * getCurrentPosition, seekTo, isPlaying and canPause.
     */
    public interface MediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(long pos);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();
    }

}
