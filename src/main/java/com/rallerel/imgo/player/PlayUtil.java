package com.rallerel.imgo.player;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the older screens' player ({@link PlayerActivity}) on a video and formats its times.
 */
public class PlayUtil {

    /**
     * @param url     the address to play, also kept as the history entry's address
     * @param mode    "vod", "vodok" (an address that plays as it is) or "live"
     * @param picurl  the poster, for the history entry
     * @param cont    the title; without one no history entry is written
     */
    public static void playVideo(String url, Activity activity, String mode, String picurl, String cont) {
        if (activity == null || url == null || mode == null) {
            return;
        }
        Intent intent = new Intent(activity, PlayerActivity.class);
        intent.putExtra("media_url", url);
        intent.putExtra("originalUrl", url);
        intent.putExtra("mode", mode);
        intent.putExtra("picurl", picurl);
        intent.putExtra("cont", cont);
        activity.startActivity(intent);
    }

    /** A time in milliseconds as mm:ss, e.g. 125000 gives "02:05"; minutes are not capped. */
    public static String calcTimeStr(int millis) {
        int seconds = millis / 1000;
        int min = seconds / 60;
        int sec = seconds % 60;
        return (min < 10 ? "0" + min : String.valueOf(min)) + ":" + (sec < 10 ? "0" + sec : String.valueOf(sec));
    }
}
