/*
 * A FrameLayout overlay that drives an ImgoPlayer: it fades an attached control layout in and out,
 * keeps a seek bar and two time labels in step with playback, and forwards taps, drags and media
 * keys to the player. A PanelHandler runs two message loops: MSG_PROGRESS refreshes the position
 * about once a second, and MSG_HIDE fades the panel out after a delay while playing. Callers
 * attach a content view, then call findViews or initViews so the listeners are wired, and call
 * setPlayer before any playback or progress call. The controlsVisible flag is read by both the
 * handler and the show and hide paths.
 */
package com.cyvenor.ui.videoclips.player;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.util.AnimationEndListener;
import com.rallerel.imgo.util.AnimationFactory;
import com.rallerel.imgo.util.LogUtils;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.player.interfaces.IControl;
import com.rallerel.player.widget.ImgoPlayer;

import java.lang.ref.WeakReference;

public class VideoClipsPlayerControlPanel extends FrameLayout implements IControl {

    private final static String LOG_TAG = "SimplePlayerControlPanel";

    /**
     * Auto-hide delay in milliseconds, static and so shared by every panel; used by show, key
     * handling, the click listener and setAutoDisappear.
     */
    private static int hideDelay = 3000;

    /**
     * Starts true, so showAnimated does nothing until hide has run at least once.
     */
    private boolean controlsVisible = true;

    protected final static int MSG_HIDE = 1;
    private final static int MSG_PROGRESS = 2;

    private SeekBar seekBar;

    private ImageView playPauseView;

    private PlayPauseListener playPauseListener;

    private TextView positionView;

    private TextView durationView;

    private TextView titleView;

    private View contentView;

    private PanelHandler handler = new PanelHandler(this);

    private VisibilityListener visibilityListener;

    private ImageView actionButtonView;

    private IControl.OnVideoProgressChangeListener progressListener;

    private View bottomLayoutView;

    /**
     * Static nested class holding only a weak reference, so delayed messages still in the queue do
     * not keep a discarded panel reachable.
     */
    private static class PanelHandler extends Handler {

        WeakReference<VideoClipsPlayerControlPanel> panelRef;

        public PanelHandler(VideoClipsPlayerControlPanel panel) {
            panelRef = new WeakReference<>(panel);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (panelRef == null || panelRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_HIDE:
                    // Only hides while playing; a paused panel stays up and nothing re-arms the
                    // timer here, so it remains until another showControls or hide.
                    if (panelRef.get().isPlaying()) {
                        panelRef.get().hide();
                    }
                    break;
                case MSG_PROGRESS:
                    if (panelRef.get().controlsVisible && panelRef.get().isPlaying()) {
                        int pos = panelRef.get().updateProgress();
                        msg = obtainMessage(MSG_PROGRESS);
                        // Aligns the next tick to the next whole second of playback, e.g. pos
                        // 12340 gives 1000 - 340 = 660 ms, so the label changes near 13000. The
                        // else branch keeps polling every 1000 ms without updating, so the loop
                        // runs until something removes MSG_PROGRESS.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    } else {
                        msg = obtainMessage(MSG_PROGRESS);
                        sendMessageDelayed(msg, 1000);
                    }
                    break;
            }
        }

    }

    public VideoClipsPlayerControlPanel(Context context) {
        super(context);
    }

    /**
     * The one-argument constructor leaves contentView null; with it, setContentView must be called
     * before findViews, initViews or any show or hide.
     */
    public VideoClipsPlayerControlPanel(Context context, View contentView) {
        super(context);
        this.setContentView(contentView);
    }

    /**
     * 填充布局到控制面板
     */
    public void setContentView(View view) {
        this.contentView = view;
        this.addView(view);
    }

    /**
     * 设置播放器控制接口，通常是player本身
     */
    @Override
    public void setPlayer(ImgoPlayer player) {
        this.player = player;
    }

    /**
     * 初始化控制界面控件
     */
    public void findViews(
            int vTitleId,
            int seekBarId,
            int durationId,
            int timeId,
            int playPauseId,
            int actionId
    ) {

        // Only the title is looked up here; all other lookups happen in initViews.
        TextView vTitle = (TextView) contentView.findViewById(vTitleId);
        initViews(vTitle, seekBarId, durationId, timeId, playPauseId, actionId);
    }

    /**
     * Any id not found yields a null field; setupSeekBar and setupPlayPauseClick skip missing
     * views, but showAllViews and hideAllViews expect every view present. The bottom layout always
     * comes from the fixed id R.id.iv_bottomLayout.
     */
    public void initViews(
            TextView vTitle,
            int seekBarId,
            int durationId,
            int timeId,
            int playPauseId,
            int actionId
    ) {
        titleView = vTitle;
        seekBar = (SeekBar) contentView.findViewById(seekBarId);
        durationView = (TextView) contentView.findViewById(durationId);
        positionView = (TextView) contentView.findViewById(timeId);
        playPauseView = (ImageView) contentView.findViewById(playPauseId);
        actionButtonView = (ImageView) contentView.findViewById(actionId);
        bottomLayoutView = contentView.findViewById(R.id.iv_bottomLayout);

        setupSeekBar();
        setupPlayPauseClick();
    }

