/*
 * Click listener that toggles play and pause through doPausePlay, then calls sendShowMessage with
 * 5000 on the same ControlLayer.
 */
package com.rallerel.player.control;

import android.view.View;

class ControlLayer$9 implements View.OnClickListener {
    final ControlLayer this$0;

    ControlLayer$9(ControlLayer this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View view) {
        this.this$0.doPausePlay();
        this.this$0.sendShowMessage(5000);
    }
}
