package com.cyvenor.noah.compc_play.ui.videoview.callback;

/**
 * Hears a pooled video view being recycled or detached.
 */
public interface VideoViewRecycleListener {
    void onDetach();

    void onRecycled();
}
