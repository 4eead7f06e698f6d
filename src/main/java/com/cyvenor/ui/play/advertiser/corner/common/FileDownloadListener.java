/*
 * Callbacks a download drives: one start, running byte progress, then a result code.
 */
package com.cyvenor.ui.play.advertiser.corner.common;

public interface FileDownloadListener {
    void onStart();
    void onProgress(long current, long total);
    void onFinish(int errorcode);
}
