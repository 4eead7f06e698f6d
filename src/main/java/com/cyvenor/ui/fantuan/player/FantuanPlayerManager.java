/*
 * Drives one detail-page video player, reached through a weakly held FantuanDetailPlayerView, and
 * turns its player events into PlayerCallback, click and visibility callbacks. attachPlayer binds
 * a view, stopping and resetting any view bound before, and installs the listeners; startPlayer or
 * startCachePlay then loads a URL, and play and pause toggle playback. A Handler message loop
 * polls the position every 100 ms and reports progress on a 0-10000 scale; play, render start and
 * buffer end start it, and pause, buffer start and attachPlayer clear it. Start timestamps keyed
 * by video id, set by markVideoStart or startCachePlay, are turned into a time-to-first-start or
 * first-render analytics value.
 */
package com.cyvenor.ui.fantuan.player;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.utils.UmengAnalytics;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.fantuan.detailplay.util.FantuanVideoCacheManager;
import com.cyvenor.ui.fantuan.detailplay.util.LikeAnimatorFactory;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.report.FantuanReportHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 播放器状态管理
 */
public class FantuanPlayerManager {
    private String TAG = FantuanPlayerManager.class.getName();

    /**
     * Held weakly, so the manager never keeps the view alive; every accessor goes through
     * getPlayerView and treats a cleared or null reference as "no player", making most calls
     * no-ops.
     */
    private WeakReference<FantuanDetailPlayerView> playerViewRef;
    private PlayerCallback callback;
    /**
     * Set true by preparedListener, cleared by reset when a player exists, and also writable
     * through setPrepared.
     */
    private boolean prepared;
    /**
     * Set by lockControls or lockGestures only while a view is bound; unlockControls clears it
     * even when no view is bound.
     */
    private boolean controlsLocked;
    private VisibilityListener visibilityListener;
    private PlayerClickCallback clickListener;
    /**
     * Maps a video id to the wall-clock millis when its playback was requested; an entry is
     * consumed by the first start or render event for that id.
     */
    private HashMap<String, Long> startTimes = new HashMap<>();
    /**
     * Assigned only in play and pause, so completion, errors or stop do not change it.
     */
    private boolean isPlaying;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean holdState;
    private String mVideoId;
    /**
     * The Handler is built with the no-argument constructor, so it binds to the Looper of the
     * thread that creates the manager; that thread needs a Looper, and the progress messages are
     * handled on it.
     */
    private Handler mHandler = new InnerHandelr(this);

    /**
     * The what value shared by every post and remove in the progress loop.
     */
    private static final int PROGRESS_MSG = 0x123;

    // 播放完成回调
    private PlayerListener.OnCompletionListener mOnCompletionListener = new PlayerListener.OnCompletionListener() {
        @Override
        public void onCompletion(int workType, int i1) {
            FantuanReportHelper.getInstance().onPlayCompletion();
            if (callback != null) {
                callback.onCompletion();
            }
        }
    };

