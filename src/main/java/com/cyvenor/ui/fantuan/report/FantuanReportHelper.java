package com.cyvenor.ui.fantuan.report;

import android.text.TextUtils;

import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceInfo;
import com.rallerel.player.bean.PlayerUrlEntity;
import com.rallerel.player.report.reporter.VideoPreviewReporter;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;

/**
 * Play reports of the fan-group videos (feeds, detail pages, live replays): one reporter for the
 * one video that plays at a time. The play, buffer, heartbeat and CDN events go out through
 * VideoPreviewReporter; this class keeps which video plays and builds the fan-group parameters
 * of the click reports.
 */
public class FantuanReportHelper extends VideoPreviewReporter {

    /** The page number (cpn) of the fan-group plays. */
    private static final String CPN_FANTUAN = "19";

    private static FantuanReportHelper sInstance;

    /** The video that now plays; the lists compare it to keep or stop their players. */
    public String playingVideoId;
    /** The video that the current report session is for. */
    public String currentVideoId;
    /** The video of the session before. */
    public String lastVideoId;
    /** The video that the page opened with. */
    public String startVideoId;
    /** The video that a detail page asked for. */
    public String videoId;
    /** The timing of the last source request. */
    public PlayerSourceInfo sourceInfo;

    private String mPageType = CPN_FANTUAN;
    private String mContentType = "";
    private String mPlayType = "";
    private String mPlayParams = "";
    private int mPlayPosition;

    private FantuanReportHelper() {
        super(CPN_FANTUAN);
    }

    public static synchronized FantuanReportHelper getInstance() {
        if (sInstance == null) {
            sInstance = new FantuanReportHelper();
        }
        return sInstance;
    }

    public static FantuanReportHelper getHelper() {
        return getInstance();
    }

    /** Starts the reports of a new page: nothing of the page before is kept. */
    public void initReport() {
        resetReportState();
        setNeedPostVV(true);
    }

    public void resetReportState() {
        lastVideoId = currentVideoId;
        currentVideoId = null;
        playingVideoId = null;
        sourceInfo = null;
        mPlayParams = "";
        mPlayPosition = 0;
    }

    public void attachPlayer(ImgoPlayer player) {
        setPlayer(player);
    }

    /** Ends the session of the given player, if it is the one reported. */
    public void releasePlayer(ImgoPlayer videoPlayer) {
        if (videoPlayer != null && videoPlayer == player) {
            actStopPlay();
            setPlayer(null);
            playingVideoId = null;
        }
    }

    public void release() {
        actStopPlay();
        setPlayer(null);
        resetReportState();
    }

    @Override
    public void setVideoId(String videoId) {
        super.setVideoId(videoId);
        if (!TextUtils.equals(currentVideoId, videoId)) {
            lastVideoId = currentVideoId;
        }
        currentVideoId = videoId;
    }

    /** The play address in use (also what the CDN reports name). */
    public void setVideoUrl(String url) {
        setRealVideo(url);
    }

    public void setSourceUrl(String url) {
        setRealVideo(url);
    }

