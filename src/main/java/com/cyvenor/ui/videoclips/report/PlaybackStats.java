package com.cyvenor.ui.videoclips.report;

import com.cyvenor.net.entity.VideoClipsEntity;
import com.cyvenor.ui.videoclips.cache.VideoClipsCache;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.widget.ImgoPlayer;

/**
 * The play statistics of the older short-video player: the clip played, its buffers and errors and
 * how far it got. When a play ends (completed, or flushed for the next one), it goes to the
 * business log through {@link VideoClipsStatistics}.
 */
public class PlaybackStats implements PlayerListener.OnStartListener, PlayerListener.OnTickListener {
    private static final PlaybackStats INSTANCE = new PlaybackStats();

    private boolean active;
    private boolean started;
    private boolean clicked;
    private boolean needReport;
    private String clipId;
    private String url;
    private String videoId;
    private String rdata;
    private String pageType;
    private String refCode;
    private String refSource;
    private int bufferCount;
    private int errorCount;
    private int position;
    private ImgoPlayer videoPlayer;
    private String playConfig;
    private String state;

    public static PlaybackStats getInstance() {
        return INSTANCE;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setClipId(String clipId) {
        this.clipId = clipId;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public void setRefSource(String refSource) {
        this.refSource = refSource;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    /** The list opens the detail screen of a clip: a click, as the play is reported. */
    public void setOpeningDetail(boolean openingDetail) {
        this.clicked = openingDetail;
    }

    public void setNeedReport(boolean needReport) {
        this.needReport = needReport;
    }

    public void setVideoPlayer(ImgoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setPlayConfig(String playConfig) {
        this.playConfig = playConfig;
    }

    public void updateState(String state) {
        this.state = state;
    }

    public void setSource(VideoClipsEntity source, VideoClipsCache.CacheEntry entry) {
        if (source != null) {
            videoId = source.id;
            rdata = source.rdata;
        }
        if (entry != null) {
            clipId = entry.clipId;
        }
    }

    /** A new play: its counts start from nothing. */
    public void reset() {
        started = false;
        bufferCount = 0;
        errorCount = 0;
        position = 0;
        url = null;
    }

    public void recordStart() {
        started = true;
    }

    public void recordBufferStart(int what) {
        if (active) {
            bufferCount++;
        }
    }

    public void recordBufferEnd(int what) {
    }

    public void recordUrl(String url) {
        this.url = url;
    }

    public void recordInfo(int what, int extra) {
    }

    public void recordError(int what, int extra) {
        errorCount++;
        VideoClipsStatistics.getInstance().report(videoId, null, "error_" + what + "_" + extra, rdata);
    }

    /** A page starts playing (again): its plays are reported from a fresh count. */
    public void startPlayback(String pageType) {
        this.pageType = pageType;
        needReport = true;
        reset();
    }

    /** The page stops playing: the play going on is reported, later ones are not until it starts again. */
    public void stopPlayback() {
        flush();
        needReport = false;
    }

    public void onCompleted() {
        flush();
    }

    /** Reports the play that was going on, once. */
    public void flush() {
        if (started && needReport) {
            VideoClipsStatistics.getInstance().report(videoId, null,
                    "play_" + position + "_" + bufferCount + "_" + errorCount, rdata);
        }
        reset();
    }

    @Override
    public void onStart() {
        started = true;
    }

    @Override
    public void onTick(int time, int buffer, int duration) {
        position = time;
    }
}