    /**
     * Static, with only a weak reference to the manager, so delayed messages still in the queue do
     * not keep the manager reachable; once it has been collected, the message is dropped and the
     * loop ends.
     */
    static class InnerHandelr extends Handler{
        @Override
        @WithTryCatchRuntime()
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == PROGRESS_MSG) {
                FantuanPlayerManager ref = mReference.get();
                if (null != ref) {
                    ref.reportProgress();
                }
            }
        }

        private WeakReference<FantuanPlayerManager> mReference;


        InnerHandelr(FantuanPlayerManager fantuanPlayerManager) {
            mReference = new WeakReference<>(fantuanPlayerManager);
        }
    }

    /**
     * One step of the progress loop: it reads duration and position, reports them, then schedules
     * itself again.
     */
    private void reportProgress() {
        ImgoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            int duration = videoPlayer.getDuration();
            int currentPosition = videoPlayer.getCurrentPosition();
            // With an unknown or zero duration nothing is reported and no new message is posted,
            // so the loop stops until play, render start or buffer end starts it again.
            if (duration > 0) {
                // 进度按万分比计算 0-10000
                long process = (currentPosition*10000L)/duration;
                if (callback != null) {
                    callback.onProcessChange((int)process);
                }
                // Re-arms the loop; it stops only when a remove call clears the message, or when
                // the player, the view or the duration is unavailable.
                mHandler.sendEmptyMessageDelayed(PROGRESS_MSG, 100);
            }
        }
    }

    // 缓冲状态回调
    private PlayerListener.OnBufferListener mOnBufferListener = new PlayerListener.OnBufferListener() {
        @Override
        public void onStartBuffer(int i) {
            FantuanReportHelper.getInstance().onStartBuffer(i);
            // Stops progress updates while the player is stalled, so the reported value does not
            // run ahead of playback.
            mHandler.removeMessages(PROGRESS_MSG);
            if (callback != null) {
                callback.onBufferStart();
            }
        }

        @Override
        public void onEndBuffer(int i) {
            FantuanReportHelper.getInstance().onEndBuffer(i);
            // Restarts the progress loop immediately once buffering ends.
            mHandler.sendEmptyMessage(PROGRESS_MSG);
            if (callback != null) {
                callback.onBufferEnd();
            }
        }

        @Override
        public void onBufferUpdate(String url) {
            FantuanReportHelper.getInstance().onBufferUpdate(url);
        }
    };

    /**
     * 各种状态码回调
     * */
    private PlayerListener.OnInfoListener mOnInfoListener = new PlayerListener.OnInfoListener() {

        @Override
        public boolean onInfo(int what, int extra) {
            // Render start restarts the progress loop, removing first so only one loop message is
            // ever queued.
            if (what == PlayerListener.MEDIA_INFO_RENDERING_START) {
                mHandler.removeMessages(PROGRESS_MSG);
                mHandler.sendEmptyMessage(PROGRESS_MSG);
                // onStart does the same timing; whichever event comes first for mVideoId reports
                // the elapsed time and removes the entry, so the metric is recorded at most once
                // per mark.
                if (startTimes.containsKey(mVideoId)) {
                    long start = startTimes.get(mVideoId);
                    long end = System.currentTimeMillis();
                    // An elapsed time of zero or less, which a clock change can produce, is not
                    // reported.
                    if (end - start > 0) {
                        UmengAnalytics.StartConsume.reportEventValue("FantuanVideoDetail-PlayerRender-Consume", (int) (end - start));
                    }
                    startTimes.remove(mVideoId);
                }
                if (callback != null) {
                    callback.onRenderStart();
                }
            }
            // Returns false for every info code, including render start.
            return false;
        }
    };

    // 播放错误回调
    private PlayerListener.OnErrorListener mOnErrorListener = new PlayerListener.OnErrorListener() {
        @Override
        public boolean onError(int errorCode, int extra) {
            FantuanReportHelper.getInstance().onError(errorCode, extra);
            // Errors are reported and then passed to the callback.
            if (callback != null) {
                callback.onPlayError();
            }
            return false;
        }
    };

    private PlayerListener.OnPreparedListener preparedListener = new PlayerListener.OnPreparedListener() {
        @Override
        public void onPrepared() {
            // The player is marked prepared before the callback runs, so isPrepared already
            // returns true inside onPrepared.
            prepared = true;
            if (callback != null) {
                callback.onPrepared();
            }
        }
    };

    private PlayerListener.OnStartListener mOnStartListener = new PlayerListener.OnStartListener() {
        @Override
        public void onStart() {
            FantuanReportHelper.getInstance().onStart();
            if (startTimes.containsKey(mVideoId)) {
                long start = startTimes.get(mVideoId);
                long end = System.currentTimeMillis();
                if (end - start > 0) {
                    UmengAnalytics.StartConsume.reportEventValue("FantuanVideoDetail-PlayerRender-Consume", (int) (end - start));
                }
                startTimes.remove(mVideoId);
            }
            if (callback != null) {
                callback.onStart();
            }
        }
    };

    // 绑定playerview
    @WithTryCatchRuntime()
    public void attachPlayer(FantuanDetailPlayerView fantuanDetailPlayerView, FeedListBean bean) {

        // The player and view bound before this call are read before the reference is replaced, so
        // the old ones are the ones released and stopped.
        ImgoPlayer videoPlayer = getVideoPlayer();
        FantuanDetailPlayerView playerView = getPlayerView();
        // Reporting is released from the old player unless pvFpn equals this fixed value.
        if (!TextUtils.equals(ReportParamsManager.getInstance().pvFpn, "7237")) {
            FantuanReportHelper.getInstance().releasePlayer(videoPlayer);
        }
        // Both stop and reset act on the old view; reset also hides its render view and clears
        // prepared.
        if (videoPlayer != null && playerView != null) {
            stop();
            reset();
        }

        // The report helper follows the new view's player from here on.
        FantuanReportHelper.getInstance().setPlayer(fantuanDetailPlayerView.getVideoPlayer());
        this.playerViewRef = new WeakReference<>(fantuanDetailPlayerView);
        fantuanDetailPlayerView.setVisibility(View.VISIBLE);
        fantuanDetailPlayerView.setEnableController(true);
        videoPlayer = fantuanDetailPlayerView.getVideoPlayer();
        videoPlayer.setZOrderMediaOverlay(true);
        videoPlayer.setRenderViewVisible(View.VISIBLE);
        videoPlayer.setVisibility(View.VISIBLE);
        videoPlayer.enableM3u8Cache(true);
        // 宽高比
        boolean portral = true;
        // When computeSizes returns exactly two values, sizes[0] > sizes[1] picks ratio 0 and
        // anything else picks 1; for example {1920, 1080} gives 0, {720, 1280} gives 1, and a null
        // or other-length result keeps the default of 0.
        int[] sizes = LikeAnimatorFactory.computeSizes(bean.video.size);
        if (sizes != null && sizes.length == 2) {
            portral = sizes[0] > sizes[1];
        }
        videoPlayer.setAspectRatio(portral ? 0 : 1);
        initListener();
        // Clears any progress message left from the previous video; the loop starts again on play,
        // render start or buffer end.
        mHandler.removeMessages(PROGRESS_MSG);
    }


    /**
     * Detaches the gesture and visibility listeners from the view before clearing the reference,
     * so afterwards every accessor sees no view.
     */
    public void releaseView() {
        if (playerViewRef != null) {
            if (playerViewRef.get() != null) {
                playerViewRef.get().setPlayerControllerVisListener(null);
                playerViewRef.get().setPlayerClickEvent(null);
            }
            playerViewRef.clear();
        }
    }

    public void initListener() {

        LogUtil.i(TAG,"initListener FantuanPlayerManager");
        ImgoPlayer videoPlayer = getVideoPlayer();
        final FantuanDetailPlayerView playerView = getPlayerView();
        // A non-null player implies a non-null view, because getVideoPlayer reads the player
        // through getPlayerView.
        if (videoPlayer != null) {


            FantuanReportHelper.getInstance().initReport();
            videoPlayer.setOnErrorListener(mOnErrorListener);
            // clickListener is read when each gesture happens, not when the forwarder is
            // installed, so setClickListener may be called before or after attachPlayer.
            playerView.setPlayerClickEvent(new FantuanDetailPlayerView.PlayerClickListener() {
                @Override
                public void onSingleTap() {
                    if (clickListener != null) {
                        clickListener.onSingleTap();
                    }
                }

                @Override
                public void onDoubleClick() {
                    if (clickListener != null) {
                        clickListener.onDoubleClick();
                    }
                }

                @Override
                public void onLongPress() {
                    if (clickListener != null) {
                        clickListener.onSwipeStart();
                    }
                }

                @Override
                public void onSwipeLeft() {
                    if (clickListener != null) {
                        clickListener.onSwipeEnd();
                    }
                }

                @Override
                public void onSwipeRight() {
                    if (clickListener != null) {
                        clickListener.onSeekChange();
                    }
                }

                @Override
                public void onNoWifiContinueClick() {
                    if (clickListener != null) {
                        clickListener.onNoWifiContinue();
                    }
                }

                @Override
                public void onNoWifiCancelClick() {
                    if (clickListener != null) {
                        clickListener.onNoWifiCancel();
                    }
                }

                @Override
                public void onRetryClick() {
                    if (clickListener != null) {
                        clickListener.onLongPress();
                    }
                }
            });
            // visibilityListener is likewise read at event time.
            playerView.setPlayerControllerVisListener(new FantuanDetailPlayerView.PlayerVisibilityListener() {
                @Override
                public void onControllerShown() {
                    if (visibilityListener != null) {
                        visibilityListener.onShow();
                    }
                }

                @Override
                public void onControllerHidden(boolean isShow) {
                    if (visibilityListener != null) {
                        visibilityListener.onHide(isShow);
                    }
                }
            });
            videoPlayer.setOnInfoListener(mOnInfoListener);
            videoPlayer.setOnBufferListener(mOnBufferListener);
            videoPlayer.setOnCompletionListener(mOnCompletionListener);
            videoPlayer.setOnStartListener(mOnStartListener);
        }
    }


    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    public void setPlayerCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public void setClickListener(PlayerClickCallback clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Stops the progress loop before pausing, so no stale position is reported while paused.
     */
    public void pause() {
        isPlaying = false;
        mHandler.removeMessages(PROGRESS_MSG);
        ImgoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    public void setHoldState(boolean holdState) {
        this.holdState = holdState;
    }

    public boolean getHoldState() {
        return holdState;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    /**
     * The latest mark for an id replaces any earlier one; it also sets mVideoId, the key that
     * onInfo and onStart look up.
     */
    public void markVideoStart(String videoId) {
        if (startTimes != null) {
            if (startTimes.containsKey(videoId)) {
                startTimes.remove(videoId);
            }
            long startTime = System.currentTimeMillis();
            startTimes.put(videoId, startTime);
        }
        mVideoId = videoId;
    }

    /**
     * Removing before sending keeps a single progress message in the queue, even if play is called
     * repeatedly.
     */
    public void play() {
        isPlaying = true;
        mHandler.removeMessages(PROGRESS_MSG);
        mHandler.sendEmptyMessage(PROGRESS_MSG);
        ImgoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            videoPlayer.play();
        }
    }


    /**
     * Acts on the currently bound view only; it does nothing if the view has been collected or
     * released.
     */
    @WithTryCatchRuntime()
    public void stop() {
        FantuanDetailPlayerView playerView = getPlayerView();
        if (playerView != null) {
            ImgoPlayer videoPlayer = playerView.getVideoPlayer();
            if (videoPlayer != null) {
                videoPlayer.stop();
            }
        }
    }

    /**
     * Besides resetting and cleaning up the player, it undoes the overlay and visibility that
     * attachPlayer set; prepared is cleared only when a player was found.
     */
    @WithTryCatchRuntime()
    public void reset() {
        FantuanDetailPlayerView playerView = getPlayerView();
        if (playerView != null) {
            ImgoPlayer videoPlayer = playerView.getVideoPlayer();
            if (videoPlayer != null) {
                videoPlayer.reset(true);
                videoPlayer.cleanUp();
                videoPlayer.setZOrderMediaOverlay(false);
                videoPlayer.setRenderViewVisible(View.GONE);
                videoPlayer.setVisibility(View.GONE);
                prepared = false;
            }
        }
    }

    /**
     * Once the reference is null, reportProgress finds no player and stops posting, which ends the
     * loop; unlike releaseView, this leaves the listeners on the view.
     */
    public void onDestroy() {
        playerViewRef = null;
        startTimes.clear();
    }


    /**
     * Only cancels the view's pending long-press check.
     */
    public void hidePlayerControls() {
        FantuanDetailPlayerView playerView = getPlayerView();
        if (playerView != null) {
            playerView.cancelLongPressCheck();
        }
    }

    /**
     * Reports false whenever no view or player is bound.
     */
    public boolean isControllerShowing() {
        FantuanDetailPlayerView playerView = getPlayerView();
        if (playerView != null) {
            ImgoPlayer videoPlayer = playerView.getVideoPlayer();
            if (videoPlayer != null) {
                return videoPlayer.isControllerShowing();
            }
        }
        return false;
    }

    /**
     * 点开缓存之后直接播放
     * */
    public void startCachePlay(FantuanVideoCacheManager.CacheEntry cacheEntry) {
        // Records the start time itself, as markVideoStart does, so the first start or render
        // event can report the time to play.
        LogUtil.i(TAG, "startCachePlay FantuanPlayerManager");
        if (cacheEntry != null) {
            long start = System.currentTimeMillis();
            mVideoId = cacheEntry.videoId;
            startTimes.put(mVideoId, start);

            // The report helper is told in this order: finish the previous play, flag a new play
            // to report, set the id and URL, resume, and only then start the player.
            FantuanReportHelper.getInstance().onPlayFinish();
            FantuanReportHelper.getInstance().setNeedPostVV(true);

            FantuanReportHelper.getInstance().setVideoId(cacheEntry.videoId);
            FantuanReportHelper.getInstance().setVideoUrl(cacheEntry.videoInfo);
            FantuanReportHelper.getInstance().onResume();

            // Starts with an empty title, using the cached entry's videoInfo as the URL.
            startPlayer("", cacheEntry.videoInfo, cacheEntry.videoId);
        }
    }

    public FantuanDetailPlayerView getPlayerView() {
        return playerViewRef != null ? playerViewRef.get() : null;
    }

    /**
     * The URL is passed twice to the player; the prepared listener is registered after startPlayer
     * is called, not before.
     */
    public void startPlayer(String title, String url, String id) {
        ImgoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.startPlayer(title, url, url, id);
            videoPlayer.setOnPreparedListener(preparedListener);
        }
    }

    @Nullable
    public ImgoPlayer getVideoPlayer() {
        FantuanDetailPlayerView playerView = getPlayerView();
        return playerView == null ? null : playerView.getVideoPlayer();
    }

    /**
     * Shows the no-wifi cover and locks; with no bound view, neither happens.
     */
    public void lockControls() {
        FantuanDetailPlayerView playerView = getPlayerView();
        if (playerView != null) {
            playerView.showNoWifiCover();
            controlsLocked = true;
        }
    }

    /**
     * Same locking as lockControls, but shows the failure cover.
     */
    public void lockGestures() {
        FantuanDetailPlayerView playerView = getPlayerView();
        if (playerView != null) {
            playerView.showFailedCover();
            controlsLocked = true;
        }
    }

    public void unlockControls() {
        FantuanDetailPlayerView playerView = getPlayerView();
        if (playerView != null) {
            playerView.hideAllCovers();
        }
        controlsLocked = false;
    }

    public boolean isControlsLocked() {
        return controlsLocked;
    }

    /**
     * Receives the view's controller shown and hidden events through the forwarder installed in
     * initListener.
     */
    public interface VisibilityListener {
        void onShow();

        void onHide(boolean controlBarHide);
    }

    /**
     * Receives player lifecycle events; onProcessChange gets progress on a 0-10000 scale from
     * reportProgress.
     */
    public interface PlayerCallback {
        void onBufferStart();

        void onBufferEnd();

        void onRenderStart();

        void onPlayError();

        void onCompletion();

        void onPrepared();

        void onProcessChange(int process);

        void onStart();
    }

    /**
     * Receives the gestures and cover button presses forwarded from the player view in
     * initListener.
     */
    public interface PlayerClickCallback {
        void onSingleTap();

        void onSwipeStart();

        void onSwipeEnd();

        void onSeekChange();

        void onLongPress();

        void onDoubleClick();

        void onNoWifiCancel();

        void onNoWifiContinue();
    }



}
