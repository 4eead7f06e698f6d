/*
 * Runnable that takes down the red packet UI. It hides the jumper, the packet container, the float
 * background, both close icons, the begin and guide views and the result view, and hides the rain
 * view when there is one. It then hides the packets through the view manager. When isEndHandler is
 * true it also resets mCountDownLastTime to 0 and removes all pending messages. Last, every
 * non-null listener gets onDismiss.
 */
package com.rallerel.imgo.redpacket.manager;

import android.view.View;
import com.rallerel.imgo.log.MLog;

import java.util.Iterator;

class RedPacketManager$3 implements Runnable {
   final boolean val$isEndHandler;
   final RedPacketManager this$0;

   RedPacketManager$3(RedPacketManager manager, boolean isEndHandler) {
      this.this$0 = manager;
      this.val$isEndHandler = isEndHandler;
   }

   @Override
   public void run() {
      StringBuilder message = new StringBuilder();
      message.append("hideRedPacketView   run isEndHandler:");
      message.append(this.val$isEndHandler);
      MLog.d("260", RedPacketManager.TAG, message.toString());
      this.this$0.mRedPacketJumper.setVisibility(View.GONE);
      this.this$0.mMgtvRedPacketViewId.setVisibility(View.GONE);
      this.this$0.mRedPacketTransparentFloatBg.setVisibility(View.GONE);
      this.this$0.mRedPacketJumperClose.setVisibility(View.GONE);
      this.this$0.mRedPacketRightTopCloseIcon.setVisibility(View.GONE);
      this.this$0.mMgtvRedPacketBeginId.setVisibility(View.GONE);
      this.this$0.mMgtvRedPacketGuidId.setVisibility(View.GONE);
      this.this$0.hideResultView();
      // Unlike the other views here, the rain view is checked for null because it can be absent.
      if (this.this$0.mRedRainView != null) {
         this.this$0.mRedRainView.setVisibility(View.GONE);
      }

      this.this$0.mRedPacketViewManager.hideRedPacket();
      // With false, the countdown time and the queued messages are left alone, so only the visible
      // UI is closed.
      if (this.val$isEndHandler) {
         this.this$0.mCountDownLastTime = 0;
         this.this$0.removeAllMsg();
      }

      Iterator iterator = this.this$0.mListeners.iterator();

      // Null entries in mListeners are skipped instead of stopping the loop.
      while(iterator.hasNext()) {
         RedPacketManager.IRedPktListener listener = (RedPacketManager.IRedPktListener)iterator.next();
         if (listener != null) {
            listener.onDismiss();
         }
      }

   }
}
