package com.cyvenor.ui.videoclips.report;

import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;
import com.cyvenor.ui.videoclips.bean.VideoClipsBaseEntity;

/**
 * The short-video screens' reports: an action on a video (its id, series and recommendation data)
 * goes to the business log.
 */
public class VideoClipsStatistics {

    private static final VideoClipsStatistics INSTANCE = new VideoClipsStatistics();

    public static VideoClipsStatistics getInstance() {
        return INSTANCE;
    }

    public void report(String videoId, String seriesId, String act, String recommendData) {
        BusinessReporter.send(BusinessReporter.values("act", act, "vid", videoId, "sid", seriesId, "rdata", recommendData));
    }

    /** When the video played now started (a loop starts it again). */
    public long lastPlayTime;
    /** The detail player's kind ("1": the paged detail) and where its videos came from. */
    private String playType = "";
    private String pageSource = "";

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    /** An action on a video from the page at position pos of its screen. */
    private void reportAction(String act, String videoId, String seriesId, String pos, String recommendData) {
        BusinessReporter.send(BusinessReporter.values("act", act, "vid", videoId, "sid", seriesId, "pos", pos,
                "rdata", recommendData, "ptype", playType, "psource", pageSource));
    }

    public void reportCommentClick(String videoId, String seriesId, String pos, String recommendData) {
        reportAction("comment", videoId, seriesId, pos, recommendData);
    }

    public void reportDislike(String videoId, String seriesId, String pos, String recommendData) {
        reportAction("dislike", videoId, seriesId, pos, recommendData);
    }

    public void reportExit(String videoId, String seriesId, String pos, String recommendData) {
        reportAction("exit", videoId, seriesId, pos, recommendData);
    }

    public void reportLike(boolean like, String videoId, String seriesId, String pos, String recommendData) {
        reportAction(like ? "like" : "unlike", videoId, seriesId, pos, recommendData);
    }

    public void reportShow(VideoClipsBaseEntity entity, String pos) {
        if (entity != null) {
            reportAction("show", entity.vid, entity.sid, pos, entity.rdata);
        }
    }

    /** A video opened from a link (a schema), with where the link came from. */
    public void reportSchemaJump(String videoId, String from, String did) {
        BusinessReporter.send(BusinessReporter.values("act", "schema", "vid", videoId, "from", from, "did", did));
    }

    public void reportFullScreen(boolean fullScreen) {
        BusinessReporter.send(BusinessReporter.values("act", "fullscreen", "isfull", fullScreen ? "1" : "0",
                "ptype", playType, "psource", pageSource));
    }
}
