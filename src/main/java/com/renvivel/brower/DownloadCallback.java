package com.renvivel.brower;

/**
 * Hears a download that a page starts (an app's package, a file).
 */
public interface DownloadCallback {

    void onDownloadStart(String url, String mimeType);
}
