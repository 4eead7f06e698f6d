/*
 * Holds a SurfaceTexture together with the host that can release it, both of them set from
 * outside.
 */
package com.rallerel.media.player;

import android.graphics.SurfaceTexture;

public interface ISurfaceTextureHolder {
    public SurfaceTexture getSurfaceTexture();

    public void setSurfaceTexture(SurfaceTexture surfaceTexture);

    public void setSurfaceTextureHost(ISurfaceTextureHost surfaceTextureHost);
}
