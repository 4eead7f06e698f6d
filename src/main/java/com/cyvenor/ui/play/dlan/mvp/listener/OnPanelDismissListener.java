/*
 * Called when a device panel is dismissed.
 */
package com.cyvenor.ui.play.dlan.mvp.listener;

public interface OnPanelDismissListener {
    void dismiss();
}
