package com.cyvenor.ui.channel.selected;

import android.animation.ValueAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.ad.HugeMananger;
import com.cyvenor.ui.channel.utils.PlayReporter;
import com.cyvenor.ui.play.advertiser.utils.ExTicker;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.media.widget.MgtvVideoView;
import com.rallerel.mpdt.statistics.cdn.CdnQualityReport;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerUrlEntity;

import java.util.HashMap;
import java.util.List;

/**
 * The muted preview that VideoPreviewManager lays over a banner or channel item: getSource
 * (SourceCallback), the route's real url (PlayerUrlCallback), then play; the player and animation
 * listeners of this package (StartListener, CompletionListener, ...) do the rest. The position of
 * each played video is kept in the page's history map so a preview resumes where it stopped.
 */
public class VideoPreviewView extends FrameLayout {
    private static final String TAG = "VideoPreviewView";
    private static final String URL_GET_SOURCE = "http://mobile.api.media-app.example/v8/video/getSource";
    private static final int RETRY_MAX_COUNT = 2;
    private static final long FADE_MILLIS = 300;

    final Context mContext;
    final ExTicker mPlayerTick = new ExTicker(1000);
    private final TaskStarter mTaskStarter;
    final MgtvVideoView videoPlayer;
    final ImageView muteButton;
    /** The item's own image under the preview; hidden once the video shows. */
    View coverView;
    /** Views over the item (its shadow) that fade out while the video plays. */
    View[] fadeViews;

    VideoPreviewManager.PreviewData item;
    /** The video the preview was last asked to play. */
    String currentVideoId;
    /** videoId to position in ms for the page, shared with VideoPreviewManager. */
    HashMap<String, Integer> playedVideos = new HashMap<>();
    PlayerSourceEntity sourceEntity;
    PlayerSourceRouterEntity routeInfo;
    String mCurDomain;
    /** The domain whose real url last worked. */
    String domain;
    private int domainIndex;
    String realVideo;
    PlayReporter playTracker;
    CdnQualityReport playbackRecorder;
    int failureCount;
    int currentPosition;
    int currentVolume;
    long prepareStartMillis;
    boolean isAttach;
    boolean isMute;
    boolean autoReplay;
    private int controlType;
    private PreviewPlayListener previewPlayListener;

