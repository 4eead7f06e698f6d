/*
 * Drives an on-screen playback control overlay: a seek bar, position and duration labels, a title
 * and a play/pause icon found inside a supplied content view, plus an optional lock-screen view
 * stacked above it. Playback commands and position queries go to the DLNA controller while it
 * reports active, otherwise to the player given to setPlayer. A handler owned by the panel runs a
 * self-reposting progress refresh and a delayed auto-hide message; scheduleHide restarts both and
 * hide stops the refresh. setPlayer and a content view must be in place before show, hide or any
 * input reaches the panel, and bindViews or bindViewIds must run before the seek bar and
 * play/pause icon react to touch.
 */
package com.rallerel.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.LogMessageUtil;
import com.rallerel.player.base.PlayerControls;
import com.rallerel.player.base.PlayerControls.ProgressListener;
import com.rallerel.player.dlna.controller.DlnaControllerBase;
import com.rallerel.player.layout.FreeLayout;
import com.rallerel.player.utils.PlayerUtil;

import java.lang.ref.WeakReference;

/**
 * Description: Player Controls Layout
 */
public class SimplePlayerControlPanel extends FrameLayout implements PlayerControls {
    private static final String TAG = "SimplePlayerControlPanel";
    /**
     * Message codes for the handler: progress refresh reposts itself, auto-hide calls hide.
     */
    private static final int MSG_PROGRESS_UPDATE = 2;
    protected static final int MSG_AUTO_HIDE = 1;
    /**
     * Delay in milliseconds before auto-hide after a show, a click, a seek end or most key
     * presses.
     */
    private static int DEFAULT_TIMEOUT = 5000;
    private ImgoPlayer player;
    private DlnaControllerBase dlnaPlayer;
    private View contentView;
    private View lockScreenView;
    private TextView titleView;
    private SeekBar seekBar;
    private TextView durationView;
    private TextView positionView;
    private ImageView playPauseView;
    /**
     * Starts true, so a first showControls call does nothing until hide has run once.
     */
    private boolean controlsVisible =true;
    /**
     * Tracks whether the lock-screen view is shown; in lock mode it is the only state showControls
     * and hide toggle for that view.
     */
    private boolean controlsShownByPlayer =true;
    private Handler handler = new WeakHandler(this);
    /**
     * True while the user drags the seek bar or a touch seek is in progress; refreshProgress and
     * the refresh loop skip updates then so the bar does not jump back to the playing position.
     */
    private boolean isSeeking;
    private boolean autoDisappear = true;
    private PlayPauseClickingListener playPauseClickingListener;
    private PlayPauseClickListener playPauseClickListener;
    private VisibilityChangedListener visibilityListener;
    private ProgressListener progressListener;
    private ImageView flowUnicomView; //移动网络标志

    public SimplePlayerControlPanel(Context context) {
        super(context);
    }

    /**
     * The given view becomes the first child and the root in which bindViews resolves its ids.
     */
    public SimplePlayerControlPanel(Context context, View contentView){
        super(context);
        setContentView(contentView);
    }

    private void setContentView(View contentView) {
        this.contentView = contentView;
        addView(contentView);
        if (isInEditMode()) {}
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void setPlayer(ImgoPlayer player) {
        this.player = player;
        if(player != null) {
            dlnaPlayer = this.player.getDLNAController();
        }
        isSeeking = false;
    }

    /**
     * Only the title is looked up here; the other ids are resolved in bindViews.
     */
    public void bindViewIds(int titleId, int seekBarId, int durationId, int positionId, int playPauseId){
        bindViews((TextView) contentView.findViewById(titleId)
                ,seekBarId,durationId,positionId,playPauseId);
    }

    /**
     * Each id is resolved inside contentView, so the two-argument constructor must have run first;
     * an id that is not found leaves its field null, the null checks elsewhere then skip that
     * view, and no listener is attached to it.
     */
    public void bindViews(final TextView titleView,final int seekBarId, final int durationId
            , final int positionId, final int playPauseId) {
        this.titleView = titleView;
        seekBar = (SeekBar) contentView.findViewById(seekBarId);
        durationView = (TextView) contentView.findViewById(durationId);
        positionView = (TextView) contentView.findViewById(positionId);
        playPauseView = (ImageView) contentView.findViewById(playPauseId);
        setSeekBarListener();
        setPlayPauseViewListener();
    }

    public void setLocalPlayerTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public void setChatRoomNoOwnerTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    @Override
    public ImageView getPlayPauseView() {
        return playPauseView;
    }

    /**
     * A view can have only one parent, so it is detached from any earlier parent before being
     * added full-size and centred on top of the content view.
     */
    public void setLockScreenView(View lockScreenView) {
        this.lockScreenView = lockScreenView;
        FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT
                ,LayoutParams.MATCH_PARENT, Gravity.CENTER);
        ViewGroup parent = (ViewGroup) this.lockScreenView.getParent();
        if(parent != null){
            parent.removeView(this.lockScreenView);
        }
        addView(this.lockScreenView,layoutParams);
    }

