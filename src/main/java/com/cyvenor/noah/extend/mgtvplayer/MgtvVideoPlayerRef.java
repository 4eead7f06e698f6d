/*
 * A FrameLayout that hosts a video player view, resolves a video's play address, and can play from
 * or download into a local video cache. It also forwards player events to an outside listener
 * while feeding a report callback. setVideoSource resets state, then either plays a cached entry
 * directly or asks PlayUrlRequestHandler for the address. The handler answers from the shared
 * PlayUrlCache or from the subclass's requester, then calls back onPlayUrlSuccess or
 * onPlayUrlFailure here. Address failures and player errors both go through RetryPolicy, which
 * re-requests up to three times per source. The nested helpers hold this view only weakly, so
 * their callbacks do nothing once it is collected.
 */
package com.cyvenor.noah.extend.mgtvplayer;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.cyvenor.noah.datalib.media.PlayUrlInfo;
import com.cyvenor.noah.extend.mgtvplayer.api.PlayerConfig;
import com.cyvenor.noah.extend.mgtvplayer.listener.PlayerEventListener;
import com.cyvenor.noah.extend.mgtvplayer.api.PlayerOptions;
import com.cyvenor.noah.extend.mgtvplayer.api.PlayerReportCallback;
import com.cyvenor.noah.extend.mgtvplayer.listener.PlayingListener;
import com.cyvenor.noah.extend.mgtvplayer.api.PlayUrlRequester;
import com.cyvenor.noah.extend.mgtvplayer.api.RequestCallback;
import com.cyvenor.noah.extend.mgtvplayer.api.VideoCache;
import com.cyvenor.noah.extend.mgtvplayer.api.VideoPlayerController;
import com.cyvenor.noah.extend.mgtvplayer.model.PlayProgress;
import com.cyvenor.noah.extend.mgtvplayer.model.PlayerState;
import com.cyvenor.noah.extend.mgtvplayer.model.PlayUrlRequest;
import com.cyvenor.noah.extend.mgtvplayer.videocache.LruVideoCachePool;
import com.cyvenor.noah.extend.mgtvplayer.videocache.VideoCacheFactory;
import com.cyvenor.noah.extend.mgtvplayer.videocache.VideoCacheItem;
import com.cyvenor.noah.extend.mgtvplayer.videoview.MgtvVideoViewHelper;

import java.lang.ref.WeakReference;

/**
 * 播放器视频 View
 */

public abstract class MgtvVideoPlayerRef extends FrameLayout implements PlayUrlRequester.PlayUrlListener {
    private static final String TAG = "MgtvVideoPlayerRef";
    private static final boolean ENABLE_DEBUG = false;

    /**
     * Player type given to every PlayerConfig built by createPlayer.
     */
    private static final int PLAYER_TYPE_DEFAULT = 2;

    /**
     * Width-to-height ratio limits (0.6 and about 1.667) that setDisplayType uses to turn the auto
     * display types 10 and 11 into concrete types.
     */
    private static final float RATIO_PORTRAIT_THRESHOLD = 3f / 5f;
    private static final float RATIO_LANDSCAPE_THRESHOLD = 5f / 3f;

    /**
     * Set once by initPlayer from createPlayer. Many public methods call it without a null check,
     * so they rely on construction having completed.
     */
    private VideoPlayerController mPlayer = null;
    private VideoCache mVideoCache;
    private TextView mTextView;

    /**
     * mRequestUrl, mVid, mCid and mRefer are stored by setVideoSource only when both id and
     * request URL are non-empty. RetryPolicy re-requests from mVid and mRequestUrl, and onReplay
     * re-sends all four to the report delegate.
     */
    private String mRequestUrl;
    /**
     * Resolved play address from the last accepted result for mVid. clearPlayUrlInfo empties it,
     * and start uses it to open the player or to begin a cache download.
     */
    private String mPlayInfo;
    private String mVid;
    private String mCid;
    private String mRefer;

    /**
     * Created in initPlayer and set to null by release. The request, retry and success paths check
     * for null, so after release they do nothing.
     */
    private PlayUrlRequestHandler mRequestHandler;
    /**
     * Exists only after setOnPlayerEventListener receives a non-null listener. onPlayUrlFailure
     * reads its weak listener to report a final error.
     */
    private PlayerEventForwarder mEventForwarder;

    public MgtvVideoPlayerRef(@NonNull Context context) {
        super(context);
        initPlayer(context);
    }

    public MgtvVideoPlayerRef(Context context, int displayType) {
        super(context);
        // The option is set before initPlayer, so the player and cache are created with it already
        // in place.
        mOptions.setOrientation(displayType);
        initPlayer(context);
    }

    public MgtvVideoPlayerRef(Context context, int displayType, boolean useCache, boolean autoRestart) {
        super(context);
        // initPlayer reads these options through createPlayer (auto restart) and isCacheDisabled
        // (cache switch-off), so they must be set before it runs.
        mOptions.setOrientation(displayType);
        mOptions.setUseCache(useCache);
        mOptions.setAutoRestart(autoRestart);
        initPlayer(context);
    }

    public MgtvVideoPlayerRef(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Options are filled from the XML attributes before initPlayer reads them.
        mOptions.initFromAttributes(context, attrs);
        initPlayer(context);
    }

