/*
 * These are download lifecycle callbacks, which ConnectionManager uses to hold Wi-Fi during a
 * download.
 */
package com.rallerel.imgo.connectivity;

public interface DownloadStatusListener {
    public void onDownloadStart();
    public void onDownloadFinish();
    public void onDownloadError();
}
