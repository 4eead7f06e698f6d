/*
 * Button listener for the download dialog that goes with an ad. It keeps the ad UUID and download
 * url. The right button starts an APK download through ApkDownloaderManager using the owner's
 * activity. The left button reports a user-cancelled download conversion for that UUID. Either
 * button then dismisses the owner's mDownloadDialog.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.teltenix.reporter.ConvertionReporter;
import com.teltenix.reporter.ConvertionType;
import com.cyvenor.offline.apkDownload.ApkDownloaderManager;
import com.cyvenor.ui.ImgoApplication;

class PlayerInfoData$42 extends CommonExceptionDialog.OnButtonClickedListener {
    final String val$adUUID;
    final PlayerInfoData this$0;
    final String val$url;

    PlayerInfoData$42(PlayerInfoData playerInfoData, CommonExceptionDialog commonExceptionDialog, String str, String str2) {
        // The dialog is passed to the base listener. The UUID and url are kept for whichever
        // button is pressed.
        super(commonExceptionDialog);
        this.this$0 = playerInfoData;
        this.val$adUUID = str;
        this.val$url = str2;
    }

    @Override // com.rallerel.imgo.widget.CommonExceptionDialog.OnButtonClickedListener
    public void onRightButtonClicked() {
        ApkDownloaderManager.getInstance().startApkDownload(this.this$0.mActivity.get(), this.val$adUUID, this.val$url);
        UserInterfaceHelper.dismiss(this.this$0.mDownloadDialog);
    }

    @Override // com.rallerel.imgo.widget.CommonExceptionDialog.OnButtonClickedListener
    public void onLeftButtonClicked() {
        // The cancel report sends only the context, UUID and type, with null for the two remaining
        // arguments.
        ConvertionReporter.getInstance().report(ImgoApplication.getContext(), this.val$adUUID, ConvertionType.CONVERTION_TYPE_USER_CANCEL_DOWNLOAD, null, null);
        UserInterfaceHelper.dismiss(this.this$0.mDownloadDialog);
    }
}
