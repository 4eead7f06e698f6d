/*
 * Runnable that hides the enclosing manager's mRedPacketJumper view when run, logging first.
 */
package com.rallerel.imgo.redpacket.manager;

import android.view.View;

import com.rallerel.imgo.log.MLog;

class RedPacketManager$7 implements Runnable {
    final RedPacketManager this$0;

    RedPacketManager$7(RedPacketManager this$0) {
        this.this$0 = this$0;
    }

    @Override // java.lang.Runnable
    public void run() {
        MLog.d("260", RedPacketManager.TAG, " calDelayRequestRoomInfo  aaaa:");
        this.this$0.mRedPacketJumper.setVisibility(View.GONE);
    }
}
