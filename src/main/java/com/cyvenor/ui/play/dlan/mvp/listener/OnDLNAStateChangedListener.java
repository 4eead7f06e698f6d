/*
 * Notifies listeners when DLNA casting starts or stops.
 */
package com.cyvenor.ui.play.dlan.mvp.listener;

public interface OnDLNAStateChangedListener {
    /**
     * 开始DLNA
     */
    void onStartDLNA();

    /**
     * 停止DLNA
     */
    void onStopDLNA();
}
