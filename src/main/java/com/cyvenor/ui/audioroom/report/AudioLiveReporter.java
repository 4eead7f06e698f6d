package com.cyvenor.ui.audioroom.report;

import android.support.annotation.Nullable;

import com.cyvenor.ui.liveroom.report.LiveRoomReporter;

/**
 * Click reports of the audio room: the live room's (LiveRoomReporter), plus the input box and the
 * play/pause button.
 */
public class AudioLiveReporter extends LiveRoomReporter {

    public static void reportInputClick(@Nullable String cameraId, @Nullable String activityId) {
        report("input", cameraId, activityId, null);
    }

    public static void reportPlayToggle(@Nullable String cameraId, @Nullable String activityId, boolean play) {
        reportNormalWithResult(cameraId, activityId, "play_toggle", play ? "1" : "0");
    }
}
