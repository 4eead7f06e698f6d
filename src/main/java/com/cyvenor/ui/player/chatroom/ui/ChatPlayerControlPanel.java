/*
 * Acts as the control surface laid over the chat-room video: it shows and hides the controls,
 * keeps a progress bar in step with the ImgoPlayer, toggles play and pause, and turns chat-room
 * button taps into events on ChatMessageBus. bindViews picks the landscape or portrait widgets
 * from the fragment's full-screen state, and show rebinds them when that state has changed since
 * the last bind. A PanelHandler drives a progress refresh about once a second and a delayed
 * auto-hide, and sendShowMessage starts both. setPlayer must come before any play, pause, seek or
 * key handling, because those calls use the player without a null check.
 */
package com.cyvenor.ui.player.chatroom.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.player.R;
import com.rallerel.player.interfaces.IControl;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.ui.player.chatroom.video.layer.ChatPlayerLayer;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMessageBus;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionClickDefinitionEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionOnClickProgramEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionOnCloseChatEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionOnInputChatEvent;

import java.lang.ref.WeakReference;

/**
 * 聊天室播放器的控制面板。<br/>
 * <p>
 * 目前提供播放、暂停、快进、快退动作的响应。<br/>
 */
public class ChatPlayerControlPanel extends FrameLayout implements IControl {


    private static final String TAG = "ChatPlayerControlPanel";

    /**
     * Handled by PanelHandler, which calls hide(); queued by sendShowMessage and setAutoDisappear.
     */
    protected static final int MSG_HIDE = 1;
    private static final int MSG_UPDATE_PROGRESS = 2;

    /**
     * Static, so it is shared by every panel instance; a fired hide message clears it and
     * setAutoDisappear sets it again.
     */
    private static boolean autoDisappearActive = true;

    private ImgoPlayer player;

    private ProgressBar progressBar;
    private TextView audienceCountView;
    private ImageView playPauseView;
    private ImageView playPauseIconBackup;
    private TextView videoNameView;
    private TextView definitionNameView;
    private RelativeLayout landContainer, portraitContainer;
    private TextView closeChatView;
    private TextView inputView;
    private TextView programView;
    private ImageView backView;
    private ImageView shareView;
    private boolean chatClosed;

    private boolean mDragging;
    /**
     * Starts true, so show() does nothing until hide() has run at least once.
     */
    private boolean showing = true;

    private boolean autoDisappear = true;

    /**
     * Auto-hide delay in milliseconds, also used to restart the hide timer after clicks and key
     * presses.
     */
    private int defaultTimeout = 5000;// 5s
    /**
     * Orientation used by the last bindViews call; show() compares it with the fragment's current
     * state to decide whether to rebind.
     */
    private boolean lastFullScreen = false;
    private Handler handler = new PanelHandler(this);

    private View mContentView;
    private PlayPauseIconClickingListener playPauseStateListener;
    private OnVisibilityChangedListener visibilityListener;
    private PlayPauseIconClickListener playPauseClickListener;
    private ChatPlayerLayer chatLayer;


    /**
     * chatLayer is assigned before setContentView because bindViews reads chatLayer.getFragment()
     * right away.
     */
    public ChatPlayerControlPanel(Context context, View view, ChatPlayerLayer chatLayer) {
        super(context);
        this.chatLayer = chatLayer;
        setContentView(view);
    }


    private void setContentView(View view) {
        mContentView = view;
        addView(view);
        bindViews();
    }

    public View getContentView() {
        return mContentView;
    }

    @Override
    public void setPlayer(ImgoPlayer player) {
        this.player = player;
        mDragging = false;
    }

