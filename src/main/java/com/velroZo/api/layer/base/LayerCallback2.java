package com.velroZo.api.layer.base;

import android.os.Message;
import android.widget.FrameLayout;

import com.renvivel.action.ClickAction;
import com.velroZo.api.layer.LayerController;

/**
 * A layer of the branching video (the video, the overlays, the controls): the controller attaches
 * it into its container, passes it the page's life cycle and the events that other layers send.
 */
public interface LayerCallback2 {
    void attach(LayerController controller, FrameLayout container);

    void detach();

    void onPause();

    void onResume();

    void onDestory();

    void onOrientationChange(int orientation);

    void onNetworkChange(int networkType);

    /** An event sent to this layer; callback, if any, hears the answer. */
    void handleEvent(String actionKey, ClickAction action, LayerResultCallback callback);

    /** Sends an event to the layer named targetLayerName (all layers when null). */
    void sendEvent(ClickAction action, String targetLayerName, LayerResultCallback callback);

    void dispatchEvent(ClickAction action);

    void handleMessage2(Message msg);
}
