package com.cyvenor.ui.videoclips.report;

import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;
import com.cyvenor.ui.videoclips.bean.VideoClipsBaseEntity;
import com.cyvenor.ui.videoclips.cache.VideoClipsPlayerCache.VideoClipsPlayerInfo;

/**
 * The play statistics of the short-video detail player: the video played, where it came from (source,
 * page ids), whether the screen is in front and was recommended; the player tells it when a play
 * starts and, each tick, how far it got. When a play ends, the time watched goes to the business log.
 */
public class PlayerStats implements PlayerListener.OnStartListener, PlayerListener.OnTickListener {
    private static final PlayerStats INSTANCE = new PlayerStats();

    private String source = "";
    private String cpid = "";
    private String fpid = "";
    private boolean foreground;
    private boolean recommend;
    private boolean playing;
    private String vid;
    private String rdata;
    private String url;
    private long startTime;
    private int position;
    private ImgoPlayer videoView;
    private long bufferStart;
    private long bufferTime;
    private String bufferPercent;

    public static PlayerStats get() {
        return INSTANCE;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public void setFpid(String fpid) {
        this.fpid = fpid;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void bindVideoView(ImgoPlayer videoView) {
        this.videoView = videoView;
    }

    /** A new video: the one before it, if it played, is reported first. */
    public void setVideoInfo(VideoClipsBaseEntity entity, VideoClipsPlayerInfo info) {
        onPlayCompletion();
        vid = entity.vid;
        rdata = entity.rdata;
        url = info == null ? null : info.url;
    }

    @Override
    public void onStart() {
        startTime = System.currentTimeMillis();
        position = 0;
    }

    @Override
    public void onTick(int time, int buffer, int duration) {
        position = time;
    }

    /** The play of the current video ends: its watched time is reported once. */
    public void onPlayCompletion() {
        if (vid != null && startTime > 0) {
            BusinessReporter.send(BusinessReporter.values("act", "play", "vid", vid, "rdata", rdata, "url", url,
                    "source", source, "cpid", cpid, "fpid", fpid, "recommend", recommend ? "1" : "0",
                    "foreground", foreground ? "1" : "0", "playing", playing ? "1" : "0",
                    "time", String.valueOf(System.currentTimeMillis() - startTime), "pos", String.valueOf(position),
                    "buffer", String.valueOf(bufferTime), "bufferPercent", bufferPercent));
        }
        startTime = 0;
        bufferTime = 0;
    }

    /** The player stalls: how long it buffers counts into the play's report. */
    public void onStartBuffer(int type) {
        bufferStart = System.currentTimeMillis();
    }

    public void onEndBuffer(int type) {
        if (bufferStart > 0) {
            bufferTime += System.currentTimeMillis() - bufferStart;
        }
        bufferStart = 0;
    }

    public void onBufferUpdate(String percent) {
        bufferPercent = percent;
    }

    /** A play that fails is reported with the player's error. */
    public void onError(int what, int extra) {
        BusinessReporter.send(BusinessReporter.values("act", "error", "vid", vid, "url", url, "source", source,
                "what", String.valueOf(what), "extra", String.valueOf(extra)));
    }
}
