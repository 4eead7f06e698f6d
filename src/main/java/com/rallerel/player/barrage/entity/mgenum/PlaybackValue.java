/*
 * Holds the four playback states a media item can be in (horizontal or vertical media, each in two
 * screen modes) and one process-wide current state. The state is kept in a static field read and
 * written through a getter and setter. getValue turns a state into its Chinese label.
 */
package com.rallerel.player.barrage.entity.mgenum;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 媒资的播放状态
 */
public class PlaybackValue {

    /**
     * Only source retention and no value list, so any int is accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Playback {
    }

    // 横屏媒资的竖屏状态
    public static final int HORIZONTAL_PORTRAIT = 0;
    // 横屏媒资的横屏状态
    public static final int HORIZONTAL_LANDSCAPE = 1;
    // 竖屏媒资的半屏状态
    public static final int VERTICAL_HALFSCREEN = 2;
    // 竖屏媒资的全屏状态
    public static final int VERTICAL_FULLSCREEN = 3;


    /**
     * Unknown ids, including negatives, fall to the default branch and get the horizontal-portrait
     * label, the same as 0.
     */
    public static String getValue(@Playback int id) {
        switch (id) {
            case HORIZONTAL_LANDSCAPE:
                return "横屏媒资的横屏状态";
            case VERTICAL_HALFSCREEN:
                return "竖屏媒资的半屏状态";
            case VERTICAL_FULLSCREEN:
                return "竖屏媒资的全屏状态";
            default:
                return "横屏媒资的竖屏状态";
        }
    }

    /**
     * Static, so one value is shared by every caller and starts as HORIZONTAL_PORTRAIT. The setter
     * stores any int without checking its range.
     */
    @Playback
    private static int sCurPlayback = HORIZONTAL_PORTRAIT;

    @Playback
    public static int getCurPlayback() {
        return sCurPlayback;
    }

    public static void setCurPlayback(@Playback int curPlayback) {
        PlaybackValue.sCurPlayback = curPlayback;
    }

}
