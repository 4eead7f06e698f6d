package com.rallerel.player.dlna.mvp.callback;

/**
 * Description: remove self<br>
 */
public interface OnPanelDismissListener {
    /**
     * Called by a panel to remove itself from its parent.
     */
    void dismiss();
}
