package com.velroZo.api.layer.base;

import com.renvivel.action.ClickAction;

/**
 * Hears the answer of the layer that an event was sent to.
 */
public interface LayerResultCallback {
    void onResult(ClickAction result);
}
