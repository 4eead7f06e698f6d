package com.rallerel.common.controller;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Drives the simple panel: FADE_OUT hides it, message 2 refreshes progress. Holds the panel
 * weakly so queued messages do not keep it alive.
 */
class ControlPanelHandler extends Handler {
    WeakReference<SimplePlayerControlPanel> panelRef;

    public ControlPanelHandler(SimplePlayerControlPanel panel) {
        panelRef = new WeakReference<SimplePlayerControlPanel>(panel);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The panel may already be collected while messages are still queued; such messages are
        // dropped.
        if (panelRef == null || panelRef.get() == null)
            return;
        switch (msg.what) {
            default:
                break;

            case SimplePlayerControlPanel.FADE_OUT:
                panelRef.get().hide();
                break;

            case 2:
                int pos = panelRef.get().setProgress();
                // keep refreshing the progress on the next full second while shown and playing
                if (!panelRef.get().mDragging && panelRef.get().controllerShowing && panelRef.get().mPlayerControl.isPlaying()) {
                    Message msg2 = obtainMessage(2);
                    // Aligns the next refresh to the next whole second of playback, e.g. pos 4300
                    // gives a 700 ms delay.
                    sendMessageDelayed(msg2, 1000 - pos % 1000);
                }
                break;
        }
    }
}
