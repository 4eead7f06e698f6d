/*
 * Two-button dialog handler that holds an activity, a URL and the dialog it must close. The right
 * button jumps to a third-party app with that URL, and both buttons dismiss the dialog.
 */
package com.rallerel.player.control;

import android.app.Activity;

import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;

class ControlData$10 extends CommonExceptionDialog.OnButtonClickedListener {
   final ControlData this$0;
   final Activity val$activity;
   final String val$url;
   final CommonExceptionDialog val$exceptionDialog;

   ControlData$10(ControlData data, CommonExceptionDialog dialog, Activity activity, String url, CommonExceptionDialog exceptionDialog) {
      super(dialog);
      this.this$0 = data;
      this.val$activity = activity;
      this.val$url = url;
      this.val$exceptionDialog = exceptionDialog;
   }

   public void onRightButtonClicked() {
      // The jump runs before the dismiss, so the dialog is still showing when the app hand-off
      // starts.
      CommonUtil.jumThirdApp(this.val$activity, this.val$url);
      UserInterfaceHelper.dismiss(this.val$exceptionDialog);
   }

   public void onLeftButtonClicked() {
      UserInterfaceHelper.dismiss(this.val$exceptionDialog);
   }
}
