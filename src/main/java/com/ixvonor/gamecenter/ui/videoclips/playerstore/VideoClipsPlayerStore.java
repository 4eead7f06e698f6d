/*
 * Wraps one reusable video player whose views sit in a single FrameLayout that callers move
 * between list containers with attachToViewHolder and detachFromViewHolder. start resets the
 * previous session, asks VideoAuthTask for a playable URL for the video id, and hands that URL to
 * VideoViewsController. ExTicker follows the player's start, pause and completion events, and its
 * tick callback raises the app-info layer. The host forwards lifecycle through onPause and
 * onResume and ends with release, after which the controller and ticker are null and the
 * null-checked methods do nothing.
 */
package com.ixvonor.gamecenter.ui.videoclips.playerstore;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.cyvenor.ui.play.advertiser.utils.ExTicker;
import com.ixvonor.gamecenter.player.PlayerListener;
import com.ixvonor.gamecenter.ui.video.VideoControlPanelView;
import com.ixvonor.gamecenter.ui.video.VideoViewsController;
import com.ixvonor.gamecenter.util.ImageLoaderCompat;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;

import java.lang.ref.WeakReference;

/**
 * 视频查看器存储，也就是播放器，一些操作缓存单独的类里面，通过生命周期去管理
 */

public class VideoClipsPlayerStore {

    /**
     * Used only for the debug log when authorisation is cancelled.
     */
    private static final String TAG = "VideoClipsPlayerStore";

    /**
     * 鉴权接口
     */
    private VideoAuthTask mVideoTask;
    /**
     * Given to each new VideoAuthTask that start creates.
     */
    private TaskStarter mTaskStarter;

    /**
     * Set to null by release, which is why every method checks it before use.
     */
    private VideoViewsController mVideoViewsController;
    /**
     * 父视图
     */
    private final FrameLayout mRootView;

    /**
     * 当前的activity页面
     */
    private WeakReference<Activity> mActivityRef;

    /**
     * 计时器，用于触发显示应用信息层
     */
    private ExTicker mExTicker;

    /**
     * 视频开始播放的回调
     */
    private OnVideoStartListener mVideoStartListener;

    /**
     * Fired from the controller's prepared event, not from its start event.
     */
    public interface OnVideoStartListener {
        void onVideoStart();
    }


    /**
     * 创建播放器存储
     *
     * @param activity        页面
     * @param mTaskStarter    鉴权任务的启动器
     */
    public VideoClipsPlayerStore(final Activity activity, TaskStarter mTaskStarter) {

        this.mTaskStarter = mTaskStarter;
        // Held weakly, so getActivity in the controller interface can return null once the
        // activity is gone or release has run.
        mActivityRef = new WeakReference<>(activity);

        mExTicker = new ExTicker(1000);

        // Created once and final; the same view is handed to the controller through getRootView
        // and moved between containers.
        mRootView = new FrameLayout(activity);

        mVideoViewsController = new VideoViewsController(activity, 2,
                new VideoViewsController.ControllerInterface() {
                    @Override
                    public FrameLayout getRootView() {
                        return mRootView;
                    }

                    @Override
                    public void getControlPanelView(VideoControlPanelView.ControlViewHolder holder) {
                        // Inflated with a null parent, so the holder receives a detached layout
                        // and the controller decides where to place it.
                        RelativeLayout controlLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.game_center_layout_videoplayer_feed_control, null);
                        holder.mFullScreen = (ImageView) controlLayout.findViewById(R.id.iv_player_fullscreen);
                        holder.mPlayPause = (ImageView) controlLayout.findViewById(R.id.iv_play_or_pause);
                        holder.mVoiceOnOff = (ImageView) controlLayout.findViewById(R.id.iv_player_volume);
                        holder.mSeekBar = (SeekBar) controlLayout.findViewById(R.id.sbProgress);
                        holder.mCurrentTime = (TextView) controlLayout.findViewById(R.id.tvCurrentPositionNormal);
                        holder.mTotalTime = (TextView) controlLayout.findViewById(R.id.tvDurationNormal);
                        holder.mFullScreenBack = (ImageView) controlLayout.findViewById(R.id.ivFullscreenBack);
                        holder.mControlPanelView = controlLayout;
                    }

                    @Override
                    public Activity getActivity() {
                        return getActivityFromWeakReference();
                    }
                });

        // The ticker follows playback: start resumes it, pause pauses it and completion stops it.
        mVideoViewsController.setOnCompletionListener(new PlayerListener.OnCompletionListener() {
            @Override
            public void onCompletion() {
                if (mExTicker != null) {
                    mExTicker.stop();
                }
            }
        });

        mVideoViewsController.setOnPauseListener(new PlayerListener.OnPauseListener() {
            @Override
            public void onPause() {
                if (mExTicker != null) {
                    mExTicker.pause();
                }
            }
        });

        mVideoViewsController.setOnStartListener(new PlayerListener.OnStartListener() {
            @Override
            public void onStart() {
                if (mExTicker != null) {
                    mExTicker.start();
                }
            }
        });


