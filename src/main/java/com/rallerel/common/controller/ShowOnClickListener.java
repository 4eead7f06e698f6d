/*
 * Click handler for the simple panel whose only action is to pass the static defaultTimeout to
 * sendShowMessage.
 */
package com.rallerel.common.controller;

import android.view.View;

public class ShowOnClickListener implements android.view.View.OnClickListener {
	
    final SimplePlayerControlPanel panel;

    public ShowOnClickListener(SimplePlayerControlPanel panel) {
    	this.panel = panel;
    }

    @Override
	public void onClick(View view) {
        panel.sendShowMessage(SimplePlayerControlPanel.defaultTimeout);
    }
}
