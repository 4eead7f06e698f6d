/*
 * Builds a short-video player view: an ImgoPlayer fills a RelativeLayout, and above it sit a
 * back/volume overlay, a 1dp bottom progress bar and a cover container, added in that order so
 * that later views draw on top. The loading, retry, end and free covers are created on first use
 * and reused, and each show method clears the container before it adds one. initControlPanel
 * attaches a control panel whose visibility listener switches the volume icon, back button, title
 * and bottom bar. A Handler refreshes the bottom bar every 100 ms while updateProgressTimer(true,
 * …) is in force. Taps reach three listeners: view clicks go to ViewClickListener, cover actions
 * to PlayerCallback and the volume icon to VolumeChangeListener.
 */
package com.cyvenor.ui.videoclips.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.LogUtils;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.DisplayUtils;
import com.rallerel.media.report.ReportParams;
import com.rallerel.player.utils.PlayerUtils;
import com.rallerel.player.widget.ImgoPlayer;
import com.rallerel.player.widget.VodSeekBar;
import com.cyvenor.net.entity.VideoClipsEntity;
import com.cyvenor.ui.videoclips.utils.PlayerStateHelper;

public class VideoClipsPlayerView extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = "VideoClipsPlayerView";

    public com.rallerel.player.layout.base.common.PlayerLayout playerLayout;

    /**
     * Stored by every constructor before initVideoView runs; used as the context for each cover
     * view.
     */
    private Context context;

    /**
     * Created once in initVideoView and added as the first child, so every other child draws over
     * it.
     */
    protected ImgoPlayer videoPlayer;

    /**
     * Holds at most one cover, because each show method calls removeAllViews before addView.
     * hasCover and dispatchTouchEvent read its child count.
     */
    public ViewGroup coverContainer; //蒙层容器

    private ControlViewHolder controlViewHolder; //控制面板

    private BackAndVolumeViewHolder backViewHolder;

    private ViewClickListener viewClickListener;

    /**
     * Null until initControlPanel runs; hideControlPanel, showControlPanel and updateControlPanel
     * do nothing while it is null.
     */
    private VideoClipsPlayerControlPanel controlPanel;

    public PlayerCallback playerCallback;

    public VolumeChangeListener volumeChangeListener;

    private VideoClipsCoverView loadingCover; //载入蒙层

    private VideoClipsCoverView retryCover; //重试蒙层

    private VideoClipsCoverView endCover; //结束

    private VideoClipsCoverView freeCover; //免费

    //是否显示有蒙层
    public boolean coverShowing;

    /**
     * Written by setMute and syncMuteWithVolume. It is passed unchanged to VolumeChangeListener
     * when the icon is tapped, and it decides whether the icon stays visible when the controls
     * hide.
     */
    public boolean isMute;

    /**
     * Mirrors the control panel's last reported visibility; setMute(false) reads it to decide
     * whether to show the volume icon.
     */
    public boolean controlsShown;

    public static final int MSG_UPDATE_PROGRESS = 0;

    /**
     * Max is 10000, so progress is tracked in steps of 0.01% of the duration.
     */
    private ProgressBar progressBar;

    /**
     * Must be set before addBackAndVolumeView runs, because that method reads the music stream
     * volume; initVideoView keeps this order.
     */
    private AudioManager audioManager = null;

    /**
     * Raw screen coordinates of the previous touch event; -1 until the first ACTION_DOWN.
     */
    int lastRawX = -1, lastRawY = -1;

    private static final int RENDER_TYPE_SURFACE = 1;

    public interface VolumeChangeListener {
        void onVolumeChanged(boolean isMute);
    }

    /**
     * Receives cover actions: the free cover sends onBack and onShare, the end cover sends onRetry
     * and onNext, and the retry cover sends onRefresh. The control panel's visibility listener
     * sends onControlsVisibilityChanged.
     */
    public interface PlayerCallback {

        void onBack();

        void onControlsVisibilityChanged(boolean show);

        void onShare();

        void onRetry();

        void onNext();

        void onRefresh();
    }

    /**
     * Read once from STREAM_MUSIC when the overlay is built, only to choose the initial mute
     * state.
     */
    private int streamVolume = 0;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the view. Each MSG_UPDATE_PROGRESS message posts the next one, so the loop runs
     * until removeMessages is called in updateProgressTimer.
     */
    private Handler progressHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    updateProgress();
                    // Rescheduling after each update is what keeps the loop going; one message in
                    // the queue at a time gives one refresh per 100 ms.
                    sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 100);
                    break;
                default:
                    break;
            }
        }
    };

    /** The detail page's taps on the player (VideoClipsMediaPlayer.setViewListener). */
    public interface VideoClipsPlayerViewListener {
        void onPlayClick();

        void onBackClick();

        void onScreenChanged(boolean toFull);

        void onShareClick();

        void onDownloadClick();

        void onReportClick();

        void onCollectClick();

        void onRemoveHistory();

        void onVideoSelected();

        void onCloseClick();

        void onPauseClick();

        void onNextVideoClick();

        void onExitClick();

        void onPlayToggle();
    }

    //播放器View事件接口
    public interface ViewClickListener {

        void onViewClick(View view);
    }

    public void setOnEventListener(ViewClickListener listener) {
        viewClickListener = listener;
    }

    public ImgoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    public VideoClipsPlayerView(Context context) {
        super(context);
        this.context = context;
        initVideoView();
    }

    public VideoClipsPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initVideoView();
    }

    public VideoClipsPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initVideoView();
    }

    /**
     * The stored render setting defaults to 0 when absent. -1 becomes 1 on Lollipop or later and 0
     * before it. A value of 0 maps to render type 1 with hardware mode off. Any other value, for
     * example 5, maps to render type 2 with hardware mode on.
     */
    private void initVideoView() {
        int renderTypeConfig = PreferencesUtil.getInt("video_clips_render_type", 0);
        // -1 default  0 software 1 hardware
        if (renderTypeConfig == -1) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                renderTypeConfig = 1;
            } else {
                renderTypeConfig = 0;
            }
        }
        int videoClipsRenderType = (renderTypeConfig == 0 ? 1 : 2);
        videoPlayer = new ImgoPlayer(getContext(), PlayerUtils.getPlayerParams(), videoClipsRenderType);
        videoPlayer.setPlayerHardwareMode(renderTypeConfig != 0);
        Log.d(TAG, "initVideoView: renderTypeConfig:" + renderTypeConfig
                + " ;videoClipsRenderType:" + videoClipsRenderType
                + " ;playerHardwareMode:" + videoPlayer.isHardwareAccelerated()
                + " ;isHardware:" + videoPlayer.isHardware());

        videoPlayer.setReportParams(
                new ReportParams().setVideoType(ReportParams.VideoType.SHORT)
        );
        // Taken from the application context, so the service reference does not hold this view's
        // context.
        audioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        removeView(videoPlayer);
        videoPlayer.setBackgroundColor(Color.BLACK);
        addView(videoPlayer, params);
        // The remaining children are added after the player in this order, which puts the cover
        // container topmost; it gets touches first and draws over the progress bar.
        playerLayout = new com.rallerel.player.layout.base.common.PlayerLayout();
        addBackAndVolumeView();
        addProgressBar();
        addCoverContainer();
    }

    /**
     * Only changes the icon and the flag; no listener is told. Muting sets the "off" icon but
     * leaves its visibility alone, while unmuting shows the "on" icon only if the controls are
     * currently shown.
     */
    public void setMute(boolean isMute) {
        this.isMute = isMute;
        if (isMute) {
            if (backViewHolder != null) {
                backViewHolder.ivVolyme.setImageResource(R.drawable.videoclips_voice_off);
            }
        } else {
            if (backViewHolder != null) {
                backViewHolder.ivVolyme.setImageResource(R.drawable.videoclips_voice_on);
                if (controlsShown) {
                    backViewHolder.ivVolyme.setVisibility(View.VISIBLE);
                } else {
                    backViewHolder.ivVolyme.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Volume above 0 unmutes and hides the icon whatever controlsShown is; volume 0 mutes and
     * forces the icon visible so the muted state stays visible.
     */
    public void syncMuteWithVolume() {
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (volume > 0) {
            isMute = false;
            if (backViewHolder != null) {
                backViewHolder.ivVolyme.setImageResource(R.drawable.videoclips_voice_on);
                backViewHolder.ivVolyme.setVisibility(View.GONE);
            }
        } else {
            isMute = true;
            if (backViewHolder != null) {
                backViewHolder.ivVolyme.setImageResource(R.drawable.videoclips_voice_off);
                backViewHolder.ivVolyme.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideControlPanel() {
        if (controlPanel != null) {
            controlPanel.hide();
        }
    }

    public void showControlPanel() {
        if (controlPanel != null) {
            controlPanel.show(1);
        }
    }

    /**
     * The layout is inflated with a null root, so its layout params are supplied explicitly when
     * it is added.
     */
    public void addBackAndVolumeView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_videoclips_detail_back, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        backViewHolder = new BackAndVolumeViewHolder(view);
        backViewHolder.ivBack.setOnClickListener(this);
        backViewHolder.ivVolyme.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap reports the current isMute and does not change it; the listener is
                // expected to call setMute or syncMuteWithVolume.
                if (volumeChangeListener != null) {
                    volumeChangeListener.onVolumeChanged(isMute);
                }
            }
        });
        streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (streamVolume == 0) {
            setMute(true);
        } else {
            setMute(false);
        }
        addView(view, params);
    }

    /**
     * Scales the position to the bar's range. For example, with max 10000, position 30000 and
     * duration 120000, the result is 10000*30000/120000 = 2500. The max is cast to long first, so
     * the product is computed in long, and the duration > 0 check avoids dividing by zero.
     */
    public void updateProgress() {
        if (videoPlayer.getDuration() > 0) {
            long p = (long) progressBar.getMax() * videoPlayer
                    .getCurrentPosition() / videoPlayer
                    .getDuration();
            progressBar.setProgress((int) p);
        }
    }

    /**
     * Removing pending messages before sending a new one keeps a single refresh loop however often
     * this is called. clearProgress takes effect only when isPlaying is true.
     */
    public void updateProgressTimer(boolean isPlaying, boolean clearProgress) {
        if (isPlaying) {
            if (clearProgress) {
                progressBar.setProgress(0);
            }
            progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
            progressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        } else {
            progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
        }
    }

    private void addProgressBar() {
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_videoclips_bottom_grey));
        progressBar.setMax(10000);
        // The bar is 1dp high and pinned to the bottom edge of the view.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(getContext(), 1.0F));
        p.addRule(ALIGN_PARENT_BOTTOM);
        addView(progressBar, p);
    }

    /**
     * Added last in initVideoView, so covers sit above the player, the overlay and the bar.
     */
    public void addCoverContainer() {
        coverContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.videoclips_cover_contain, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(coverContainer, params);
    }

    public void setProgressBarVisiable(boolean isShow) {
        if (progressBar != null) {
            if (isShow) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pushes the current position to the panel once; it does not start any repeating update.
     */
    public void updateControlPanel() {
        if (controlPanel != null) {
            controlPanel.updateProgress(videoPlayer.getCurrentPosition());
        }
    }

    /**
     * 初始化PlayControlPanel与绑定事件.
     */
    public void initControlPanel() {
        // The guard on the player's panel keeps repeated calls from inflating and binding a second
        // panel. controlPanel is assigned before bindControlEvents, which uses it without a null
        // check.
        if (videoPlayer.getControlPanel() == null) {
            View view = View.inflate(getContext(), R.layout.layout_videoclips_player_controller, null);
            controlPanel = new VideoClipsPlayerControlPanel(getContext(), view);
            videoPlayer.setControlPanel(controlPanel);

            controlPanel.findViews(
                    R.id.tv_video_title,
                    R.id.sbProgress,
                    R.id.tvDurationNormal,
                    R.id.tvCurrentPositionNormal,
                    R.id.iv_play_or_pause,
                    R.id.iv_player_fullscreen
            );

            controlViewHolder = new ControlViewHolder(view);
            bindControlEvents();
            // Passing true hides the title and back button; see updateTitleVisibility.
            updateTitleVisibility(true);
        }
    }

    /**
     * Clears whichever cover is showing and resets coverShowing.
     */
    public void removeCover() {
        if (coverContainer != null) {
            coverShowing = false;
            coverContainer.removeAllViews();
        }
    }

    public ControlViewHolder getViewHolder() {
        return controlViewHolder;
    }

    public boolean hasCover() {
        return coverContainer != null && coverContainer.getChildCount() > 0;
    }

    public BackAndVolumeViewHolder getBackViewHolder() {
        return backViewHolder;
    }

    /**
     * 显示VideoClips结束框.
     */
    public void showEndCover() {
        // Once created, the cover is reused; its click listener is installed again on every call.
        if (endCover == null) {
            endCover = new VideoClipsCoverView(context);
        }
        if (endCover != null) {
            endCover.showState(2);
            endCover.setOnCoverClick(new VideoClipsCoverView.OnCoverClickListener() {
                @Override
                public void onCoverAction(int type) {
                    // Action 2 maps to onRetry and action 3 to onNext; any other action is
                    // ignored.
                    switch (type) {
                        case 2:
                            if (playerCallback != null) {
                                playerCallback.onRetry();
                            }
                            break;
                        case 3:
                            if (playerCallback != null) {
                                playerCallback.onNext();
                            }
                            break;
                    }
                }
            });
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER);
            // A view can have only one parent, so the cover is detached from where it was before
            // it is added again. If coverContainer is null, the cover stays detached.
            ViewGroup endCoverParent = (ViewGroup) endCover.getParent();
            if (endCoverParent != null) {
                endCoverParent.removeView(endCover);
            }
            if (coverContainer != null) {
                coverShowing = false;
                coverContainer.removeAllViews();
                coverContainer.addView(endCover, p);
            }
        }
    }

    /**
     * 显示VideoClips重试框.
     */
    public void showRetryCover() {
        if (retryCover == null) {
            retryCover = new VideoClipsCoverView(context);
        }
        if (retryCover != null) {
            // Unlike the end and free covers, this path does not change coverShowing.
            retryCover.showState(5);
            retryCover.setOnCoverClick(new VideoClipsCoverView.OnCoverClickListener() {
                @Override
                public void onCoverAction(int type) {
                    switch (type) {
                        // Only action 11 is handled, and it maps to onRefresh.
                        case 11:
                            if (playerCallback != null) {
                                playerCallback.onRefresh();
                            }
                            break;
                    }
                }
            });
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            ViewGroup retryCoverParent = (ViewGroup) retryCover.getParent();
            if (retryCoverParent != null) {
                retryCoverParent.removeView(retryCover);
            }
            if (coverContainer != null) {
                coverContainer.removeAllViews();
                coverContainer.addView(retryCover, p);
            }
        }
    }

    public void setChangeVolumeListener(VolumeChangeListener listener) {
        this.volumeChangeListener = listener;
    }

    /**
     * 设置封面与蒙层点击事件.
     */
    public void setOnCoverClick(PlayerCallback callback) {
        this.playerCallback = callback;
    }

    /**
     * No click listener is set on the loading cover here. The preview is taken from the bitmap and
     * image view only when both are non-null; otherwise the cover is given cacheVideo.
     */
    public void showLoadingCover(Bitmap xndmImg, ImageView xndmView, VideoClipsEntity cacheVideo) {
        if (loadingCover == null) {
            loadingCover = new VideoClipsCoverView(context);
        }
        if (loadingCover != null) {
            loadingCover.showState(1);
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER);
            ViewGroup loadingCoverParent = (ViewGroup) loadingCover.getParent();
            if (loadingCoverParent != null) {
                loadingCoverParent.removeView(loadingCover);
            }
            if (coverContainer != null) {
                coverShowing = false;
                coverContainer.removeAllViews();
                coverContainer.addView(loadingCover, p);
            }
            if (xndmImg != null && xndmView != null) {
                loadingCover.setCoverPreview(xndmView, xndmImg);
            } else {
                loadingCover.setLoadingBitmap(cacheVideo);
            }
        }
    }

    /**
     * 显示VideoClips免费观看框.
     */
    public void showFreeCover() {
        if (freeCover == null) {
            freeCover = new VideoClipsCoverView(context);
        }
        // Action 0 maps to onBack and action 1 to onShare. coverShowing becomes true only when the
        // cover is actually added to the container.
        if (freeCover != null) {
            freeCover.showState(4);
            freeCover.setOnCoverClick(new VideoClipsCoverView.OnCoverClickListener() {
                @Override
                public void onCoverAction(int type) {
                    switch (type) {
                        case 0:
                            if (playerCallback != null) {
                                playerCallback.onBack();
                            }
                            break;
                        case 1:
                            if (playerCallback != null) {
                                playerCallback.onShare();
                            }
                            break;
                    }
                }
            });
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER);
            ViewGroup freeCoverParent = (ViewGroup) freeCover.getParent();
            if (freeCoverParent != null) {
                freeCoverParent.removeView(freeCover);
            }
            if (coverContainer != null) {
                coverContainer.removeAllViews();
                coverContainer.addView(freeCover, p);
                coverShowing = true;
            }
        }
    }

    /**
     * view操作与监听初始化
     */
    private void bindControlEvents() {
        // If the holder is null, neither the buttons nor the panel listener get wired.
        if (controlViewHolder == null) {
            Log.e(TAG, "bindViewEvent viewHolder is null");
            return;
        }
        controlViewHolder.imgPlayPause.setOnClickListener(this);
        controlViewHolder.imgFullScreen.setOnClickListener(this);

        controlPanel.setOnVisibilityChangedListener(new VideoClipsPlayerControlPanel.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visibile, int type) {
                // The callback is notified before controlsShown is updated, so during the callback
                // the field still holds the previous state.
                if (playerCallback != null) {
                    playerCallback.onControlsVisibilityChanged(visibile);
                }
                controlsShown = visibile;

                /**
                 * 显示状态
                 */
                if (visibile) {
                    if (backViewHolder != null) {
                        backViewHolder.ivVolyme.setVisibility(View.VISIBLE);
                    }
                    setProgressBarVisiable(false);
                    if (PlayerStateHelper.getInstance().isFullscreen()) {
                        backViewHolder.ivBack.setVisibility(View.VISIBLE);
                        controlViewHolder.txtVideoTitle.setVisibility(View.VISIBLE);
                    } else {
                        controlViewHolder.txtVideoTitle.setVisibility(View.GONE);
                    }
                } else {
                    /**
                     * 隐藏状态
                     */
                    if (backViewHolder != null) {
                        if (isMute) {
                            backViewHolder.ivVolyme.setVisibility(View.VISIBLE);
                        } else {
                            backViewHolder.ivVolyme.setVisibility(View.GONE);
                        }
                    }
                    if (PlayerStateHelper.getInstance().isFullscreen()) {
                        backViewHolder.ivBack.setVisibility(View.GONE);
                        controlViewHolder.txtVideoTitle.setVisibility(View.GONE);
                    } else {
                        controlViewHolder.txtVideoTitle.setVisibility(View.GONE);
                    }
                    setProgressBarVisiable(true);
                }
            }
        });

    }

    //统一处理播放器view的事件点击
    @Override
    public void onClick(View v) {
        // Registered as the listener for the back button, play/pause and fullscreen; each tap is
        // forwarded with the tapped view.
        if (viewClickListener != null) {
            viewClickListener.onViewClick(v);
        }
    }

    //控制播放器的标题是否显示
    public void updateTitleVisibility(boolean isVisible) {
        // Despite its name, true hides the title, the back button and the back controls of
        // existing loading, retry and end covers, while false shows them. The free cover is not
        // updated, and a cover created after this call is not updated by it.
        if (controlViewHolder == null) {
            Log.e(TAG, "showVideoTitleIfNeeded mViewHolder is null");
            return;
        }
        if (isVisible) {
            controlViewHolder.txtVideoTitle.setVisibility(View.GONE);
        } else {
            controlViewHolder.txtVideoTitle.setVisibility(View.VISIBLE);
        }

        // When the back holder is missing, the title has already been updated by this point, but
        // the back button and the covers are not.
        if (backViewHolder == null) {
            LogUtils.e(TAG, "showVideoTitleIfNeeded backViewHolder is null");
            return;
        }

        if (isVisible) {
            backViewHolder.ivBack.setVisibility(View.GONE);
        } else {
            backViewHolder.ivBack.setVisibility(View.VISIBLE);
        }

        int visibility = !isVisible ? View.VISIBLE : View.GONE;
        if (loadingCover != null) {
            loadingCover.setCoverBackIsVisiable(visibility);
        }
        if (retryCover != null) {
            retryCover.setCoverBackIsVisiable(visibility);
        }
        if (endCover != null) {
            endCover.setCoverBackIsVisiable(visibility);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Raw coordinates are screen-relative, so the distances measured here do not change if the
        // view itself moves. The event is always passed on to super, so children still receive it.
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // While a cover is showing, the parent may intercept the gesture; otherwise the
                // view claims it. For example, a move of dx=5, dy=20 counts as vertical and lets
                // the parent intercept.
                if (coverContainer != null && coverContainer.getChildCount() > 0) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastRawX = rawX;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Mostly vertical moves give the gesture back to the parent, horizontal ones stay
                // here. lastRawX/Y are set on DOWN and updated on MOVE, so the first move
                // compares against the touch-down point.
                if (Math.abs(rawX - lastRawX) < Math.abs(rawY - lastRawY)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastRawX = rawX;
                lastRawY = rawY;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public class ControlViewHolder {
        @BindView(R.id.iv_play_or_pause)
        public ImageView imgPlayPause;

        @BindView(R.id.sbProgress)
        public VodSeekBar mSeekBar;
        /**
         * 全屏按钮
         */
        @BindView(R.id.iv_player_fullscreen)
        public ImageView imgFullScreen;
        /**
         * 总时间
         */
        @BindView(R.id.tvDurationNormal)
        public TextView txtVideoDuration;
        /**
         * 已播放时间
         */
        @BindView(R.id.tvCurrentPositionNormal)
        public TextView txtCurrentPosition;
        /**
         * 视频标题
         */
        @BindView(R.id.tv_video_title)
        public TextView txtVideoTitle;

        public ControlViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Bound the same way to the back/volume overlay layout inflated in addBackAndVolumeView.
     */
    public class BackAndVolumeViewHolder {

        @BindView(R.id.iv_player_volume)
        public ImageView ivVolyme;

        @BindView(R.id.ivFullscreenBack)
        public ImageView ivBack;

        public BackAndVolumeViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
