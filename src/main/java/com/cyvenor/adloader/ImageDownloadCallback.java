/*
 * Callback pair that DownloadImageService uses to report one download's outcome.
 */
package com.cyvenor.adloader;

import java.io.File;

public interface ImageDownloadCallback {
    void onDownLoadSuccess(String url, File file);
    void onDownLoadFailed();
}
