/*
 * Pre-download task record: URL, uuid and a status that starts at STAT_INIT (0), one of four STAT_
 * codes.
 */
package com.rallerel.imgo.proxy.core.data;

/**
 * 预下载任务
 */
public class ProxyTask
{
    // 下载状态
    public static final int STAT_INIT = 0;
    
    public static final int STAT_DOWNLOADING = 1;
    
    public static final int STAT_DOWNLOADED = 2;
    
    public static final int STAT_FAILED = 3;
    
    public String url;
    
    public String uuid;
    
    public int status = 0; // 初始化为0
}
