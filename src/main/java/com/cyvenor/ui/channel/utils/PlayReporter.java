package com.cyvenor.ui.channel.utils;

import android.support.annotation.Nullable;

import com.rallerel.media.widget.MgtvVideoView;
import com.rallerel.mpdt.statistics.cdn.CdnQualityReport;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.report.reporter.VideoPreviewReporter;

/**
 * Reports of an in-place feed preview: the preview reports of VideoPreviewReporter, read from the
 * preview's MgtvVideoView, plus the CDN quality of the play url (start, buffers, errors, end),
 * which begins with the play.
 */
public class PlayReporter extends VideoPreviewReporter {

    @Nullable
    private MgtvVideoView videoView;
    @Nullable
    private CdnQualityReport cdnReport;
    private String realVideoUrl = "";
    private int definition;
    private long bufferTime;

    public PlayReporter(String cpn, @Nullable PreviewReportConfig config) {
        super(cpn, config);
    }

    public void bindPlayer(MgtvVideoView videoView) {
        this.videoView = videoView;
    }

    public void setVideoView(MgtvVideoView videoView) {
        bindPlayer(videoView);
    }

    @Override
    public void setRealVideo(String newVideoUrl) {
        realVideoUrl = newVideoUrl == null ? "" : newVideoUrl;
        super.setRealVideo(newVideoUrl);
    }

    @Override
    public void setCurrentVideoUrlInfo(PlayerSourceRouterEntity currentVideoUrlInfo) {
        if (currentVideoUrlInfo != null) {
            definition = currentVideoUrlInfo.definition;
        }
        super.setCurrentVideoUrlInfo(currentVideoUrlInfo);
    }

    /** The play starts: the preview's start reports, and the CDN quality of its url from here. */
    @Override
    public void onStart() {
        super.onStart();
        if (cdnReport == null || !cdnReport.isHasStart()) {
            cdnReport = new CdnQualityReport(realVideoUrl, false, 0, definition, "", "", "4");
            cdnReport.play(false);
        }
    }

    public boolean isHasStart() {
        return cdnReport != null && cdnReport.isHasStart();
    }

    public void buffer(boolean isP2p) {
        if (cdnReport != null) {
            cdnReport.buffer(isP2p);
        }
    }

    public void error(String code, boolean isP2p) {
        if (cdnReport != null) {
            cdnReport.error(code, isP2p);
        }
    }

    public void stop(String exOther, boolean isP2p) {
        if (cdnReport != null) {
            cdnReport.stop(exOther, isP2p);
        }
    }

    /** The length of the buffering that just ended, in ms, for the buffer report that follows. */
    public void setBufferTime(long bufferTime) {
        this.bufferTime = bufferTime;
    }

    @Override
    protected long getBufferTime() {
        return player != null ? super.getBufferTime() : bufferTime;
    }

    @Override
    protected int getDuration() {
        return player == null && videoView != null ? videoView.getDuration() : super.getDuration();
    }

    @Override
    protected int getCurrentPosition() {
        return player == null && videoView != null ? videoView.getCurrentPosition() : super.getCurrentPosition();
    }
}
