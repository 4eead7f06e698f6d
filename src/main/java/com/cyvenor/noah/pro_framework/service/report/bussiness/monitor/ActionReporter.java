package com.cyvenor.noah.pro_framework.service.report.bussiness.monitor;

import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;

/**
 * Reports what the user does: sending the app to the back, and (through {@link ScreenStateMonitor})
 * the view of a film video.
 */
public final class ActionReporter {
    private static final ActionReporter INSTANCE = new ActionReporter();

    private ActionReporter() {
    }

    public static ActionReporter getInstance() {
        return INSTANCE;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        ScreenStateMonitor.getInstance().onPlayStart(videoInfo);
    }

    public void reportFirstPlay() {
        ScreenStateMonitor.getInstance().onFirstPlay();
    }

    public void reportReplay() {
        ScreenStateMonitor.getInstance().onReplay();
    }

    public void reportCompletion() {
        ScreenStateMonitor.getInstance().onPlayEnd();
    }

    public void reportBackgroundAction() {
        BusinessReporter.send(BusinessReporter.values("act", "background"));
    }
}
