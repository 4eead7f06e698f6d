/*
 * Click handler with no action of its own, so a click only passes the panel's defaultTimeout to
 * sendShowMessage.
 */
package com.rallerel.common.controller;

import android.view.View;

class NoOpControlClickListener extends BaseClickListener {
	final PlayerControlPanel controlPanel;

    NoOpControlClickListener(PlayerControlPanel panel) {
        super(panel);
        controlPanel = panel;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }
}
