/*
 * Button handler for an image dialog whose right-button action depends on the type chosen when the
 * handler was created. Both buttons first run the superclass handling, which is given the dialog.
 * With type 0 the right button opens the payment screen. With any other type it sends a report and
 * opens a web page in the in-app web activity.
 */
package com.cyvenor.ui.audioroom.detail.fragment;

import com.rallerel.imgo.widget.CommonDialogWithImageContent;
import com.rallerel.router.MGRouter;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.cyvenor.ui.audioroom.manager.AudioLiveBalanceManager;
import com.cyvenor.ui.audioroom.report.AudioLiveReporter;

class AudioLiveGiftFragment$3 extends CommonDialogWithImageContent.OnButtonClickedListener {
   final AudioLiveGiftFragment fragment;
   final int type;

   AudioLiveGiftFragment$3(AudioLiveGiftFragment fragment, CommonDialogWithImageContent dialog, int type) {
      super(dialog);
      this.fragment = fragment;
      this.type = type;
   }

   @Override
   public void onLeftButtonClicked() {
      super.onLeftButtonClicked();
   }

   @Override
   public void onRightButtonClicked() {
      super.onRightButtonClicked();
      // Only 0 leads to payment; every other value takes the report and web page branch.
      if(this.type == 0) {
         RouterNavigation.navigationPay();
      } else {
         AudioLiveReporter.reportNormal(this.fragment.liveSource == null?"":this.fragment.liveSource.cameraId, this.fragment.liveSource == null?"":this.fragment.liveSource.activityId, "26");
         // Default page address, used when the balance manager has no text; a non-null balance
         // text is opened as the page address instead.
         String url = "https://app.tasks.example/apprentice/#/taskCenter/UserTaskCenter";
         if(AudioLiveBalanceManager.getInstance().getBalanceText() != null) {
            url = AudioLiveBalanceManager.getInstance().getBalanceText();
         }

         (new MGRouter.Builder()).create("/mgtv/WebActivity").withString("url", url).build().open(this.fragment.getActivity());
      }

   }
}
