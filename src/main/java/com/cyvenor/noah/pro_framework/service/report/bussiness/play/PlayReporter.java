package com.cyvenor.noah.pro_framework.service.report.bussiness.play;

import android.os.SystemClock;

import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Play reports of a page's inline players: a start, and a stop that carries how long the video
 * played since its start.
 */
public final class PlayReporter {

    private static final Map<String, Long> started = new HashMap<>();

    private PlayReporter() {
    }

    public static void reportStart(String pageId, VideoInfo video) {
        if (video == null) {
            return;
        }
        started.put(video.getVid(), SystemClock.elapsedRealtime());
        BusinessReporter.report(video.getVid(), video.getRdata(), pageId, "start", 0);
    }

    public static void reportStop(String pageId, VideoInfo video) {
        if (video == null) {
            return;
        }
        Long start = started.remove(video.getVid());
        long duration = start == null ? 0 : SystemClock.elapsedRealtime() - start;
        BusinessReporter.report(video.getVid(), video.getRdata(), pageId, "stop", duration);
    }
}
