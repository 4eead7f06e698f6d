/*
 * Runnable that holds a ControlLayer and an Activity. When run, it asks the MaskManager singleton
 * to show its toast in that Activity.
 */
package com.rallerel.player.control;

import android.app.Activity;

import com.rallerel.player.barrage.manager.MaskManager;

class ControlLayer$53 implements Runnable {
    final ControlLayer this$0;
    /**
     * Activity captured at construction and handed to showToast when run executes.
     */
    final Activity val$activity;

    ControlLayer$53(ControlLayer controlLayer, Activity activity) {
        this.this$0 = controlLayer;
        this.val$activity = activity;
    }

    @Override
    public void run() {
        MaskManager.getInstance().showToast(this.val$activity);
    }
}
