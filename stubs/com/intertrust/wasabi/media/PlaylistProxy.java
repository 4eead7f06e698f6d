// Stand-in for the Intertrust Wasabi (Marlin) DRM SDK, a closed native engine that no registry serves.
// Without a DRM engine there is nothing to decrypt: the proxy hands back the source URL itself,
// so clear streams play and protected ones fail in the player.
package com.intertrust.wasabi.media;

import android.os.Handler;

import com.intertrust.wasabi.ErrorCodeException;

import java.util.EnumSet;

public class PlaylistProxy {

    public enum Flags {
        NONE
    }

    public enum MediaSourceType {
        HLS, DASH, SINGLE_FILE
    }

    public static class MediaSourceParams {
        public String sourceContentType;
    }

    private final PlaylistProxyListener listener;
    private boolean started;

    public PlaylistProxy() {
        this(EnumSet.noneOf(Flags.class), null, null);
    }

    public PlaylistProxy(EnumSet<Flags> flags, PlaylistProxyListener listener, Handler handler) {
        this.listener = listener;
    }

    public void start() throws ErrorCodeException {
        started = true;
    }

    public void stop() throws ErrorCodeException {
        started = false;
    }

    public String makeUrl(String sourceUrl, MediaSourceType type, MediaSourceParams params) throws ErrorCodeException {
        if (!started) {
            throw new ErrorCodeException(-50003, "proxy not started");
        }
        return sourceUrl;
    }
}
