/*
 * Runnable that sends msgUnLockScreen through the ControlLayer reached from the enclosing
 * ControlLayer$7 via this$1.this$0.
 */
package com.rallerel.player.control;

class ControlLayer$7$1 implements Runnable {
    final ControlLayer$7 this$1;

    ControlLayer$7$1(ControlLayer$7 lockCallback) {
        this.this$1 = lockCallback;
    }

    @Override
    public void run() {
        this.this$1.this$0.mMsgDispatch.msgUnLockScreen();
    }
}
