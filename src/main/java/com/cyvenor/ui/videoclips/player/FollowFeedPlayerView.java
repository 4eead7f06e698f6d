/*
 * Wraps an ImgoPlayer in a RelativeLayout that adds a thin bottom progress bar, a play/pause
 * button, a transparent tap area above that button, and overlays for loading, play error and
 * no-wifi. Player callbacks drive both the overlays and a PlayerStateListener. Buffering shows the
 * loading frame, rendering start hides it and starts the progress loop, and errors and completion
 * are passed on. The progress loop is a handler message that reposts itself every 100 ms and
 * scales the position to 0..10000 for the bar and the listener. Taps on the button and covers go
 * to a PlayerClickListener, while isPlaying and isPlayed expose state to callers.
 */
package com.cyvenor.ui.videoclips.player;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.rallerel.imgo.util.PreferenceUtils;
import com.rallerel.imgo.util.WeakHandler;
import com.rallerel.imgo.util.DensityUtil;
import com.rallerel.imgo.widget.CommonLoadingFrame;
import com.rallerel.media.report.ReportParams;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.live.R;
import com.cyvenor.ui.videoclips.report.PlayerStats;

public class FollowFeedPlayerView extends RelativeLayout {

    private static final String TAG = FollowFeedPlayerView.class.getSimpleName();
    /**
     * Message id of the self-repeating progress update; removing it from the handler stops the
     * loop.
     */
    private static final int MSG_UPDATE_PROGRESS = 1001;

    protected ImgoPlayer player;
    private CommonLoadingFrame loadingFrame;
    private ImageView playPauseButton;
    private ProgressBar progressBar;
    private ProgressHandler progressHandler;
    private PlayerStateListener stateListener;
    private PlayerClickListener clickListener;
    private View centerClickView;


    private VideoClipsCoverView playErrorCoverView;//播放错误
    private VideoClipsCoverView noWifiCoverView;

    /**
     * Set by play, cleared by pause and the stop methods, and set again on render start; the
     * play/pause button decides what to do from this flag.
     */
    private boolean isPlaying;
    /**
     * Set when the player reports prepared and cleared by stopPlayback and pausePlayback.
     */
    private boolean isPlayed;//是否播过


    /**
     * ImgoPlayer播放器Buffer监听
     */
    private PlayerListener.OnBufferListener bufferListener = new PlayerListener.OnBufferListener() {

        @Override
        public void onStartBuffer(int percentage) {
            PlayerStats.get().onStartBuffer(percentage);
            showLoading();
            // Stops the progress loop while buffering so the bar holds still; onEndBuffer restarts
            // it.
            progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
            if (stateListener != null) {
                stateListener.onBufferStart();
            }
        }

        @Override
        public void onEndBuffer(int percentage) {
            PlayerStats.get().onEndBuffer(percentage);
            progressHandler.sendEmptyMessage(FollowFeedPlayerView.MSG_UPDATE_PROGRESS);
            hideLoading();
            if (stateListener != null) {
                stateListener.onBufferEnd();
                if (progressHandler != null) {
                    progressHandler.sendEmptyMessage(FollowFeedPlayerView.MSG_UPDATE_PROGRESS);
                }
            }
        }

        @Override
        public void onBufferUpdate(String extra) {
            PlayerStats.get().onBufferUpdate(extra);
        }
    };

    /**
     * ImgoPlayer播放器播放完成监听
     */
    private PlayerListener.OnCompletionListener completionListener = new PlayerListener.OnCompletionListener() {

        @Override
        public void onCompletion(int extra, int errno) {
            PlayerStats.get().onPlayCompletion();
            if (stateListener != null) {
                stateListener.onPlayCompleted();
            }
        }
    };

    /**
     * ImgoPlayer播放器Info监听
     */
    private PlayerListener.OnInfoListener infoListener = new PlayerListener.OnInfoListener() {

        @Override
        public boolean onInfo(int type, int extra) {
            // 900: video rendering started
            if (type == 900) {
                hideLoading();
                // Clears any pending update before sending a new one, so a single update chain
                // runs instead of a second one being added.
                progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
                progressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                if (stateListener != null) {
                    // isPlaying changes here only when a state listener is registered.
                    isPlaying = true;
                    stateListener.onRenderStart();
                }
            }
            return false;
        }
    };

