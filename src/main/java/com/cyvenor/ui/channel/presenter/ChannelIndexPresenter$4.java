/*
 * Button handler for the dialog that asks whether to download an advertised APK. The right button
 * dismisses the presenter's download dialog and starts the download for the ad UUID and URL in the
 * current activity. The left button reports a user-cancelled-download conversion for the ad and
 * then dismisses the dialog.
 */
package com.cyvenor.ui.channel.presenter;

import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.teltenix.reporter.ConvertionType;
import com.teltenix.reporter.ConvertionReporter;
import com.cyvenor.offline.apkDownload.ApkDownloaderManager;
import com.cyvenor.ui.ImgoApplication;

class ChannelIndexPresenter$4 extends CommonExceptionDialog.OnButtonClickedListener {

    final String adUUID;
    final String url;
    final ChannelIndexPresenter presenter;

    /**
     * The dialog instance goes to the base listener; adUUID and url are used by both buttons.
     */
    ChannelIndexPresenter$4(ChannelIndexPresenter channelIndexPresenter, CommonExceptionDialog commonExceptionDialog, String str, String str2) {
        super(commonExceptionDialog);
        this.presenter = channelIndexPresenter;
        this.adUUID = str;
        this.url = str2;
    }

    @Override
    public void onRightButtonClicked() {
        // On each button the base handler runs first, before the presenter's dialog is dismissed.
        super.onRightButtonClicked();
        this.presenter.mDownloadDialog.dismiss();
        ApkDownloaderManager.getInstance().startApkDownload(this.presenter.channelView.getCurrentActivity(), this.adUUID, this.url);
    }

    @Override
    public void onLeftButtonClicked() {
        super.onLeftButtonClicked();
        ConvertionReporter.getInstance().reportConvertion(ImgoApplication.getContext(), this.adUUID, ConvertionType.CONVERTION_TYPE_USER_CANCEL_DOWNLOAD, null, null);
        this.presenter.mDownloadDialog.dismiss();
    }
}
