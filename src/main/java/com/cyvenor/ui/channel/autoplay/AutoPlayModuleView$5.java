/*
 * Handles the two buttons of the APK download dialog shown by AutoPlayModuleView. The right button
 * starts downloading the ad's package through ApkDownloaderManager. The left button reports a
 * user-cancel conversion for the ad. Both buttons then dismiss the view's mDownloadDialog.
 */
package com.cyvenor.ui.channel.autoplay;

import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.teltenix.reporter.ConvertionReporter;
import com.teltenix.reporter.ConvertionType;
import com.cyvenor.offline.apkDownload.ApkDownloaderManager;
import com.cyvenor.ui.ImgoApplication;

class AutoPlayModuleView$5 extends CommonExceptionDialog.OnButtonClickedListener {

    final String adUUID;
    final String url;
    final AutoPlayModuleView view;

    /**
     * The dialog goes to the superclass, while adUUID and url are kept so that both button
     * callbacks can identify the ad and its download.
     */
    AutoPlayModuleView$5(AutoPlayModuleView view, CommonExceptionDialog dialog, String adUUID, String url) {
        super(dialog);
        this.view = view;
        this.adUUID = adUUID;
        this.url = url;
    }

    @Override
    public void onRightButtonClicked() {
        ApkDownloaderManager.getInstance().startApkDownload(view.getContext(), adUUID, url);
        UserInterfaceHelper.dismiss(view.mDownloadDialog);
    }

    @Override
    public void onLeftButtonClicked() {
        ConvertionReporter.getInstance().reportConvertion(ImgoApplication.getContext(), adUUID,
                ConvertionType.CONVERTION_TYPE_USER_CANCEL_DOWNLOAD,
                null, null);
        UserInterfaceHelper.dismiss(view.mDownloadDialog);
    }
}
