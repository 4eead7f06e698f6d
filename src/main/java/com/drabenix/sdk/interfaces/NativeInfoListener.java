/*
 * Callbacks for one native ad's exposure, click and error message events.
 */
package com.drabenix.sdk.interfaces;

/**
 * 原生广告接口
 *
 */
public interface NativeInfoListener {
    void onADExposed();

    void onADClicked();

    void onADError(String msg);

}
