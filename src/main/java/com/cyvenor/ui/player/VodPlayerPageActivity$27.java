/*
 * A posted task that applies the captured layout params to the activity's placeholder view. It
 * runs without an isDestroyed check, so the placeholder view must still be usable when it fires.
 */
package com.cyvenor.ui.player;

import android.view.ViewGroup;

class VodPlayerPageActivity$27 implements Runnable {
    final VodPlayerPageActivity activity;
    final ViewGroup.LayoutParams val$layoutParam;

    VodPlayerPageActivity$27(VodPlayerPageActivity vodPlayerPageActivity, ViewGroup.LayoutParams layoutParams) {
        this.activity = vodPlayerPageActivity;
        this.val$layoutParam = layoutParams;
    }

    @Override
    public void run() {
        this.activity.placeHolderView.setLayoutParams(this.val$layoutParam);
    }
}
