package com.rallerel.media.global;

public class Constants {

    /** How the player's quality reports leave the process. */
    public enum ReportMode {
        HTTP,
        LOCAL_BROADCAST,
        BROADCAST
    }

    /** With true the video view neither requests nor abandons the audio focus. */
    public static boolean NO_FOCUS_MODE = false;

    public static ReportMode reportMode = ReportMode.HTTP;
}
