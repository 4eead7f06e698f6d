/*
 * Wraps a MgtvVideoView as a VideoPlayerController and registers itself for every player callback.
 * It chooses between the local file and the HTTP URL given to setVideoInfo, and forwards progress
 * and events to a PlayingListener and a PlayerEventListener. The usual order is create,
 * setVideoInfo, then start, which posts the real work to the main thread; stop, reset and release
 * wind it down. Its own mPlayerState runs beside the view's state and follows the transition rule
 * in setPlayerState. Playback errors are retried by reopening the local source and then the HTTP
 * source before the listener hears of them.
 */
package com.cyvenor.noah.extend.mgtvplayer.videoview;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.CallSuper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.player.MgtvPlayerListener;
import com.rallerel.media.report.ReportParams;
import com.rallerel.media.widget.IVideoView;
import com.rallerel.media.widget.MgtvVideoView;
import com.cyvenor.noah.extend.mgtvplayer.api.VideoPlayerController;
import com.cyvenor.noah.extend.mgtvplayer.listener.PlayerEventListener;
import com.cyvenor.noah.extend.mgtvplayer.listener.PlayingListener;
import com.cyvenor.noah.extend.mgtvplayer.api.PlayerConfig;
import com.cyvenor.ui.play.advertiser.utils.ExTicker;
import com.cyvenor.noah.toolslib.log.Logger;

import java.io.File;

