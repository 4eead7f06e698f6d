/*
 * Download-confirmation dialog handler. The right button starts an APK download for the given ad
 * UUID and URL, and the left button reports a user-cancel conversion for that ad. Both buttons
 * then dismiss the dialog held in ControlData's mDownloadDialog field.
 */
package com.rallerel.player.control;

import android.app.Activity;

import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.player.interfaces.IDownloader;
import com.teltenix.reporter.ConvertionReporter;
import com.teltenix.reporter.ConvertionType;

class ControlData$11 extends CommonExceptionDialog.OnButtonClickedListener {
   final ControlData this$0;
   final IDownloader val$finalDownloader;
   final Activity val$activity;
   final String val$adUUID;
   final String val$url;

   ControlData$11(ControlData data, CommonExceptionDialog dialog, IDownloader downloader, Activity activity, String adUUID, String url) {
      super(dialog);
      this.this$0 = data;
      this.val$finalDownloader = downloader;
      this.val$activity = activity;
      this.val$adUUID = adUUID;
      this.val$url = url;
   }

   public void onRightButtonClicked() {
      this.val$finalDownloader.startApkDownload(this.val$activity, this.val$adUUID, this.val$url);
      // This dismisses the outer mDownloadDialog field, not the dialog passed to the constructor,
      // so it relies on that field still pointing at this dialog.
      UserInterfaceHelper.dismiss(this.this$0.mDownloadDialog);
   }

   public void onLeftButtonClicked() {
      ConvertionReporter.getInstance().report(this.val$activity, this.val$adUUID, ConvertionType.CONVERTION_TYPE_USER_CANCEL_DOWNLOAD, null, null);
      UserInterfaceHelper.dismiss(this.this$0.mDownloadDialog);
   }
}