    @Override
    public ImageView getPlayPauseView() {
        return playPauseView;
    }

    /**
     * 设置SeekBar拖动监听
     */
    private void setupSeekBar() {
        if (null != seekBar) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // showControls posts a progress tick, and the next line removes it, so ticks
                    // cannot move the thumb while the user drags; this order matters.
                    showControls(60 * 60 * 1000); // Keep the controls shown.
                    handler.removeMessages(MSG_PROGRESS);
                    if (progressListener != null) {
                        progressListener.onStartDrag();
                    }
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    long duration = getDuration();
                    // Converts the thumb to milliseconds in long arithmetic, e.g. duration 200000,
                    // progress 250, max 1000 gives 50000.
                    long newposition = (duration * seekBar.getProgress()) / seekBar.getMax();
                    seekTo((int) newposition);
                    updateProgress();
                    // With false the listener receives !isPlaying(), the same value
                    // togglePlayPause reports, since it notifies before the state flips.
                    updatePlayPauseIcon(false);
                    showControls(hideDelay);
                    handler.sendEmptyMessage(MSG_PROGRESS);
                    if (progressListener != null) {
                        progressListener.onStopDrag();
                    }
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Programmatic setProgress from updateSeekBar arrives with fromUser false, so
                    // only real drags rewrite the labels and reach onDragging.
                    if (fromUser) {
                        long duration = getDuration();
                        long newposition = (duration * progress) / seekBar.getMax();
                        if (positionView != null) {
                            positionView.setText(com.rallerel.player.utils.PlayerUtil.stringForTime((int) newposition));
                        }
                        if (durationView != null) {
                            durationView.setText(com.rallerel.player.utils.PlayerUtil.stringForTime((int) duration));
                        }
                        if (progressListener != null) {
                            progressListener.onDragging(progress);
                        }
                    }
                }
            });
        }
    }

    /**
     * 设置暂停播放图标监听
     */
    private void setupPlayPauseClick() {
        if (null != playPauseView) {
            playPauseView.setOnClickListener(new PanelClickListener() {
                @Override
                public void onClick(View v) {
                    // super.onClick runs after the toggle and re-arms the auto-hide timer through
                    // showControls.
                    togglePlayPause();
                    super.onClick(v);
                }
            });
        }
    }

    /**
     * 监听显示或隐藏事件
     */
    public void setOnVisibilityChangedListener(VisibilityListener listener) {
        visibilityListener = listener;
    }

    /**
     * 监听播放或暂停事件
     */
    public void setPlayPauseIconClickingListener(PlayPauseListener listener) {
        playPauseListener = listener;
    }

    /**
     * 显示控制界面，带渐变
     */
    @Override
    public void show(int notifyDelay) {
        showAnimated(hideDelay, notifyDelay);
    }

    /**
     * showDelay is the auto-hide delay and notifyDelay is passed to the visibility listener once
     * the fade ends. controlsVisible turns true at once, so calls made during the fade are
     * ignored; showControls runs both now and in onEnd, so the hide timer restarts from the end of
     * the fade.
     */
    public void showAnimated(final int showDelay, final int notifyDelay) {

        if (!controlsVisible) {
            updateProgress();
            updatePlayPauseIcon(false);
            contentView.startAnimation(AnimationFactory.fade(0, 1, 200,
                    new AnimationEndListener() {
                        @Override
                        public void onEnd() {
                            super.onEnd();
                            showAllViews();
                            showControls(showDelay);
                            notifyVisibilityChanged(controlsVisible, notifyDelay);
                        }
                    }));
            contentView.setVisibility(VISIBLE);
            showControls(showDelay);
            controlsVisible = true;
        }
    }

    /**
     * Dereferences every control view without checks, so initViews must have found each one; the
     * title is left to the visibility listener.
     */
    private void showAllViews() {
        contentView.setVisibility(VISIBLE);
        contentView.setBackgroundColor(getContext().getResources().getColor(com.cyvenor.live.R.color.color_000000_30));
        seekBar.setVisibility(VISIBLE);
        durationView.setVisibility(VISIBLE);
        positionView.setVisibility(VISIBLE);
        playPauseView.setVisibility(VISIBLE);
        actionButtonView.setVisibility(VISIBLE);
        bottomLayoutView.setVisibility(VISIBLE);
    }

    /**
     * 隐藏界面，带渐变
     */
    @Override
    public void hide() {
        // controlsVisible becomes false before the fade ends, so the listener in onEnd is told
        // false. Progress messages are removed now and again in onEnd, in case one was posted
        // during the fade.
        if (controlsVisible) {
            contentView.startAnimation(AnimationFactory.fade(1, 0, 200,
                    new AnimationEndListener() {
                        @Override
                        public void onEnd() {
                            super.onEnd();
                            hideAllViews();
                            handler.removeMessages(MSG_PROGRESS);
                            notifyVisibilityChanged(controlsVisible, 10);
                        }
                    }));
            contentView.setVisibility(INVISIBLE);
            handler.removeMessages(MSG_PROGRESS);
            controlsVisible = false;
        }
    }

    private void hideAllViews() {
        seekBar.setVisibility(INVISIBLE);
        durationView.setVisibility(INVISIBLE);
        positionView.setVisibility(INVISIBLE);
        playPauseView.setVisibility(INVISIBLE);
        actionButtonView.setVisibility(INVISIBLE);
        bottomLayoutView.setVisibility(INVISIBLE);
        // The title is hidden here; showAllViews leaves it to the visibility listener, which shows
        // it again only in fullscreen.
        titleView.setVisibility(INVISIBLE);
        contentView.setBackgroundColor(getContext().getResources().getColor(com.cyvenor.live.R.color.transparent));
    }

    /**
     * 通知显示隐藏事件
     */
    private void notifyVisibilityChanged(boolean isVisible, int notifyDelay) {
        // notifyDelay is passed through unchanged; hide always passes 10.
        if (null != visibilityListener) {
            visibilityListener.onVisibilityChanged(isVisible, notifyDelay);
        }
    }

    /**
     * 判断是否正在显示
     */
    @Override
    public boolean isShowing() {
        return controlsVisible;
    }

    /**
     * 显示控制界面
     */
    public void showControls(int delay) {
        // Visibility is not changed here: this restarts the progress loop at once and re-arms
        // MSG_HIDE. A delay of 0 leaves any pending hide as it was.
        LogUtils.log(LOG_TAG, "send show message");
        handler.removeMessages(MSG_PROGRESS);
        handler.sendEmptyMessage(MSG_PROGRESS);

        Message message = handler.obtainMessage(MSG_HIDE);
        if (delay != 0) {
            handler.removeMessages(MSG_HIDE);
            handler.sendMessageDelayed(message, delay);
        }
    }

    /**
     * Uses a literal 3000 ms rather than reading hideDelay.
     */
    public void scheduleAutoHide() {
        Message message = handler.obtainMessage(MSG_HIDE);
        handler.removeMessages(MSG_HIDE);
        handler.sendMessageDelayed(message, 3 * 1000);
    }

    /**
     * Reports the current playing state; togglePlayPause calls it before the state changes.
     */
    private void notifyPlayPauseState() {
        if (playPauseView != null) {
            if (playPauseListener != null) {
                playPauseListener.onPlayingChanged(isPlaying());
            }
        }
    }

    /**
     * needNotify true reports isPlaying(); false reports its negation.
     */
    private void updatePlayPauseIcon(boolean needNotify) {
        if (playPauseView != null) {
            if (playPauseListener != null) {
                playPauseListener.onPlayingChanged(needNotify ? isPlaying() : !isPlaying());
            }
        }
    }

    /**
     * 点击播放、暂停，修改图标
     */
    final void togglePlayPause() {
        notifyPlayPauseState();
        if (isPlaying()) {
            LogWorkFlow.d("10", LOG_TAG, StringUtils.concat(new String[]{"User click pause"}));
            pause();
        } else {
            LogWorkFlow.d("10", LOG_TAG, StringUtils.concat(new String[]{"User click play"}));
            start();
        }
    }

    /**
     * 更新播放时间和进度条
     */
    @Override
    public int updateProgress(int pos) {
        // Takes the position explicitly and returns it unchanged, so the handler can use it to
        // align the next tick.
        int duration = getDuration();
        updateSeekBar(pos, duration);
        if (positionView != null) {
            positionView.setText(com.rallerel.player.utils.PlayerUtil.stringForTime(pos));
        }
        if (durationView != null) {
            durationView.setText(com.rallerel.player.utils.PlayerUtil.stringForTime(duration));
        }
        return pos;
    }

    private int updateProgress() {
        // With no player it returns 0, and the handler's next tick then lands 1000 ms later.
        if (player == null) return 0;
        int position = getCurrentPosition();
        return updateProgress(position);
    }

    /**
     * 更新进度条
     */
    private void updateSeekBar(int pos, int duration) {
        if (seekBar == null) {
            return;
        }
        long newposition = 0;

        if (duration > 0) {
            // E.g. max 1000, pos 30000, duration 120000 gives 250; the long cast keeps max * pos
            // from overflowing int. A duration of 0 or less leaves the primary progress untouched.
            newposition = ((long) seekBar.getMax() * pos) / duration;
            seekBar.setProgress((int) newposition);
        }
        // Buffering is read as a percentage, e.g. 40 with max 1000 gives a secondary progress of
        // 400; player must be set, as it is used unchecked.
        int bufferSize = player.getTotalBuffering();
        long secondaryProgress = ((long) bufferSize * seekBar.getMax()) / 100L;
        seekBar.setSecondaryProgress(Long.valueOf(secondaryProgress).intValue());
    }

    /**
     * 刷新进度条
     */
    private void refreshProgress() {
        if (player != null) {
            updateSeekBar(getCurrentPosition(), getDuration());
        }
    }

    @Override
    public void addProgress(float seekStep, boolean back) {
        // Resyncs the bar with the real position first, so the step starts from where playback
        // actually is.
        refreshProgress();
        if (seekBar != null) {
            int progress = seekBar.getProgress();
            int maxProgress = seekBar.getMax();
            // seekStep is a fraction of the bar and may be negative, e.g. max 1000 and -0.05 moves
            // it 50 back. Below zero clamps to 1. Only the bar and position label change here; no
            // seek is issued.
            progress += (int) (maxProgress * seekStep);
            if (progress < 0) {
                progress = 1;
            }
            seekBar.setProgress(progress);
            long duration = getDuration();
            long newposition = (duration * progress) / maxProgress;
            // The label is capped at duration.
            if (newposition > duration) {
                newposition = duration;
            }
            if (positionView != null) {
                positionView.setText(com.rallerel.player.utils.PlayerUtil.stringForTime((int) newposition));
            }
        }
    }

    @Override
    public float getProgressPercent() {
        if (seekBar != null) {
            int progress = seekBar.getProgress();
            int maxProgress = seekBar.getMax();
            // Gives a fraction from 0 to 1 of the bar, which reflects any pending addProgress
            // step.
            return Integer.valueOf(progress).floatValue() / maxProgress;
        }
        return 0;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Play/pause toggles only on the first ACTION_DOWN, so key repeats and the matching
        // ACTION_UP do not toggle twice.
        if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN
                && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE)) {
            togglePlayPause();
            showControls(hideDelay);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (isPlaying()) {
                notifyPlayPauseState();
                pause();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            hide();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
            // The seek happens on ACTION_DOWN only, but the progress refresh and timers run for
            // the up event too.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                seekTo(getCurrentPosition() - 5000);
            }
            updateProgress();
            // Rewind calls show, so a hidden panel fades back in; fast-forward below only calls
            // showControls, which re-arms timers without showing a hidden panel.
            show(hideDelay);
            showControls(hideDelay);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                seekTo(getCurrentPosition() + 15000);
            }
            updateProgress();
            showControls(hideDelay);
            return true;
        }
        // Any other key re-arms the hide timer, then falls through to default dispatch.
        showControls(hideDelay);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void setVideoName(String name) {
        // A null name or missing title view is ignored; exceptions are printed rather than thrown.
        try {
            if (name != null && titleView != null) {
                titleView.setText(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface VisibilityListener {

        /**
         * notifyDelay is whatever the show or hide path passed; hide always uses 10.
         */
        void onVisibilityChanged(boolean isVisible, int notifyDelay);
    }

    public interface PlayPauseListener {

        /**
         * Receives the value chosen by notifyPlayPauseState or updatePlayPauseIcon, not always the
         * current state.
         */
        void onPlayingChanged(boolean isPlaying);
    }

    /**
     * 控制面板点击事件
     */
    public class PanelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Any click handled by this listener keeps the panel up for another hideDelay.
            showControls(hideDelay);
        }

    }


    @Override
    public void setOnVideoProgressChangeListener(IControl.OnVideoProgressChangeListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void setAutoDisappear(boolean autodisappear) {
        // Always cancels a pending hide; true re-arms it after hideDelay. The progress loop is
        // untouched.
        handler.removeMessages(MSG_HIDE);
        if (autodisappear) {
            handler.sendEmptyMessageDelayed(MSG_HIDE, hideDelay);
        }
    }

    /**
     * Set by setPlayer; seekTo, start, pause, isPlaying and the position getters use it unchecked,
     * so it must be set before any playback call.
     */
    private ImgoPlayer player;

    private void seekTo(int mesc) {
        player.seekTo(mesc);
    }

    @Override
    public void toggleMediaControlsVisibility() {
        // Show uses hideDelay both as the auto-hide delay and as the listener's notify delay.
        if (isShowing()) {
            hide();
        } else {
            show(hideDelay);
        }
    }

    private void start() {
        player.play();
    }

    private void pause() {
        player.pause();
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
}
