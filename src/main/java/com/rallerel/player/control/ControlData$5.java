/*
 * Runnable that hides the speed-play notify view on ControlData's control layer.
 */
package com.rallerel.player.control;

class ControlData$5 implements Runnable {
   final ControlData this$0;

   ControlData$5(ControlData data) {
      this.this$0 = data;
   }

   public void run() {
      this.this$0.mControlLayer.hideSpeedPlayNotifyView();
   }
}