    /**
     * ImgoPlayer播放器Error监听
     */
    private PlayerListener.OnErrorListener errorListener = new PlayerListener.OnErrorListener() {

        @Override
        public boolean onError(int type, int extra) {
            PlayerStats.get().onError(type, extra);
            if (stateListener != null) {
                stateListener.onPlayError();
            }
            return false;
        }
    };
    private PlayerListener.OnPreparedListener preparedListener = new PlayerListener.OnPreparedListener() {
        @Override
        public void onPrepared() {
            if (stateListener != null) {
                // Like isPlaying on render start, isPlayed changes only while a state listener is
                // set.
                isPlayed = true;
                stateListener.onPrepared2();
            }
        }
    };

    public FollowFeedPlayerView(Context context) {
        this(context, null);
    }

    public FollowFeedPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowFeedPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    /**
     * Called from the player listeners above: onPrepared2 on prepare, onRenderStart on the first
     * rendered frame, onBufferStart and onBufferEnd around stalls, onProgressChanged with a
     * 0..10000 value from the progress loop, and onPlayCompleted and onPlayError as the player
     * reports them.
     */
    public interface PlayerStateListener {

        void onPlayerIdle();

        void onPrepared2();

        void onRenderStart();

        void onBufferStart();

        void onBufferEnd();

        void onProgressChanged(int progress);

        void onPlayCompleted();

        void onPlayError();


    }

    /**
     * Receives taps from the center area, from the retry control on the error cover, and from the
     * continue and cancel controls on the no-wifi cover.
     */
    public interface PlayerClickListener {

        void onCenterClick();

        void onRetryClick();

        void onNoWifiCancelClick();

        void onContinuePlayClick();

    }

    /**
     * Replaces any earlier listener. Null is allowed because every use is guarded.
     */
    public void setOnPlayerStateListener(PlayerStateListener listener) {
        this.stateListener = listener;
    }

    public void setOnPlayerClickListener(PlayerClickListener listener) {
        this.clickListener = listener;
    }

