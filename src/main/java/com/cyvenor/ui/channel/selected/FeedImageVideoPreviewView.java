package com.cyvenor.ui.channel.selected;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvenor.net.NetConstants;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.channel.utils.PlayReporter;
import com.cyvenor.ui.play.advertiser.utils.ExTicker;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.database.dao3.VideoCollect;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CacheManager;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.media.widget.MgtvVideoView;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerUrlEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The inline preview of a feed video (R.id.feed_video_preview of the feed renders). startPlay asks
 * getSource for the video's routes, picks one for the screen, asks the route's domain for the real
 * url and plays it muted in a MgtvVideoView; the player callbacks are the FeedImageVideoPreviewView$N
 * classes. PreviewManager keeps one playing preview per channel page.
 */
public class FeedImageVideoPreviewView extends FrameLayout implements View.OnClickListener {
    static final int STATE_IDLE = 0;
    static final int STATE_PLAYING = 1;
    /** Playing with the control overlay shown. */
    static final int STATE_PAUSED = 2;
    private static final int RETRY_MAX_COUNT = 2;
    private static final String URL_GET_SOURCE = "http://mobile.api.media-app.example/v8/video/getSource";
    private static final String URL_COLLECT_STATE = NetConstants.MOBILE_HOSTS[0] + "/v1/collect/search";

    final Context mContext;
    final Handler controlHandler = new Handler();
    final ExTicker mPlayerTick = new ExTicker(1000);
    final CacheManager mCacheManager;
    private final TaskStarter mTaskStarter;
    private final FeedImageVideoPreviewView$21 volumeObserver = new FeedImageVideoPreviewView$21(this);

    MgtvVideoView videoView;
    /** The same player as videoView, under the name that part of the callbacks use. */
    MgtvVideoView player;
    FrameLayout videoLayout;
    ImageView coverView;
    View loadingView;
    PlayStateView playStateView;
    TextView currentTimeView;
    /** The same view as currentTimeView. */
    TextView currentTimeText;
    TextView totalTimeView;
    private TextView titleView;
    private TextView videoTimeView;
    private TextView errorView;
    private View controlLayout;
    private SeekBar seekBar;

    int mNetworkType;
    int mState = STATE_IDLE;
    int currentPosition;
    int currentVolume;
    int failureCount;
    private int domainIndex;
    private final List<String> failedUrls = new ArrayList<>();
    boolean isAttach;
    boolean isReleased;
    boolean isPlaying;
    boolean isMute = true;
    boolean hasStart;
    boolean mAutoPlay;
    boolean errorReported;
    /** isCollected and collected are the same state, written under both names by the callbacks. */
    boolean isCollected;
    boolean collected;
    private boolean shownCollected;

    VideoPreviewManager.PreviewData videoInfo;
    /** The same data as videoInfo. */
    VideoPreviewManager.PreviewData channelInfo;
    VideoPreviewManager.ReportConfig2 reportData;
    PlayReporter playReporter;
    PlayerSourceEntity mAuthDataEntity;
    PlayerSourceRouterEntity routeInfo;
    /** The route whose real url was last asked for. */
    PlayerSourceRouterEntity currentUrlInfo;
    String videoUrl;

    FeedImageVideoCallback previewListener;
    FeedImageVideoCallback progressListener;
    PlayerListener playerListener;
    PlayStateListener playStateListener;
    PlaySession playSession;

    public FeedImageVideoPreviewView(@NonNull Context context) {
        this(context, null);
    }

