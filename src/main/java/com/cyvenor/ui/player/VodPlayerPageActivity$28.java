/*
 * A posted task that recomputes the placeholder height through the activity, and is skipped once
 * the activity is destroyed.
 */
package com.cyvenor.ui.player;

class VodPlayerPageActivity$28 implements Runnable {
    final VodPlayerPageActivity activity;

    VodPlayerPageActivity$28(VodPlayerPageActivity vodPlayerPageActivity) {
        this.activity = vodPlayerPageActivity;
    }

    @Override
    public void run() {
        if (!this.activity.isDestroyed()) {
            this.activity.setPlaceHolderHeight();
        }
    }
}
