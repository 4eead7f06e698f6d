/*
 * Takes back a SurfaceTexture that is handed over for release.
 */
package com.rallerel.media.player;

import android.graphics.SurfaceTexture;

public interface ISurfaceTextureHost {
    public void releaseSurfaceTexture(SurfaceTexture surfaceTexture);
}
