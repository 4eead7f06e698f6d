/*
 * HTTP callback for ControlData whose success and cached-preview handlers both ignore the result
 * and do nothing.
 */
package com.rallerel.player.control;

import com.rallerel.imgo.net.ImgoHttpCallBack;

class ControlData$8 extends ImgoHttpCallBack<Object> {
   final ControlData this$0;

   ControlData$8(ControlData data) {
      this.this$0 = data;
   }

   public void success(Object result) {
   }

   public void previewCache(Object result) {
   }
}