    /**
     * Runs from the constructor and again from show() after an orientation change. The portrait
     * branch binds only play/pause, progress and audience views, so fields bound only in landscape
     * keep whatever an earlier landscape bind set, or stay null. That is why the setters below
     * check for null.
     */
    public void bindViews() {
        boolean isFullScreen = chatLayer.getFragment().isFullScreen();
        portraitContainer = mContentView.findViewById(R.id.rl_controller_container);
        landContainer = mContentView.findViewById(R.id.rl_controller_container_land);
        if (isFullScreen) {
            playPauseView = mContentView.findViewById(R.id.iv_play_pause_land);
            progressBar = mContentView.findViewById(R.id.pb_video_progress);
            audienceCountView = mContentView.findViewById(R.id.tv_audience_count_land);
            videoNameView = mContentView.findViewById(R.id.tv_video_name_land);
            closeChatView = mContentView.findViewById(R.id.tv_close_control_land);
            inputView = mContentView.findViewById(R.id.tv_input_land);
            programView = mContentView.findViewById(R.id.tv_program_land);
            definitionNameView = mContentView.findViewById(R.id.tv_close_definition_land);
            // Video name and definition are read from the presenter at bind time, so each rebind
            // refreshes them.
            videoNameView.setText(chatLayer.getFragment().getPresenter().getVideoName());
            definitionNameView.setText(chatLayer.getFragment().getPresenter().getModel().getCurrentDefinitionName());
            backView = mContentView.findViewById(R.id.iv_back_land);
            shareView = mContentView.findViewById(R.id.iv_share_land);
            landContainer.setVisibility(View.VISIBLE);
            portraitContainer.setVisibility(View.GONE);
            backView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chatLayer.getFragment() != null) {
                        chatLayer.getFragment().pressBackIcon();
                    }
                }
            });
            shareView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    chatLayer.getFragment().showShareDialog();
                }
            });
            closeChatView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // chatClosed is a field, so the toggle state survives rebinds. INVISIBLE keeps
                    // the input's layout space while it is hidden, and listeners get the new state
                    // through OptionOnCloseChatEvent.
                    chatClosed = !chatClosed;
                    if (chatClosed) {
                        closeChatView.setBackgroundResource(R.drawable.chat_room_land_close_chat);
                        if (inputView != null) {
                            inputView.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        closeChatView.setBackgroundResource(R.drawable.shape_room_player_control_land_icon_bg);
                        if (inputView != null) {
                            inputView.setVisibility(View.VISIBLE);
                        }
                    }
                    ChatMessageBus.getInstance().post(new OptionOnCloseChatEvent(chatClosed));
                }
            });
            inputView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatMessageBus.getInstance().post(new OptionOnInputChatEvent());
                }
            });
            programView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatMessageBus.getInstance().post(new OptionOnClickProgramEvent(true));
                }
            });
            definitionNameView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatMessageBus.getInstance().post(new OptionClickDefinitionEvent());
                }
            });
        } else {

            playPauseView = mContentView.findViewById(R.id.iv_play_pause);
            progressBar = mContentView.findViewById(R.id.pb_video_progress);
            audienceCountView = mContentView.findViewById(R.id.tv_audience_count);
            landContainer.setVisibility(View.GONE);
            portraitContainer.setVisibility(View.VISIBLE);
        }
        // Audience count is re-read from the fragment on every bind.
        setAudienceCount(chatLayer.getFragment().getUserCount());
        // 绑定事件
        bindPlayPauseClick();
        // Recorded after binding so the next show() can detect a change in full-screen state.
        lastFullScreen = isFullScreen;
    }

    @Override
    public ImageView getPlayPauseView() {
        return playPauseView;
    }

    private void bindPlayPauseClick() {
        if (playPauseView != null) {
            // Calling super.onClick after the toggle restarts the auto-hide timer and the progress
            // loop.
            playPauseView.setOnClickListener(new ShowOnClickListener() {
                @Override
                public void onClick(View v) {
                    doPausePlay();
                    super.onClick(v);
                }
            });
        }
    }

    /**
     * 设置控制面板显示状态变化的回调。<br/>
     *
     * @param listener
     */
    public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.visibilityListener = listener;
    }

    public void setDefaultTimeout(int defaultTimeout) {
        this.defaultTimeout = defaultTimeout;
    }


    public void setPlayPauseIconClickingListener(PlayPauseIconClickingListener listener) {
        this.playPauseStateListener = listener;
    }

    public void setPlayPauseIconClickListener(PlayPauseIconClickListener listener) {
        this.playPauseClickListener = listener;
    }

    @Override
    public void show(int fromState) {
        // fromState 5 gets a fixed 3000 ms hide delay; every other state uses defaultTimeout.
        if (fromState == 5) {
            show(3000, fromState);
        } else {
            show(defaultTimeout, fromState);
        }
    }

    /**
     * Does nothing while the panel is already showing. The rebind sits in a try block, so an
     * exception there still lets the panel appear. The steps run in order: sync progress, report
     * state, make visible, schedule messages, then mark it showing and notify.
     */
    public void show(int timeout, int fromState) {
        if (!showing) {
            try {
                if (lastFullScreen != chatLayer.getFragment().isFullScreen()) {
                    //横竖屏切换
                    bindViews();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            syncProgress();
            // Passing false makes the listener receive the inverse of isPlaying(). For example, a
            // playing player reports false.
            notifyPlayingStateChanged(false);
            mContentView.setVisibility(View.VISIBLE);
            sendShowMessage(timeout);
            showing = true;
            notifyVisibilityChanged(showing, fromState);
        }
    }

    @Override
    public void hide() {
        // Only the progress loop is cancelled; a queued MSG_HIDE can still fire, but hide() is a
        // no-op once showing is false. Listeners receive fromState 10.
        if (showing) {
            mContentView.setVisibility(View.INVISIBLE);
            handler.removeMessages(MSG_UPDATE_PROGRESS);
            showing = false;
            notifyVisibilityChanged(showing, 10);
        }
    }

    private void notifyVisibilityChanged(boolean visiblity, int fromState) {
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(visiblity, fromState);
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    /**
     * Restarts the progress loop at once. A new auto-hide is queued only when autoDisappear is on
     * and timeout is non-zero. With timeout 0, any hide message already queued stays in place.
     */
    public void sendShowMessage(int timeout) {
        LogUtil.d(TAG, "send show message");
        handler.removeMessages(MSG_UPDATE_PROGRESS);
        handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);// 这个操作应该放在send操作中，show中只进行显示

        if (autoDisappear) {
            Message msg = handler.obtainMessage(MSG_HIDE);
            if (timeout != 0) {
                handler.removeMessages(MSG_HIDE);
                handler.sendMessageDelayed(msg, timeout);
            }
        }
    }

    /**
     * Reports the state before the click takes effect, so the listener sees the opposite of what
     * the toggle is about to produce.
     */
    private void notifyCurrentPlayingState() {
        // 当前状态与即将变动的状态不同！——用户点击会尝试使播放器播放状态改变。
        if (playPauseView != null && playPauseStateListener != null) {
            playPauseStateListener.onPlayPauseStateChanged(isPlaying());
        }
    }

    /**
     * Reports true when the player's current state matches willPlaying.
     */
    private void notifyPlayingStateChanged(boolean willPlaying) {
        // 回调传入状态与当前播放状态是否一致。
        if (playPauseView != null && playPauseStateListener != null) {
            playPauseStateListener.onPlayPauseStateChanged(willPlaying == isPlaying());
        }
    }

    final void doPausePlay() {
        notifyCurrentPlayingState();
        // The state is read once, so the listener callback and the pause/play branch both act on
        // the same value.
        boolean isPlaying = isPlaying();// 避免运行时改变状态，所以锁定一下状态
        if (playPauseClickListener != null) {
            playPauseClickListener.onPlayPauseClicked(isPlaying);
        }
        if (isPlaying) {
            MLog.d("10", TAG, StringUtils.combineCallbackMsg("User click pause"));
            pause();
        } else {
            MLog.d("10", TAG, StringUtils.combineCallbackMsg("User click play"));
            play();
        }
    }

    @Override
    public int updateProgress(int pos) {
        if (!mDragging) {
            int duration = getDuration();
            refreshSeekBar(pos, duration);
        } else {
            pos = 0;
        }
        return pos;
    }

    /**
     * Returns 0 when no player is set; the handler loop tolerates that.
     */
    private int syncProgress() {
        return player == null ? 0 : updateProgress(getCurrentPosition());
    }

    /**
     * 按播放位置与总时长的比例刷新进度条。</br>
     */
    private void refreshSeekBar(int curr_position, int duration) {
        // The duration check prevents division by zero before playback knows its length.
        if (progressBar != null && duration > 0) {
            // The multiplication is done in long so large positions don't overflow int. For
            // example, max 1000 and position 3,600,000 ms give 3,600,000,000, past int range;
            // divided by a duration of 7,200,000 that yields 500.
            long pos = progressBar.getMax() * (long) curr_position / duration;
            progressBar.setProgress((int) pos);
        }
    }

    private void refreshProgress() {
        if (player != null) {
            refreshSeekBar(getCurrentPosition(), getDuration());
        }
    }

    @Override
    public void addProgress(float percent, boolean forward) {
        if (!mDragging) {
            refreshProgress();
        }
        mDragging = forward;
    }

    /**
     * 获取进度条的百分比进度。<br/>
     *
     * @return 返回0~1之间的小数表示数值
     */
    @Override
    public float getProgressPercent() {
        // Result is progress divided by max. For example, 250 of 1000 gives 0.25.
        return progressBar == null ? 0 : (float) progressBar.getProgress() / progressBar.getMax();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // true means the event was consumed here; only the volume keys and the fallback branch
        // defer to the parent's dispatch.
        boolean uniHandle = true;
        int keyCode = event.getKeyCode();
        final boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        // Play/pause keys act only on the first ACTION_DOWN with no repeat, so a held key toggles
        // once. The other branches react to every event, both down and up, but rewind and fast
        // forward seek on the down events only.
        if (uniqueDown && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE)) {
            doPausePlay();
            sendShowMessage(defaultTimeout);
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            // Stop only pauses a playing player and does not touch panel visibility or the hide
            // timer.
            if (isPlaying()) {
                notifyCurrentPlayingState();
                pause();
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            uniHandle = super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            // Back and Menu hide the panel and are consumed, so the parent never sees them.
            hide();
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // A fixed 5000 ms step back; from 60,000 ms this seeks to 55,000. From 3,000 ms
                // the value passed is -2,000, with no clamp here.
                seekTo(getCurrentPosition() - 5000);
            }
            syncProgress();
            sendShowMessage(defaultTimeout);
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // A fixed 15000 ms step forward; from 60,000 ms this seeks to 75,000, with no
                // upper bound applied here.
                seekTo(getCurrentPosition() + 15000);
            }
            syncProgress();
            sendShowMessage(defaultTimeout);
        } else {
            sendShowMessage(defaultTimeout);
            uniHandle = super.dispatchKeyEvent(event);
        }
        return uniHandle;
    }

    public void setAudienceCount(int count) {
        if (audienceCountView != null) {
            // Zero or negative counts are shown as 1, and the number goes to the format string as
            // text.
            count = count <= 0 ? 1 : count;
            audienceCountView.setText(getResources().getString(R.string.text_audience_count, count + ""));
        }
    }

    @Override
    public void setVideoName(String name) {
        if (videoNameView != null) {
            videoNameView.setText(name);
        }
    }

    public void setDefinitionName(String definitionName) {
        if (definitionNameView != null) {
            definitionNameView.setText(definitionName);
        }
    }

    @Override
    public void setOnVideoProgressChangeListener(OnVideoProgressChangeListener listener) {

    }


    // ======================================================================================================================
    private static class PanelHandler extends Handler {
        WeakReference<ChatPlayerControlPanel> wrObj;

        PanelHandler(ChatPlayerControlPanel panel) {
            wrObj = new WeakReference<ChatPlayerControlPanel>(panel);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (wrObj == null) {
                return;
            }
            ChatPlayerControlPanel controlPanel = wrObj.get();
            if (controlPanel == null) {
                return;
            }
            switch (msg.what) {
                case MSG_HIDE:
                    // Clears the shared static flag before hiding.
                    autoDisappearActive = false;
                    controlPanel.hide();
                    break;
                case MSG_UPDATE_PROGRESS:
                    // While playing, not dragging and showing, the next tick is aligned to the
                    // next whole second of playback. For example, pos 12,340 gives a delay of 1000
                    // - 340 = 660 ms. Otherwise it keeps polling every 1000 ms, so the loop stops
                    // only when hide() removes its messages.
                    if (!controlPanel.mDragging && controlPanel.showing && controlPanel.isPlaying()) {
                        int pos = controlPanel.syncProgress();
                        msg = obtainMessage(MSG_UPDATE_PROGRESS);
                        sendMessageDelayed(msg, 1000 - pos % 1000);
                    } else {
                        msg = obtainMessage(MSG_UPDATE_PROGRESS);
                        sendMessageDelayed(msg, 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // ======================================================================================================================
    public interface OnVisibilityChangedListener {
        /**
         * fromUser receives the fromState passed to show(), or 10 from hide().
         */
        void onVisibilityChanged(boolean visibility, int fromUser);
    }

    public interface PlayPauseIconClickingListener {
        /**
         * The argument depends on the caller: the current isPlaying() from clicks and stop keys,
         * or its inverse from show().
         */
        void onPlayPauseStateChanged(boolean isPlaying);
    }

    public interface PlayPauseIconClickListener {
        /**
         * Receives the state captured before the toggle runs.
         */
        void onPlayPauseClicked(boolean wasPlaying);
    }

    // ======================================================================================================================
    public class ShowOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            sendShowMessage(defaultTimeout);
        }
    }

    @Override
    public void setAutoDisappear(boolean autoDisappear) {
        autoDisappearActive = true;
        handler.removeMessages(MSG_HIDE);
        if (autoDisappear)
            handler.sendEmptyMessageDelayed(MSG_HIDE, defaultTimeout);
        this.autoDisappear = autoDisappear;
    }

    /**
     * This and the wrappers below call the player directly and need setPlayer to have supplied
     * one.
     */
    private void seekTo(int msec) {
        MLog.d("10", TAG, " seekTo=" + msec);
        player.seekTo(msec);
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

    @Override
    public void toggleMediaControlsVisibility() {
        return;
    }
}
