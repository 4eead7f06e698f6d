/*
 * Holds the shared HTTP settings; DownloadTask applies both 15-second timeouts to every connection
 * it opens, redirects included.
 */
package com.rallerel.imgo.update.download;

/**
 * http常量
 */
public class HttpConstants
{
    /**
     * 重试次数
     */
    public static final int RETRY_TIMES = 3;
    /**
     * 连接超时
     */
    public static final int CONNECTION_TIME_OUT = 15 * 1000;
    /**
     * 读取超时
     */
    public static final int READ_TIME_OUT = 15 * 1000;

    public static final String ENCODING = "utf-8";
    
}
