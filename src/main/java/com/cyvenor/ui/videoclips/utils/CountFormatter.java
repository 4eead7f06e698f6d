package com.cyvenor.ui.videoclips.utils;

import com.cyvenor.net.entity.VideoClipsEntity;

/**
 * The short-video detail screen's counts, and what it hands back to the list that opened it with
 * its transition: the video's state after a follow (enter) or a praise (exit) made on the detail.
 */
public final class CountFormatter {

    private CountFormatter() {
    }

    /** Counts below 10000 as they are, larger ones in units of 10000. */
    public static String format(long count) {
        return com.cyvenor.ui.personalhomepage.CountFormatter.formatCount(count);
    }

    public static void playEnterAnimation(VideoClipsEntity entity) {
        ClipsDisplayUtils.syncPraiseState(entity);
    }

    public static void playExitAnimation(VideoClipsEntity entity) {
        ClipsDisplayUtils.syncPraiseState(entity);
    }
}
