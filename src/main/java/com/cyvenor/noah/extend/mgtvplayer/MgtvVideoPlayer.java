/*
 * Wraps an MgtvVideoView in a FrameLayout and plays a video either from a local file that
 * VideoCacheManager has cached or from a url fetched through a VideoUrlRequester. playVideo looks
 * the video id up in the cache and loads the file when one exists. Otherwise it asks the requester
 * for a url, and onPlayUrlReceived then starts playback, loads the url, or only starts caching it,
 * depending on pendingPlay and useCacheInfo. The shared pendingPlay flag decides whether
 * onPrepared actually starts playback, and a ScheduledTimer reports the position while playing.
 * Player errors walk a retry ladder that can request a fresh url, taps are split into single-click
 * and double-tap "like", and the child view's size follows the display type.
 */
package com.cyvenor.noah.extend.mgtvplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.media.player.MgtvPlayerListener;
import com.rallerel.media.player.utils.UrlUtil;
import com.rallerel.media.source.CacheTask;
import com.rallerel.media.widget.IVideoView;
import com.rallerel.media.widget.MgtvVideoView;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.extend.mgtvplayer.videocache.LruVideoCachePool;
import com.cyvenor.noah.extend.mgtvplayer.videocache.VideoCacheItem;
import com.cyvenor.noah.extend.mgtvplayer.videocache.VideoCacheManager;
import com.cyvenor.noah.toolslib.log.Logger2;
import com.cyvenor.noah.toolslib.thread.ScheduledTimer;

/**
 * 基于{@link MgtvVideoView}的播放器包装层
 * 能够播放{@link VideoCacheManager}提供的缓存视频
 *
 * @Deprecated 慎重使用
 */
@Deprecated
public class MgtvVideoPlayer extends FrameLayout implements VideoUrlRequester.AdListener2 , VideoCacheManager.CacheListener{

    private static final String TAG = "MgtvVideoPlayer";
    /**
     * Limit for both error counters in mErrorListener: up to two plain retries per url and up to
     * two url re-requests before the error listener gets the final say.
     */
    private static final int MAX_RETRY_COUNT = 2;
    /**
     * Period of the position timer; with this value the position listener is called about ten
     * times a second while playing.
     */
    private static final int POSITION_INTERVAL_MS = 100;

    /**
     * Display modes read from the noah_ratio attribute and handled in setDisplayType; VR_FIT_AUTO
     * does no layout itself and picks VR_FILL_PARENT_WIDTH or VR_FILL_PARENT from the video's
     * aspect ratio.
     */
    private static final int VR_FIT_PARENT = 0;    //自适应layout区域
    private static final int VR_FILL_PARENT = 1;   //填满容器
    private static final int VR_FILL_PARENT_WIDTH = 2;   //填满一边
    private static final int VR_FIT_AUTO = 10;   //自动选择最佳方案

    /**
     * Created in initView, which every constructor calls, so it is non-null for the life of the
     * view.
     */
    private MgtvVideoView videoView = null;
    private String mVideoPath;
    /**
     * Last url delivered by the requester; the error ladder points mVideoPath back at it on the
     * second retry.
     */
    private String netUrl;
    private String mVideoId;
    private boolean restartOnComplete = false;
    /**
     * Chooses setVideoPath over resetVideoPath when a source is loaded; it is set only by cleanUp
     * and cleared in onPrepared.
     */
    private boolean mFirstPlay = false;
    private int displayType = VR_FIT_PARENT;
    /**
     * When true, onLayout reapplies the display mode after every layout of a prepared player so
     * the child follows container size changes.
     */
    private boolean relayout = false;
    private VideoStateListener stateListener;
    private PositionChangeListener positionListener;
    private VideoActionListener videoActionListener;
    private boolean longClickEnabled = true;
    /**
     * Exists only while a position listener is set and the view is attached; it is scheduled on
     * player start and cancelled on pause, stop, completion, error and new loads.
     */
    private ScheduledTimer positionTimer = null;

