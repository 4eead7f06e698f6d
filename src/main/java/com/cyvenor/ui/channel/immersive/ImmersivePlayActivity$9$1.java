/*
 * Runnable that asks the activity to choose a video, by index when needScroll is set and otherwise
 * by findVideoToPlay, reaching the activity through its enclosing ImmersivePlayActivity$9
 * instance.
 */
package com.cyvenor.ui.channel.immersive;

class ImmersivePlayActivity$9$1 implements Runnable {
    final ImmersivePlayActivity$9 owner;

    ImmersivePlayActivity$9$1(ImmersivePlayActivity$9 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.activity.needScroll) {
            this.owner.activity.findVideoByIndex();
        } else {
            this.owner.activity.findVideoToPlay();
        }
    }
}
