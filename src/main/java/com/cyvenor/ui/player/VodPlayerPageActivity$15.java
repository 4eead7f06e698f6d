/*
 * A posted task that scrolls the activity's comment list, and does nothing if the activity has
 * been destroyed by the time it runs.
 */
package com.cyvenor.ui.player;

class VodPlayerPageActivity$15 implements Runnable {
    final VodPlayerPageActivity activity;

    VodPlayerPageActivity$15(VodPlayerPageActivity vodPlayerPageActivity) {
        this.activity = vodPlayerPageActivity;
    }

    @Override
    public void run() {
        if (!this.activity.isDestroyed()) {
            this.activity.scrollCommentRv();
        }
    }
}
