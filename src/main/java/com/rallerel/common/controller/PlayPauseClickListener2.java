/*
 * Click handler that calls the panel's doPausePlay, then passes the default timeout to
 * sendShowMessage through the base class.
 */
package com.rallerel.common.controller;

import android.view.View;

class PlayPauseClickListener2 extends BaseClickListener {
    final PlayerControlPanel controlPanel;

    PlayPauseClickListener2(PlayerControlPanel panel) {
        super(panel);
        controlPanel = panel;
    }

    @Override
    public void onClick(View view) {
        controlPanel.doPausePlay();
        super.onClick(view);
    }
}
