/*
 * Minimal web-view contract that the player drives: load a URL, set a callback, control closing,
 * then destroy it.
 */
package com.rallerel.player.communication;

import com.rallerel.imgo.h5.FuncCallback;

public interface IPlayerWebView {
    void setCloseActivity(boolean closeActivity);

    void loadUrl(String url);

    void setFuncCallback(FuncCallback callback);

    void onDestroy();
}
