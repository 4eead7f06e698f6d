/*
 * Runnable that hides the enclosing manager's transparent float background and then its result
 * view.
 */
package com.rallerel.imgo.redpacket.manager;

import android.view.View;

class RedPacketManager$9 implements Runnable {
    final RedPacketManager this$0;

    RedPacketManager$9(RedPacketManager this$0) {
        this.this$0 = this$0;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.this$0.mRedPacketTransparentFloatBg.setVisibility(View.GONE);
        this.this$0.hideResultView();
    }
}
