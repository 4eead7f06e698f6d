/*
 * Show callback that sets the panel's isShowing flag, then calls sendShowMessage with the index
 * given at construction.
 */
package com.rallerel.common.controller;

class PanelIndexCallback implements ControlPanelMarker {
    final PlayerControlPanel panel;
    final int index;

    PanelIndexCallback(PlayerControlPanel panel, int index) {
        this.panel = panel;
        this.index = index;
    }

    @Override
    public void onShowed() {
        panel.isShowing = true;
        panel.sendShowMessage(index);
    }
}
