package com.cyvenor.noah.pro_framework.service.report.bussiness.monitor;

import android.content.Context;
import android.os.PowerManager;
import android.os.SystemClock;

import com.rallerel.imgo.BaseApplication;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;
import com.cyvenor.noah.toolslib.AppStateUtil;

import java.util.Map;

/**
 * Follows what the user does with the video on screen, from its start to its end (played out,
 * scrolled away, or the app sent to the back), and reports that view once it ends: how long it
 * played, and whether it was liked, disliked, commented on or replayed.
 */
public final class ScreenStateMonitor {
    private static final ScreenStateMonitor INSTANCE = new ScreenStateMonitor();

    private VideoInfo video;
    private long startTime;
    private boolean firstPlay;
    private boolean liked;
    private boolean disliked;
    private boolean commented;
    private int replays;

    private ScreenStateMonitor() {
    }

    public static ScreenStateMonitor getInstance() {
        return INSTANCE;
    }

    public boolean isScreenOn() {
        PowerManager power = (PowerManager) BaseApplication.getContext().getSystemService(Context.POWER_SERVICE);
        return power == null || power.isInteractive();
    }

    public boolean isForeground() {
        return AppStateUtil.isAppForeground();
    }

    /** The system dialogs closed while the app is in the back (the home key): the view ends there. */
    public void handleCloseSystemDialogs() {
        onPlayEnd();
    }

    public synchronized void onPlayStart(VideoInfo videoInfo) {
        if (video != null && videoInfo != null && video.getVid() != null && video.getVid().equals(videoInfo.getVid())) {
            return;
        }
        onPlayEnd();
        video = videoInfo;
        startTime = SystemClock.elapsedRealtime();
    }

    public synchronized void onFirstPlay() {
        firstPlay = true;
    }

    public synchronized void onReplay() {
        replays++;
    }

    public synchronized void onLiked() {
        liked = true;
    }

    public synchronized void onUnliked() {
        liked = false;
    }

    public synchronized void onDislike() {
        disliked = true;
    }

    public synchronized void onSendComment() {
        commented = true;
    }

    /** Reports the view of the current video, if one is on, and starts over. */
    public synchronized void onPlayEnd() {
        if (video != null) {
            Map<String, String> values = values("view");
            values.put("duration", String.valueOf(SystemClock.elapsedRealtime() - startTime));
            values.put("first", firstPlay ? "1" : "0");
            values.put("like", liked ? "1" : "0");
            values.put("dislike", disliked ? "1" : "0");
            values.put("comment", commented ? "1" : "0");
            values.put("replay", String.valueOf(replays));
            BusinessReporter.send(values);
        }
        reset();
    }

    public synchronized void reset() {
        video = null;
        startTime = 0;
        firstPlay = false;
        liked = false;
        disliked = false;
        commented = false;
        replays = 0;
    }

    public synchronized void report(String event) {
        BusinessReporter.send(values(event));
    }

    public synchronized void reportCommentShow() {
        report("comment_show");
    }

    public synchronized void reportCommentSend() {
        report("comment_send");
    }

    private Map<String, String> values(String act) {
        return BusinessReporter.values("act", act, "vid", video == null ? null : video.getVid(),
                "rdata", video == null ? null : video.getRdata());
    }
}
