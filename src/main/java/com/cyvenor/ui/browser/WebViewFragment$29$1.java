/*
 * Button listener for the download-confirm dialog built by WebViewFragment$29. The right button
 * starts an APK download: the ad path when the fragment's isAd is set, otherwise the normal path.
 * The left button cancels, and for ads only it reports a user-cancel conversion. Both buttons call
 * the base handler first, before their own action.
 */
package com.cyvenor.ui.browser;

import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.teltenix.reporter.ConvertionReporter;
import com.teltenix.reporter.ConvertionType;
import com.cyvenor.offline.apkDownload.ApkDownloaderManager;
import com.cyvenor.ui.ImgoApplication;

class WebViewFragment$29$1 extends CommonExceptionDialog.OnButtonClickedListener {
    /**
     * Outer download callback, used only to reach its fragment.
     */
    final WebViewFragment$29 downloadCallback;
    final String url;

    WebViewFragment$29$1(WebViewFragment$29 downloadCallback, CommonExceptionDialog dialog, String url) {
        super(dialog);
        this.downloadCallback = downloadCallback;
        this.url = url;
    }

    @Override
    public void onRightButtonClicked() {
        super.onRightButtonClicked();
        if (this.downloadCallback.fragment.isAd) {
            // adApkUrl is stored before the ad download starts, so the fragment can later tell
            // which ad APK is downloading.
            this.downloadCallback.fragment.adApkUrl = this.url;
            ApkDownloaderManager.getInstance().startAdApkDownload(this.downloadCallback.fragment.mActivity, this.downloadCallback.fragment.adUUID, this.url);
            return;
        }
        ApkDownloaderManager.getInstance().startApkDownload(this.downloadCallback.fragment.mActivity, this.downloadCallback.fragment.adUUID, this.url);
    }

    @Override
    public void onLeftButtonClicked() {
        super.onLeftButtonClicked();
        if (this.downloadCallback.fragment.isAd) {
            ConvertionReporter.getInstance().report(ImgoApplication.getContext(), this.downloadCallback.fragment.adUUID, ConvertionType.CONVERTION_TYPE_USER_CANCEL_DOWNLOAD, null, null);
        }
    }
}
