package com.rallerel.imgo.guide.listener;

import com.rallerel.imgo.guide.core.Controller;

/**
 * Hears a guide appear and go.
 */
public interface OnGuideChangedListener {

    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