    public VideoPreviewView(@NonNull Context context, boolean hardwareDecode) {
        super(context);
        mContext = context;
        mTaskStarter = new TaskStarter(context, new TaskManager(), null);
        videoPlayer = new MgtvVideoView(context);
        videoPlayer.setPlayerHardwareMode(hardwareDecode);
        videoPlayer.setAlpha(0);
        addView(videoPlayer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        muteButton = new ImageView(context);
        muteButton.setImageResource(R.drawable.selector_preview_mute);
        muteButton.setOnClickListener(new MuteClickListener(this));
        addView(muteButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        isMute = PreferencesUtil.getBoolean("sp_key_preview_mute", true);
        muteButton.setSelected(isMute);
        videoPlayer.setOnPreparedListener(new PreparedListener(this));
        videoPlayer.setOnStartListener(new StartListener(this));
        videoPlayer.setOnPauseListener(new PauseListener(this));
        videoPlayer.setOnCompletionListener(new CompletionListener(this));
        videoPlayer.setOnErrorListener(new ErrorListener(this));
        mPlayerTick.setCallback(new PlayerTickListener(this));
    }

    public void setLoopMode(boolean loopMode) {
        autoReplay = loopMode;
    }

    /** The item to preview and the control type of its page. */
    public void setChannelBreath(VideoPreviewManager.PreviewData previewData, ViewGroup container, int controlType) {
        item = previewData;
        this.controlType = controlType;
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }

    public void setRelativeView(View coverView, View... fadeViews) {
        this.coverView = coverView;
        this.fadeViews = fadeViews;
    }

    public void setRelativeView() {
        coverView = null;
        fadeViews = null;
    }

    public void setHistoryMap(HashMap<String, Integer> map) {
        if (map != null) {
            playedVideos = map;
        }
    }

    public void setPreviewPlayListener(PreviewPlayListener listener) {
        previewPlayListener = listener;
    }

    /**
     * Puts the preview into container and starts the item's video there. False when there is
     * nothing to play.
     */
    public boolean startViewPlay(ViewGroup container) {
        if (item == null || TextUtils.isEmpty(item.videoId) || container == null) {
            return false;
        }
        if (getParent() != container) {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            container.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setVisibility(VISIBLE);
        if (TextUtils.equals(currentVideoId, item.videoId) && videoPlayer.isPlaying()) {
            return true;
        }
        currentVideoId = item.videoId;
        Integer position = playedVideos.get(item.videoId);
        currentPosition = position == null ? 0 : position;
        failureCount = 0;
        domainIndex = 0;
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("videoId", item.videoId);
        params.put("playType", 11);
        params.put("source", 1);
        mTaskStarter.setTimeout(5000).get(URL_GET_SOURCE, params, new SourceCallback(this, System.currentTimeMillis()));
        return true;
    }

    /** The first route in list order with a url and a definition the screen can show. */
    final PlayerSourceRouterEntity getRouteInfo(List<PlayerSourceRouterEntity> videoSources) {
        if (videoSources == null) {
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

    /** Asks the current domain of the source for the real url of routeInfo. */
    final void executeSecondStep() {
        List<String> domains = sourceEntity == null ? null : sourceEntity.videoDomains;
        if (domains == null || domains.isEmpty() || routeInfo == null) {
            handError();
            return;
        }
        mCurDomain = domains.get(domainIndex % domains.size());
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("did", AppBaseInfoUtil.getDeviceId());
        params.put("suuid", ReportParamsManager.getInstance().suuid);
        mTaskStarter.get(mCurDomain + routeInfo.url, params, new PlayerUrlCallback(this, System.currentTimeMillis()));
    }

    /** Plays the real url, muted unless the user unmuted previews. */
    final void executeThirdStep(PlayerUrlEntity entity) {
        if (!isAttach || !TextUtils.equals(currentVideoId, item.videoId)) {
            return;
        }
        realVideo = entity.info;
        playbackRecorder = new CdnQualityReport(realVideo, false, 0, routeInfo.definition, "", "", "4");
        prepareStartMillis = System.currentTimeMillis();
        if (isMute) {
            videoPlayer.setVolume(0, 0);
        } else {
            videoPlayer.setVolume(currentVolume, currentVolume);
        }
        videoPlayer.setVideoPath(realVideo);
        if (currentPosition > 0) {
            videoPlayer.seekTo(currentPosition);
        }
        showVideo();
    }

    /** The video fades in over the item's image and shadow. */
    private void showVideo() {
        ValueAnimator in = ValueAnimator.ofFloat(0f, 1f).setDuration(FADE_MILLIS);
        in.addUpdateListener(new CoverAlphaListener(this));
        in.start();
        if (fadeViews != null) {
            ValueAnimator out = ValueAnimator.ofFloat(1f, 0f).setDuration(FADE_MILLIS);
            out.addUpdateListener(new PreviewAlphaUpdateListener(this));
            out.start();
        }
        if (coverView != null) {
            AlphaAnimation hide = new AlphaAnimation(1f, 0f);
            hide.setDuration(FADE_MILLIS);
            hide.setAnimationListener(new CoverHideAnimationListener(this));
            coverView.startAnimation(hide);
        }
    }

    /** A play error or an abnormal end: the next domain is tried until the retries run out. */
    final void retrySecondLevel(int errorType, int errorCode) {
        failureCount++;
        if (shouldGiveUp()) {
            handError();
            return;
        }
        currentPosition = videoPlayer.getCurrentPosition();
        domainIndex++;
        executeSecondStep();
    }

    final boolean shouldGiveUp() {
        return failureCount > RETRY_MAX_COUNT;
    }

    /** The video ended without loop mode: the next start plays it from the beginning. */
    final void onVideoEnd() {
        currentVideoId = null;
    }

    /** Ends the preview: the item's image and shadow come back and the preview hides. */
    final void handError() {
        mPlayerTick.stop();
        if (videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }
        if (coverView != null) {
            coverView.clearAnimation();
            coverView.setVisibility(VISIBLE);
        }
        ValueAnimator out = ValueAnimator.ofFloat(1f, 0f).setDuration(FADE_MILLIS);
        out.addUpdateListener(new PlayerAlphaListener(this));
        out.addListener(new HideOnAnimationEndListener(this));
        out.start();
        if (fadeViews != null) {
            ValueAnimator back = ValueAnimator.ofFloat(0f, 1f).setDuration(FADE_MILLIS);
            back.addUpdateListener(new FadeAlphaListener(this));
            back.start();
        }
        if (previewPlayListener != null) {
            previewPlayListener.onPreviewFinished();
        }
    }

    /** The preview plays the small video of the huge ad. */
    final boolean isHugeSmallVideoMode() {
        return item != null && !TextUtils.isEmpty(item.videoUrl) && HugeMananger.getInstance().isCurrentVideo(item.videoUrl);
    }

    final PlayReporter createPlayTracker() {
        VideoPreviewManager.ReportConfig2 config = item == null ? null : item.reportConfig;
        return new PlayReporter(config == null ? "" : config.cpn, config);
    }

    final void log(String msg) {
        LogUtil.d(TAG, msg);
    }

    private void keepPosition() {
        if (currentVideoId != null && videoPlayer.getCurrentPosition() > 0) {
            currentPosition = videoPlayer.getCurrentPosition();
            playedVideos.put(currentVideoId, currentPosition);
        }
    }

    public void pause() {
        keepPosition();
        videoPlayer.pause();
    }

    public void release() {
        keepPosition();
        mPlayerTick.stop();
        videoPlayer.release();
        currentVideoId = null;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        VideoPreviewManager.getInstance().onPreviewReleased(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttach = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttach = false;
        keepPosition();
        videoPlayer.pause();
    }

    public interface PreviewPlayListener {
        void onPreviewFinished();
    }
}
