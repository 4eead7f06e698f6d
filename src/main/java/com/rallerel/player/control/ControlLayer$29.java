/*
 * Click listener that calls handleScreenshot(true) on the enclosing ControlLayer each time the
 * view is clicked.
 */
package com.rallerel.player.control;

import android.view.View;

class ControlLayer$29 implements View.OnClickListener {
    final ControlLayer this$0;

    ControlLayer$29(ControlLayer controlLayer) {
        this.this$0 = controlLayer;
    }

    @Override
    public void onClick(View v) {
        this.this$0.handleScreenshot(true);
    }
}
