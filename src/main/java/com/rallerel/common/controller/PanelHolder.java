/*
 * Hide callback that clears the panel's isShowing flag once the panel reports it has hidden.
 */
package com.rallerel.common.controller;

class PanelHolder implements PanelMarker {
	final PlayerControlPanel panel;

    PanelHolder(PlayerControlPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onHided() {
        panel.isShowing = false;
    }
}