    private String requestVideoUrl; //如果没有缓存，这个地址需要去url请求，得到真正的url
    /**
     * Consecutive errors against the current source; reset when playVideo starts and whenever it
     * passes MAX_RETRY_COUNT.
     */
    private int errorRetryCount = 0;
    /**
     * How many times the retry ladder has re-requested the url; once it exceeds MAX_RETRY_COUNT
     * further errors are only logged.
     */
    private int errorSwitchCount = 0;

    private boolean pendingPlay = false; //是否还有play操作未完成
    private boolean useCacheInfo = false; //收到url后是否直接加载该地址
    private UrlCallback urlCallback;
    private VideoUrlRequester urlRequester;

    private boolean disableHardDecoder = false;
    private boolean positionOnUi = false; //控制position的回调在哪个线程

    /**
     * Runs on the timer's thread each tick; the inner runnable reads the position and calls the
     * listener, and is either posted through ThreadManager or run directly on the timer thread
     * depending on positionOnUi.
     */
    private Runnable positionRunnable = new Runnable() {

        private Runnable uiRunnable = new Runnable() {
            @Override
            public void run() {
                if (positionListener != null && videoView != null) {
                    positionListener.onPositionChanged(videoView.getCurrentPosition());
                }
            }
        };

        @Override
        public void run() {
            if (positionOnUi) {
                ThreadManager.post(uiRunnable);
            } else {
                uiRunnable.run();
            }
        }
    };
    /**
     * When set, a prepared source starts playing even without a play request, and the first
     * rendering signal then pauses and rewinds to 0, leaving the first frame on screen.
     */
    private boolean fakePlay = false;


    public interface PlayerErrorListener {
        void onPlayerError(int what, int extra);
    }

    public interface PositionChangeListener {
        void onPositionChanged(int pos);
    }

    /**
     * onPlayerClick fires 300 ms after a lone tap, onLike fires at once on a second tap within 300
     * ms with the last touch-down point, and onLongPlayerClick's result decides whether the long
     * press is consumed.
     */
    public interface VideoActionListener {
        void onPlayerClick();

        boolean onLongPlayerClick();

        void onLike(float downX, float downY);
    }

    /**
     * Skips readAttributes, so the view uses VR_FIT_PARENT, hardware decoding and no relayout.
     */
    public MgtvVideoPlayer(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MgtvVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initView because initView checks disableHardDecoder.
        readAttributes(attrs);
        initView(context);
    }

