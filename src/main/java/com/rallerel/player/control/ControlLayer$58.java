/*
 * Click listener for the barrage bubble: it hides the bubble first, then tells mMsgDispatch that
 * the bubble was clicked.
 */
package com.rallerel.player.control;

import android.view.View;

class ControlLayer$58 implements View.OnClickListener {
    final ControlLayer this$0;

    ControlLayer$58(ControlLayer controlLayer) {
        this.this$0 = controlLayer;
    }

    @Override
    public void onClick(View v) {
        this.this$0.hideBarrageBubble();
        this.this$0.mMsgDispatch.msgClickBarrageBubble();
    }
}
