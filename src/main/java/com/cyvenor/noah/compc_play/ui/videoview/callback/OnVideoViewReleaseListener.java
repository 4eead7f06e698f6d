package com.cyvenor.noah.compc_play.ui.videoview.callback;

/**
 * Hears a pooled video view being released or detached.
 */
public interface OnVideoViewReleaseListener {
    void onDetach();

    void onRelease();
}
