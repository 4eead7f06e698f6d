/*
 * A posted task that scrolls the activity's info list using the captured scrollTop flag, and skips
 * the call if the activity has been destroyed before it runs.
 */
package com.cyvenor.ui.player;

class VodPlayerPageActivity$13 implements Runnable {
    final VodPlayerPageActivity activity;
    final boolean val$scrollTop;

    VodPlayerPageActivity$13(VodPlayerPageActivity vodPlayerPageActivity, boolean scrollTop) {
        this.activity = vodPlayerPageActivity;
        this.val$scrollTop = scrollTop;
    }

    @Override
    public void run() {
        if (!this.activity.isDestroyed()) {
            this.activity.scrollInfoRv(this.val$scrollTop);
        }
    }
}
