/*
 * A frame layout that wraps a player content view and an optional lock-screen view. It drives an
 * ImgoPlayer from a seek bar, a play/pause button and media keys, and keeps the bar, the time
 * labels and the play/pause icon in step with playback. A weakly bound Handler runs two message
 * loops. PROGRESS_WHAT refreshes progress about once per second while the controls show. HIDE_WHAT
 * hides the panel after a timeout, which sendShowMessage restarts on each interaction. Call
 * setPlayer before showing, hiding or refreshing, because those paths query the player directly.
 */
package com.cyvenor.ui.player.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.player.interfaces.IControl;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.widget.ImgoPlayer;

import java.lang.ref.WeakReference;

/**
 * <p/>
 * 播放器的简易控制面板: 进度条、播放/暂停按钮、锁屏视图以及定时自动隐藏
 * <p/>
 */
public class SimplePlayerControlPanel extends FrameLayout implements IControl {
    private static final String TAG = "SimplePlayerControlPanel";
    /**
     * Message codes handled by PanelHandler: HIDE_WHAT runs the timed hide, PROGRESS_WHAT drives
     * the progress refresh loop.
     */
    protected static final int HIDE_WHAT = 1;
    private static final int PROGRESS_WHAT = 2;

    private ImgoPlayer player;
    private PlayPauseStateListener playPauseStateListener;
    private PlayPauseClickListener playPauseClickListener;
    private View mContentView;
    private View lockScreenView;
    private Handler handler;
    private TextView tvName;
    private SeekBar seekBar;
    private TextView currentTimeView;
    private TextView durationView;
    // media controls
    private ImageView playPauseView;
    /**
     * Both flags start true, so the panel counts as visible when built, and show() changes nothing
     * until hide() has run once.
     */
    private boolean controlsShowing = true;
    private boolean lockScreenShowing = true;

    private boolean autoDisappear = true;

    /**
     * Milliseconds the panel stays up after the last interaction before HIDE_WHAT fires.
     */
    private int defaultTimeout = 5000;
    /**
     * Set while the user drags the seek bar, or by addProgress. While set, updateProgress leaves
     * the bar and labels alone and the handler skips refreshes.
     */
    private boolean mDragging;
    /**
     * Static, so every panel instance shares it: the timed hide clears it and setAutoDisappear
     * sets it back to true.
     */
    private static boolean autoHidden = true;
    private VisibilityListener visibilityListener;
    private ImageView flowUnicomView;

    public SimplePlayerControlPanel(Context context) {
        super(context);
        // The no-argument Handler binds to the Looper of the constructing thread, so hide and
        // progress messages run on that thread.
        handler = new PanelHandler(this);
    }

    public SimplePlayerControlPanel(Context context, View view) {
        super(context);
        handler = new PanelHandler(this);
        setContentView(view);
    }

    private IControl.OnVideoProgressChangeListener progressChangeListener;

    /**
     * The content view becomes a child here; setLockScreenView adds its view later, so the lock
     * view is drawn above it.
     */
    private void setContentView(View view) {
        mContentView = view;
        addView(view);
    }

    public View getContentView() {
        return mContentView;
    }


    @Override
    public void setPlayer(final ImgoPlayer player) {
        // Clears any drag state left from before, so progress updates are not blocked for the new
        // player.
        this.player = player;
        mDragging = false;
    }

    /**
     * <br/>标题文本框也可以单独通过{@link #setLocalPlayerTitleView}或{@link #setChatRoomNoOwnerTitleView}绑定
     */
    public void setBaseFunctionView(int tvPlayNameId, int seekBarId, int currentTimeViewId, int durationViewId, int playPauseViewId) {
        // Looks the title up in mContentView, so the panel must have been built with the
        // constructor that takes a view.
        setBaseFunctionView((TextView)mContentView.findViewById(tvPlayNameId), seekBarId, currentTimeViewId,durationViewId,playPauseViewId);
    }

