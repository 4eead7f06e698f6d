package com.cyvenor.noah.compc_play.ui.videoview.callback;

/**
 * Hears a pooled video view being recycled or detached.
 */
public interface VideoViewCallback {
    void onDetach();

    void onRecycle();
}
