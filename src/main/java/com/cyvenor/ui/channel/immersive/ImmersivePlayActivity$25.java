/*
 * Runnable that sets the activity's hover title alpha to 0 at whatever moment it is run.
 */
package com.cyvenor.ui.channel.immersive;

class ImmersivePlayActivity$25 implements Runnable {
    final ImmersivePlayActivity this$0;

    ImmersivePlayActivity$25(ImmersivePlayActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        this.this$0.setHoverTitleAlpha(0);
    }
}
