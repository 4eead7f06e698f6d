package com.cyvenor.ui.videoclips.utils;

import android.content.Context;
import android.view.View;

import com.cyvenor.event.VideoClipEvent;
import com.cyvenor.net.entity.VideoClipsEntity;
import com.rallerel.imgo.mgevent.core.MGEventBus;

/**
 * Helpers of the older short-video detail screen: where a row stands on the screen, and telling
 * the list that opened the detail of a praise made there.
 */
public class ClipsDisplayUtils {

    /** The view's top on the screen, in pixels. */
    public static int getViewTop(Context context, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    /** The list that opened the detail shows the video's praise as the detail has it now. */
    public static void syncPraiseState(VideoClipsEntity video) {
        MGEventBus.getIns().notifyEvent(new VideoClipEvent(2, video));
    }
}
