package com.cyvenor.ui.liveroom.report;

import android.support.annotation.Nullable;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.mpdt.statistics.cdn.QsEvent;
import com.rallerel.player.widget.ImgoPlayer;

/**
 * Playback quality reports of the video live room to the CDN quality log (QsEvent, t=2 free
 * live): the stream prepared, or the player's error "what.extra". f tells a reload of the room
 * (1) from its first play (0); a new room or source starts over.
 */
public class LivePlaybackReporter {

    private static final int TYPE_LIVE = 2;
    private static final int STEP_PREPARED = 3;

    private static int sReplay;

    /** A live room opens. */
    public static void init() {
        sReplay = 0;
    }

    /** The room plays its stream again. */
    public static void reload() {
        sReplay = 1;
    }

    /** Another camera or stream was chosen. */
    public static void onSourceChanged() {
        sReplay = 0;
    }

    public static void reportPlay(@Nullable String definition, boolean free, @Nullable ImgoPlayer player) {
        String url = videoUrl(player);
        QsEvent.createEvent(BaseApplication.getContext()).sendSuccessData(false, 0, sReplay, TYPE_LIVE, "0", "",
                networkState(), 0, 0, url, url, false, QsEvent.NONE_PARAMS, STEP_PREPARED, 0, 0);
    }

    public static void reportPlayError(@Nullable String definition, boolean free, int what, int extra, @Nullable ImgoPlayer player) {
        String url = videoUrl(player);
        QsEvent.createEvent(BaseApplication.getContext()).sendData(0, sReplay, TYPE_LIVE, what + "." + extra, "",
                networkState(), 1, 0, url, url, false, QsEvent.NONE_PARAMS, 0, 0);
    }

    private static String videoUrl(@Nullable ImgoPlayer player) {
        return player == null || player.getVideoPath() == null ? "" : player.getVideoPath();
    }

    private static int networkState() {
        return NetworkUtil.isWifiActive() ? 1 : 0;
    }
}
