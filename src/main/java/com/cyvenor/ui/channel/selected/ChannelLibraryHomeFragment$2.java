/*
 * Button handler for the download prompt dialog, holding the ad UUID and APK url it was built
 * with. The right button starts the APK download, and the left button reports a user-cancel
 * conversion for the same UUID. Both call the base handler first and then dismiss the fragment's
 * mDownloadDialog.
 */
package com.cyvenor.ui.channel.selected;

import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.teltenix.reporter.ConvertionReporter;
import com.teltenix.reporter.ConvertionType;
import com.cyvenor.offline.apkDownload.ApkDownloaderManager;
import com.cyvenor.ui.ImgoApplication;

class ChannelLibraryHomeFragment$2 extends CommonExceptionDialog.OnButtonClickedListener {
    final ChannelLibraryHomeFragment this$0;
    final String val$adUUID;
    final String val$url;

    ChannelLibraryHomeFragment$2(ChannelLibraryHomeFragment fragment, CommonExceptionDialog dialog, String adUUID, String url) {
        super(dialog);
        this.this$0 = fragment;
        this.val$adUUID = adUUID;
        this.val$url = url;
    }

    @Override
    public void onRightButtonClicked() {
        super.onRightButtonClicked();
        // The dialog is dismissed before the download starts, and the download uses the fragment's
        // activity as its context.
        this.this$0.mDownloadDialog.dismiss();
        ApkDownloaderManager.getInstance().startApkDownload(this.this$0.getActivity(), this.val$adUUID, this.val$url);
    }

    @Override
    public void onLeftButtonClicked() {
        super.onLeftButtonClicked();
        ConvertionReporter.getInstance().report(ImgoApplication.getContext(), this.val$adUUID, ConvertionType.CONVERTION_TYPE_USER_CANCEL_DOWNLOAD, null, null);
        this.this$0.mDownloadDialog.dismiss();
    }
}