    public MgtvVideoPlayerRef(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mOptions.initFromAttributes(context, attrs);
        initPlayer(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MgtvVideoPlayerRef(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mOptions.initFromAttributes(context, attrs);
        initPlayer(context);
    }

    public void setUseCache(boolean useCache) {
        // Does nothing before initPlayer has created the cache object.
        if (mVideoCache != null) {
            mVideoCache.setUseCache(useCache);
        }
    }

    /**
     * 是否使用本地缓存
     *
     * @return 是否启用缓存
     */
    private boolean isCacheEnabled() {
        // Returns false when no cache object exists, so the cache branches in onPlayUrlSuccess,
        // setVideoSource and start are skipped.
        return mVideoCache != null ? mVideoCache.isCacheEnabled() : false;
    }

    public void setVideoOritation(int videoOritation) {
        // Unlike setOrientationMode, this also marks the orientation as custom.
        mOptions.setOrientation(videoOritation);
        mOptions.setCustomOrientation(true);
    }

    /**
     * Called once, from initPlayer. PlayUrlRequestHandler keeps the returned requester and cancels
     * it on release.
     */
    protected abstract PlayUrlRequester createRequester();

    /**
     * 创建播放器
     *
     * @param context 上下文
     * @param options 选项
     * @return 播放器
     */
    protected VideoPlayerController createPlayer(Context context, PlayerOptions options) {
        PlayerConfig config = new PlayerConfig();
        config.setAutoRestart(options.isAutoRestart());
        // Auto start is the inverse of the manual-start option. For example, manual start true
        // gives auto start false, so the player waits for start().
        config.setAutoStart(!options.isManualStart());
        config.setPlayerType(PLAYER_TYPE_DEFAULT);

        return MgtvVideoViewHelper.create(context, config);
    }

    /**
     * 创建视频缓存器
     *
     * @param context 上下文环境
     * @return 缓存器
     */
    protected VideoCache createVideoCache(Context context, PlayerOptions options) {
        // The default ignores both arguments and returns the factory instance; subclasses can
        // override it.
        return VideoCacheFactory.getInstance();
    }

    @Override
    public void onPlayUrlSuccess(PlayUrlRequest result) {
        // A result without URL data gets HTTP code 200 and goes to onPlayUrlFailure, so it is
        // handled by the same retry logic as a failed request.
        if (!PlayUrlRequest.hasData(result)) {
            result.setHttpCode(200);
            onPlayUrlFailure(result, new Exception("the data of playurl is null."));
            return;
        }

        final String playUrl = result.getPlayUrlInfo().getInfo();
        // Only a successful result for the current vid is applied. A late answer for an earlier
        // video is dropped with no callback at all.
        if (PlayUrlRequest.isSuccess(result) && TextUtils.equals(result.getVid(), mVid)) {
            this.mHasPlayUrlError = false;
            // After release the handler is null, so the address is neither stored nor opened.
            if (mRequestHandler != null) {
                mPlayInfo = playUrl;
                if (isCacheEnabled()) {
                    // Whether the download resumes depends on the player's playing state. The
                    // player gets the remote address together with the entry's local path, which
                    // is null when no entry came back.
                    VideoCacheItem entry = downloadToCache(result.getVid(), mPlayer.isStatePlaying(), playUrl);
                    playWithCache(result.getVid(), playUrl, entry);
                    // In both branches the address is handed to the player first, and only then is
                    // playAfterPrepare called.
                    playAfterPrepare();
                } else {
                    // With the cache off, the local path passed to the player is empty.
                    openPlayUrl(result.getVid(), playUrl, "");
                    playAfterPrepare();
                }
            }
        }
    }

    @Override
    public void onPlayUrlFailure(PlayUrlRequest loader, Throwable error) {
        // The error flag is set before branching. It is cleared again by a later accepted result
        // or by clearPlayUrlInfo.
        mHasPlayUrlError = true;
        // With no network, the player is told at once and no retry is used. Otherwise the request
        // is retried while the count is below three. Only once the retries are used up does the
        // outside listener get onError(0, 0): for one source, the fourth failure reaches it.
        if (!NetworkUtil.isNetworkAvailable()) {
            mPlayer.onGetPlayUrlFailure();
        } else if (mRetryPolicy.canRetry()) {
            mRetryPolicy.retry();
        } else {
            // Exceptions thrown by the listener are printed here, so they do not propagate back
            // into the requester's callback.
            try {
                if (mEventForwarder != null) {
                    PlayerEventListener listener = mEventForwarder.mWeakListener.get();
                    if (listener != null) listener.onError(0, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each constructor calls this after setting options. The player is created first and its view
     * added as a child filling this layout. The cache comes next, since its use flag depends on
     * the options. The request handler wraps the subclass's requester last.
     */
    public void initPlayer(Context context) {
        mPlayer = createPlayer(context, mOptions);
        if (mPlayer.getVideoView() != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.FILL);
            addView(mPlayer.getVideoView(), layoutParams);
        }
        mVideoCache = createVideoCache(context, mOptions);
        // This only forces the cache off; otherwise the cache object's own setting is left as it
        // is.
        if (mOptions.isCacheDisabled()) {
            setUseCache(false);
        }
        mRequestHandler = new PlayUrlRequestHandler(createRequester(), this);
    }

    /**
     * @return 是否可以使用缓存
     */
    protected boolean isCacheAllowed() {
        // Reads only the options, whereas isCacheEnabled asks the cache object.
        return !mOptions.isCacheDisabled();
    }

    /**
     * Null-safe wrapper around the optional external report callback. Events reach that callback
     * only after setExtraReportProxy has been called.
     */
    private ReportDelegate mReportDelegate = new ReportDelegate();

    public void setExtraReportProxy(PlayerReportCallback callback) {
        mReportDelegate.setDelegate(callback);
    }

    /**
     * Returns null when nothing is cached for the vid or the cache pool is not initialised. In the
     * latter case the exception is printed, not thrown.
     */
    private VideoCacheItem getCachedEntry(String vid) {
        VideoCacheItem item = null;
        try {
            item = mVideoCache.getCache(vid);
        } catch (LruVideoCachePool.NotInitException e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Uses the entry's video path, or its cache path when the video path is empty. With no entry,
     * the local path passed to the player is null.
     */
    private void playWithCache(String videoId, String playUrl, VideoCacheItem entry) {
        String path = null;
        if (entry != null) {
            path = entry.getVideoPath();
            if (TextUtils.isEmpty(path)) path = entry.getCachePath();
        }
        openPlayUrl(videoId, playUrl, path);
    }

    /**
     * Gives the player the id, remote address and local path in one call; it does not start
     * playback.
     */
    private void openPlayUrl(String videoId, String playPath, String cachePath) {
        mPlayer.setVideoInfo(videoId, playPath, cachePath);
    }

    @Deprecated
    private VideoCacheItem getCachedEntryLegacy(String vid) {
        // Looks the entry up through findCache rather than getCache, and does not catch the pool
        // exception.
        return mVideoCache.findCache(vid);
    }

    /**
     * 重置播放环节
     */
    private void resetPlayback() {
        // Runs when a new source is set, before its ids are stored. It restores cpn 13, sets the
        // retry count to 0, clears the address and error flag, then resets the player, so each
        // source starts with three fresh retries.
        mReportCpn = 13;
        mRetryPolicy.reset();
        clearPlayUrlInfo();
        reset2();
    }

    private void clearPlayUrlInfo() {
        mPlayInfo = null;
        mHasPlayUrlError = false;
    }

    /**
     * Resets only the player. onError uses it so that the cpn and retry count are kept, letting
     * retries add up across errors of the same source.
     */
    private void reset2() {
        mPlayer.reset();
    }

    /**
     * Download progress is reported to PlayUrlRequestCallback, which reports play start and runs
     * the pending next-play task on completion. Returns null if the pool is not initialised.
     */
    private VideoCacheItem downloadToCache(String vid, boolean resume, String url) {
        VideoCacheItem entry = null;
        try {
            // 下载视频到缓存目录
            entry = mVideoCache.download(vid, url, resume, new PlayUrlRequestCallback(MgtvVideoPlayerRef.this));
        } catch (LruVideoCachePool.NotInitException e) {
            e.printStackTrace();
        }
        return entry;
    }

    private void requestPlayUrl(String vid, String requestUrl) {
        // Does nothing after release.
        if (mRequestHandler != null) {
            mRequestHandler.handlePlayUrl(vid, requestUrl);
        }
    }

    /**
     * 重试 playurl
     *
     * @return true=有机会重试 但是否重试成功取决于playurl接口, false=没机会重试
     */
    private boolean retryPlayUrl() {
        // The shared cached address for the current vid is removed first, so handlePlayUrl goes to
        // the requester instead of handing back the same cached info. Returns false after release.
        boolean retryDone = false;
        if (mRequestHandler != null) {
            mRequestHandler.removeCachedInfo(mVid);
            retryDone = mRetryPolicy.retry();
        }

        return retryDone;
    }

    /**
     * Report cpn, 13 by default. setReportParams overwrites it, resetPlayback restores it, and
     * every PlayProgress built by getPlayerState carries it.
     */
    private int mReportCpn = 13;
    private boolean mHasPlayUrlError = false;

    public void setVideoSource(String videoId, String cid, String playUrl, String refer) {
        // The report delegate always receives the source info, and setAutoStartFlag also clears
        // its started flags and last reported second, even when the ids below turn out to be
        // empty.
        mReportDelegate.setAutoStartFlag(!mOptions.isManualStart());
        mReportDelegate.setSourceInfo(videoId, cid, playUrl, refer);

        if (!TextUtils.isEmpty(videoId) && !TextUtils.isEmpty(playUrl)) {
            resetPlayback();
            this.mVid = videoId;
            this.mCid = cid;
            this.mRequestUrl = playUrl;
            this.mRefer = refer;

            VideoCacheItem entry = getCachedEntry(videoId);
            // A cached entry is used only while the cache is enabled. The remote address given to
            // the player is empty, so playback relies on the local path, and any pending next-play
            // task is run right away.
            if (isCacheEnabled() && entry != null) {
                playWithCache(mVid, "", entry);
                runNextPlayTask();
            } else if (!TextUtils.isEmpty(playUrl)) {
                // Without a usable cache entry, the address is requested. A result comes back
                // through onPlayUrlSuccess or onPlayUrlFailure, possibly synchronously from the
                // shared PlayUrlCache.
                requestPlayUrl(videoId, playUrl);
            }
        }
    }

    /**
     * 设置与播放无关的扩展参数
     *
     * @param cpn cpn
     */
    public void setReportParams(int cpn) {
        // Non-positive values fall back to 13. For example, 0 or -5 give 13, while 20 stays 20.
        if (cpn > 0) {
            this.mReportCpn = cpn;
        } else {
            this.mReportCpn = 13;
        }
    }

    public void setAutoRestart(boolean isAutoRestart) {
        // Does nothing before the player exists.
        if (mPlayer != null) {
            mPlayer.setAutoRestart(isAutoRestart);
        }
    }

    public void start() {
        VideoCacheItem entry = null;
        // With the cache on, a missing entry is downloaded (resuming) when an address is already
        // known.
        if (isCacheEnabled()) {
            /*
             * 之前缓存要不存在，或者缓存信息未下载到缓存目录，下载到本地
             */
            entry = getCachedEntry(mVid);
            if (entry == null && !TextUtils.isEmpty(mPlayInfo)) {
                entry = downloadToCache(mVid, true, mPlayInfo);
            }
        }

        // When an address or entry exists, it is re-applied to the player before starting.
        // Otherwise the player is started as it is, for example while the address request is still
        // pending.
        if (!TextUtils.isEmpty(mPlayInfo) || entry != null) {
            playWithCache(mVid, mPlayInfo, entry);
            startPlayer();
        } else {
            startPlayer();
        }
    }

    /**
     * 开始播放视频
     */
    private void startPlayer() {
        mPlayer.start();
    }

    /**
     * 获取到播放地址后恢复播放
     */
    private void playAfterPrepare() {
        // Called right after the address is set in onPlayUrlSuccess.
        mPlayer.resumeIfPlaying();
    }

    public void seekTo(int msec) {
        mPlayer.seekTo(msec);
    }

    public void pause() {
        mPlayer.pause();
    }

    public void rewind2() {
        mPlayer.rewind();
    }

    public void release() {
        // Releasing the handler marks it released and cancels its request, so late results are
        // dropped. With the handler then null, setVideoSource and retries request nothing.
        mPlayer.release();
        mRequestHandler.release();
        mRequestHandler = null;
    }

    public void stop() {
        mPlayer.stop();
        // The stop report is taken after the player has stopped, with its position, duration,
        // full-screen flag and cpn.
        PlayProgress playerState = getPlayerState();
        mReportDelegate.onStopState(playerState);
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public boolean isCompletion() {
        return mPlayer.isCompletion();
    }

    public boolean isPrepared() {
        // Needs both a non-empty address on the player and the player's own prepared flag.
        return !TextUtils.isEmpty(mPlayer.getPlayUrl()) && mPlayer.isPrepared();
    }

    public boolean isPreparedFor(String vid) {
        // Also needs vid to match the current source, so a caller can check readiness for one
        // specific video.
        return TextUtils.equals(vid, mVid) && isPrepared();
    }

    public int getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mPlayer.getDuration();
    }

    /**
     * Last size handled by onLayout. The video view is re-laid out only when this size changes.
     */
    private int mLayoutWidth = 0;
    private int mLastLayoutHeight = 0;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = Math.abs(right - left);
        int height = Math.abs(bottom - top);
        // This needs auto layout on and a prepared player. For example, repeated layouts at
        // 1080x608 do nothing after the first one that is recorded.
        if (mOptions.isAutoLayout() && mPlayer.isPrepared() && (mLastLayoutHeight != height || mLayoutWidth != width)) {
            mLayoutWidth = width;
            mLastLayoutHeight = height;
            setDisplayType(mOptions.getDisplayType(), true);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Always recomputes the video layout on a size change, whether or not auto layout is on.
        setDisplayType(mOptions.getDisplayType(), true);
    }

    /**
     * Java runs this initializer before any constructor body, so the constructors can use it even
     * though it is declared further down.
     */
    private final PlayerOptions mOptions = new PlayerOptions();

    /**
     * 设置视频方向
     *
     * @param mode 方向值
     */
    public void setOrientationMode(int mode) {
        // Unlike setVideoOritation, this leaves the custom-orientation flag untouched.
        mOptions.setOrientation(mode);
    }

    /**
     * 模拟视频布局
     *
     * @param displayType 显示类型
     * @param force       强制重新布局
     */
    private void setDisplayType(int displayType, boolean force) {
        final View videoView = mPlayer.getVideoView();
        // Every caller in this class passes force true. Nothing changes until the player reports a
        // positive width and height.
        if (videoView != null && (mOptions.getDisplayType() != displayType || force)) {
            final int videoWidth = mPlayer.getVideoWidth();
            final int videoHeight = mPlayer.getVideoHeight();
            if (videoWidth > 0 && videoHeight > 0) {
                final float videoRatio = ((float) videoWidth) / videoHeight;

                // 10、11 为自动类型，按视频宽高比换算成具体显示类型
                if (displayType == 10) {
                    displayType = videoRatio > RATIO_PORTRAIT_THRESHOLD ? 2 : 1;
                } else if (displayType == 11) {
                    displayType = videoRatio > RATIO_LANDSCAPE_THRESHOLD ? 1 : 0;
                }
                switch (displayType) {
                    // Scales the video to cover the parent. For example, a 1000x1000 parent with a
                    // 2.0 video ratio gives 2000x1000, centred, so the sides overflow.
                    case 1: {
                        // 按比例铺满父容器，超出部分居中裁剪
                        int w = getWidth();
                        int h = getHeight();

                        final float layoutRatio = ((float) w) / h;
                        if (videoRatio > layoutRatio) {
                            w = (int) (h * videoRatio);
                        } else {
                            h = (int) (w / videoRatio);
                        }

                        videoView.setLayoutParams(new LayoutParams(w, h, Gravity.CENTER));
                        break;
                    }
                    // For example, a parent 1000 wide and a video ratio of 2.0 give a height of
                    // 500, whatever the parent's height.
                    case 2: {
                        // 宽度与父容器一致，高度按视频比例计算
                        int w = getWidth();
                        int h = (int) (w / videoRatio);
                        videoView.setLayoutParams(new LayoutParams(w, h, Gravity.CENTER));
                        break;
                    }
                    // Covers type 0 and any other value.
                    default:
                        //video视图默认填满父容器并居中显示
                        videoView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
                        break;
                }
            }
        }
    }

    /**
     * 设置播放事件回调
     *
     * @param listener 参考 {@link PlayerEventListener}
     */
    public void setOnPlayerEventListener(PlayerEventListener listener) {
        // A null listener is ignored and the previous forwarder stays. Only a weak reference to
        // the listener is kept, so the caller must hold it for events to keep arriving.
        if (listener != null) {
            mEventForwarder = new PlayerEventForwarder(this, listener);
            mPlayer.setOnPlayerEventListener(mEventForwarder);
        }
    }

    public void setOnPlayingListener(PlayingListener listener) {
        // Null is not filtered here. The forwarder still updates reporting and just skips the
        // missing listener.
        mPlayer.setOnPlayingListener(new PlayPositionForwarder(this, listener));
    }

    /**
     * Only stored and copied into reports; it does not change the layout.
     */
    private boolean mIsFullScreen = false;

    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    public void setFullScreen(boolean isFullScreen) {
        mIsFullScreen = isFullScreen;
    }

    /**
     * 设置音量
     *
     * @param volume 音量
     */
    public void setVolume(float volume) {
        mPlayer.setVolume(volume);
    }

    public float getVolume() {
        return mPlayer.getVolume();
    }

    /**
     * mTotalFlowBytes adds up every interval read, and mLastFlowBytes is that total at the last
     * snapshot. Their difference is the bytes since the last accepted report.
     */
    private long mLastFlowBytes = 0;
    private long mTotalFlowBytes = 0;

    private void snapshotFlowBytes() {
        // Called after stop and completion reports, and after a position report the delegate
        // accepts, so the next delta starts from zero.
        mLastFlowBytes = mTotalFlowBytes;
    }

    /**
     * 获取播放/缓存流量数据
     *
     * @return 字节数
     */
    private long getDynamicInterFlowBytes() {
        long bytesPlay = 0;
        long bytesCache = 0;
        // Player bytes count only while playing over HTTP, while cache bytes count in both
        // branches. For example, total 5000, last 3000, player 400 and cache 100 give a new total
        // of 5500 and return 2500.
        if (mPlayer.isPlayingHttp()) {
            bytesPlay = mPlayer.getDynamicIntervalBytes();
            bytesCache = mVideoCache.getDynamicIntervalBytes();
        } else {
            bytesCache = mVideoCache.getDynamicIntervalBytes();
        }
        mTotalFlowBytes = mTotalFlowBytes + bytesPlay + bytesCache;
        return mTotalFlowBytes - mLastFlowBytes;
    }

    private PlayProgress getPlayerState() {
        // A new snapshot on each call, so callers may change it freely.
        PlayProgress playerState = new PlayProgress();
        playerState.setPos(mPlayer.getCurrentPosition());
        playerState.setDuration(mPlayer.getDuration());
        playerState.setFullScreen(mIsFullScreen);
        playerState.setCpn(mReportCpn);
        return playerState;
    }

    private PlayProgress getHBPlayerState() {
        PlayerState hbPlayerState = new PlayerState();
        // The delta is cast to int. Play bytes are fixed at 0, and both the interval and flow
        // fields get the same delta.
        final int interBytes = (int) getDynamicInterFlowBytes();
        hbPlayerState.setPlayBytes(0);
        hbPlayerState.setIntervalBytes(interBytes);
        hbPlayerState.setFlowBytes(interBytes);

        // 基本播放状态
        PlayProgress playerState = getPlayerState();
        playerState.setFlowState(hbPlayerState);
        return playerState;
    }

    private Runnable mNextPlayTask = null;

    public void setNextPlayTask(Runnable nextPlayTask) {
        // runNextPlayTask clears this before posting, so each task set here runs at most once.
        mNextPlayTask = nextPlayTask;
    }

    private void runNextPlayTask() {
        // The task runs only when the player is not playing over HTTP, and is otherwise left
        // pending. It is triggered by the cached path of setVideoSource and by download
        // completion.
        if (!mPlayer.isPlayingHttp()) {
            Runnable task = mNextPlayTask;
            mNextPlayTask = null;
            if (task != null) {
                // Posted through ThreadManager rather than run inline.
                ThreadManager.post(task);
            }
        }
    }

    public int getDLSpeedB() {
        return mPlayer.getDLSpeedB();
    }

    /**
     * PlayURL请求发起器
     */
    private static class PlayUrlRequestHandler implements PlayUrlRequester.PlayUrlListener {
        private final PlayUrlRequester mRequester;
        private final WeakReference<MgtvVideoPlayerRef> mWeakPlayer;
        private volatile boolean mIsReleased = false;

        public PlayUrlRequestHandler(PlayUrlRequester requester, MgtvVideoPlayerRef player) {
            this.mRequester = requester;
            this.mWeakPlayer = new WeakReference<>(player);
        }

        private void requestWithRequester(String vid, String requestUrl) {
            // An unfinished request is cancelled first, so only the latest request is in flight.
            if (!mRequester.isComplete()) {
                mRequester.cancelRequest();
            }
            mRequester.request(vid, requestUrl, this);
        }

        public void removeCachedInfo(String videoId) {
            PlayUrlCache.getInstance().remove(videoId);
        }

        /**
         * 请求播放地址
         *
         * @param videoId  视频 ID
         * @param playUrl playUrl请求地址
         * @return 是否加入请求
         */
        public boolean handlePlayUrl(String videoId, String playUrl) {
            // A cached address is delivered at once as a 200 result with zero elapsed time. With
            // no cache entry and an empty id or URL, it returns false and no callback is made.
            PlayUrlInfo info = PlayUrlCache.getInstance().get(videoId);
            boolean enqueued = true;
            if (info != null) {
                PlayUrlRequest result = new PlayUrlRequest();
                result.setHttpCode(200);
                result.setElapsedTime(0L);
                result.setPlayUrlInfo(info);
                result.setRequestUrl(playUrl);
                result.setVid(videoId);
                deliverResult(result);
            } else if (!TextUtils.isEmpty(videoId) && !TextUtils.isEmpty(playUrl)) {
                requestWithRequester(videoId, playUrl);
            } else {
                enqueued = false;
            }

            return enqueued;
        }

        private void deliverResult(PlayUrlRequest result) {
            // Results are dropped after release or once the view is collected. The view handles a
            // result before the report delegate sees it.
            if (!mIsReleased) {
                MgtvVideoPlayerRef player = mWeakPlayer.get();
                if (player != null) {
                    player.onPlayUrlSuccess(result);
                    player.mReportDelegate.onRequestSuccess(result);
                }
            }
        }

        @Override
        public void onPlayUrlSuccess(PlayUrlRequest result) {
            // Only a successful result that carries URL data is cached by vid.
            if (PlayUrlRequest.hasData(result) && PlayUrlRequest.isSuccess(result)) {
                PlayUrlCache.getInstance().put(result.getVid(), result.getPlayUrlInfo());
            }

            // Delivered in every case, so empty or failed results still reach the view, which
            // sends them on to its failure path.
            deliverResult(result);
        }

        @Override
        public void onPlayUrlFailure(PlayUrlRequest src, Throwable error) {
            if (!mIsReleased) {
                MgtvVideoPlayerRef player = mWeakPlayer.get();
                if (player != null) {
                    player.onPlayUrlFailure(src, error);
                    player.mReportDelegate.onRequestFailure(src, error);
                }
            }
        }

        public void release() {
            // Once set, neither results nor failures reach the view. The requester is cancelled
            // whatever its state.
            mIsReleased = true;
            mRequester.cancelRequest();
        }
    }

    /**
     * Shared by address failures and player errors, so both draw on the same three retries per
     * source.
     */
    private final RetryPolicy mRetryPolicy = new RetryPolicy(this);

    /**
     * 重试策略
     */
    private static class RetryPolicy {
        /**
         * Only resetPlayback sets the count back to zero.
         */
        private static final int MAX_RETRY = 3;
        private final WeakReference<MgtvVideoPlayerRef> mWeakPlayer;
        private int mRetryCount = 0;

        public RetryPolicy(MgtvVideoPlayerRef player) {
            this.mWeakPlayer = new WeakReference<>(player);
        }

        /**
         * 重置重试次数
         */
        public void reset() {
            mRetryCount = 0;
        }

        /**
         * @return 是否可重试
         */
        public boolean canRetry() {
            return mRetryCount < MAX_RETRY;
        }

        /**
         * 重试
         *
         * @return true=有机会重试 但是否重试成功取决于playurl接口, false=没机会重试
         */
        public boolean retry() {
            // Returns true whenever the view is alive and chances remain. The count rises and a
            // request is sent only when both vid and request URL are non-empty.
            boolean retried = false;
            MgtvVideoPlayerRef player = mWeakPlayer.get();
            if (player != null) {
                if (canRetry()) {
                    if (!TextUtils.isEmpty(player.mVid) && !TextUtils.isEmpty(player.mRequestUrl)) {
                        player.requestPlayUrl(player.mVid, player.mRequestUrl);
                        ++mRetryCount;
                    }
                    retried = true;
                }
            }

            return retried;
        }
    }

    /**
     * 播放地址请求回调，仅用于播放地址下载缓存
     */
    private static class PlayUrlRequestCallback extends RequestCallback<MgtvVideoPlayerRef> {
        public PlayUrlRequestCallback(MgtvVideoPlayerRef player) {
            super(player);
        }

        @Override
        protected void onDownloadStart(MgtvVideoPlayerRef player, String vid, String playUrl) {
        }

        @Override
        protected void onDownloadComplete(MgtvVideoPlayerRef player, String vid, String playUrl) {
            if (player != null) {
                // For reporting, download completion counts as play start, and then any pending
                // next-play task runs.
                player.mReportDelegate.onPlayStart();
                player.runNextPlayTask();
            }
        }

        @Override
        protected void onDownloadCancel(MgtvVideoPlayerRef player, String vid) {
        }

        @Override
        protected void onDownloadError(MgtvVideoPlayerRef player, String vid, String playUrl, int status) {
            if (player != null) {
                // Fixed code 900700 together with the download status. The delegate forwards it
                // only after a request outcome has been reported.
                player.mReportDelegate.onPlayError(playUrl, true, 1, 900700, status);
            }
        }

    }

    /**
     * 播放器事件转发，处理重试与上报后再回调外部Listener
     */
    private static class PlayerEventForwarder implements PlayerEventListener {
        private final WeakReference<PlayerEventListener> mWeakListener;
        private final WeakReference<MgtvVideoPlayerRef> mWeakPlayer;

        public PlayerEventForwarder(MgtvVideoPlayerRef player, PlayerEventListener listener) {
            mWeakPlayer = new WeakReference<>(player);
            mWeakListener = new WeakReference<>(listener);
        }

        @Override
        public void onGetPlayUrlFailure() {
            PlayerEventListener listener = mWeakListener.get();
            if (listener != null) {
                listener.onGetPlayUrlFailure();
            }
        }

        @Override
        public void onPrepared() {
            // The view is read but not used; the event goes straight to the listener.
            MgtvVideoPlayerRef player = mWeakPlayer.get();
            if (player != null) {
            }
            PlayerEventListener listener = mWeakListener.get();
            if (listener != null) {
                listener.onPrepared();
            }
        }

        @Override
        public void onFirstPlay(String url) {
            MgtvVideoPlayerRef player = mWeakPlayer.get();
            if (player != null) {
                // The video view is re-laid out from the player's dimensions at this point. Play
                // start is reported here only for HTTP sources; cached playback reports it on
                // download completion.
                player.setDisplayType(player.mOptions.getDisplayType(), true);
                if (player.mPlayer.isPlayingHttp()) {
                    player.mReportDelegate.onPlayStart();
                }
                player.mReportDelegate.onPlayStateUpdate(player.getPlayerState());
            }
            PlayerEventListener listener = mWeakListener.get();
            if (listener != null) {
                listener.onFirstPlay(url);
            }
        }

        @Override
        public void onReplay(String url) {
            MgtvVideoPlayerRef player = mWeakPlayer.get();
            if (player != null) {
                player.setDisplayType(player.mOptions.getDisplayType(), true);
                // The current source info is sent again before the state update, so the replay is
                // reported against the same video.
                String vid = player.mVid;
                String cid = player.mCid;
                String requestUrl = player.mRequestUrl;
                String origin = player.mRefer;
                player.mReportDelegate.setSourceInfo(vid, cid, requestUrl, origin);
                player.mReportDelegate.onPlayStateUpdate(player.getPlayerState());
            }
            PlayerEventListener listener = mWeakListener.get();
            if (listener != null) {
                listener.onReplay(url);
            }
        }

        @Override
        public void onPlayerStop() {
            MgtvVideoPlayerRef player = mWeakPlayer.get();
            if (player != null) {
                // State, including the flow delta, is taken before the baseline moves, so the
                // report carries the bytes since the last snapshot. Completion below does the
                // same.
                PlayProgress playerState = player.getHBPlayerState();
                player.snapshotFlowBytes();
                player.mReportDelegate.onCompletionState(playerState);
            }
            PlayerEventListener listener = mWeakListener.get();
            if (listener != null) {
                listener.onPlayerStop();
            }
        }

        @Override
        public void onCompletion() {
            MgtvVideoPlayerRef player = mWeakPlayer.get();
            if (player != null) {
                PlayProgress playerState = player.getHBPlayerState();
                player.snapshotFlowBytes();
                player.mReportDelegate.onCompletionState(playerState);
            }
            PlayerEventListener listener = mWeakListener.get();
            if (listener != null) {
                listener.onCompletion();
            }
        }

        @Override
        public void onError(int what, int extra) {
            // With retries left, the player is reset, the address cleared and a new request made,
            // and the player is restarted if that retry went ahead. HTTP errors are reported with
            // the updated count. The listener hears of the error only when no retry happened, for
            // example at count 3.
            MgtvVideoPlayerRef player = mWeakPlayer.get();
            boolean retryDone = false;
            boolean noChance = false;
            if (player != null) {
                final boolean isHttpDataSource = player.mPlayer.isPlayingHttp();
                final String playUrl = player.mPlayer.getPlayUrl();
                final RetryPolicy retryPolicy = player.mRetryPolicy;
                noChance = !retryPolicy.canRetry();
                if (noChance) {
                    if (isHttpDataSource) {
                        player.mReportDelegate.onPlayError(playUrl, true, retryPolicy.mRetryCount, extra, what);
                    }
                } else {
                    player.reset2();
                    player.clearPlayUrlInfo();
                    retryDone = player.retryPlayUrl();
                    if (retryDone) {
                        player.startPlayer();
                    }
                    if (isHttpDataSource) {
                        player.mReportDelegate.onPlayError(playUrl, !retryDone, retryPolicy.mRetryCount, extra, what);
                    }
                }
            }
            if (!retryDone || noChance) {
                PlayerEventListener listener = mWeakListener.get();
                if (listener != null) {
                    listener.onError(what, extra);
                }
            }
        }

        @Override
        public void onBufferStart(int type) {
            MgtvVideoPlayerRef player = mWeakPlayer.get();
            if (player != null) {
                // Type 2 is not reported, but it is still passed on to the listener.
                if (type != 2) {
                    player.mReportDelegate.onBuffering(type);
                }
            }
            PlayerEventListener listener = mWeakListener.get();
            if (listener != null) {
                listener.onBufferStart(type);
            }
        }

        @Override
        public void onBufferEnd(int type, long durationInMs) {
            MgtvVideoPlayerRef player = mWeakPlayer.get();
            if (player != null) {
                if (type != 2) {
                    // The buffer end report carries a position snapshot taken now.
                    PlayProgress playerState = player.getPlayerState();
                    player.mReportDelegate.onBufferEnd2(type, durationInMs, playerState);
                }
            }
            PlayerEventListener listener = mWeakListener.get();
            if (listener != null) {
                listener.onBufferEnd(type, durationInMs);
            }
        }
    }

    private static class PlayPositionForwarder implements PlayingListener {
        private final WeakReference<MgtvVideoPlayerRef> mWeakPlayer;
        private final WeakReference<PlayingListener> mWeakReference;

        public PlayPositionForwarder(MgtvVideoPlayerRef player, PlayingListener listener) {
            mWeakPlayer = new WeakReference<>(player);
            mWeakReference = new WeakReference<>(listener);
        }

        @Override
        public void onPlayPositionUpdate(int duration, int qt, int pos) {
            MgtvVideoPlayerRef player = mWeakPlayer.get();
            // Nothing is reported after completion. The position is pos times qt, for example 12 ×
            // 1000 = 12000.
            if (player != null && !player.isCompletion()) {
                PlayProgress playerState = player.getHBPlayerState();
                playerState.setPos(pos * qt);
                // The baseline moves only when the delegate accepts, so the bytes from skipped
                // reports roll into the next accepted one.
                if (player.mReportDelegate.onPositionUpdate(playerState)) {
                    player.snapshotFlowBytes();
                }
            }
            PlayingListener listener = mWeakReference.get();
            if (listener != null) {
                listener.onPlayPositionUpdate(duration, qt, pos);
            }
        }
    }

    /**
     * Null-safe wrapper around the external callback. The request outcome is passed on once per
     * source, play start and error only after it, and position updates at most once per second of
     * position.
     */
    private static class ReportDelegate implements PlayerReportCallback {
        private PlayerReportCallback mDelegate;

        private boolean mHasStarted = false;
        private boolean mHasReported = false;
        private long mLastSecond = 0L;

        public void setDelegate(PlayerReportCallback delegate) {
            this.mDelegate = delegate;
        }

        /**
         * Called through setAutoStartFlag, which setVideoSource calls for each new source.
         */
        public void resetFlags() {
            this.mHasStarted = false;
            this.mHasReported = false;
        }

        @Override
        public void setAutoStartFlag(boolean isAutoStart) {
            if (mDelegate != null) mDelegate.setAutoStartFlag(isAutoStart);
            resetFlags();
            mLastSecond = 0L;
        }

        @Override
        public void setSourceInfo(String vid, String cid, String playUrl, String refer) {
            if (mDelegate != null) mDelegate.setSourceInfo(vid, cid, playUrl, refer);
        }

        @Override
        public void onLoadStart() {
            if (mDelegate != null) mDelegate.onLoadStart();
        }

        @Override
        public void onLoadEnd() {
            if (mDelegate != null) mDelegate.onLoadEnd();
        }

        @Override
        public void onRequestSuccess(PlayUrlRequest loader) {
            // Only the first request outcome per source is passed on, so the outcomes of retries
            // are swallowed.
            if (!mHasStarted) {
                mHasStarted = true;
                if (mDelegate != null) mDelegate.onRequestSuccess(loader);
            }
        }

        @Override
        public void onRequestFailure(PlayUrlRequest loader, Throwable error) {
            if (!mHasStarted) {
                mHasStarted = true;
                if (mDelegate != null) mDelegate.onRequestFailure(loader, error);
            }
        }

        @Override
        public void onPlayStart() {
            // Passed on only after a request outcome has been seen for this source.
            if (mHasStarted) {
                mHasReported = true;
                if (mDelegate != null) mDelegate.onPlayStart();
            }
        }

        @Override
        public void onPlayError(String playUrl, boolean drmDecryptError, int cpnOffset, int errorCode, int errorCategory) {
            if (mHasStarted) {
                mHasReported = true;
                if (mDelegate != null) {
                    mDelegate.onPlayError(playUrl, drmDecryptError, cpnOffset, errorCode, errorCategory);
                }
            }
        }

        @Override
        public void onBuffering(int errorCategory) {
            if (mDelegate != null) mDelegate.onBuffering(errorCategory);
        }

        @Override
        public void onBufferEnd2(int cpnOffset, long bufferSpentInMs, PlayProgress playerState) {
            if (mDelegate != null) mDelegate.onBufferEnd2(cpnOffset, bufferSpentInMs, playerState);
        }

        @Override
        public void onPlayStateUpdate(PlayProgress playerState) {
            if (mDelegate != null) mDelegate.onPlayStateUpdate(playerState);
        }

        @Override
        public boolean onPositionUpdate(PlayProgress playerState) {
            // For example, 12000 and 12900 both give second 12, so only the first is passed on.
            // The counter resets to 0, so positions under one second are not passed on after a
            // reset. Returns false when skipped or when no delegate is set.
            long curSecond = playerState.getPos() / 1000;
            boolean deliver = false;
            if (curSecond != mLastSecond) {
                mLastSecond = curSecond;
                if (mDelegate != null) deliver = mDelegate.onPositionUpdate(playerState);
            }

            return deliver;
        }

        @Override
        public void onCompletionState(PlayProgress playerState) {
            if (mDelegate != null) mDelegate.onCompletionState(playerState);
        }

        @Override
        public void onStopState(PlayProgress playerState) {
            if (mDelegate != null) mDelegate.onStopState(playerState);
        }
    }
}
