/*
 * Wraps a supplied content view as a video control overlay and relays user actions to an
 * ImgoPlayer. setBaseFunctionView looks up the seek bar, time labels and play/pause button by id
 * and wires their listeners. show and hide keep the showing and showPending flags, and
 * sendShowMessage queues a progress refresh and a delayed hide on a Handler that holds the panel
 * only weakly. That handler re-posts the progress message about once a second, so the bar and
 * labels track playback while the panel is visible. The content-view constructor and setPlayer
 * must both run before show, hide, key or seek events, because those calls use mContentView and
 * player without null checks.
 */
package com.cyvenor.ui.player.detail.feed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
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
import com.rallerel.player.widget.PlayerViewPager;

import java.lang.ref.WeakReference;

/**
 * Implements IControl by forwarding play, pause and seek to the player and rendering its position,
 * duration and buffering into the bound views.
 */
public class PlayerFeedControlPanel extends FrameLayout implements IControl {

    private static final String TAG = "PlayerFeedControlPanel";

    //View
    private View mContentView;
    private ImageView playPauseView;
    private TextView totalTimeView;
    private TextView currentTimeView;
    private SeekBar seekBar;
    private TextView tvName;

    //status, true: controller is showing, false: controller is hidden
    private boolean showing = true;

    /**
     * Set by show and cleared by hide; while the screen is locked, show re-arms its timers only
     * when this is false, so repeated show calls do not keep re-posting messages.
     */
    private boolean showPending = true;
    /**
     * Default auto-hide delay in milliseconds, used by show(int), key handling, clicks and
     * setAutoDisappear.
     */
    private int timeout = 5000;
    /**
     * True during a seek bar touch, or after addProgress(…, true); while set, updateProgress
     * ignores player positions and the handler skips its position sync.
     */
    private boolean mDragging;

    private ImgoPlayer player;

    /**
     * Carries the hide and progress messages below; its message codes are the two constants
     * declared after it.
     */
    private Handler handler = new WeakHandler(this);

    private PlayPauseIconListener playPauseIconListener;
    private PlayPauseClickListener playPauseClickListener;
    private VisibilityListener visibilityListener;
    private OnVideoProgressChangeListener progressChangeListener;
    
    protected static final int hideMessage = 1;
    private static final int progressMessage = 2;
    /**
     * When false, sendShowMessage schedules no hide, so the panel stays visible until hide is
     * called directly.
     */
    private boolean autoDisappear = true;

    public PlayerFeedControlPanel(Context context) {
        super(context);
    }

    /**
     * The given view is added as the only child and later searched for the control views by id.
     */
    public PlayerFeedControlPanel(Context context, View controlView) {
        super(context);
        setContentView(controlView);
    }

    private void setContentView(View controlView) {
        mContentView = controlView;
        addView(controlView);
    }

    public View getContentView(){
    	return mContentView;
    }
    
    //	===========================================================================================
    //	Set data
    //	===========================================================================================

    @Override
    public void setPlayer(ImgoPlayer player) {
        this.player = player;

        mDragging = false;
    }

    /**
     * The ids are resolved inside the content view; an id that is not found leaves its field null,
     * and the bind methods and refresh code then skip that view.
     */
    public void setBaseFunctionView(TextView tvShowName, int seekBar, int totalTime, int currentTime, int playOrPause) {
        tvName = tvShowName;
        this.seekBar = (SeekBar) mContentView.findViewById(seekBar);
        totalTimeView = (TextView) mContentView.findViewById(totalTime);
        currentTimeView = (TextView) mContentView.findViewById(currentTime);
        playPauseView = (ImageView) mContentView.findViewById(playOrPause);

        bindSeekBar();
        bindPlayPauseView();
    }

    @Override
    public ImageView getPlayPauseView() {
        return playPauseView;
    }

    private void bindSeekBar(){
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                    //锁定viewpager
                    PlayerViewPager.noScroll = true;

                    // One hour keeps the panel visible for the whole drag; sendShowMessage also
                    // queues a progress refresh, which the removeMessages two lines below cancels.
                    sendShowMessage(3600000);

                    mDragging = true;
                    handler.removeMessages(progressMessage);

                    if (progressChangeListener!=null) {
                        progressChangeListener.onStartDrag();
                    }

                    // Dragging always resumes playback, even if the video was paused.
                    play();
                }

                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
                    if (!fromuser) {
                        return;
                    }

