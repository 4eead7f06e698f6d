/*
 * Declares one static native method that takes bytes and returns a String.
 */
package com.rallerel.media.player.ffmpeg;

public class FFmpegApi {
    public static native String av_base64_encode(byte[] bufin);
}