    public void setBaseFunctionView(TextView tvPlayNameId, int seekBarId,
                                    int currentTimeViewId, int durationViewId, int playPauseViewId) {
        tvName = tvPlayNameId;
        seekBar = (SeekBar) mContentView.findViewById(seekBarId);
        currentTimeView = (TextView) mContentView.findViewById(currentTimeViewId);
        durationView = (TextView) mContentView.findViewById(durationViewId);
        playPauseView = (ImageView) mContentView.findViewById(playPauseViewId);

        // Listeners are attached only to views that were found; a missing id leaves the field
        // null, and later code checks for null.
        setupSeekBar();
        setupPlayPauseClick();
    }

    /** 如果player是localPlayer需要把playname文本框绑定一下 */
    public void setLocalPlayerTitleView(TextView tv) {
        this.tvName = tv;
    }

    public void setChatRoomNoOwnerTitleView(TextView view) {
        tvName = view;
    }

    @Override
    public ImageView getPlayPauseView() {
        return playPauseView;
    }

    public View getLockScreenView() {
        return lockScreenView;
    }

    public void setLockScreenView(View v) {
        this.lockScreenView = v;
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // A view can have only one parent and addView throws IllegalStateException for an attached
        // view, so it is detached first.
        ViewParent vp = lockScreenView.getParent();
        if (vp != null) {
            ((ViewGroup) vp).removeView(lockScreenView);
        }
        this.addView(lockScreenView, p);
    }

    private void setupSeekBar() {
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onStartTrackingTouch(SeekBar bar) {
                    // 3600 * 1000 ms is one hour, which keeps the panel up for the whole drag;
                    // onStopTrackingTouch restores defaultTimeout.
                    sendShowMessage(3600 * 1000);
                    mDragging = true;
                    // Stops the refresh loop so the player's position does not move the thumb
                    // under the finger.
                    handler.removeMessages(PROGRESS_WHAT);
                    if(progressChangeListener != null){
                        progressChangeListener.onStartDrag();
                    }

                    play();
                }

                // Only user changes are handled. The bar maps to media time in long arithmetic:
                // progress 500 of max 1000 on a 120000 ms video gives 60000 ms. As in
                // updateProgress, durationView shows the position and currentTimeView shows the
                // total.
                public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
                    if (!fromuser) {
                        return;
                    }
                    long duration = getDuration();
                    long newposition = progress * duration / bar.getMax();

                    if (durationView != null)
                        durationView.setText(PlayerUtil.stringForTime((int) newposition));
                    if (currentTimeView != null)
                        currentTimeView.setText(PlayerUtil.stringForTime((int) duration));
                    if(progressChangeListener != null){
                        progressChangeListener.onDragging(progress);
                    }
                }

