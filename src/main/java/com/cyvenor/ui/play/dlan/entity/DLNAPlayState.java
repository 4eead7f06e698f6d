/*
 * Integer codes 1 to 5 for the playback state on the sending side, with an annotation kept in
 * source only for marking them.
 */
package com.cyvenor.ui.play.dlan.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 推送端播放结果状态
 */
public class DLNAPlayState {

    public static final int PLAY = 1;
    public static final int PAUSE = 2;
    public static final int STOP = 3;
    public static final int BUFFER = 4;
    public static final int ERROR = 5;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DLANPlayStates {
    }

}
