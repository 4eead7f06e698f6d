package com.velroZo.listener;

import com.velroZo.bean.Overlay;

/**
 * Hears an overlay of the branching video come on screen and go.
 */
public interface OverlayListener {
    void onOverlayShown(Overlay overlay);

    void onOverlayDestroyed(Overlay overlay);
}
