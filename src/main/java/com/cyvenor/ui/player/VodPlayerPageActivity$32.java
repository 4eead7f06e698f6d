/*
 * Posted task that shows the activity's commentInfoView as the info float, passing null as the
 * second argument.
 */
package com.cyvenor.ui.player;

class VodPlayerPageActivity$32 implements Runnable {
    final VodPlayerPageActivity this$0;

    VodPlayerPageActivity$32(VodPlayerPageActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        this.this$0.showInfoFloat(this.this$0.commentInfoView, null);
    }
}
