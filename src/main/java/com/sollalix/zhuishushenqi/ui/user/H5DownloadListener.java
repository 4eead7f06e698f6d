package com.sollalix.zhuishushenqi.ui.user;

import android.webkit.DownloadListener;

/** A download link in the page asks before it downloads (checkAndDownload). */
class H5DownloadListener implements DownloadListener {
    private final H5ActionbarWebViewActivity activity;

    H5DownloadListener(H5ActionbarWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        activity.checkAndDownload(url);
    }
}
