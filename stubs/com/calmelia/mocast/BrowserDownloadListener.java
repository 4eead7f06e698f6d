// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// a download that the ad browser's page starts is handed to the phone (a VIEW of its address).
package com.calmelia.mocast;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.common.Logger;

class BrowserDownloadListener implements DownloadListener {
    private final NorviViaBrowserActivity browser;

    BrowserDownloadListener(NorviViaBrowserActivity browser) {
        this.browser = browser;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
            long contentLength) {
        try {
            browser.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Logger.printException(e);
        }
    }
}