public class MgtvVideoViewHelper implements MgtvPlayerListener.OnWarningListener,
        IVideoView.OnBufferingUpdateListener,
        IVideoView.OnCompletionListener,
        IVideoView.OnErrorListener,
        IVideoView.OnInfoListener,
        IVideoView.OnPauseListener,
        IVideoView.OnPreparedListener,
        IVideoView.OnSeekCompleteListener,
        IVideoView.OnStartListener,
        IVideoView.SurfaceHolderListener,
        VideoPlayerController {

    private static final String TAG = "MgtvVideoViewHelper";
    private static final boolean DEBUG_LOG = false;

    private static final int TICK_INTERVAL_MS = 100; // ms
    private static final int HTTP_RETRY_THRESHOLD = 2;

    private MgtvVideoView videoView = null;
    private PlayerConfig config = null;
    /**
     * True once a path has been given to the view; after that, non-first opens go through
     * resetVideoPath.
     */
    private volatile boolean videoPathSet = false;
    /**
     * Records which of the two URLs the last open chose; getPlayUrl and isPlayingHttp read it.
     */
    private boolean playHttp;
    /**
     * Counts recovery attempts in tryFixError; it is cleared by stop, by reset and by the first
     * play-start info event.
     */
    private int errorRecoverCount = 0;

    private String mVid;
    private String httpUrl;
    private String localUrl;
    private static final int PLAYER_STATE_INIT = 0; // 起始状态，无播放动作
    private static final int PLAYER_STATE_PLAY = 1; // 播放状态
    private static final int PLAYER_STATE_PAUSE = 2; // 暂停状态
    private static final int PLAYER_STATE_STOP = 3; // stop状态
    private static final int PLAYER_STATE_ERROR = 4; // error状态
    /**
     * Changed only through setPlayerState, which applies the transition rule.
     */
    private int mPlayerState = PLAYER_STATE_INIT;

    /**
     * 运行在主线程，处理播放命令
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Lets a buffering-end event report a duration only when a matching start was seen.
     */
    private boolean bufferingStarted = false;
    private long bufferStartTime = 0;
    /**
     * Holds the uptime of the last automatic replay; buffering starts within 100 ms after it are
     * ignored.
     */
    private long replayStartTime = 0;

    public static MgtvVideoViewHelper create(Context context, PlayerConfig config) {
        // Either null argument throws IllegalArgumentException instead of returning a helper.
        if (context == null || config == null) {
            throw new IllegalArgumentException("init player view failure.");
        }
        MgtvVideoViewHelper playerView = new MgtvVideoViewHelper();
        playerView.init(context, config);
        return playerView;
    }

    private MgtvVideoViewHelper() {
    }

    public static int getDefaultCount() {
        return 10;
    }

    /**
     * Set by setVideoInfo, by stop and by a completion that does not restart; cleared on the first
     * play-start info. While it is true, onPrepared and the play-start event notify the listener.
     */
    public boolean mIsFirstPlay;

    /**
     * 获得MgtvVideoView，并对其进行初始化配置
     * @param context 上下文
     * @param config 播放器相关配置信息
     */
    private void init(Context context, PlayerConfig config) {
        this.config = config;
        this.videoView = new MgtvVideoView(context, config.getRenderViewType());
        // Hardware decoding is switched off and a non-reference loop-filter skip is chosen for
        // every video.
        this.videoView.setPlayerHardwareMode(false);
        this.videoView.setSkipLoopFilter(MgtvMediaPlayer.SkipLoopFilterType.TYPE_SKIPLOOPFILTER_NONREF);
        this.videoView.setReportParams(new ReportParams().setVideoType(ReportParams.VideoType.SHORT));

        this.videoView.setOnCompletionListener(this);
        this.videoView.setOnPreparedListener(this);
        this.videoView.setOnStartListener(this);
        this.videoView.setOnPauseListener(this);
        this.videoView.setOnSeekCompleteListener(this);
        this.videoView.setOnInfoListener(this);
        this.videoView.setOnErrorListener(this);
        this.videoView.setOnBufferingUpdateListener(this);
        this.videoView.setOnWarningListener(this);
        this.videoView.setSurfaceHolderListener(this);
        this.videoView.setNetAddrinfo(0, 0, true);
        this.videoView.openImgoDSModule(true);

        // This second ReportParams replaces the one set above and is kept so prepareForStart can
        // write the vid into it.
        mReportParams = new ReportParams().setVideoType(ReportParams.VideoType.SHORT);
        this.videoView.setReportParams(mReportParams);
    }

    /**
     * The four ticker helpers do nothing while no PlayingListener has created a ticker.
     */
    private void startTicker() {
        if (playTicker != null) {
            playTicker.start();
        }
    }

    private void resumeTicker() {
        if (playTicker != null) {
            playTicker.resume();
        }
    }

    private void pauseTicker() {
        if (playTicker != null) {
            playTicker.pause();
        }
    }

    private void stopTicker() {
        if (playTicker != null) {
            playTicker.stop();
        }
    }

    /**
     * Stops any previous ticker, then builds a new one without starting it; start and tryFixError
     * start it when playback begins.
     */
    private void startPositionUpdates() {
        if (playTicker != null) {
            stopPositionUpdates();
        }
        playTicker = new ExTicker(TICK_INTERVAL_MS);
        playTicker.setTickListener(new ExTicker.TickListener() {
            @Override
            public void onTick(int totalPlayDuration) {
                if (playingListener != null && videoView != null) {
                    // Reports the view's current position together with the ticker's accumulated
                    // play duration and its tick time.
                    playingListener.onPlayPositionUpdate(videoView.getCurrentPosition(),
                            totalPlayDuration, playTicker.getTickTime());
                }
            }
        });
    }

    private void stopPositionUpdates() {
        if (playTicker != null) {
            playTicker.stop();
            playTicker = null;
        }
    }

    private PlayingListener playingListener;
    private ExTicker playTicker;

    /**
     * 重置所有数据
     */
    @Override
    public void reset() {
        this.mVid = null;
        this.httpUrl = null;
        this.localUrl = null;
        // setPlayerState accepts this only from play or pause, so after stop or error the state
        // stays as it is.
        setPlayerState(PLAYER_STATE_INIT);
        this.errorRecoverCount = 0;
        stopTicker();
    }

    /**
     * 根据url地址，判断是否需要使用DS模块
     * @param url 需要处理使用的URL
     */
    private void selectDsModuleByUrl(String url) {
        // Network URLs turn the DS module off. For other non-empty paths, only .tmp, .m3u8 and
        // .m3u endings turn it on, so a local .mp4 leaves it off.
        if (URLUtil.isNetworkUrl(url)) {
            setDsModuleEnabled(false);
        } else if (!TextUtils.isEmpty(url)) {
            if (url.endsWith(".tmp")) {
                setDsModuleEnabled(true);
            } else if (url.endsWith(".m3u8") || url.endsWith(".m3u")) {
                setDsModuleEnabled(true);
            } else {
                setDsModuleEnabled(false);
            }
        } else {
            setDsModuleEnabled(false);
        }
    }

    private void openVideoPath(String url) {
        // Always calls setVideoPath on the view, even when a path was set before; the
        // error-recovery reopen uses this path.
        videoPathSet = true;
        selectDsModuleByUrl(url);
        videoView.setVideoPath(url);
    }

    /**
     * 开始播放视频的处理方式
     * @param url 播放地址
     */
    private void setVideoPath(String url) {
        selectDsModuleByUrl(url);
        // The first path goes through setVideoPath and every later one through resetVideoPath on
        // the same view.
        if (videoPathSet) {
            this.videoView.resetVideoPath(url);
        } else {
            videoPathSet = true;
            this.videoView.setVideoPath(url);
        }
    }

    private boolean startHttpPlayback(boolean first) {
        // Set even when httpUrl is empty, so getPlayUrl then returns that empty URL.
        playHttp = true;
        if (!TextUtils.isEmpty(httpUrl)) {
            if (first) {
                openVideoPath(httpUrl);
            } else {
                setVideoPath(httpUrl);
            }
            return true;
        }
        return false;
    }

    private boolean startLocalPlayback(boolean first) {
        playHttp = false;
        if (!TextUtils.isEmpty(localUrl)) {
            // The scheme is stripped only to test the file on disk; the view still receives
            // localUrl unchanged.
            String localPath = localUrl.replace("file://", "");
            File f = new File(localPath);
            if (!f.exists()) {
                // A missing file falls back to HTTP, and the result is false only when httpUrl is
                // empty too.
                return startHttpPlayback(first);
            } else {
                if (first) {
                    openVideoPath(localUrl);
                } else {
                    setVideoPath(localUrl);
                }
                return true;
            }
        }
        return startHttpPlayback(first);
    }

    private void tryFixError() throws RecoverErrorException {
        errorRecoverCount++;
        Logger.i(TAG, "tryFixError: " + errorRecoverCount);
        // With a threshold of 2, attempt 1 reopens the local source, attempt 2 prefers HTTP and
        // the third call throws.
        if (errorRecoverCount >= HTTP_RETRY_THRESHOLD + 1) {
            throw new RecoverErrorException("Can not recover play");
        }

        boolean playStarted;
        // On the second attempt HTTP is used if it is present; otherwise the local path is used,
        // which may itself fall back to HTTP.
        if (errorRecoverCount == HTTP_RETRY_THRESHOLD) {
            if (!TextUtils.isEmpty(httpUrl)) {
                Logger.i(TAG, "tryFixError: try play http " + httpUrl);
                playStarted = startHttpPlayback(true);
            } else {
                playStarted = startLocalPlayback(true);
            }
        } else {
            playStarted = startLocalPlayback(true);
        }
        if (!playStarted) {
            throw new RecoverErrorException("Can not recover play, because the play url is empty.");
        }

        // An error leaves the state at error, which only play can leave, so the retry marks it as
        // playing again.
        if (mPlayerState == PLAYER_STATE_ERROR) {
            setPlayerState(PLAYER_STATE_PLAY);
        }

        startTicker();
        videoView.start();
    }

    private static class RecoverErrorException extends Exception {
        public RecoverErrorException(String msg) {
            super(msg);
        }
    }

    @Override
    public View getVideoView() {
        return this.videoView;
    }

    @Override
    public void setVideoInfo(String vid, String playUrl, String localPath) {
        mIsFirstPlay = true;
        this.mVid = vid;
        this.httpUrl = playUrl;
        this.localUrl = localPath;
    }

    public boolean hasVid() {
        return !TextUtils.isEmpty(mVid);
    }

    private ReportParams mReportParams;

    // 播放器启动play前的准备工作
    private boolean prepareForStart() {
        boolean playerState = false;
        // Handles three cases: if the view is already playing, nothing is needed. If paused, it
        // only needs a URL to resume. Any other state reopens the source, resetting the flow
        // statistic and tagging the report with the current vid.
        if (!this.videoView.isPlaying()) {
            if (mPlayerState != PLAYER_STATE_PAUSE) {
                videoView.getFlowDataStatistic().reset();

                if (mReportParams != null)
                    mReportParams.setVid(mVid);
                playerState = startLocalPlayback(false);
            } else {
                if (!TextUtils.isEmpty(httpUrl) || !TextUtils.isEmpty(localUrl)) {
                    playerState = true;
                }
            }
        } else {
            playerState = true;
        }
        return playerState;
    }

    @Override
    public void start() {
        if (!released) {
            // Drops any start or other task still queued, so only the latest request runs.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    // The state becomes play even when no URL could be opened, so a later
                    // resumeIfPlaying calls start again.
                    if (!prepareForStart()) {
                        setPlayerState(PLAYER_STATE_PLAY);
                    } else {
                        Logger.i(TAG, "start. start play " + mVid + ", isPlayHttp:" + isPlayingHttp());
                        Logger.i(TAG, "http url: " + httpUrl);
                        Logger.i(TAG, "local url: " + localUrl);
                        setPlayerState(PLAYER_STATE_PLAY);
                        startTicker();
                        videoView.start();
                    }
                }
            });
        }
    }

    @Override
    public void resumeIfPlaying() {
        if (mPlayerState == PLAYER_STATE_PLAY) {
            Logger.i(TAG, "startWhenStateIsPlay. start play.");
            start();
        }
    }

    @Override
    public void pause() {
        // Cancels a queued start that would otherwise undo this pause on the main thread.
        mainHandler.removeCallbacksAndMessages(null);
        setPlayerState(PLAYER_STATE_PAUSE);
        videoView.pause();
    }

    @Override
    public void seekTo(int timeMs) {
        videoView.seekTo(timeMs);
    }

    @Override
    public void rewind() {
        stop();
    }

    @Override
    public void stop() {
        mainHandler.removeCallbacksAndMessages(null);
        setPlayerState(PLAYER_STATE_STOP);
        // The next prepare and play-start events are treated as a first play again.
        mIsFirstPlay = true;
        stopTicker();
        videoView.stop();
        // Clears the view's URI, so the next start reopens the source through prepareForStart.
        videoView.cleanUri();
        errorRecoverCount = 0;
        if (playerEventListener != null) {
            playerEventListener.onPlayerStop();
        }
    }

    private volatile boolean released = false;

    @Override
    public void release() {
        // Set first so that start returns at once instead of using the handler that is nulled
        // below.
        released = true;
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler = null;
        stopPositionUpdates();
        // From stop or error this leaves the state unchanged, as setPlayerState requires.
        setPlayerState(PLAYER_STATE_INIT);
        try {
            // Failures while releasing the view are printed and not passed on.
            videoView.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isPlaying() {
        return this.videoView.isPlaying();
    }

    @Override
    public boolean isCompletion() {
        return this.videoView.isCompletion();
    }

    @Override
    public boolean isPrepared() {
        // A stopped or failed player counts as not prepared even if the view still reports that it
        // is.
        return videoView.isPrepared() && mPlayerState != PLAYER_STATE_STOP && mPlayerState != PLAYER_STATE_ERROR;
    }

    @Override
    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return this.videoView.getDuration();
    }

    @Override
    public void onPrepared() {
        // Only the first prepare after setVideoInfo or a stop is reported.
        if (mIsFirstPlay && playerEventListener != null) {
            playerEventListener.onPrepared();
        }
    }

    private PlayerEventListener playerEventListener;

    @Override
    public void onCompletion(int i, int i1) {
        if (playerEventListener != null) {
            playerEventListener.onCompletion();
        }
        stopTicker();

        // With auto-restart the state goes to stop and start reopens the same source, because
        // prepareForStart treats any state but pause as a fresh open.
        if (config.isAutoRestart()) {
            setPlayerState(PLAYER_STATE_STOP);

            if (!TextUtils.isEmpty(getPlayUrl())) {
                // Recorded so onInfo ignores a buffering start that arrives within 100 ms of this
                // replay.
                replayStartTime = SystemClock.uptimeMillis();
                start();
                if (playerEventListener != null) {
                    playerEventListener.onReplay(localUrl);
                }
            }
        } else {
            mIsFirstPlay = true;
            setPlayerState(PLAYER_STATE_STOP);
        }
    }

    @Override
    public void onStart() {
        resumeTicker();
    }

    @Override
    public void onPause() {
        pauseTicker();
    }

    @Override
    public void onSeekComplete() {
    }

    private static int mapSourceType(int sourceType) {
        // Codes 0, 1 and 2 pass through unchanged; any other value, such as 5 or -1, becomes 3.
        switch (sourceType) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 3;
        }
    }

    private boolean isVisibleToUser() {
        Rect rect = new Rect();
        // True when any part of the view is on screen; the view counts as visible only if this
        // holds and the app is in the foreground.
        boolean localVisible = videoView.getLocalVisibleRect(rect);
        boolean appVisible = CommonUtil.isAppOnForeground(videoView.getContext());
        return localVisible && appVisible;
    }

    @CallSuper
    @Override
    public boolean onInfo(int in, int extra) {
        switch (in) {
            case 701: // BUFFERING_START
                long now = SystemClock.uptimeMillis();
                long diff = now - replayStartTime;
                // A buffering start this soon after a replay is dropped, which leaves the ticker
                // running and bufferingStarted false.
                if (diff < 100) {
                    // Ignore buffering start right after a replay.
                    break;
                }
                pauseTicker();
                bufferingStarted = true;
                bufferStartTime = SystemClock.uptimeMillis();
                if (playerEventListener != null) {
                    playerEventListener.onBufferStart(mapSourceType(extra));
                }
                break;
            case 702: // BUFFERING_END
                if (bufferingStarted) {
                    bufferingStarted = false;
                    // Measured from the stored start, so a start at 5000 ms and an end at 5800 ms
                    // report 800.
                    long bufferDuration = SystemClock.uptimeMillis() - bufferStartTime;
                    if (playerEventListener != null) {
                        playerEventListener.onBufferEnd(mapSourceType(extra), bufferDuration);
                    }
                }
                // The ticker resumes only if the view is actually playing, so a paused player
                // stays paused.
                if (isPlaying()) {
                    resumeTicker();
                }
                break;
            case 900:
                // PLAY_START
                if (!isVisibleToUser()) {
                    // Playback that begins while the view is off screen or the app is in the
                    // background is paused at once.
                    pause();
                }
                // A pause requested before playback really began is applied again here. A stop
                // requested in the meantime stops the view and skips the first-play handling.
                if (mPlayerState == PLAYER_STATE_PAUSE) {
                    pause();
                } else if (mPlayerState == PLAYER_STATE_STOP) {
                    stop();
                    break;
                }

                if (mIsFirstPlay) {
                    if(playerEventListener != null){
                        playerEventListener.onFirstPlay(localUrl);
                    }
                    // Reaching actual playback clears the recovery count, so later errors get a
                    // fresh set of retries.
                    errorRecoverCount = 0;
                    mIsFirstPlay = false;
                }
                break;
        }
        return true;
    }

    private void recoverFromError(int what, int extra) {
        try {
            tryFixError();
        } catch (RecoverErrorException e) {
            Logger.d(TAG, e.getMessage());
            if (playerEventListener != null) {
                // The listener hears of the error only when recovery gives up.
                playerEventListener.onError(what, extra);
            }
        }
    }

    @Override
    public boolean onError(int what, int extra) {
        Logger.e(TAG, "player error what->" + what + " extra->" + extra);

        stopTicker();
        // The ticker and state are halted before recovery; tryFixError moves the state back to
        // play if it reopens the source.
        setPlayerState(PLAYER_STATE_ERROR);

        // With no URL for the current source there is nothing to reopen, so the error goes
        // straight to the listener.
        if (TextUtils.isEmpty(getPlayUrl())) {
            if (playerEventListener != null) {
                playerEventListener.onError(what, extra);
            }
        } else {
            // This code pair is only logged, and recovery runs as for any other error.
            if (100002 == what && extra == 100702) {
                Logger.w(TAG, "Take attention for 100002");
            }
            recoverFromError(what, extra);
        }

        return true;
    }

    @Override
    public void surfaceDestroyed() {
        Logger.i(TAG, "surfaceDestroyed: " + mVid);
    }

    @Override
    public void surfaceCreated() {
        Logger.i(TAG, "surfaceCreated: " + mVid);
    }

    @Override
    public void surfaceChanged() {
        Logger.i(TAG, "surfaceChanged: " + mVid);
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onTsSkip(String tsUrl, int durationMs, int seekMs) {

    }

    @Override
    public void onWarning(int code, String description, String tag, Object tag2) {
    }

    @Override
    public void setOnPlayingListener(PlayingListener listener) {
        playingListener = listener;
        // Any old ticker is dropped; a new, unstarted one is built only when a listener is given.
        stopPositionUpdates();
        if (playingListener != null) {
            startPositionUpdates();
        }
    }

    @Override
    public void setOnPlayerEventListener(PlayerEventListener listener) {
        this.playerEventListener = listener;
    }

    @Override
    public int getVideoWidth() {
        return this.videoView.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return this.videoView.getVideoHeight();
    }

    public void setDsModuleEnabled(boolean enable) {
        this.videoView.openImgoDSModule(enable);
    }

    @Override
    public boolean isStatePlaying() {
        return mPlayerState == PLAYER_STATE_PLAY;
    }

    @Override
    public boolean isPlayingHttp() {
        return this.playHttp;
    }

    @Override
    public void onGetPlayUrlFailure() {
        if (playerEventListener != null) {
            playerEventListener.onGetPlayUrlFailure();
        }
    }

    @Override
    public String getPlayUrl() {
        // Follows the source last chosen, so after a fallback to HTTP this returns httpUrl.
        return playHttp ? httpUrl : localUrl;
    }

    /**
     * Holds only the last value passed to setVolume; it is not read back from the view.
     */
    private float volume = 0;

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        this.videoView.setVolume(volume, volume);
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public long getDynamicIntervalBytes() {
        // The statistic counts the bytes since its last reset; the interval is the growth since
        // the last call (a reset in between starts it over).
        long total = videoView.getFlowDataStatistic().getTotalBytes();
        // For example, a previous total of 1000 and a total of 1500 give 500; after a reset a
        // total of 200 gives 200.
        long interval = total >= lastFlowBytes ? total - lastFlowBytes : total;
        lastFlowBytes = total;
        return interval;
    }

    private long lastFlowBytes;

    @Override
    public int getDLSpeedB() {
        return videoView.getDLSpeedB();
    }

    @Override
    public void setAutoRestart(boolean autoRestart) {
        // Changes the PlayerConfig passed to create, which onCompletion reads.
        this.config.setAutoRestart(autoRestart);
    }

    private AudioManager mAudioManager;

    private void setPlayerState(int state) {
        // For example, pause after stop leaves the state at stop, while pause from play switches
        // it to pause.
        if (PLAYER_STATE_PLAY == state || (mPlayerState != PLAYER_STATE_STOP &&
                mPlayerState != PLAYER_STATE_ERROR &&
                mPlayerState != PLAYER_STATE_INIT)) {    // 处于init、stop或error状态时，只有play才能改变状态
            mPlayerState = state;
        }
    }

}
