package com.rallerel.player.touping.listener;

/**
 * Notified when a panel is dismissed.
 */
public interface OnPanelDismissListener {
    /**
     * panel dismiss listener
     */
    void dismiss();
}
