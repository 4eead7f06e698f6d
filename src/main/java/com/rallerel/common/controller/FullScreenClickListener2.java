/*
 * Click handler that calls the panel's extra-control setFullScreen hook, then passes the default
 * timeout to sendShowMessage through the base class.
 */
package com.rallerel.common.controller;

import android.view.View;

class FullScreenClickListener2 extends BaseClickListener {
	final PlayerControlPanel controlPanel;

    FullScreenClickListener2(PlayerControlPanel panel) {
        super(panel);
        controlPanel = panel;
    }

    @Override
	public void onClick(View view) {
        controlPanel.mExtraControl.setFullScreen();
        super.onClick(view);
    }
}
