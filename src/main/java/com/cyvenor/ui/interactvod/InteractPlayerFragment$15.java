/*
 * Button handler for the download-confirmation dialog. The right button starts an APK download
 * tied to the captured ad UUID and URL, and the left button reports a user-cancel conversion for
 * that UUID. Both dismiss the fragment's mDownloadDialog field rather than the dialog passed to
 * the constructor, so that field must hold the dialog being shown.
 */
package com.cyvenor.ui.interactvod;

import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.teltenix.reporter.ConvertionType;
import com.teltenix.reporter.ConvertionReporter;
import com.cyvenor.offline.apkDownload.ApkDownloaderManager;
import com.cyvenor.ui.ImgoApplication;

class InteractPlayerFragment$15 extends CommonExceptionDialog.OnButtonClickedListener {
    final /* synthetic */ String val$adUUID;
    final /* synthetic */ String val$url;
    final /* synthetic */ InteractPlayerFragment fragment;

    InteractPlayerFragment$15(InteractPlayerFragment this$0, CommonExceptionDialog baseDialog, String str, String str2) {
        super(baseDialog);
        this.fragment = this$0;
        this.val$adUUID = str;
        this.val$url = str2;
    }

    @Override
    public void onRightButtonClicked() {
        ApkDownloaderManager.getInstance().startApkDownload(this.fragment.getActivity(), this.val$adUUID, this.val$url);
        UserInterfaceHelper.dismiss(this.fragment.mDownloadDialog);
    }

    @Override
    public void onLeftButtonClicked() {
        // ImgoApplication.getContext() supplies a context that does not depend on the fragment's
        // activity.
        ConvertionReporter.getInstance().report(ImgoApplication.getContext(), this.val$adUUID, ConvertionType.CONVERTION_TYPE_USER_CANCEL_DOWNLOAD, null, null);
        UserInterfaceHelper.dismiss(this.fragment.mDownloadDialog);
    }
}