    //Seek Bar
    private void setSeekBarListener() {
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekbar, int progress,
                                              boolean fromUser) {
                      // Only drags by the user update the labels; setProgress calls from
                      // updateProgressBar and seekByPercent arrive with fromUser false.
                      if(fromUser){
                          int duration = SimplePlayerControlPanel.this.getDuration();
                          // Long arithmetic avoids int overflow: duration 7200000 ms times
                          // progress 1000 exceeds the int range; with duration 120000, progress
                          // 500 and max 1000 the label shows 60000 ms.
                          long newPosition = (long) duration * progress / seekbar.getMax();
                          if(positionView != null){
                              positionView.setText(PlayerUtil.stringForTime((int) newPosition));
                          }
                          if(durationView != null ){
                              durationView.setText(PlayerUtil.stringForTime(duration));
                          }
                          //seek进度变化
                          if(progressListener != null){
                          progressListener.onSeekProgress(progress);
                        }
                      }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekbar) {
                    // A one-hour timeout keeps the controls up for the whole drag;
                    // onStopTrackingTouch restores DEFAULT_TIMEOUT.
                    scheduleHide(60 * 60 * 1000);
                    //Seek状态开始
                    isSeeking = true;
                    // Must follow scheduleHide, which just queued a progress refresh; removing it
                    // here keeps the loop from moving the thumb under the finger.
                    handler.removeMessages(MSG_PROGRESS_UPDATE);
                    //Seek状态变化监听
                    if(progressListener != null){
                        progressListener.onSeekStart();
                    }
                    // Playback is started when a drag begins, whatever state it was in.
                    play();
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekbar) {
                    //Seek状态完成
                    isSeeking = false;
                    // isSeeking was cleared just above so that the syncProgress call below
                    // actually redraws instead of returning 0.
                    long duration = SimplePlayerControlPanel.this.getDuration();
                    long newPosition = duration * seekbar.getProgress() / seekbar.getMax();
                    SimplePlayerControlPanel.this.seekTo((int) newPosition);
                    syncProgress();

                    // Passing false sends the clicking listener the negation of isPlaying(), where
                    // notifyPlayPauseClicking sends isPlaying() itself.
                    notifyPlayPauseState(false);
                    scheduleHide(DEFAULT_TIMEOUT);
                    // Restarts the refresh loop that was removed when the drag began.
                    handler.sendEmptyMessage(MSG_PROGRESS_UPDATE);
                    if(progressListener != null){
                        progressListener.onSeekEnd();
                    }
                }
            });
        }
    }

    private void setPlayPauseViewListener() {
        if (playPauseView != null) {
            // ControlClickListener's onClick runs after the toggle and restarts the hide timer.
            playPauseView.setOnClickListener(new ControlClickListener() {
                @Override
                public void onClick(View v) {
                    togglePlayPause();
                    super.onClick(v);
                 }
            });
        }
    }

    public void setOnVisibilityChangedListener(VisibilityChangedListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    public void setPlayPauseIconClickingListener(PlayPauseClickingListener playPauseClickingListener) {
        this.playPauseClickingListener = playPauseClickingListener;
    }

    public void setPlayPauseIconClickListener(PlayPauseClickListener playPauseClickListener) {
        this.playPauseClickListener = playPauseClickListener;
    }

    @Override
    public void show(int animDuration){
        showControls(DEFAULT_TIMEOUT,animDuration);
    }

    public void showControls(int timeout,int animDuration) {
        // Dereferences player, so setPlayer must have been called with a non-null player. In lock
        // mode only the lock view is shown, the content view is left as it is and the visibility
        // listener is not told.
        if(player.isLockScreen() && lockScreenView != null){   //播放器锁屏状态
            if(!controlsShownByPlayer){
                lockScreenView.setVisibility(View.VISIBLE);
                scheduleHide(timeout);
                controlsShownByPlayer = true;
            }
        }else{
            // Sync progress.
            if(!controlsVisible) {
                // Progress and icon state are refreshed before the content becomes visible so the
                // first frame shows current values.
                syncProgress();
                notifyPlayPauseState(false);
                contentView.setVisibility(VISIBLE);
                scheduleHide(timeout);
                if(lockScreenView != null) {
                    lockScreenView.setVisibility(VISIBLE);
                }
                controlsVisible = true;
                controlsShownByPlayer =true;
                notifyVisibilityChanged(controlsVisible,animDuration);
            }
        }
    }

    @Override
    public void hide() {
        // Lock mode hides in two stages: the first call hides the content view if visible, the
        // next hides the lock view and stops the refresh loop; neither stage notifies the
        // visibility listener.
        if(player.isLockScreen() && lockScreenView != null){
            if(contentView.getVisibility() == View.VISIBLE){
                contentView.setVisibility(View.INVISIBLE);
                controlsVisible = false;
            } else if(controlsShownByPlayer){
                lockScreenView.setVisibility(View.INVISIBLE);
                handler.removeMessages(MSG_PROGRESS_UPDATE);
                controlsShownByPlayer = false;
            }
        } else{
            if(controlsVisible){
                contentView.setVisibility(View.INVISIBLE);
                handler.removeMessages(MSG_PROGRESS_UPDATE);
                if(lockScreenView != null){
                    lockScreenView.setVisibility(View.INVISIBLE);
                }
                controlsVisible = false;
                controlsShownByPlayer = false;
                // Hiding always reports a fixed animation duration of 10.
                notifyVisibilityChanged(controlsVisible,10);
            }
        }
    }

    @Override
    public boolean isShowing() {
        return controlsVisible;
    }

    private void notifyVisibilityChanged(boolean isVisible,int animDuration) {
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(isVisible,animDuration);
        }
    }

    /**
     * Always restarts the progress refresh at once. A timeout of 0 leaves any queued auto-hide
     * untouched, and with autoDisappear false nothing queued is cancelled either.
     */
    public void scheduleHide(int timeout) {
        LogUtil.log(TAG,"send show message");
        handler.removeMessages(MSG_PROGRESS_UPDATE);
        handler.sendEmptyMessage(MSG_PROGRESS_UPDATE);//入队，尽快执行
        if (autoDisappear) {
            Message msg = handler.obtainMessage(MSG_AUTO_HIDE);
            if (timeout != 0) {
                handler.removeMessages(MSG_AUTO_HIDE);
                handler.sendMessageDelayed(msg, timeout);
            }
        }
    }

    private void notifyPlayPauseClicking(){
        if(playPauseView != null && playPauseClickingListener != null){
            playPauseClickingListener.onPlayPauseClicking(isPlaying());
        }
    }

    /**
     * With doOperationFirst true the listener receives isPlaying(), with false its negation.
     */
    private void notifyPlayPauseState(boolean doOperationFirst){
        if(playPauseView != null && playPauseClickingListener != null){
            playPauseClickingListener.onPlayPauseClicking(doOperationFirst ? isPlaying(): !isPlaying());
        }
    }

    /**
     * Both listeners see the state from before the toggle, because it is read before pause or play
     * runs.
     */
    final void togglePlayPause() {
        notifyPlayPauseClicking();
        boolean isPlaying = isPlaying();
        if(playPauseClickListener != null){
            playPauseClickListener.onPlayPauseClick(isPlaying);
        }
        if (isPlaying) {
            LogWorkFlow.d("10",TAG, LogMessageUtil.join(new String[]{"User click pause"}));
            pause();
        } else {
            LogWorkFlow.d("10",TAG, LogMessageUtil.join(new String[]{"User click play"}));
            play();
        }
    }

    @Override
    //Seek 临时状态下视频进度控制
    public int refreshProgress(int pos) {
        int position = 0;
        if (isSeeking) {
            position = 0;  //Seek暂时返回，避免进度跳回
         } else {
            position = pos;
            int duration = getDuration();
            updateProgressBar(position, duration);
            if(positionView != null){
            positionView.setText(PlayerUtil.stringForTime((int) position));
          }
            if (durationView != null) {
                durationView.setText(PlayerUtil.stringForTime((int) duration));
            }
        }
        return position;
    }

    private int syncProgress() {
        return player == null ? 0 : refreshProgress(getCurrentPosition());
    }

    private void updateProgressBar(int currentPosition, int duration) {
        if (seekBar != null) {
            final int max = seekBar.getMax();
            if (duration > 0) {
                // Example: max 1000, position 30000, duration 120000 gives progress 250; a zero or
                // negative duration leaves the thumb where it is.
                long position = ((long) max) * currentPosition / duration;
                seekBar.setProgress((int) position);
            }
            int totalBuffering = player.getTotalBuffering();
            // Buffering is scaled as a percentage of max: 40 with max 1000 gives a secondary
            // progress of 400.
            long secondaryProgress = ((long) totalBuffering * seekBar.getMax()) / 100;
            seekBar.setSecondaryProgress(Long.valueOf(secondaryProgress).intValue());
        }
    }
    //Seek Bar 恢复同步当前位置
    private void updateProgress() {
        if (player != null) {
            updateProgressBar( getCurrentPosition(), getDuration());
        }
    }

    //Seek状态下触摸Activity上，控制跳转
    @Override
    public void seekByPercent(float percent, boolean isTouchSeek) {
        // Only the first call of a touch seek pulls the bar from the player; while isSeeking stays
        // true, later calls add onto the bar's own progress.
        if (!isSeeking) {
            updateProgress();
        }
        isSeeking = isTouchSeek;
        if (seekBar != null) {
            int progress = seekBar.getProgress();
            int max = seekBar.getMax();
            // Example: progress 400, max 1000, percent 0.05 gives 450; with duration 120000 the
            // label shows 54000 ms.
            progress+=((int) (percent * max));
            if (progress<0) {
                // Negative results are set to 1, not 0.
                progress=1;
            }
            seekBar.setProgress(progress);
            long duration = getDuration();
            long newPosition = progress * duration / max;
            // Progress beyond max is clamped by the seek bar but not in this arithmetic, so 1100
            // of 1000 would give 132000 ms, capped here to the 120000 duration.
            if (newPosition > duration) {
                newPosition = duration;
            }
            if(positionView != null){
                positionView.setText(PlayerUtil.stringForTime((int) newPosition));
            }
        }
    }

    @Override
    public float getProgressPercent() {
        if (seekBar != null) {
            // Fraction of the bar, 0 to 1 within the bar's range; 0 when no seek bar was bound.
            return Integer.valueOf(seekBar.getProgress()).floatValue() / seekBar.getMax();
        }
        return 0f;
    }

    /**
     * Each routing helper needs a non-null player whenever the DLNA controller is absent or
     * inactive.
     */
    private void play() {
        if (isDlnaActive()) {
            dlnaPlayer.play();
        } else {
            player.start();
        }
    }

    private void pause() {
        if (isDlnaActive()) {
            dlnaPlayer.pause();
        } else {
            player.pause();
        }
    }

    private boolean isPlaying() {
        return isDlnaActive() ? dlnaPlayer.isPlaying() : player.isPlaying();
    }

    private void seekTo(int position) {
        LogWorkFlow.d("10",TAG," seekTo="+position);
        if (isDlnaActive()) {
            dlnaPlayer.seekTo(position);
        } else {
            player.seekTo(position);
        }
    }

    private boolean isDlnaActive() {
        return (dlnaPlayer != null) && dlnaPlayer.isActive();
    }

    private int getCurrentPosition() {
        return isDlnaActive() ? dlnaPlayer.getCurrentPosition() : player.getCurrentPosition();
    }

    private int getDuration() {
        return isDlnaActive() ? dlnaPlayer.getDuration() : player.getDuration();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
         int keyCode = event.getKeyCode();
        // True only for the first down event of a press, so held keys do not repeat the toggle or
        // the hide.
        boolean uniqueDown = (event.getRepeatCount() == 0)
                && (event.getAction() == KeyEvent.ACTION_DOWN);

        boolean handled = true;
        if (uniqueDown
                && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE)) {
            // The toggle is followed by a hide reschedule, matching a click on the icon.
            togglePlayPause();
            scheduleHide(DEFAULT_TIMEOUT);
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            // Stop only pauses, and only when something is playing; the clicking listener is told
            // first.
            if (isPlaying()) {
                notifyPlayPauseClicking();
                pause();
             }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN//控制音量不消耗事件
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Volume keys go to the default dispatch and its result is returned, so the panel does
            // not consume them.
            handled = super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            if (uniqueDown) {
                hide();
            }
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
            // Rewind jumps 5000 ms back and fast forward 15000 ms ahead of the current position;
            // no bounds are applied here.
            seekTo(getCurrentPosition() - 5000);
            syncProgress();
            scheduleHide(DEFAULT_TIMEOUT);
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
            seekTo(getCurrentPosition() + 15000);
            syncProgress();
            scheduleHide(DEFAULT_TIMEOUT);
        } else {
            // Any other key restarts the hide timer and then gets the default dispatch.
            scheduleHide(DEFAULT_TIMEOUT);
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    @Override
    public void setVideoName(String name) {
        try {
            // A null name or an unbound title leaves the current text; any exception from setText
            // is printed, not rethrown.
            if (name != null && titleView != null) {
                 titleView.setText(name);
             }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //拖动监听
    @Override
    public void setOnVideoProgressChangeListener(ProgressListener mProgressListener) {
        this.progressListener = mProgressListener;
    }

    @Override
    public void setAutoDisappear(boolean autoDisappear) {
        //重置
        handler.removeMessages(MSG_AUTO_HIDE);
        // The pending hide was cancelled just above; enabling queues a fresh one DEFAULT_TIMEOUT
        // out, disabling leaves none.
        if (autoDisappear) {
            handler.sendEmptyMessageDelayed(MSG_AUTO_HIDE, DEFAULT_TIMEOUT);
        }
        this.autoDisappear = autoDisappear;
    }


    /**
     * Holds the panel only weakly, so queued messages do not keep it reachable; once it is
     * collected, messages are dropped and the refresh loop ends because nothing is reposted.
     */
    private static class WeakHandler extends Handler {
        WeakReference<SimplePlayerControlPanel> weakReference;

        public WeakHandler(SimplePlayerControlPanel controlPanel) {
            this.weakReference = new WeakReference<>(controlPanel);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference == null || weakReference.get() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_PROGRESS_UPDATE:
                    // 播放中且面板可见时按整秒对齐刷新进度
                    if(!weakReference.get().isSeeking && weakReference.get().controlsVisible && weakReference.get().isPlaying()) {
                        int pos = weakReference.get().syncProgress();
                        msg = obtainMessage(MSG_PROGRESS_UPDATE);
                        // Aligns the next tick to a whole second: a position of 12345 ms gives a
                        // delay of 655 ms.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }else{
                        msg = obtainMessage(MSG_PROGRESS_UPDATE);
                        sendMessageDelayed(msg,1000);
                     }
                    break;
                case MSG_AUTO_HIDE:
                    // Runs the same two-stage or full hide as a direct hide call.
                    weakReference.get().hide();
                    break;
                default:
                    //暂时不做处理
                    break;
            }
        }
    }

    /**
     * Subclasses should call super.onClick so each tap resets the hide timer.
     */
    public class ControlClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            scheduleHide(DEFAULT_TIMEOUT);
        }
    }

    public void setFlowUnicomView(ImageView flowUnicomView) {
        this.flowUnicomView = flowUnicomView;
    }

    public void setFlowUnicomVisible(boolean visible) {
        if(flowUnicomView == null)return;
         flowUnicomView.setVisibility(visible ? View.VISIBLE:View.GONE);
     }

    public void setFlowUnicomImage(String uni_icon) {
        if(flowUnicomView == null)return;
         // A result of -1 means no icon was found for the name, so the current image is kept.
         int uni_res_id = FreeLayout.getFreeIconResId(uni_icon);
        if(uni_res_id != -1) {
             flowUnicomView.setImageResource(uni_res_id);
         }
    }

    /**
     * Receives every non-lock-mode show or hide with the animation duration to use.
     */
    public interface VisibilityChangedListener {

        void onVisibilityChanged(boolean visible, int animDuration);
    }

    public interface  PlayPauseClickingListener {
         void onPlayPauseClicking(boolean isPlay);
    }
    public interface  PlayPauseClickListener {
        void onPlayPauseClick(boolean isPlay);
    }
}