                public void onStopTrackingTouch(SeekBar bar) {
                    mDragging = false;
                    // Uses the same mapping as onProgressChanged. After seeking, it redraws,
                    // reports the icon state, and restarts the hide timer and the refresh loop.
                    long newposition = ((long) getDuration()) * bar.getProgress() / bar.getMax();
                    seekTo((int) newposition);
                    refreshProgressNow();
                    modelNotifyUIStopPlayIcon();
                    sendShowMessage(defaultTimeout);
                    handler.sendEmptyMessage(PROGRESS_WHAT);
                    if(progressChangeListener != null){
                        progressChangeListener.onStopDrag();
                    }
                }
            });
        }
    }

    /**
     * 绑定播放/暂停按钮的点击事件
     */
    private void setupPlayPauseClick() {
        if (playPauseView != null) {
            // The base ShowMessageClickListener restarts the hide timer, so the toggle runs first
            // and super.onClick then keeps the panel up.
            playPauseView.setOnClickListener(new ShowMessageClickListener() {
                @Override
                public void onClick(View view) {
                    doPausePlay();
                    super.onClick(view);
                }
            });
        }
    }

    public void setOnVisibilityChangedListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public void setDefaultTimeout(int timeout) {
        this.defaultTimeout = timeout;
    }

    public void setPlayPauseIconClickingListener(PlayPauseStateListener l) {
        playPauseStateListener = l;
    }

    public void setPlayPauseIconClickListener(PlayPauseClickListener l) {
        playPauseClickListener = l;
    }

    /**
     * 该方法如果在锁屏的状态下不会显示控制面板,只显示锁屏视图
     */
    @Override
    public void show(final int why) {
        // Reason 5 gets a shorter 3000 ms timeout; every other reason uses defaultTimeout.
        if (why == 5) {
            show(3000, why);
        } else {
            show(defaultTimeout, why);
        }
    }

    public void show(int timeout, final int why) {
        // With the screen locked and a lock view set, only the lock view appears and the
        // visibility listener is not called.
        if (player.isScreenLocked() && lockScreenView != null) {
            if (!lockScreenShowing) {
                lockScreenView.setVisibility(VISIBLE);
                sendShowMessage(timeout);
                lockScreenShowing = true;
            }
        } else if (!controlsShowing) {
            // Progress and icon are refreshed before the content becomes visible, so old values
            // are not shown.
            refreshProgressNow();
            modelNotifyUIStopPlayIcon();
            mContentView.setVisibility(VISIBLE);
            sendShowMessage(timeout);
            if (lockScreenView != null) {
                lockScreenView.setVisibility(VISIBLE);
            }
            controlsShowing = lockScreenShowing = true;
            notifyVisibilityChanged(controlsShowing, why);
        }
    }

    @Override
    public void hide() {
        // Under lock, hiding takes two calls: the first hides visible controls, the next hides the
        // lock view. Neither call notifies the listener.
        if (player.isScreenLocked() && lockScreenView != null) {
            if (mContentView.getVisibility() == VISIBLE) {
                mContentView.setVisibility(INVISIBLE);
                controlsShowing = false;
            } else if (lockScreenShowing) {
                lockScreenView.setVisibility(INVISIBLE);
                handler.removeMessages(PROGRESS_WHAT);
                lockScreenShowing = false;
            }
        } else if (controlsShowing) {
            mContentView.setVisibility(INVISIBLE);
            handler.removeMessages(PROGRESS_WHAT);
            if (lockScreenView != null) {
                lockScreenView.setVisibility(INVISIBLE);
            }
            controlsShowing = lockScreenShowing = false;
            // A hide always reports reason 10 to the listener.
            notifyVisibilityChanged(controlsShowing, 10);
        }
    }

    private void notifyVisibilityChanged(boolean isShowing, int why) {
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(isShowing, why);
        }
    }

    @Override
    public boolean isShowing() {
        return controlsShowing;
    }

    public void sendShowMessage(int timeout) {
        LogUtil.d(TAG, "send show message");
        // Restarts the refresh loop at once. When autoDisappear is on and timeout is nonzero, it
        // replaces any pending hide with one due after timeout. A timeout of 0 leaves a pending
        // hide untouched.
        handler.removeMessages(PROGRESS_WHAT);
        handler.sendEmptyMessage(PROGRESS_WHAT);
        if (autoDisappear) {
            Message msg = handler.obtainMessage(HIDE_WHAT);
            if (timeout != 0) {
                handler.removeMessages(HIDE_WHAT);
                handler.sendMessageDelayed(msg, timeout);
            }
        }
    }

    /**
     * Reports isPlaying() as it is at the moment of the call; doPausePlay calls this before
     * toggling, so the listener gets the state from before the click.
     */
    private void notifyPlayingState() {
        if (playPauseView != null && playPauseStateListener != null) {
            playPauseStateListener.onPlayPauseStateChanged(isPlaying());
        }
    }

    /**
     * Reports the opposite of the current playing state.
     */
    private void modelNotifyUIStopPlayIcon() {
        if (playPauseView != null && playPauseStateListener != null) {
            playPauseStateListener.onPlayPauseStateChanged(!isPlaying());
        }
    }

    /**
     * Listeners hear the state from before the toggle; then playback is paused through handPause
     * or started.
     */
    final void doPausePlay() {
        notifyPlayingState();
        boolean playing = isPlaying();
        if (playPauseClickListener != null) {
            playPauseClickListener.onPlayPauseClicked(playing);
        }
        if (playing) {
            MLog.d("10", TAG, StringUtils.combineCallbackMsg("User click pause"));
            pause();
        } else {
            MLog.d("10", TAG, StringUtils.combineCallbackMsg("User click play"));
            play();
        }
    }


    @Override
    public int updateProgress(int newProgress) {
        int newPosition = newProgress;
        if (!mDragging) {
            int duration = getDuration();
            refreshSeekBar(newPosition, duration);
            if (durationView != null)
                durationView.setText(PlayerUtil.stringForTime(newPosition));
            if (currentTimeView != null)
                currentTimeView.setText(PlayerUtil.stringForTime(duration));
        } else {
            newProgress = 0;
        }
        return newProgress;
    }

    private int refreshProgressNow() {
        // Returns 0 without touching any view when no player is set.
        return player == null ? 0 : updateProgress(getCurrentPosition());
    }

    private void refreshSeekBar(int newPosition, int duration) {
        if (seekBar != null) {
            if (duration > 0) {
                // The product is computed as a long so position times max cannot overflow an int:
                // 30000 ms of 120000 with max 1000 gives 250. The step is skipped when the
                // duration is 0 or less, so nothing divides by zero.
                seekBar.setProgress((int) (((long) newPosition * seekBar.getMax()) / duration));
            }
            // Buffering is read as a percentage and scaled to the bar: 40 with max 1000 gives 400.
            int percent = player.getTotalBuffering();
            seekBar.setSecondaryProgress(Long.valueOf(((long) percent * seekBar.getMax()) / 100).intValue());
        }
    }

    private void syncSeekBar() {
        if (player != null) {
            refreshSeekBar(getCurrentPosition(), getDuration());
        }
    }

    @Override
    public void addProgress(float time, boolean dragging) {
        if(!mDragging) {
            syncSeekBar();
        }
        mDragging = dragging;
        if (seekBar != null) {
            int position = seekBar.getProgress();
            int max = seekBar.getMax();

            int curProcess = position + (int) (max * time);
            // A negative total becomes 1, not 0; setProgress itself clamps values above max.
            if (curProcess < 0) {
                curProcess = 1;
            }
            seekBar.setProgress(curProcess);

            long duration = getDuration();
            // Converts to milliseconds, capped at the duration, for the label only; nothing seeks
            // here.
            long newposition = (duration * curProcess) / max;
            if (newposition > duration) {
                newposition = duration;
            }

            if (durationView != null)
                durationView.setText(PlayerUtil.stringForTime((int) newposition));
        }
    }

    @Override
    public float getProgressPercent() {
        // Thumb position as a fraction from 0 to 1, or 0 when there is no bar.
        return seekBar!= null ?(float) seekBar.getProgress() / (float) seekBar.getMax() : 0f;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Toggles only on the first ACTION_DOWN, ignoring auto-repeats and key-up events.
        if (event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN
                && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE)) {
            doPausePlay();
            sendShowMessage(defaultTimeout);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            // Stop pauses but never resumes. The key is consumed on both down and up; by key-up
            // playback is already paused, so nothing repeats.
            if (isPlaying()) {
                notifyPlayingState();
                pause();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Volume keys pass through without restarting the hide timer.
            return super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            // Back and menu are always consumed; the panel hides only on the first press down.
            if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                hide();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Each press down, repeats included, moves 5000 ms back (15000 ms forward below);
                // the refresh and the timer run on key-up too.
                seekTo(getCurrentPosition() - 5000);
            }
            refreshProgressNow();
            sendShowMessage(defaultTimeout);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                seekTo(getCurrentPosition() + 15000);
            }
            refreshProgressNow();
            sendShowMessage(defaultTimeout);
            return true;
        } else {
            // Any other key keeps the panel up and is then handled normally.
            sendShowMessage(defaultTimeout);
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void toggleMediaControlsVisibility() {
    }



    /**
     * 设置视频名
     */
    @Override
    public void setVideoName(String name) {
        try {
            if (name != null && tvName != null) {
                tvName.setText(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOnVideoProgressChangeListener(IControl.OnVideoProgressChangeListener l) {
        progressChangeListener = l;
    }


    @Override
    public void setAutoDisappear(boolean b) {
        // Resets the shared flag and drops any pending hide. When b is true, a new hide is due
        // after defaultTimeout.
        autoHidden = true;
        handler.removeMessages(HIDE_WHAT);
        if (b)
            handler.sendEmptyMessageDelayed(HIDE_WHAT, defaultTimeout);
        this.autoDisappear = b;
    }

    /**
     * 定时自动隐藏后为false, 调用setAutoDisappear时重置为true
     */
    public boolean isAutoHidden() {
        return autoHidden;
    }

    private void seekTo(int pos) {
        MLog.d("10", TAG, " seekTo=" + pos);
        // Positions are milliseconds and go to the player as computed.
        player.seekTo(pos);
    }

    private void play() {
        player.play();
    }

    private void pause() {
        // Pausing goes through handPause on the player.
        player.handPause();
    }

    private boolean isPlaying() {
        return player.isPlaying();
    }

    private int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    private int getDuration() {
        return player.getDuration();
    }

    /**
     * 其实主要是控制显示和隐藏的消息
     */
    /** The free-data mark of the panel, shown while the video plays on free data. */
    public void setFlowUnicomView(ImageView view) {
        flowUnicomView = view;
    }

    /** A line over the panel (its title while a notice shows). */
    public void setPanelText(String text) {
        // Replaces the title text; unlike setVideoName, a null text is passed on to setText.
        if (tvName != null) {
            tvName.setText(text);
        }
    }

    /** Playback paused or went on elsewhere: the play/pause mark follows it. */
    public void onPlaybackChanged(boolean paused) {
        if (playPauseView != null && playPauseStateListener != null) {
            // The icon listener gets true while playback runs.
            playPauseStateListener.onPlayPauseStateChanged(!paused);
        }
    }

    private static class PanelHandler extends Handler {
        WeakReference<SimplePlayerControlPanel> wrObj;
        PanelHandler(SimplePlayerControlPanel panel) {
            wrObj = new WeakReference<SimplePlayerControlPanel>(panel);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(wrObj == null)
                return;
            final SimplePlayerControlPanel plc = wrObj.get();
            if(plc == null)
                return;

            switch (msg.what) {
                case PROGRESS_WHAT:
                    // While dragging, hidden or paused, it polls again after 1 s without
                    // redrawing, so the loop keeps running until hide() removes its messages.
                    if (plc.mDragging || !plc.controlsShowing || !plc.isPlaying()) {
                        sendMessageDelayed(obtainMessage(PROGRESS_WHAT), 1000);
                    } else {
                        int pos = plc.refreshProgressNow();
                        msg = obtainMessage(PROGRESS_WHAT);
                        // Aligns the next tick to the next whole second of playback: a position of
                        // 12345 ms gives a 655 ms delay, and a result of 0 gives 1000 ms.
                        sendMessageDelayed(msg, (1000 - (pos % 1000)));
                    }
                    break;
                case HIDE_WHAT:
                    // Cleared before hiding, so isAutoHidden can tell a timed hide from one the
                    // user asked for.
                    SimplePlayerControlPanel.autoHidden = false;
                    plc.hide();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Restarts the hide timer on each click; subclasses call super.onClick to keep that behavior.
     */
    public class ShowMessageClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            sendShowMessage(defaultTimeout);
        }
    }

    public static interface VisibilityListener {
        /**
         * why is the reason passed to show(); hide() always sends 10.
         */
        void onVisibilityChanged(boolean isShowing, int why);
    }

    public static interface PlayPauseStateListener {
        /**
         * Callers differ in the value they pass: notifyPlayingState passes the current state,
         * modelNotifyUIStopPlayIcon its opposite, and onPlaybackChanged the opposite of paused.
         */
        void onPlayPauseStateChanged(boolean willBePlaying);
    }

    public static interface PlayPauseClickListener {
        /**
         * Receives isPlaying() as read just before the toggle.
         */
        void onPlayPauseClicked(boolean willBePlaying);
    }


}
