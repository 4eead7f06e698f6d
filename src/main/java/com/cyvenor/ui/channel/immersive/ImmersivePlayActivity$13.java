/*
 * Calls subscribeMqtt with "v_immerse" and the activity's currentVideoId, read when the task runs
 * rather than when it was posted.
 */
package com.cyvenor.ui.channel.immersive;

class ImmersivePlayActivity$13 implements Runnable {
    final ImmersivePlayActivity this$0;

    ImmersivePlayActivity$13(ImmersivePlayActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        this.this$0.subscribeMqtt("v_immerse", this.this$0.currentVideoId);
    }
}