    private void initViews(Context context) {
        // Created first because the buffer, info and button callbacks all post to it.
        progressHandler = new ProgressHandler(this);

        // A stored render type takes priority. The value -1 means unset, and then Lollipop and
        // newer get type 1 while older versions get type 0.
        int renderType = PreferenceUtils.getInt("video_clips_render_type", -1);
        if (renderType == -1) {
            renderType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 1 : 0;
        }
        // Type 0 maps to player render type 1 and any other value maps to 2. For example, an unset
        // preference on Android 5.0 gives renderType 1, mediaType 2 and hardware mode on, while a
        // stored 2 gives mediaType 2 with hardware mode off.
        final int mediaType = (renderType == 0) ? 1 : 2;

        ImgoPlayer.Configuration mediaOption = new ImgoPlayer.Configuration();
        mediaOption.renderType = mediaType;
        mediaOption.textureAlive = true;
        player = new ImgoPlayer(getContext(), mediaOption);
        player.setPlayerHardwareMode(renderType == 1);
        player.setBackgroundColor(getResources().getColor(R.color.color_111111));

        final LayoutParams playerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        removeView(player);
        player.setBackgroundColor(getResources().getColor(R.color.color_111111));
        player.setReportParams(new ReportParams().setVideoType(ReportParams.VideoType.SHORT));
        addView(player, playerParams);


        playPauseButton = new ImageView(context);
        // The id lets the center tap area be placed above this button with a RelativeLayout ABOVE
        // rule.
        playPauseButton.setId(com.rallerel.imgo.activity.R.id.follow_player_play);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The maximum of 10000 matches the scale used by the progress loop, which gives steps of
        // one hundredth of a percent.
        progressBar.setMax(10000);
        progressBar.setProgressDrawable(getResources().getDrawable(com.rallerel.imgo.activity.R.drawable.progressbar_videoclips_bottom_grey));

        LayoutParams params4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params4.addRule(ALIGN_PARENT_BOTTOM);
        params4.addRule(ALIGN_PARENT_RIGHT);
        playPauseButton.setPadding(DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 8));
        addView(playPauseButton, params4);
        //暂停播放按钮点击事件
        playPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle follows the isPlaying flag, not the player's own state.
                if (isPlaying) {
                    pause();
                } else {
                    play();
                }
            }
        });


        // A 1 dp strip along the bottom, added after the player so it is drawn over the video.
        LayoutParams params5 = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 1));
        params5.addRule(ALIGN_PARENT_BOTTOM);
        addView(progressBar, params5);
        progressBar.setVisibility(View.VISIBLE);

        //中间的点击事件
        centerClickView = new View(context);
        LayoutParams params3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // With this rule the area fills from the top down to the button's top edge, so taps in the
        // button row never reach onCenterClick.
        params3.addRule(ABOVE, com.rallerel.imgo.activity.R.id.follow_player_play);
        centerClickView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onCenterClick();
                }
            }
        });
        // Added after the player and the progress bar so it sits on top and receives taps.
        addView(centerClickView, params3);


        player.setOnCompletionListener(completionListener);
        player.setOnInfoListener(infoListener);
        player.setOnBufferListener(bufferListener);
        player.setOnErrorListener(errorListener);
        player.setOnPreparedListener(preparedListener);
    }


    /**
     * Only clears the bar; a running progress loop keeps updating it.
     */
    public void resetProgress() {
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
    }

    public ImgoPlayer getVideoPlayer() {
        return player;
    }

    /**
     * 停止播放释放播放器
     */
    public void stopPlayback() {
        isPlaying = false;
        isPlayed = false;
        if (player != null) {
            // Hides the surface and the player view before stop and release.
            player.setZOrderMediaOverlay(false);
            player.setRenderViewVisible(View.GONE);
            player.setVisibility(GONE);
            player.stop();
            player.release();
        }
    }


    public void pausePlayback() {
        // Unlike pause, this calls reset(false) on the player and also clears isPlayed. It leaves
        // the button icon unchanged.
        isPlaying = false;
        isPlayed = false;
        if (player != null) {
            player.reset(false);
        }
    }

    public void play() {
        isPlaying = true;
        // The loop starts before the player plays. If the duration is not known yet, the first
        // tick does nothing and the loop ends; render start or buffer end restart it.
        progressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        if (player != null) {
            player.play();
        }
        if (playPauseButton != null) {
            playPauseButton.setImageResource(com.rallerel.imgo.activity.R.drawable.icon_videoclips_feed_pause);
        }
    }

    public void pause() {
        isPlaying = false;
        // Stopping the loop keeps the bar at its current position while paused.
        progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
        if (player != null) {
            player.pause();
        }
        if (playPauseButton != null) {
            playPauseButton.setImageResource(com.rallerel.imgo.activity.R.drawable.icon_videoclips_feed_play);
        }
    }

    /**
     * Static, so it holds no implicit reference to the view. It hands the view to WeakHandler,
     * which passes it back as the first argument of handleMessageSticky.
     */
    private static final class ProgressHandler extends WeakHandler {
        public ProgressHandler(FollowFeedPlayerView view) {
            super(view);
        }

        @Override
        protected void handleMessageSticky(@NonNull Object activity, @NonNull Message msg) {
            updateProgress((FollowFeedPlayerView) activity, msg);
        }

        protected void updateProgress(@NonNull FollowFeedPlayerView view, @NonNull Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    if (view.player != null) {
                        int duration = view.player.getDuration();
                        int currentPos = view.player.getCurrentPosition();

                        // A duration of zero or less ends the loop without reposting, so the loop
                        // only runs while the player reports a length.
                        if (duration > 0) {
                            // The first tick with a known duration also removes a loading frame
                            // that is still showing.
                            if (view.loadingFrame != null && view.loadingFrame.getVisibility() == VISIBLE) {
                                view.hideLoading();
                            }
                            // Scales to 0..10000 in long arithmetic. For example, position 30000
                            // of duration 120000 gives 2500, a quarter of the bar, whereas 10000
                            // times 300000 would overflow an int.
                            long pos = 10000L * currentPos / duration;
                            view.progressBar.setProgress((int) pos);
                            if (view.stateListener != null) {
                                view.stateListener.onProgressChanged((int) pos);
                            }
                            // Reposts itself every 100 ms until the message is removed or the
                            // duration stops being positive.
                            view.progressHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 100);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void showPlayErrorCover() {
        // Created on first use and reused on later calls.
        if (playErrorCoverView == null) {
            playErrorCoverView = new VideoClipsCoverView(getContext());
        }

        if (playErrorCoverView != null) {
            playErrorCoverView.setCoverType(1);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
            // Detaches the cover from any earlier parent, because addView throws for a child that
            // already has one.
            ViewGroup parent = (ViewGroup) playErrorCoverView.getParent();
            if (parent != null) {
                parent.removeView(playErrorCoverView);
            }
            // hideAllCovers also removes the loading frame and the no-wifi cover, so this cover
            // becomes the only overlay.
            hideAllCovers();
            addView(playErrorCoverView, lp);
            // The listener is set again on each call. It hides the cover and calls onRetryClick
            // only when a click listener exists; otherwise the tap does nothing.
            playErrorCoverView.getCoverFailedHolder().llPlayRetry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        hidePlayErrorCover();
                        clickListener.onRetryClick();
                    }
                }
            });
        }
    }


    public void hidePlayErrorCover() {
        if (playErrorCoverView != null) {
            removeView(playErrorCoverView);
        }
    }

    /**
     * Follows the same flow as the error cover, with cover type 2. Both buttons hide the cover
     * first and then notify the listener if one is set.
     */
    public void showNoWifiCover() {
        if (noWifiCoverView == null) {
            noWifiCoverView = new VideoClipsCoverView(getContext());
        }
        if (noWifiCoverView != null) {
            noWifiCoverView.setCoverType(2);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
            ViewGroup parent = (ViewGroup) noWifiCoverView.getParent();
            if (parent != null) {
                parent.removeView(noWifiCoverView);
            }
            noWifiCoverView.getCoverNoWifiHolder().txtContinuePlay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideNoWifiCover();
                    if (clickListener != null) {
                        clickListener.onContinuePlayClick();
                    }
                }
            });
            noWifiCoverView.getCoverNoWifiHolder().txtCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideNoWifiCover();
                    if (clickListener != null) {
                        clickListener.onNoWifiCancelClick();
                    }
                }
            });
            hideAllCovers();
            addView(noWifiCoverView, lp);
        }
    }

    public void hideNoWifiCover() {
        if (noWifiCoverView != null) {
            removeView(noWifiCoverView);
        }
    }

    /**
     * Removes the loading frame and both covers. removeView ignores a view that is not a child, so
     * covers that were never shown cause no error.
     */
    public void hideAllCovers() {
        hideLoading();
        hideNoWifiCover();
        hidePlayErrorCover();
    }

    public void showLoading() {
        // Makes a new frame on every call and replaces the field, removing any earlier frame
        // first so only one stays attached.
        hideLoading();
        loadingFrame = new CommonLoadingFrame(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ViewGroup parent = (ViewGroup) loadingFrame.getParent();
        if (parent != null) {
            parent.removeView(loadingFrame);
        }
        loadingFrame.setBackgroundColor(getResources().getColor(R.color.color_111111));
        // Clickable so that taps on the frame are consumed and do not reach the center tap area
        // beneath it.
        loadingFrame.setClickable(true);
        addView(loadingFrame, layoutParams);
    }

    /**
     * Only detaches the frame. The field still holds the last frame, which getCommonLoadingFrame
     * can return.
     */
    public void hideLoading() {
        if (loadingFrame != null) {
            removeView(loadingFrame);
        }
    }

    public boolean getIsPlaying() {
        return isPlaying;
    }

    public boolean getIsPlayed() {
        return isPlayed;
    }

    public VideoClipsCoverView getNoWifiCoverView() {
        return noWifiCoverView;
    }

    public VideoClipsCoverView getPlayErrorCoverView() {
        return playErrorCoverView;
    }

    public CommonLoadingFrame getCommonLoadingFrame() {
        return loadingFrame;
    }

    /**
     * A non-clickable view does not run its click listener, so passing false stops onCenterClick
     * without dropping the listener.
     */
    public void setCenterClickViewEnable(boolean enable) {
        if (null != centerClickView) {
            centerClickView.setClickable(enable);
        }
    }
}
