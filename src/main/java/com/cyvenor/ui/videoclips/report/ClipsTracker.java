package com.cyvenor.ui.videoclips.report;

import com.cyvenor.net.entity.VideoClipsEntity;

import java.util.UUID;

/**
 * The older short-video detail screen's reports: the video in view, its exposures, actions and
 * comment clicks, the jump into the screen and leaving it, each to the business log through
 * {@link VideoClipsStatistics}.
 */
public class ClipsTracker {
    private static final ClipsTracker INSTANCE = new ClipsTracker();

    /** Off while a detail page opens (VideoClipsDetailActivity.launch). */
    public static boolean reportEnabled = true;
    /** The series reported for videos that come without one. */
    private final String defaultSid = UUID.randomUUID().toString();

    private VideoClipsEntity currentVideo;
    private boolean fullscreen;
    private boolean loadingMore;
    private ReportListener listener;

    /** Hears each report as it is sent (the page that shows them while it is visible). */
    public interface ReportListener {
        void onReport(String act, String videoId);
    }

    public void setListener(ReportListener listener) {
        this.listener = listener;
    }

    /** The tracker is shared: a page that leaves for good clears what it set. */
    public void reset() {
        currentVideo = null;
        fullscreen = false;
        loadingMore = false;
        listener = null;
    }

    public static ClipsTracker getInstance() {
        return INSTANCE;
    }

    public void setCurrentVideo(VideoClipsEntity video) {
        this.currentVideo = video;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    /** A new id for the jump into a screen, reported once with {@link #reportJump}. */
    public String getReportId() {
        return UUID.randomUUID().toString();
    }

    public void reportJump(String reportId) {
        report("jump_" + reportId);
    }

    public void reportExposure(String videoId, String seriesId, String pos, String recommendData) {
        send(videoId, seriesId, "show_" + pos, recommendData);
    }

    /** A list row shown to the user. */
    public void trackVisible(VideoClipsEntity video) {
        send(video.id, video.sid, "show", video.rdata);
    }

    /** A tap on a video that opens it, from the page pos. */
    public void trackClick(String videoId, String seriesId, String pos, String recommendData) {
        send(videoId, seriesId, "click_" + pos, recommendData);
    }

    public void trackComment(String videoId, String seriesId, String pos, String recommendData) {
        VideoClipsStatistics.getInstance().reportCommentClick(videoId, seriesId, pos, recommendData);
    }

    /** An action on the video in view; fs marks it done in full screen. */
    public void reportAction(String pos) {
        report((fullscreen ? "fs_action_" : "action_") + pos);
    }

    /** The series of the video in view, or the default one. */
    public String getSid() {
        VideoClipsEntity video = currentVideo;
        return video != null && video.sid != null ? video.sid : defaultSid;
    }

    public String getDefaultSid() {
        return defaultSid;
    }

    /** The state of the page (2: it left the front). */
    public void reportStatus(String status) {
        report("status_" + status);
    }

    public void reportPageLeave(String page) {
        report("leave_" + page);
    }

    private void report(String act) {
        VideoClipsEntity video = currentVideo;
        send(video == null ? null : video.id, video == null ? null : video.sid,
                act, video == null ? null : video.rdata);
    }

    private void send(String videoId, String seriesId, String act, String recommendData) {
        VideoClipsStatistics.getInstance().report(videoId, seriesId, act, recommendData);
        if (listener != null) {
            listener.onReport(act, videoId);
        }
    }
}
