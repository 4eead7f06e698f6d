/*
 * Runnable that calls dynamicShowAdSeekBarContainer on the ControlLayer, so that call can be
 * posted and run later.
 */
package com.rallerel.player.control;

class ControlLayer$52 implements Runnable {
    final ControlLayer this$0;

    ControlLayer$52(ControlLayer controlLayer) {
        this.this$0 = controlLayer;
    }

    @Override
    public void run() {
        this.this$0.dynamicShowAdSeekBarContainer();
    }
}