        // Calls whichever listener the latest start call stored; after reset it is null and
        // nothing is called.
        mVideoViewsController.setOnPreparedListener(new PlayerListener.OnPreparedListener() {
            @Override
            public void onPrepared() {
                if (mVideoStartListener != null) {
                    mVideoStartListener.onVideoStart();
                }
            }
        });

    }


    /**
     * onPause and onResume only forward the host's lifecycle to the controller.
     */
    @WithTryCatchRuntime
    public void onPause() {
        if (mVideoViewsController != null) {
            mVideoViewsController.onPause();
        }
    }

    @WithTryCatchRuntime
    public void onResume() {
        if (mVideoViewsController != null) {
            mVideoViewsController.onResume();
        }
    }


    /**
     * Passes the video and resource-position ids to the controller for reporting.
     */
    public void updateReportParams(String videoId, String resourcePosId) {
        if (mVideoViewsController != null) {
            mVideoViewsController.injectVideoAndApp(videoId, resourcePosId);
        }
    }

    /**
     * 重置视频播放资源
     */
    @WithTryCatchRuntime
    public void reset() {
        // Stops the pending auth task, resets the controller and stops the ticker with its
        // callback removed, so the earlier video's tick listener can no longer fire.
        if (mVideoTask != null) {
            mVideoTask.stop();
            mVideoTask = null;
        }
        if (mVideoViewsController != null) {
            mVideoViewsController.reset();
        }
        if (mExTicker != null) {
            mExTicker.stop();
            mExTicker.setCallback(null);
        }
        // Cleared so a prepared event before the next start cannot reach the old listener.
        mVideoStartListener = null;
    }


    public void start(String videoId, final OnShowAppInfoLayerListener listener, OnVideoStartListener onVideoStartListener) {
        // Runs first so the previous task, tick callback and start listener are dropped before the
        // new ones are set.
        reset();

        this.mVideoStartListener = onVideoStartListener;

        mExTicker.setCallback(new ExTicker.onTickListener() {
            @Override
            public void onTick(int mLastSecond) {
                // When the callback reports 3, the info layer is shown once and the ticker stops;
                // with a null listener nothing is shown and the ticker keeps running.
                if (mLastSecond == 3) {
                    if (listener != null) {
                        listener.onShowAppInfoLayer();
                        mExTicker.stop();
                    }
                }
            }
        });

        // A fresh task for each start: a URL leads to startPlay, an error shows its message as a
        // short toast, and a cancel is only logged.
        mVideoTask = new VideoAuthTask(mTaskStarter);
        mVideoTask.start(videoId, new VideoAuthTask.VideoAuthTaskCallback() {
            @Override
            public void onVideoUrl(String url) {
                startPlay(url);
            }

            @Override
            public void onException(int code, String message) {
                ToastUtil.showToastShort(message);
            }

            @Override
            public void onCancelAuth() {
                LogUtil.d(TAG, "onCancelAuth...");
            }
        });
    }

    @WithTryCatchRuntime
    private void startPlay(String videoUrl) {
        if (mVideoViewsController != null) {
            mVideoViewsController.setVideoUrl(videoUrl, true);
        }
    }

    @Nullable
    private Activity getActivityFromWeakReference() {
        // Returns null after release has cleared the reference or once the activity has been
        // collected.
        return mActivityRef == null ? null : mActivityRef.get();
    }


    /**
     * 释放所有资源
     */
    @WithTryCatchRuntime
    public void release() {
        // Clears the activity reference first, then stops the task, tears down the controller and
        // stops the ticker, nulling each field.
        if (mActivityRef != null) {
            mActivityRef.clear();
            mActivityRef = null;
        }

        if (mVideoTask != null) {
            mVideoTask.stop();
            mVideoTask = null;
        }

        if (mVideoViewsController != null) {
            // The volume receiver is unregistered before the controller is destroyed.
            mVideoViewsController.unregisterVolumeBroadCastReceiver();
            mVideoViewsController.onDestroy();
            mVideoViewsController = null;
        }

        if (mExTicker != null) {
            mExTicker.stop();
            mExTicker = null;
        }

    }

    @WithTryCatchRuntime
    public void detachFromViewHolder(FrameLayout container) {
        // Hides the root view and removes it from the container; any exception is printed rather
        // than thrown.
        if (container != null && mRootView != null) {
            try {
                mRootView.setVisibility(View.GONE);
                container.removeView(mRootView);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @WithTryCatchRuntime
    public void attachToViewHolder(FrameLayout container) {
        if (container != null && mRootView != null) {
            try {
                // Android's addView throws when the child already has a parent, so the root view
                // must be detached from its old container first; the exception is caught and
                // printed here.
                mRootView.setVisibility(View.VISIBLE);
                container.addView(mRootView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 展示封面
     */
    public void showVideoCover(String cover) {
        // Shows the controller's cover view, then loads the cover image into its back image view.
        try {
            if (mVideoViewsController != null) {
                mVideoViewsController.showCoverView();
                ImageLoaderCompat.loadImage(mVideoViewsController.getBackImageView(), cover);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示应用信息层的回调
     */
    public interface OnShowAppInfoLayerListener {
        /**
         * Called from the tick callback set in start when the ticker reports 3.
         */
        void onShowAppInfoLayer();
    }

}
