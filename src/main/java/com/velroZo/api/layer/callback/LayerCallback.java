package com.velroZo.api.layer.callback;

import com.renvivel.action.ClickAction;
import com.velroZo.api.layer.base.LayerResultCallback;
import com.velroZo.api.layer.web.WebLayerCallback;
import com.velroZo.api.model.ErrorEvent;

/**
 * The overlay layer as its views (buttons, bubbles, the VIP page over them) see it: the video's
 * state, the events they send, the VIP page coming and going, and the pages they open.
 */
public interface LayerCallback extends WebLayerCallback {
    boolean isPlaying();

    void resume();

    /** Sends an event of a view to the layer named targetLayerName (all when null). */
    void dispatchClick(ClickAction action, String targetLayerName, LayerResultCallback callback);

    void onAction(ClickAction action, String targetLayerName, LayerResultCallback callback);

    void onVipShow();

    void onVipDismiss();

    void onError(ErrorEvent event);
}
