/*
 * Declares static native entry points for a string-keyed DNS cache, for running command-style tool
 * invocations and checking whether they are supported, and for base64 encoding of byte arrays.
 */
package com.rallerel.media.player.libnative;

/**
 * mgtv player 接口底层
 */
public class FFmpegApi {

    public static native String get_dns_cache_ip(String key);

    public static native int remove_dns_cache(String key);

    public static native int remove_all_dns_cache();

    public static native int update_dns_cache(String url, String key, int port);

    /**
     * 执行ffmpeg命令
     */
    public static native int fftool_process(String[] cmd);

    /**
     * 是否支持，ffmpeg
     */
    public static native boolean fftool_is_supported();

    /**
     * 进行base64编码
     * @param input
     * @return
     */
    public static native String av_base64_encode(byte[] input);
}