    public FeedImageVideoPreviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mCacheManager = CacheManager.getManager(context);
        mTaskStarter = new TaskStarter(context, new TaskManager(), null);
        initView();
    }

    private void initView() {
        coverView = new ImageView(mContext);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverView.setOnClickListener(this);
        addView(coverView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        videoLayout = new FrameLayout(mContext);
        videoLayout.setVisibility(GONE);
        videoLayout.setOnClickListener(new FeedImageVideoPreviewView$17(this));
        videoView = new MgtvVideoView(mContext);
        player = videoView;
        videoView.setAlpha(0);
        videoLayout.addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(videoLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        titleView = new TextView(mContext);
        titleView.setId(R.id.title);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        videoTimeView = new TextView(mContext);
        videoTimeView.setId(R.id.videoTime);
        addView(videoTimeView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        playStateView = new PlayStateView(mContext);
        playStateView.setOnClickListener(this);
        addView(playStateView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingView = new ProgressBar(mContext);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout controls = new LinearLayout(mContext);
        controls.setVisibility(GONE);
        currentTimeView = new TextView(mContext);
        currentTimeText = currentTimeView;
        seekBar = new SeekBar(mContext);
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new FeedImageVideoPreviewView$14(this));
        totalTimeView = new TextView(mContext);
        controls.addView(currentTimeView);
        controls.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        controls.addView(totalTimeView);
        controlLayout = controls;
        addView(controls, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        errorView = new TextView(mContext);
        errorView.setGravity(Gravity.CENTER);
        errorView.setVisibility(GONE);
        errorView.setOnClickListener(new FeedImageVideoPreviewView$16(this));
        addView(errorView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        videoView.setOnInfoListener(new FeedImageVideoPreviewView$1(this));
        videoView.setOnUpdateStatusListener(new FeedImageVideoPreviewView$2(this));
        videoView.setOnPreparedListener(new FeedImageVideoPreviewView$8(this));
        videoView.setOnStartListener(new FeedImageVideoPreviewView$9(this));
        videoView.setOnPauseListener(new FeedImageVideoPreviewView$10(this));
        videoView.setOnCompletionListener(new FeedImageVideoPreviewView$11(this));
        videoView.setOnErrorListener(new FeedImageVideoPreviewView$12(this));
        mPlayerTick.setCallback(new FeedImageVideoPreviewView$20(this));
    }

    public void setData(VideoPreviewManager.PreviewData data, VideoPreviewManager.ReportConfig2 config) {
        if (videoInfo != null && data != null && !TextUtils.equals(videoInfo.videoId, data.videoId)) {
            releaseVideo();
        }
        videoInfo = data;
        channelInfo = data;
        reportData = config;
        titleView.setText(data == null ? null : data.name);
        videoTimeView.setText(data == null ? null : data.duration);
    }

    public void setFeedImageVideoCallback(FeedImageVideoCallback callback) {
        previewListener = callback;
        progressListener = callback;
    }

    /** The view the video draws in; the feed clips its corners. */
    public View getRenderView() {
        return videoLayout;
    }

    public void startPlay(boolean isAutoPlay) {
        if (videoInfo == null || isPlaying) {
            return;
        }
        PreviewManager.put(this);
        mAutoPlay = isAutoPlay;
        isReleased = false;
        errorReported = false;
        resetData();
        hideErrorView();
        playReporter = new PlayReporter(reportData == null ? "" : reportData.cpn, reportData);
        if (previewListener != null) {
            previewListener.firstPlay(videoInfo, isAutoPlay);
        }
        requestGetSource();
    }

    @Override
    public void onClick(View v) {
        if (v == playStateView) {
            startPlay(false);
        } else if (previewListener != null) {
            previewListener.onClick(v);
        }
    }

    final void requestGetSource() {
        loadingView.setVisibility(VISIBLE);
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("videoId", videoInfo.videoId);
        params.put("playType", 11);
        params.put("source", 1);
        mTaskStarter.setTimeout(5000).get(URL_GET_SOURCE, params, new FeedImageVideoPreviewView$18(this));
    }

    /**
     * The first route in list order with a url and a definition the screen can show: 2 from 1080
     * px wide, 1 from 720, else 0. None gives null; an empty list also resets to idle.
     */
    final PlayerSourceRouterEntity getRouteInfo(List<PlayerSourceRouterEntity> videoSources) {
        if (videoSources == null || videoSources.isEmpty()) {
            resetToIdle();
            return null;
        }
        int screenWidth = ScreenUtil.getScreenWidth(mContext);
        int maxDefinition = screenWidth >= 1080 ? 2 : (screenWidth >= 720 ? 1 : 0);
        for (PlayerSourceRouterEntity entity : videoSources) {
            if (!TextUtils.isEmpty(entity.url) && entity.definition <= maxDefinition) {
                return entity;
            }
        }
        return null;
    }

    /** Asks the current domain for the real url of routeInfo. */
    final void requestRealUrl(PlayerSourceEntity sourceEntity) {
        if (!isAttach) {
            resetToIdle();
            return;
        }
        List<String> domains = sourceEntity.videoDomains;
        if (domains == null || domains.isEmpty() || routeInfo == null) {
            showErrorView(false, null);
            return;
        }
        currentUrlInfo = routeInfo;
        String url = domains.get(domainIndex % domains.size()) + routeInfo.url;
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("did", AppBaseInfoUtil.getDeviceId());
        params.put("suuid", ReportParamsManager.getInstance().suuid);
        // the route's answer ({status, info}) is not wrapped in code/data: the whole answer is the entity
        mTaskStarter.setHttpWholeResponse(true).get(url, params, new FeedImageVideoPreviewView$19(this, sourceEntity));
    }

    /** Two failed real-url requests are retried; the third gives up. */
    final boolean shouldGiveUp() {
        return failureCount > RETRY_MAX_COUNT;
    }

    final void retryPlay(PlayerSourceEntity sourceEntity) {
        retryNextRoute(sourceEntity);
    }

    /** Tries the next domain of the source. */
    final void retryNextRoute(PlayerSourceEntity sourceEntity) {
        domainIndex++;
        requestRealUrl(sourceEntity);
    }

    final void recordFailedUrl(String url) {
        if (url != null && !failedUrls.contains(url)) {
            failedUrls.add(url);
        }
    }

    /** True once a url from every domain of the source has failed to play. */
    final boolean isRetryExhausted() {
        List<String> domains = mAuthDataEntity == null ? null : mAuthDataEntity.videoDomains;
        return domains == null || failedUrls.size() >= domains.size();
    }

    final void resetData() {
        failureCount = 0;
        domainIndex = 0;
        failedUrls.clear();
        currentPosition = 0;
    }

    final void setDataSource(PlayerUrlEntity urlEntity) {
        if (!isAttach) {
            resetToIdle();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("did", AppBaseInfoUtil.getDeviceId());
        params.put("suuid", ReportParamsManager.getInstance().suuid);
        videoUrl = UrlUtil.addParams(urlEntity.info, params);
        videoLayout.setVisibility(VISIBLE);
        if (isMute) {
            videoView.setVolume(0, 0);
        } else {
            videoView.setVolume(currentVolume, currentVolume);
        }
        videoView.setVideoPath(videoUrl);
    }

    final void resetToIdle() {
        mState = STATE_IDLE;
        isPlaying = false;
        mPlayerTick.stop();
        loadingView.setVisibility(GONE);
        coverView.setVisibility(VISIBLE);
        videoView.setAlpha(0);
        videoLayout.setVisibility(GONE);
        refreshControlVisible();
    }

    /** The video played to its end: the feed may move on to its next video, else the preview idles. */
    final void finishPlayback() {
        currentPosition = 0;
        if (playReporter != null && playReporter.isHasStart()) {
            playReporter.stop("", false);
        }
        resetToIdle();
        if (previewListener != null) {
            previewListener.nextVideo();
        }
    }

    final void endBuffering(int statusCode, long time) {
        if (playReporter != null) {
            playReporter.setBufferTime(time);
            playReporter.onEndBuffer(statusCode);
        }
    }

    /** A VIP source shows the VIP text and no retry; msg replaces the default text. */
    final void showErrorView(boolean isVip, String msg) {
        loadingView.setVisibility(GONE);
        videoView.pause();
        errorReported = true;
        errorView.setText(!TextUtils.isEmpty(msg) ? msg
                : mContext.getString(isVip ? R.string.preview_vip_only : R.string.preview_play_failed_retry));
        errorView.setClickable(!isVip);
        errorView.setVisibility(VISIBLE);
    }

    final void hideErrorView() {
        errorView.setVisibility(GONE);
    }

    /** The play button shows while idle; the control bar while the overlay is up (STATE_PAUSED). */
    final void refreshControlVisible() {
        playStateView.play(mState == STATE_IDLE);
        controlLayout.setVisibility(mState == STATE_PAUSED ? VISIBLE : GONE);
    }

    final void hideControlWithDelay() {
        controlHandler.removeCallbacksAndMessages(null);
        controlHandler.postDelayed(new FeedImageVideoPreviewView$15(this), 2000);
    }

    final void refreshSeekBar(int position, int duration) {
        if (duration > 0) {
            seekBar.setProgress((int) ((long) seekBar.getMax() * position / duration));
        }
        seekBar.setSecondaryProgress(videoView.getTotalBuffering() * seekBar.getMax() / 100);
    }

    final VideoCollect getVideoCollectData() {
        VideoCollect collect = new VideoCollect();
        collect.vid = mAuthDataEntity.videoId;
        if (!TextUtils.isEmpty(mAuthDataEntity.plId)) {
            collect.pid = mAuthDataEntity.plId;
        } else if (!TextUtils.isEmpty(mAuthDataEntity.clipId)) {
            collect.pid = mAuthDataEntity.clipId;
        } else {
            collect.pid = "";
        }
        return collect;
    }

    final void checkVideoAddedCollect() {
        if (mAuthDataEntity == null) {
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("vid", mAuthDataEntity.videoId);
        params.put("plid", mAuthDataEntity.plId);
        params.put("clipId", mAuthDataEntity.clipId);
        mTaskStarter.get(URL_COLLECT_STATE, params, new FeedImageVideoPreviewView$3(this));
    }

    /** Takes whichever of the two collect flags changed since the last call as the state. */
    final void updateCollectStatus() {
        if (isCollected != shownCollected) {
            collected = isCollected;
        } else {
            isCollected = collected;
        }
        shownCollected = collected;
    }

    public void pause() {
        if (isPlaying) {
            videoView.pause();
        }
    }

    public void releaseVideo() {
        isReleased = true;
        controlHandler.removeCallbacksAndMessages(null);
        if (playReporter != null && playReporter.isHasStart()) {
            playReporter.stop("", false);
        }
        videoView.release();
        resetToIdle();
        PreviewManager.onRelease(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttach = true;
        EventBusManager.registerCommonObserver(volumeObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttach = false;
        EventBusManager.unRegisterCommonObserver(volumeObserver);
        releaseVideo();
    }

    /** Whether any of the view is on screen. */
    final boolean isOnScreen() {
        return isAttach && isShown() && getGlobalVisibleRect(new Rect());
    }

    /** The play button in the middle: shown only while nothing plays. */
    static class PlayStateView extends ImageView {
        PlayStateView(Context context) {
            super(context);
            setImageResource(R.drawable.icon_common_video_play);
        }

        void play(boolean show) {
            setVisibility(show ? VISIBLE : GONE);
        }
    }

    /** What a feed render hears from its preview. */
    public interface FeedImageVideoCallback {
        void firstPlay(VideoPreviewManager.PreviewData previewData, boolean isAutoPlay);

        void progress(int position, int duration, VideoPreviewManager.PreviewData previewData);

        /** True if the feed moved on to its next video. */
        boolean nextVideo();

        void pauseVideo(@Nullable VideoPreviewManager.PreviewData previewData);

        void onClick(View view);
    }

    /** The callback under the name the news render uses. */
    public interface FeedVideoCallback extends FeedImageVideoCallback {
    }

    interface PlayerListener {
        void setVideoUrlData(PlayerSourceEntity sourceEntity);

        void onPlayCompletion();

        void onError(int what, int extra, boolean showError);
    }

    interface PlayStateListener {
        void playState(boolean isPlaying, boolean isPrepared, boolean isCompletion);

        void onTick(int position, int interval, int tickTime);
    }

    /** A play session spanning several videos; onPlayCompleted is true when it goes on itself. */
    interface PlaySession {
        void setDefinition(int definition, String videoFormat);

        void setVideoInfo(String videoId, String clipId, String plId, String fstlvlId, int time, int position);

        boolean onPlayCompleted();
    }

    /** One playing preview per channel page (the fragment's hash code). */
    public static class PreviewManager {
        private static final Map<Integer, WeakReference<FeedImageVideoPreviewView>> playing = new HashMap<>();
        private static int currentPage;

        static FeedImageVideoPreviewView get(int page) {
            WeakReference<FeedImageVideoPreviewView> ref = playing.get(page);
            return ref == null ? null : ref.get();
        }

        /** The view plays on the current page; another one playing there stops. */
        static void put(FeedImageVideoPreviewView view) {
            FeedImageVideoPreviewView old = get(currentPage);
            if (old != null && old != view) {
                old.releaseVideo();
            }
            playing.put(currentPage, new WeakReference<>(view));
        }

        static void onRelease(FeedImageVideoPreviewView view) {
            for (Map.Entry<Integer, WeakReference<FeedImageVideoPreviewView>> entry : playing.entrySet()) {
                if (entry.getValue().get() == view) {
                    playing.remove(entry.getKey());
                    return;
                }
            }
        }

        /** A page came to the front: the preview of the page left pauses. */
        public static void changePage(int page) {
            FeedImageVideoPreviewView old = get(currentPage);
            if (page != currentPage && old != null) {
                old.pause();
            }
            currentPage = page;
        }

        public static void destroyPage(int page) {
            FeedImageVideoPreviewView view = get(page);
            if (view != null) {
                view.releaseVideo();
            }
            playing.remove(page);
        }

        /** The page scrolled: its preview pauses once no part of it is on screen. */
        public static void judgeCurrentVideoViewPause(int page) {
            FeedImageVideoPreviewView view = get(page);
            if (view != null && !view.isOnScreen()) {
                view.pause();
            }
        }
    }
}
