/*
 * Download lifecycle callbacks, which ConnectionManager uses to hold or release the Wi‑Fi lock.
 */
package com.cyvenor.offline.connectivity;

public interface DownloadStatusListener
{
    void onDownloadStart();

    void onDownloadFinish();

    void onDownloadError();
}
