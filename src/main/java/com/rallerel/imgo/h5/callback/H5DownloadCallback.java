/*
 * Notified when a download starts, with the URL and its MIME type.
 */
package com.rallerel.imgo.h5.callback;

public interface H5DownloadCallback {

    void onDownloadStart(String url, String mimeType);
}