    public void setPageType(String pageType) {
        mPageType = pageType;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    public void setPlayType(String playType) {
        mPlayType = playType;
    }

    /** The video about to play in a list: its id, place and the feed's report parameters. */
    public void setPlayInfo(String videoId, int position, String params, int type) {
        setVideoId(videoId);
        mPlayPosition = position;
        mPlayParams = params == null ? "" : params;
        setType(type);
    }

    public void reportVideoEvent(String videoId, int position, String params, int type) {
        setPlayInfo(videoId, position, params, type);
        setNeedPostVV(true);
    }

    @Override
    public void onStart() {
        playingVideoId = currentVideoId;
        super.onStart();
    }

    public void onError(int what, int extra) {
        onError(what, extra, true);
    }

    /** The video ended, or the page left it: closes the session. */
    public void onPlayFinish() {
        actStopPlay();
        playingVideoId = null;
    }

    public void onUrlResult(PlayerSourceEntity entity, PlayerSourceInfo info) {
        setVideoUrlData(entity);
        sourceInfo = info;
        if (entity == null || entity.videoSources == null || entity.videoSources.isEmpty()) {
            onSourceEmpty();
        } else {
            authSuccess(entity, info);
        }
    }

    public void onSourceSuccess() {
        authSuccess(null, sourceInfo);
    }

    public void onSourceEmpty() {
        onAuthError(0, 0, "empty source", null, sourceInfo);
    }

    public void onSourceFailed() {
        onSourceEmpty();
    }

    public void onSourceFailed(int status, int errorCode, boolean isLast, Throwable e, PlayerSourceInfo info) {
        reportSourceFailed(status, errorCode, isLast, e, info);
    }

    public void reportSourceFailed(int status, int errorCode, boolean isLast, Throwable e, PlayerSourceInfo info) {
        sourceInfo = info;
        onAuthFailed(status, errorCode, e == null ? null : e.getMessage(), e, info);
    }

    public void reportRealUrl(PlayerUrlEntity urlEntity, PlayerSourceInfo info) {
        if (urlEntity != null) {
            setRealVideo(urlEntity.info);
        }
        onGetPlayUrlSuccess(urlEntity, info);
    }

    public void onUrlSuccess() {
        setNeedPostVV(true);
    }

    public void onRealUrlSuccess() {
        onUrlSuccess();
    }

    /**
     * A play address that could not be had: the message is "code|text"; isError tells a reply
     * that came without an address from a request that failed.
     */
    public void reportRealUrlFailed(String message, int status, PlayerSourceInfo info, Throwable e, boolean isError) {
        if (isError) {
            onGetPlayUrlError(status, 0, message, null, info);
        } else {
            onGetPlayUrlFailed(status, 0, message, e, info);
        }
    }

    public void onUrlFailed(String message, int status, PlayerSourceInfo info, Throwable e, boolean isError) {
        reportRealUrlFailed(message, status, info, e, isError);
    }

    /**
     * The fan-group part of a click report about a feed: "act=EVENT&fdid=FEED&ftid=GROUP", with
     * the page's content and play type when set; empty without a feed.
     */
    public String getReportParams(String eventId, FeedListBean feed) {
        if (feed == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        append(sb, "act", eventId);
        append(sb, "fdid", feed.feedId);
        append(sb, "ftid", feed.fantuan != null ? feed.fantuan.fantuanId : null);
        append(sb, "vid", feed.video != null ? feed.video.videoId : null);
        append(sb, "ctype", mContentType);
        append(sb, "ptype", mPlayType);
        return sb.toString();
    }

    public String buildReportParams(String eventId, FeedListBean feed) {
        return getReportParams(eventId, feed);
    }

    public String getClickParams(String eventId, FeedListBean feed) {
        return getReportParams(eventId, feed);
    }

    /** As getReportParams, with the result of the action (for example a praise that failed). */
    public String getClickReportParams(String eventId, FeedListBean feed, String result) {
        StringBuilder sb = new StringBuilder(getReportParams(eventId, feed));
        append(sb, "ret", result);
        return sb.toString();
    }

    public String getItemReportParams(String eventId, FantuanRecommendItem item) {
        return item == null ? "" : getReportParams(eventId, item.feed);
    }

    /** Where a page was opened from: the page, the action and the feed's own parameters. */
    public String buildRefParams(String action, FeedListBean feed) {
        StringBuilder sb = new StringBuilder();
        append(sb, "refpage", mPageType);
        append(sb, "refact", action);
        if (feed != null && !TextUtils.isEmpty(feed.params)) {
            sb.append(sb.length() > 0 ? "&" : "").append(feed.params);
        }
        if (!TextUtils.isEmpty(mPlayParams)) {
            append(sb, "refpos", String.valueOf(mPlayPosition));
        }
        return sb.toString();
    }

    /** The same, with whether the feed was opened from the group's bulletin board ("true"/"false"). */
    public String getReportParams(String eventId, FeedListBean feed, String bulletinBoard) {
        if (feed == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(getReportParams(eventId, feed));
        append(sb, "isbb", bulletinBoard);
        return sb.toString();
    }

    private static void append(StringBuilder sb, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (sb.length() > 0) {
            sb.append('&');
        }
        sb.append(key).append('=').append(value);
    }
}
