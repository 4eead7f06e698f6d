/*
 * Click handler that first calls the panel's extra-control sendToDLNA hook, then passes the
 * default timeout to sendShowMessage through the base class.
 */
package com.rallerel.common.controller;

import android.view.View;

class DlnaClickListener2 extends BaseClickListener {
	final PlayerControlPanel controlPanel;

    DlnaClickListener2(PlayerControlPanel panel) {
        super(panel);
        controlPanel = panel;
    }

    @Override
	public void onClick(View view) {
        controlPanel.mExtraControl.sendToDLNA();
        super.onClick(view);
    }
}
