/*
 * Single no-argument callback for a click on DLNA help.
 */
package com.rallerel.player.touping.listener;

public interface DlnaHelpListener {
    void onDlnaHelpClick();
}
