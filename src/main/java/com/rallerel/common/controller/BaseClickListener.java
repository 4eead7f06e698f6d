/*
 * Base click handler: every click passes the panel's defaultTimeout to sendShowMessage, and
 * subclasses run their own action before calling it.
 */
package com.rallerel.common.controller;

import android.view.View;

public class BaseClickListener implements android.view.View.OnClickListener {
    final PlayerControlPanel panel;

    public BaseClickListener(PlayerControlPanel panel) {
    	this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.sendShowMessage(panel.defaultTimeout);
    }
}