    public MgtvVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MgtvVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs);
        initView(context);
    }

    /**
     * Called from layout when this view should
     * assign a size and position to each of its children.
     * <p>
     * Derived classes with children should override
     * this method and call layout on each of
     * their children.
     *
     * @param changed This is a new size or position for this view
     * @param left    Left position, relative to parent
     * @param top     Top position, relative to parent
     * @param right   Right position, relative to parent
     * @param bottom  Bottom position, relative to parent
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Video dimensions exist only after prepare, so the mode is reapplied only then, with
        // force so an unchanged mode still resizes the child to the new container.
        super.onLayout(changed, left, top, right, bottom);
        if (relayout && isPrepared()) {
            setDisplayType(displayType, true);
        }
    }

    private void readAttributes(AttributeSet attrs) {
        // The styled array is recycled once the three values are copied into fields.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ResourceIds.StyleableResources.MgtvVideoPlayer);
        displayType = typedArray.getInt(ResourceIds.StyleableResources.MgtvVideoPlayer_noah_ratio, VR_FIT_PARENT);
        disableHardDecoder = typedArray.getBoolean(ResourceIds.StyleableResources.MgtvVideoPlayer_disable_hard_decorder, false);
        relayout = typedArray.getBoolean(ResourceIds.StyleableResources.MgtvVideoPlayer_relayout, false);
        typedArray.recycle();
    }

    public void setPlayerErrorListener(PlayerErrorListener listener) {
        errorListener = listener;
    }

    @SuppressLint("ObsoleteSdkInt")
    private void initView(Context context) {
        videoView = new MgtvVideoView(context, 2);

        // Hardware decoding is on for SDK levels above 14 unless the disable_hard_decorder
        // attribute is true.
        if (Build.VERSION.SDK_INT > 14 && !disableHardDecoder) {
            videoView.setPlayerHardwareMode(true);
        }

        videoView.openImgoDSModule(true);
        // Every player callback is routed to a listener field of this class, so the video view is
        // the only source of prepare, start, pause, error and completion events.
        videoView.setOnCompletionListener(mCompletionListener);
        videoView.setOnPreparedListener(mPreparedListener);
        videoView.setOnStartListener(mStartListener);
        videoView.setOnPauseListener(mPauseListener);
        videoView.setOnSeekCompleteListener(mSeekCompleteListener);
        videoView.setSurfaceHolderListener(mSurfaceHolderListener);
        videoView.setOnInfoListener(mInfoListener);
        videoView.setOnErrorListener(mErrorListener);
        videoView.setOnBufferingUpdateListener(bufferingUpdateListener);
        videoView.setOnWarningListener(mWaringListener);
        videoView.setNetAddrinfo(0, 0, true);

        // The child starts out filling the container; setDisplayType later replaces these layout
        // params once the video size is known.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER | Gravity.FILL);
        addView(videoView, params);

        // Clicks and long clicks are taken on this frame, and onTouchEvent stores the touch-down
        // point that onLike receives.
        setOnClickListener(mOnClickListener);
        setOnLongClickListener(longClickListener);
    }

    /**
     * Returns null for an empty id, for an entry without a file name, and when the cache pool
     * throws NotInitException, so callers only ever see a usable item or null.
     */
    private static VideoCacheItem findCacheInfo(String videoId) {
        VideoCacheItem cacheItem = null;
        if (!TextUtils.isEmpty(videoId)) {
            VideoCacheItem cacheInfo;
            try {
                cacheInfo = VideoCacheManager.getInstance().getCacheItem(videoId);
                if (isCacheValid(cacheInfo)) {
                    cacheItem = cacheInfo;
                }
            } catch (LruVideoCachePool.NotInitException e) {
                e.printStackTrace();
            }
        }

        return cacheItem;
    }

    public String getRequestVideoUrl() {
        return requestVideoUrl;
    }

    /**
     * 播放视频，本地已经缓存的，直接使用，没缓存的，需要请求url。
     * @param videoId       视频id，用作缓存文件名的一部分
     * @param videoOrUrl    没有缓存时用于请求真实播放地址的url
     * @param requester     请求真实播放地址的requester
     * @param checkCache    收到url后是否直接加载该地址
     */
    public void playVideo(String videoId, String videoOrUrl, VideoUrlRequester requester, boolean checkCache) {
        useCacheInfo = checkCache;
        requestVideoUrl = videoOrUrl;
        errorRetryCount = 0;
        errorSwitchCount = 0;
        setVideoInfo(videoId, null);

        VideoCacheItem cacheItem;
        while (true) {
            // Looks up mVideoId, which setVideoInfo has just set to videoId.
            cacheItem = findCacheInfo(mVideoId);

            urlRequester = requester;

            if (urlRequester != null) {
                urlRequester.setListener(this);
            }

            if (isCacheValid(cacheItem)) {
                playCache(cacheItem, false);
                // The url from the requester is no longer needed for loading once the cache is
                // playing.
                useCacheInfo = false;
                if (urlCallback != null) {
                    urlCallback.onUrlReady(getCacheFilePath(videoId));
                }
                break;
            }

            if (urlRequester != null) {
                urlRequester.setListener(this);

                // 没有缓存，去请求url
                urlRequester.requestUrl(requestVideoUrl);


            }

            break;

        }
    }

    private void setVideoInfo(String vid, String path) {
        mVideoId = vid;
        mVideoPath = path;
    }

    @Override
    public void onPlayUrlReceived(String url) {
        netUrl = url;
        setVideoInfo(mVideoId, netUrl);
        if (pendingPlay) {
            if (errorSwitchCount > 0) {
                Logger2.i(TAG, "retry play net url.");
                playUrlInternal(url, true);
            } else {
                Logger2.i(TAG, "get play url and play");
                startPlayback();
            }
        } else if (useCacheInfo) {
            playCachedOrUrl(mVideoId, mVideoPath, false);
        } else {
            cacheVideo(mVideoId, mVideoPath);
        }

        useCacheInfo = false;
    }

    @Override
    public void onUrlError(Throwable t) {
        // A failed url request counts as a player error with what and extra both 0, so it climbs
        // the same retry ladder.
        useCacheInfo = false;
        mErrorListener.onError(0, 0);
    }

    /**
     * Only starts a download through VideoCacheManager; nothing is loaded into the player, and the
     * position timer is stopped first.
     */
    private void cacheVideo(String vid, String path) {
        if (positionTimer != null) {
            positionTimer.cancel();
        }

        if (!TextUtils.isEmpty(mVideoId)) {
            VideoCacheManager.getInstance().startCache(path, vid);
            Logger2.i(TAG, "cache vid : " + vid);
        }
    }

    /**
     * Case 900 is handled as the first rendered frame: a fake play pauses and rewinds, a real one
     * tells the state listener, and fakePlay is cleared either way. Case 700001 only logs a
     * download speed.
     */
    private IVideoView.OnInfoListener mInfoListener = new IVideoView.OnInfoListener() {
        @Override
        public boolean onInfo(int what, int extra) {
            Logger2.i(TAG, "player info what->" + what + " extra->" + extra);
            switch (what) {
                case 900:
                    if (fakePlay) {
                        Logger2.i(TAG, "fake play." + mVideoId);
                        pause();
                        seekTo(0);
                    } else if (stateListener != null) {
                        Logger2.i(TAG, "player rendering play." + mVideoId);
                        stateListener.onRenderingStart();
                    }

                    fakePlay = false;
                    break;
                case 700001:
                    Logger2.i(TAG, "player download speed " + extra);
                    break;
                default:
                    break;
            }

            return true;
        }
    };

    /**
     * Only loads a source and never starts the player itself; playback begins in onPrepared
     * because pendingPlay is set. The cache wins over mVideoPath, and with neither available
     * pendingPlay is set so that the url arriving in onPlayUrlReceived starts playback.
     */
    public void startPlayback() {
        if (positionTimer != null) {
            positionTimer.cancel();
        }

        VideoCacheItem cacheItem = findCacheInfo(mVideoId);
        if (cacheItem == null) {
            if (!TextUtils.isEmpty(mVideoPath)) {
                playCachedOrUrl(mVideoId, mVideoPath, true);
            } else {
                pendingPlay = true;
            }
        } else {
            playCache(cacheItem, true);
        }
    }

    @Override
    public void onStart(String vid) {

    }

    @Override
    public void onCacheComplete(String vid, String filePath) {
        if (!TextUtils.isEmpty(vid) && vid.equals(mVideoId)) {
            if (urlCallback != null) {
                urlCallback.onUrlReady(filePath);
            }
        }
    }

    public interface UrlCallback {
        void onUrlReady(String url);
    }

    /**
     * Registers this view with the VideoCacheManager singleton on every call, which is what makes
     * onCacheComplete arrive.
     */
    public void setUrlCallback(UrlCallback callback) {
        urlCallback = callback;
        VideoCacheManager.getInstance().addCacheListener(this);
    }

    public void playUrl(String url) {
        playUrlInternal(url, false);
    }

    /**
     * deCache becomes pendingPlay, so true means start as soon as the source is prepared. An empty
     * url is ignored and leaves pendingPlay as it was.
     */
    private void playUrlInternal(String url, boolean deCache) {
        if (!TextUtils.isEmpty(url)) {
            pendingPlay = deCache;
            if (mFirstPlay) {
                videoView.setVideoPath(url);
            } else {
                videoView.resetVideoPath(url);
            }
        }
    }

    private void playCachedOrUrl(String vid, String url, boolean deCache) {
        if (!TextUtils.isEmpty(vid) && !TextUtils.isEmpty(url)) {
            pendingPlay = deCache;

            CacheTask cacheTask = VideoCacheManager.getInstance().getCacheTask(url, vid);
            if (cacheTask != null) {
                String filePath1 = "file://" + cacheTask.getFullPath() + cacheTask.getFileName();

                if (TextUtils.isEmpty(cacheTask.getFileName())) {
                    String filePath2 = "file://" + cacheTask.getTempPath();

                    if (!TextUtils.isEmpty(cacheTask.getTempPath())) {
                        url = filePath2;
                    }
                } else {
                    url = filePath1;
                }
            }

            if (!TextUtils.isEmpty(url)) {
                // The DS module is switched on only for urls ending in .m3u8, .m3u or .mp4 and off
                // for any other source, including a temp file with another suffix.
                if (UrlUtil.isSuffixUrl(url, ".m3u8") || UrlUtil.isSuffixUrl(url, ".m3u")
                        || UrlUtil.isSuffixUrl(url, ".mp4")) {
                    videoView.openImgoDSModule(true);
                } else {
                    videoView.openImgoDSModule(false);
                }

                if (mFirstPlay) {
                    videoView.setVideoPath(url);
                } else {
                    videoView.resetVideoPath(url);
                }
            }
        }
    }

    /**
     * Sizes the child first, since the video dimensions are known only now. pendingPlay wins over
     * fakePlay; a fake play starts through resumeStart, which clears pendingPlay, and info case
     * 900 then pauses it.
     */
    private IVideoView.OnPreparedListener mPreparedListener = new IVideoView.OnPreparedListener() {
        @Override
        public void onPrepared() {
            setDisplayType(displayType, true);


            if (mFirstPlay) {
                mFirstPlay = false;
            }

            if (pendingPlay) {
                play();
            } else if (fakePlay) {
                resumeStart();
            }
        }
    };

    private IVideoView.OnBufferingUpdateListener bufferingUpdateListener = new IVideoView.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int i) {
        }
    };

    /**
     * Schedules from delay 0, so the listener gets the position right away and then every
     * POSITION_INTERVAL_MS while playing.
     */
    private IVideoView.OnStartListener mStartListener = new IVideoView.OnStartListener() {
        @Override
        public void onStart() {
            if (positionTimer != null) {
                positionTimer.schedule(0, POSITION_INTERVAL_MS, positionRunnable);
            }
        }
    };

    private IVideoView.OnPauseListener mPauseListener = new IVideoView.OnPauseListener() {
        @Override
        public void onPause() {
            if (positionTimer != null) {
                positionTimer.cancel();
            }
        }
    };

    private IVideoView.SurfaceHolderListener mSurfaceHolderListener = new IVideoView.SurfaceHolderListener() {
        @Override
        public void surfaceDestroyed() {

        }

        @Override
        public void surfaceCreated() {

        }

        @Override
        public void surfaceChanged() {

        }
    };

    private IVideoView.OnSeekCompleteListener mSeekCompleteListener = new IVideoView.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete() {

        }
    };

    /**
     * The state listener is told first. A restart is posted to this view's message queue, so it
     * runs after the player's completion callback returns, and the position timer keeps running
     * across the loop. Without restart the timer stops.
     */
    private IVideoView.OnCompletionListener mCompletionListener = new IVideoView.OnCompletionListener() {
        @Override
        public void onCompletion(int mediaPlayerVideoPlayState, int percent) {
            if (stateListener != null) {
                stateListener.onCompletion(mediaPlayerVideoPlayState, percent);
            }

            if (restartOnComplete) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        restartPlayback();
                    }
                });
            } else if (positionTimer != null) {
                positionTimer.cancel();
            }
        }
    };

    private IVideoView.OnErrorListener mErrorListener = new IVideoView.OnErrorListener() {
        @Override
        public boolean onError(int what, int extra) {
            Logger2.e(TAG, "player error what->" + what + " extra->" + extra);
            if (positionTimer != null) {
                positionTimer.cancel();
            }

            // Retry ladder with MAX_RETRY_COUNT = 2. The 1st error replays through startPlayback.
            // The 2nd first points mVideoPath back at netUrl and then replays. The 3rd resets
            // errorRetryCount to 0, bumps errorSwitchCount and requests a fresh url. Once
            // errorSwitchCount reaches 3, errorListener is told once and later errors are only
            // logged. Both counters are reset only when playVideo starts a video.
            if (errorSwitchCount <= MAX_RETRY_COUNT) {
                errorRetryCount++;
                if (errorRetryCount > MAX_RETRY_COUNT) {
                    errorRetryCount = 0;
                    errorSwitchCount++;
                    // Without a requester or request url, errorListener is called at each switch,
                    // so it hears about the 3rd, 6th and 9th errors before later ones are only
                    // logged.
                    if (errorSwitchCount <= MAX_RETRY_COUNT && urlRequester != null && !TextUtils.isEmpty(requestVideoUrl)) {
                        // 重试次数用完后重新请求url
                        urlRequester.requestUrl(requestVideoUrl);
                    } else {
                        if (errorListener != null) {
                            errorListener.onPlayerError(what, extra);
                        }
                    }

                } else if (errorRetryCount == MAX_RETRY_COUNT) {
                    // The second retry drops any cache file path and points mVideoPath at the last
                    // network url, although startPlayback still tries the cache first.
                    setVideoInfo(mVideoId, netUrl);
                    startPlayback();
                } else {
                    startPlayback();
                }
            }

            return true;
        }
    };

    private MgtvPlayerListener.OnWarningListener mWaringListener = new MgtvPlayerListener.OnWarningListener() {
        @Override
        public void onWarning(int what, String msg, String remoteAddr, Object obj) {
        }

        @Override
        public void onTsSkip(String msg, int amount, int duration) {
        }
    };

    /**
     * Checks only that the entry exists and names a file; it does not look at the file on disk.
     */
    private static boolean isCacheValid(VideoCacheItem cacheItem) {
        if (cacheItem == null || TextUtils.isEmpty(cacheItem.getFileName())) {
            return false;
        }

        return true;
    }

    private String buildCacheFileUrl(VideoCacheItem cacheItem) {
        return "file://" + cacheItem.getFullPath() + cacheItem.getFileName();
    }

    /**
     * demand becomes pendingPlay, so true starts playback once prepared. A null item returns
     * before touching pendingPlay, while an invalid item updates pendingPlay but loads nothing. On
     * success the item's vid and file url become the current video info.
     */
    public void playCache(VideoCacheItem cacheItem, boolean demand) {
        if (cacheItem == null) {
            Logger2.e(TAG, "Null video cache info.");
            return;
        }

        pendingPlay = demand;

        if (isCacheValid(cacheItem)) {
            String fileUrl = buildCacheFileUrl(cacheItem);
            setVideoInfo(cacheItem.getVid(), fileUrl);

            if (mFirstPlay) {
                videoView.setVideoPath(fileUrl);
            } else {
                videoView.resetVideoPath(fileUrl);
            }
        } else {
            Logger2.e(TAG, "Invalid video cache, is there any error?");
        }



    }

    /**
     * Rewinds and starts the already loaded source without reloading it. It needs mVideoPath to be
     * set and returns whether it restarted.
     */
    private boolean restartPlayback() {
        boolean rst = false;

        Logger2.i(TAG, "restart: restart player");

        fakePlay = false;
        if (mVideoPath != null) {
            videoView.seekTo(0);
            videoView.start();
            if (stateListener != null) {
                stateListener.onRestart();
            }
            rst = true;
        }

        return rst;
    }

    /**
     * Keeping pendingPlay true makes a later prepare of a new source start it as well; clearing
     * fakePlay stops the first-frame pause.
     */
    private void play() {
        pendingPlay = true;
        fakePlay = false;
        videoView.start();
    }

    /**
     * 设置假播放,如果播放出第一帧信号，那么播放器会进入seek0，pause模式
     *
     * @param fake 是否假播放
     */
    public void setFakePlay(boolean fake) {
        fakePlay = fake;
    }

    /**
     * Clears pendingPlay so this fake-play start does not also make the next prepared source
     * start.
     */
    private void resumeStart() {
        pendingPlay = false;
        videoView.start();
    }

    /**
     * Clearing pendingPlay keeps a source that prepares later from starting on its own.
     */
    public void pause() {
        Logger2.i(TAG, "pause: pause player :" + mVideoId);
        pendingPlay = false;
        videoView.pause();
    }

    public void seekTo(int i) {
        Logger2.i(TAG, "seekTo: seekto " + i);
        videoView.seekTo(i);
    }

    public void resumePlay() {
        play();
    }

    public void stop() {
        pendingPlay = false;
        if (positionTimer != null) {
            positionTimer.cancel();
        }
        videoView.stop();
    }

    /**
     * Stops position updates before pausing and returns to the start of the video.
     */
    public void pauseAndRewind() {
        if (positionTimer != null) {
            positionTimer.cancel();
        }
        pause();
        seekTo(0);
    }

    @Deprecated
    private String getNetUrl() {
        return netUrl;
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public boolean isCompletion() {
        return videoView.isCompletion();
    }

    public boolean isPrepared() {
        return videoView.isPrepared();
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    /**
     * Releases the player and marks the next load to use setVideoPath; an exception from release
     * is printed and swallowed.
     */
    public void cleanUp() {
        mFirstPlay = true;
        if (positionTimer != null) {
            positionTimer.cancel();
        }
        try {
            videoView.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnVideoStateChangeListener(VideoStateListener listener) {
        stateListener = listener;
    }

    public void setOnPositionChangeListener(PositionChangeListener listener) {
        setOnPositionChangeListener(listener, true);
    }

    /**
     * A null listener quits and drops the timer; a non-null one only creates it. Ticks begin at
     * the next player start, or on attach when the video is already playing.
     */
    public void setOnPositionChangeListener(PositionChangeListener listener, boolean callbackOnUiThread) {
        positionOnUi = callbackOnUiThread;
        positionListener = listener;
        if (positionListener == null) {
            if (positionTimer != null) {
                positionTimer.quit();
                positionTimer = null;
            }
        } else {
            if (positionTimer == null) {
                positionTimer = new ScheduledTimer(TAG);
            }
        }
    }

    /**
     * 设置播放窗体显示模式，支持fill-parent，fit-parent
     *
     * @param displayType -> VR_FIT_PARENT VR_FILL_PARENT VR_FILL_PARENT_WIDTH VR_FIT_AUTO
     * @param force 模式未变化时是否仍重新布局
     */
    public void setDisplayType(int displayType, boolean force) {
        if (videoView == null) {
            return;
        }

        if (this.displayType == displayType && !force) {
            return;
        }

        int width = videoView.getVideoWidth();
        int height = videoView.getVideoHeight();

        if (width <= 0 || height <= 0) {
            return;
        }

        // Video aspect ratio, width over height; for a 1920x1080 video it is about 1.78.
        float devicePos = width / (float) height;
        switch (displayType) {
            case VR_FILL_PARENT:
                width = getWidth();
                height = getHeight();
                float scale = width / (float) height;
                int frameWidth = width;
                int frameHeight = height;

                // Covers the container and lets the other side overflow. A 1.78 video in a
                // 1080x1920 container has a larger ratio than 0.5625, so the frame becomes
                // 3413x1920, centred, with the sides cropped.
                if (devicePos > scale) {
                    frameWidth = (int) (height * devicePos);
                } else {
                    frameHeight = (int) (width / devicePos);
                }

                LayoutParams fillParams = new LayoutParams(frameWidth, frameHeight, Gravity.CENTER);
                videoView.setLayoutParams(fillParams);
                break;
            case VR_FILL_PARENT_WIDTH:
                width = getWidth();
                // Height follows the container width; a 1.78 video in a 1080-wide container gets a
                // 607-pixel high frame, centred vertically.
                height = (int) (width / devicePos);
                LayoutParams fillParams1 = new LayoutParams(width, height, Gravity.CENTER);
                videoView.setLayoutParams(fillParams1);
                break;
            case VR_FIT_AUTO:
                // Videos wider than 0.6 fill the width. A 720x1280 portrait video (0.5625) fills
                // the whole container instead, and the forced recursive call does the layout.
                if (devicePos > 0.6F) {
                    setDisplayType(VR_FILL_PARENT_WIDTH, true);
                } else {
                    setDisplayType(VR_FILL_PARENT, true);
                }
                return;
            case VR_FIT_PARENT:
            default:
                LayoutParams fitParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
                videoView.setLayoutParams(fitParams);
                break;
        }
    }

    /**
     * Receives an error only when the retry ladder gives up; set through setPlayerErrorListener.
     */
    private PlayerErrorListener errorListener;

    public void setLongClickEnabled(boolean enable) {
        longClickEnabled = enable;
    }

    private boolean mIsClick = false;
    /**
     * A tap more than 300 ms after the previous tap schedules onPlayerClick 300 ms later. A
     * quicker second tap clears mIsClick, so the scheduled click is dropped, and it fires onLike
     * instead. For example, taps at 0 and 200 ms give one like and no click, and a third tap at
     * 450 ms gives another like.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (videoActionListener != null) {
                final long currentTime = System.currentTimeMillis();
                if (currentTime - mLastClickTime > 300) {
                    mIsClick = true;
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mIsClick) {
                                videoActionListener.onPlayerClick();
                            }
                        }
                    }, 300);
                } else {
                    mIsClick = false;
                    videoActionListener.onLike(mDownX, mDownY);
                }

                mLastClickTime = currentTime;
            }
        }
    };
    /**
     * Starts at 0, so the first tap on the view always counts as a single click.
     */
    private long mLastClickTime;

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long press unconsumed, which is the case when long clicks
            // are disabled or no action listener is set.
            return longClickEnabled && videoActionListener != null && videoActionListener.onLongPlayerClick();
        }
    };

    /**
     * Quits the timer thread when the view leaves the window; onAttachedToWindow creates it again
     * as long as a position listener is still set.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (positionTimer != null) {
            Logger2.i(TAG, "release timer");
            positionTimer.quit();
            positionTimer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh timer is scheduled right away only if the video is already playing; otherwise
        // the next player start schedules it.
        if (positionListener != null && positionTimer == null) {
            positionTimer = new ScheduledTimer(TAG);
            if (isPlaying()) {
                positionTimer.schedule(0, POSITION_INTERVAL_MS, positionRunnable);
            }
        }
    }

    public void setOnVideoActionListener(VideoActionListener videoActionListener) {
        this.videoActionListener = videoActionListener;
    }

    public void enableRestartOnComplete() {
        setRestartOnComplete(true);
    }

    public void setRestartOnComplete(boolean restartOnComplete) {
        this.restartOnComplete = restartOnComplete;
    }

    private static String getCacheFilePath(String vid) {
        String rst = null;
        if (!TextUtils.isEmpty(vid)) {
            VideoCacheItem cacheInfo = findCacheInfo(vid);
            if (isCacheValid(cacheInfo)) {
                rst = cacheInfo.getFullPath() + cacheInfo.getFileName();
            }

        }

        return rst;
    }

    private float mDownX;
    private float mDownY;

    /**
     * Only records the touch-down point for onLike; the superclass still handles the event,
     * including the click and long-click listeners.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        }

        return super.onTouchEvent(event);
    }

    public interface ErrorCallback {
        void onError(int what, int extra);
    }
}
