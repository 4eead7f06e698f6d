package com.cyvenor.ui.channel.immersive.report;

import android.content.Context;

import com.rallerel.mpdt.statistics.feed.ChannelClickFeedEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 信息流相关的统计上报 of the immersive feed: exposures, actions on an item (share, praise, related
 * video…), the start of a play and its play-time marks. Each goes out as a feed click event with
 * the item's fdParams; the play-time marks belong to the video that reportPlay last started.
 */
public class FeedReporter {

    private static final String ACT_EXPOSURE = "feedshow";
    private static final String ACT_ACTION = "feedact";
    private static final String ACT_PLAY = "feedplay";
    private static final String ACT_PLAY_TIME = "feedhb";

    private static FeedReporter sInstance;

    private final ChannelClickFeedEvent event;
    private String playingVideoId = "";
    private String playingFdParams = "";

    private FeedReporter(Context context) {
        event = new ChannelClickFeedEvent(context.getApplicationContext());
    }

    public static synchronized FeedReporter getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FeedReporter(context);
        }
        return sInstance;
    }

    /** The items shown around a video: rcdata is their JSON array. */
    public void reportFeedExposure(String videoId, String plId, String rcdata) {
        Map<String, String> params = params(ACT_EXPOSURE, videoId, null);
        params.put("plid", value(plId));
        params.put("rcdata", value(rcdata));
        event.report(params);
    }

    /** An action on an item, by its type code (for example "5" a share). */
    public void reportAction(String videoId, String actionType, String fdParams) {
        Map<String, String> params = params(ACT_ACTION, videoId, fdParams);
        params.put("acttype", value(actionType));
        event.report(params);
    }

    public void reportShare(String videoId, String actionType, String fdParams) {
        reportAction(videoId, actionType, fdParams);
    }

    /** A play that started; duration in seconds, autoPlay 1 when the feed started it by itself. */
    public void reportPlay(int autoPlay, String videoId, int autoPlayFlag, long duration, String fdParams) {
        playingVideoId = value(videoId);
        playingFdParams = value(fdParams);
        Map<String, String> params = params(ACT_PLAY, videoId, fdParams);
        params.put("auto", String.valueOf(autoPlay));
        params.put("autoflag", String.valueOf(autoPlayFlag));
        params.put("duration", String.valueOf(duration));
        event.report(params);
    }

    /** A play-time mark of the playing video: position in seconds and the mark's type code. */
    public void reportPlayTime(long position, int type) {
        Map<String, String> params = params(ACT_PLAY_TIME, playingVideoId, playingFdParams);
        params.put("pos", String.valueOf(position));
        params.put("type", String.valueOf(type));
        event.report(params);
    }

    private static Map<String, String> params(String act, String videoId, String fdParams) {
        Map<String, String> params = new HashMap<>();
        params.put("act", act);
        params.put("vid", value(videoId));
        params.put("fdparams", value(fdParams));
        return params;
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }
}
