package com.cyvenor.ui.audioroom.report;

import com.cyvenor.ui.liveroom.report.LiveStatsReporter;

/**
 * Popup and point reports of the audio room's gift panel: the live room's (LiveStatsReporter).
 */
public class AudioLiveStatReporter extends LiveStatsReporter {
}
