// Stand-in for the Intertrust Wasabi (Marlin) DRM SDK, a closed native engine that no registry serves.
package com.intertrust.wasabi.media;

public interface PlaylistProxyListener {
    void onErrorNotification(int errorCode, String errorMsg);

    /** A line of the engine's extended log. */
    void onExtLogNotification(String msg);
}