                    final long duration = getDuration();
                    // Maps the bar to media time, e.g. progress 500 of max 1000 with a 120000 ms
                    // duration gives 60000 ms; the long duration keeps the product from
                    // overflowing int.
                    final long newposition = progress * duration / bar.getMax();

                    if (currentTimeView != null)
                        currentTimeView.setText(PlayerUtil.stringForTime((int) newposition));
                    if (totalTimeView != null)
                        totalTimeView.setText(PlayerUtil.stringForTime((int) duration));

                    if (progressChangeListener!=null) {
                        progressChangeListener.onDragging(progress);
                    }
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                    //解锁viewpager
                    PlayerViewPager.noScroll = false;

                    mDragging = false;
                    // Same bar-to-time mapping as while dragging, applied once on release and
                    // narrowed to int for seekTo.
                    final long newposition = (long) getDuration() * bar.getProgress() / bar.getMax();
                    seekTo((int) newposition);
                    syncProgress();
                    // With false, the icon listener receives the opposite of isPlaying().
                    updatePlayPauseIcon(false);
                    sendShowMessage(timeout);

                    // Restarts the periodic refresh that was cancelled when the drag began.
                    handler.sendEmptyMessage(progressMessage);

                    if (progressChangeListener!=null) {
                        progressChangeListener.onStopDrag();
                    }
                }
            });
        }
    }

    private void bindPlayPauseView(){
        if (playPauseView != null) {
            // Calling super.onClick after the toggle resets the auto-hide timer on every click.
            playPauseView.setOnClickListener(new ControlClickListener() {
                @Override
                public void onClick(View v) {
                    doPausePlay();
                    super.onClick(v);
                }
            });
        }
    }

    public void setOnVisibilityChangedListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    public void setPlayPauseIconClickingListener(PlayPauseIconListener playPauseIconListener) {
        this.playPauseIconListener = playPauseIconListener;
    }

    public void setPlayPauseIconClickListener(PlayPauseClickListener playPauseClickListener) {
        this.playPauseClickListener = playPauseClickListener;
    }

    //	===========================================================================================
    //	controller views display related methods
    //	===========================================================================================

    //  显示controller page
    @Override
    public void show(int flag) {
        // Flag 5 shows the panel for 3 seconds; any other flag uses the default timeout.
        if (flag == 5) {
            show(3 * 1000, flag);
        }else {
            show(timeout, flag);
        }
    }

    /**
     * While the screen is locked, the view is not made visible; only the timers may be re-armed.
     * If the panel is already showing, nothing happens, and the hide timer is not extended.
     */
    public void show(int showTimeout, int flag) {
        if (player.isScreenLocked()) {
            if (!showPending){
                sendShowMessage(showTimeout);
                showPending = true;
            }
            return;
        }

        if (!showing) {
            syncProgress();
            updatePlayPauseIcon(false);
            mContentView.setVisibility(View.VISIBLE);
            sendShowMessage(showTimeout);
            showing = true;
            showPending = true;

            notifyVisibilityChanged(showing, flag);

        }
    }

    @Override
    public void hide() {
        // Under a screen lock, the first call hides the view; a later call with the view already
        // hidden stops the progress refresh and clears showPending.
        if (player.isScreenLocked()) {
            if (mContentView.getVisibility() == View.VISIBLE) {
                mContentView.setVisibility(View.INVISIBLE);
                showing = false;
            } else if (showPending) {
                handler.removeMessages(progressMessage);
                showPending = false;
            }
            return;
        }

        if (showing) {
            mContentView.setVisibility(View.INVISIBLE);
            handler.removeMessages(progressMessage);
            showing = false;
            showPending = false;

            // Hides always report flag 10 to the visibility listener.
            notifyVisibilityChanged(showing, 10);
        }
    }

    private void notifyVisibilityChanged(boolean show, int flag) {
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(show, flag);
        }
    }

    @Override
    public void toggleMediaControlsVisibility() {
        if (visibilityListener != null) {
            visibilityListener.toggleMediaControlsVisibility();
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    /**
     * Restarts the progress refresh at once; a timeout of 0 leaves any queued hide untouched
     * rather than cancelling it.
     */
    public void sendShowMessage(int timeout) {
    	LogUtil.d(TAG, "send show message");
        handler.removeMessages(progressMessage);
        handler.sendEmptyMessage(progressMessage);

        if (autoDisappear) {
            Message disappearmsg = handler.obtainMessage(hideMessage);
            if (timeout != 0) {
                handler.removeMessages(hideMessage);
                handler.sendMessageDelayed(disappearmsg, timeout);
            }
        }
    }

    private void refreshPlayPauseIcon() {
        if (playPauseView != null && playPauseIconListener != null)
            playPauseIconListener.onPlayStateChanged(isPlaying());
    }

    /**
     * The listener receives true when isClickPlayPause matches the current play state, and false
     * otherwise.
     */
    private void updatePlayPauseIcon(boolean isClickPlayPause) {
        if (playPauseView != null && playPauseIconListener != null)
            playPauseIconListener.onPlayStateChanged(isClickPlayPause == isPlaying());
    }

    /**
     * The icon listener and click listener both see the state before the toggle, so listeners must
     * invert it themselves to show the new state.
     */
    final void doPausePlay() {
        refreshPlayPauseIcon();
        boolean isPlaying = isPlaying();

        if (playPauseClickListener != null) {
            playPauseClickListener.onPlayPauseClicked(isPlaying);
        }

        if (isPlaying) {
			MLog.d("10", "PlayerFeedControlPanel", StringUtils.combineCallbackMsg("User click pause"));
			pause();
        } else {
			MLog.d("10",  "PlayerFeedControlPanel", StringUtils.combineCallbackMsg("User click play"));
			play();
        }
    }

    //	===========================================================================================
    //	media player controller methods
    //	===========================================================================================

    @Override
    public int updateProgress(int pos) {
        if (mDragging) {
            return 0;
        }

        final int max = getDuration();

        refreshSeekBar(pos, max);

        if (currentTimeView != null)
            currentTimeView.setText(PlayerUtil.stringForTime(pos));
        if (totalTimeView != null)
            totalTimeView.setText(PlayerUtil.stringForTime(max));

        return pos;
    }

    private int syncProgress() {
        if (player == null) {
            return 0;
        }
        return updateProgress(getCurrentPosition());
    }

    private void refreshSeekBar(int pos, int max) {
        if (seekBar == null)
            return;

        if (max > 0) {
            // Scales the time onto the bar, e.g. pos 30000 of max 120000 on a 1000-step bar gives
            // 250; a non-positive duration leaves the primary progress as it was.
            long position = (long) seekBar.getMax() * pos / max;
            seekBar.setProgress((int) position);
        }

        int percent = player.getTotalBuffering();
        // Buffering is a percentage, e.g. 40 on a 1000-step bar gives secondary progress 400.
        seekBar.setSecondaryProgress(Long.valueOf((long) percent * seekBar.getMax() / 100L).intValue());
    }

    private void refreshSeekBarFromPlayer() {
        if (player == null) {
            return;
        }

        int pos = getCurrentPosition();
        int max = getDuration();

        refreshSeekBar(pos, max);
    }

    @Override
    public void addProgress(float offsetPercent, boolean isInit) {
        if (!mDragging)
            refreshSeekBarFromPlayer();

        mDragging = isInit;
        if (seekBar != null) {
            int offset = (int) (seekBar.getMax() * offsetPercent);
            int progress = seekBar.getProgress();
            int max = seekBar.getMax();
            progress += offset;
            // Negative results are clamped to 1, not 0; the upper end is left to SeekBar's own
            // clamping, while the shown time is capped at the duration below.
            if (progress < 0) {
                progress = 1;
            }
            seekBar.setProgress(progress);

            long duration = getDuration();
            long newPosition = progress * duration / max;

            if (newPosition > duration) {
                newPosition = duration;
            }
            if (currentTimeView != null)
                currentTimeView.setText(PlayerUtil.stringForTime((int) newPosition));

        }
    }

    @Override
    public float getProgressPercent() {
        if (seekBar != null) {
            // Fraction of the bar filled, from 0 to 1; 0 when no seek bar is bound.
            return Integer.valueOf(seekBar.getProgress()).floatValue() / seekBar.getMax();
        }

        return 0;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Play/pause keys act only on the first key-down. Stop pauses only if playing. Volume keys
        // pass through untouched. Back and menu hide the panel and consume the event. Rewind seeks
        // back 5 s and fast-forward seeks ahead 15 s on key-down. Any other key re-arms the hide
        // timer before default dispatch.
        int keyCode = event.getKeyCode();
        if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN
                && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE
        )) {
            doPausePlay();
            sendShowMessage(timeout);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (isPlaying()) {
                refreshPlayPauseIcon();
                pause();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_MENU) {
            hide();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                seekTo(getCurrentPosition() - 5000);
            }
            // The sync and timer reset run on both key-down and key-up, though the seek happens
            // only on key-down.
            syncProgress();
            sendShowMessage(timeout);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                seekTo(getCurrentPosition() + 5000 * 3);
            }
            syncProgress();
            sendShowMessage(timeout);
            return true;
        }

        sendShowMessage(timeout);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void setVideoName(String name) {
        // A null name leaves the current text in place.
        try {
            if (name != null)
                if (tvName != null)
                    tvName.setText(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOnVideoProgressChangeListener(OnVideoProgressChangeListener listener) {
        this.progressChangeListener = listener;
    }

    @Override
    public void setAutoDisappear(boolean isAutoDisappear) {
        // Cancels any pending hide first; enabling re-arms it with the default timeout, measured
        // from this call.
        handler.removeMessages(hideMessage);
        if (isAutoDisappear) {
            handler.sendEmptyMessageDelayed(hideMessage, timeout);
        }
        autoDisappear = isAutoDisappear;
    }

    //  跳转到指定位置
    private void seekTo(int pos) {
		MLog.d("10", "PlayerFeedControlPanel", " seekTo=" + pos);
		player.seekTo(pos);
    }

    private void play() {
        player.play();
    }

    /**
     * Pausing goes through handPause rather than a plain pause call.
     */
    private void pause() {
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

    //	===========================================================================================
    //	Inner Classes
    //	===========================================================================================

    public class ControlClickListener implements View.OnClickListener {

        /**
         * Subclasses override onClick and call super so that any control click restarts the
         * auto-hide countdown.
         */
        @Override
        public void onClick(View v) {
            sendShowMessage(timeout);
        }
    }

    /**
     * Keeps only a weak reference, so queued messages do not keep a released panel alive; messages
     * arriving after it is collected are dropped.
     */
    private static class WeakHandler extends Handler {
        WeakReference<PlayerFeedControlPanel> ref;

        WeakHandler(PlayerFeedControlPanel controler) {
            ref = new WeakReference<>(controler);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (ref == null) {
                return;
            }

            PlayerFeedControlPanel controler = ref.get();
            if (controler == null) {
                return;
            }

            switch (msg.what) {
                case hideMessage:
                    controler.hide();
                    break;

                case progressMessage:
                    // Syncs the position only when not dragging, visible and playing. For example,
                    // pos 12345 gives a delay of 655 ms. In any other state it polls again after
                    // 1000 ms, so the loop keeps running while the handler has the message.
                    if (!controler.mDragging && controler.showing && controler.isPlaying()) {

                        int pos = controler.syncProgress();

                        // schedule the next refresh at the next full second of playback
                        sendMessageDelayed(obtainMessage(progressMessage), 1000 - (pos % 1000));
                    }else
                        sendMessageDelayed(obtainMessage(progressMessage), 1000);
                    break;
            }
        }
    }

    /**
     * flag carries the value passed to show, or 10 when the panel hides;
     * toggleMediaControlsVisibility is forwarded here unchanged.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean show, int flag);

        void toggleMediaControlsVisibility();
    }

    public interface PlayPauseIconListener {
        /**
         * Receives the boolean computed by the panel, which is not always the current play state.
         */
        void onPlayStateChanged(boolean isPlaying);
    }

    public interface PlayPauseClickListener {
        /**
         * isPlaying is the state read before the click toggles playback.
         */
        void onPlayPauseClicked(boolean isPlaying);
    }
}
