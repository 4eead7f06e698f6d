/*
 * Runnable that sets mControlData.mDragSeekBar to 2 on the ControlLayer given at construction.
 */
package com.rallerel.player.control;

class ControlLayer$51 implements Runnable {
    final ControlLayer this$0;

    ControlLayer$51(ControlLayer controlLayer) {
        this.this$0 = controlLayer;
    }

    @Override
    public void run() {
        this.this$0.mControlData.mDragSeekBar = 2;
    }
}
