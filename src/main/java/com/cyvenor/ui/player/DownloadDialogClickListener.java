/*
 * Handles the two buttons of the player's download prompt for one ad: the right button hands the
 * fragment's activity, ad UUID and URL to the shared ApkDownloaderManager to start a download,
 * while the left button reports a user-cancel conversion for that ad. Both buttons then close the
 * dialog held in the fragment's mDownloadDialog field.
 */
package com.cyvenor.ui.player;

import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.teltenix.reporter.ConvertionType;
import com.teltenix.reporter.ConvertionReporter;
import com.cyvenor.offline.apkDownload.ApkDownloaderManager;
import com.cyvenor.ui.ImgoApplication;

class DownloadDialogClickListener extends CommonExceptionDialog.OnButtonClickedListener {

    private final PlayerFragment fragment;
    private final String adUUID;
    private final String url;

    DownloadDialogClickListener(PlayerFragment fragment, CommonExceptionDialog dialog, String adUUID, String url) {
        super(dialog);
        this.fragment = fragment;
        this.adUUID = adUUID;
        this.url = url;
    }

    @Override
    public void onRightButtonClicked() {
        ApkDownloaderManager.getInstance().startApkDownload(fragment.getActivity(), adUUID, url);
        // Closes the dialog the fragment's field points to when the button is clicked, which is
        // not necessarily the dialog given to the constructor.
        UserInterfaceHelper.dismiss(fragment.mDownloadDialog);
    }

    @Override
    public void onLeftButtonClicked() {

        // 上报用户取消下载数据
        ConvertionReporter.getInstance().reportConvertion(ImgoApplication.getContext(), adUUID, ConvertionType.CONVERTION_TYPE_USER_CANCEL_DOWNLOAD,null,null);
        UserInterfaceHelper.dismiss(fragment.mDownloadDialog);
    }

}
