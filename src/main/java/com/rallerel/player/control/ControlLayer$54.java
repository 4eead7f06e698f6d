/*
 * Runnable that calls show() on the ControlLayer, so showing the controls can be posted for later.
 */
package com.rallerel.player.control;

class ControlLayer$54 implements Runnable {
    final ControlLayer this$0;

    ControlLayer$54(ControlLayer controlLayer) {
        this.this$0 = controlLayer;
    }

    @Override
    public void run() {
        this.this$0.show();
    }
}
