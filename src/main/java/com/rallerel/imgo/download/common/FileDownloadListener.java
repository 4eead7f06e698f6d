package com.rallerel.imgo.download.common;

/**
 * 下载进度的监听器。
 */
public interface FileDownloadListener {
    
    /**
     * 在开始下载时被调用。
     */
    void onStart();
    
    /**
     * 在下载进度更新时被调用。
     * 
     * @param current 当前已下载的字节数
     * @param total 总共需要下载的字节数
     */
    void onProgress(long current, long total);
    
    /**
     * 在下载完成(不论成败)时被调用。
     * 
     * @param status 标识下载操作结果的状态码
     */
    void onFinish(int status);
}
