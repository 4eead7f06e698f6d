/*
 * Runnable that asks the manager again for the red packet result of its current active id, passing
 * false, once its delay is over.
 */
package com.rallerel.imgo.redpacket.manager;

class RedPacketManager$1$1 implements Runnable {
   final RedPacketManager$1 receiver;

   RedPacketManager$1$1(RedPacketManager$1 receiver) {
      this.receiver = receiver;
   }

   @Override
   public void run() {
      this.receiver.this$0.getRedpacketResult(this.receiver.this$0.mCurActiveId, false);
   }
}
