package com.rallerel.media.player.utils;

public class CodeUtil {

    /** An HTTP 4xx answer: the player's error extra carries the HTTP status. */
    public static boolean isHttp4XX(int errorCode, int extra) {
        return extra >= 400 && extra < 500;
    }
}
