/*
 * Click handler that adds nothing to its base class, so a click only passes the panel's
 * defaultTimeout to sendShowMessage.
 */
package com.rallerel.common.controller;

import android.view.View;

class ControlClickListener extends BaseClickListener {
    final PlayerControlPanel controlPanel;

    ControlClickListener(PlayerControlPanel panel) {
        super(panel);
        controlPanel = panel;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }
}
