/*
 * A posted task that reads the width and height of the activity window's decor view and passes
 * them to the MultiWindowManager singleton. It skips this once the activity is destroyed.
 */
package com.cyvenor.ui.player;

import android.view.View;

import com.rallerel.player.multiwindow.MultiWindowManager;

class VodPlayerPageActivity$2 implements Runnable {
    final VodPlayerPageActivity activity;

    VodPlayerPageActivity$2(VodPlayerPageActivity vodPlayerPageActivity) {
        this.activity = vodPlayerPageActivity;
    }

    @Override
    public void run() {
        if (!this.activity.isDestroyed()) {
            View decorView = this.activity.getWindow().getDecorView();
            // Sizes are in pixels, and both are 0 if the decor view has not yet been laid out.
            int width = decorView.getWidth();
            int height = decorView.getHeight();
            MultiWindowManager.getInstance().setWindowSize(width, height);
        }
    }
}
