/*
 * Click listener for a ControlData view: unless the control layer's no-network check returns true,
 * it opens the free-extend web page through the router and then reports the click.
 */
package com.rallerel.player.control;

import android.view.View;

import com.rallerel.router.MGRouter;
import com.cyvenor.downloader.DownloadHelper;

class ControlData$1 implements View.OnClickListener {
   final ControlData this$0;

   ControlData$1(ControlData data) {
      this.this$0 = data;
   }

   public void onClick(View view) {
      if(!this.this$0.mControlLayer.noNetToast()) {
         new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", DownloadHelper.getFreeExtendUrl()).build().open(this.this$0.mContext);
         this.this$0.mControlLayer.mMsgDispatch.msgReportFreeExtendClick();
      }

   }
}
