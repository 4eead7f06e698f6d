package com.cyvenor.ui.player.layout.listener;

import com.rallerel.player.touping.view.DLNALayer;

/**
 * Gives the cast-to-TV layer of the player that it listens to.
 */
public interface DlnaListener {
    DLNALayer getDLNAView();
}
