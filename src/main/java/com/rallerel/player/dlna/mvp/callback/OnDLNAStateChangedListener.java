package com.rallerel.player.dlna.mvp.callback;

/**
 * Description: dlna status change<br>
 */
public interface OnDLNAStateChangedListener {

    /**
     * Paired with onStopDLNA when DLNA playback starts and stops.
     */
    void onStartDLNA();

    void onStopDLNA();
}
