package com.rallerel.common.controller;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Drives the full panel: FADE_OUT hides it, message 2 refreshes progress. Holds the panel weakly
 * so queued messages do not keep it alive.
 */
class ControlHandler extends Handler {
    WeakReference<PlayerControlPanel> panelRef;

    public ControlHandler(PlayerControlPanel panel) {
        panelRef = new WeakReference<PlayerControlPanel>(panel);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages arriving after the panel is collected are ignored.
        if (panelRef == null || panelRef.get() == null)
            return;
        switch (msg.what) {
            default:
                break;

            case PlayerControlPanel.FADE_OUT:
                panelRef.get().hide();
                break;

            case 2:
                int pos = panelRef.get().setProgress();
                // keep refreshing the progress on the next full second while shown and playing
                if (!panelRef.get().mDragging && panelRef.get().isShowing && panelRef.get().mPlayerControl.isPlaying()) {
                    Message msg2 = obtainMessage(2);
                    // Waits until the next whole second, e.g. pos 12250 gives a 750 ms delay.
                    sendMessageDelayed(msg2, 1000 - pos % 1000);
                }
                break;
        }
    }
}
