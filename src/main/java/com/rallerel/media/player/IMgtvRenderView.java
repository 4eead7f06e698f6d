package com.rallerel.media.player;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

/** A view that the player draws into: a SurfaceView (type 1) or a TextureView (type 2). */
public interface IMgtvRenderView {

    int RENDER_SURFACE_VIEW = 1;
    int RENDER_TEXTURE_VIEW = 2;

    View getView();

    int getRenderViewType();

    boolean shouldWaitForResize();

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoRotation(int degree);

    void setAspectRatio(int aspectRatio);

    void addRenderCallback(IRenderCallback callback);

    void removeRenderCallback(IRenderCallback callback);

    /** The part of the picture to show, as fractions of its width and height. */
    class FloatRect {
        public float left;
        public float top;
        public float right = 1f;
        public float bottom = 1f;

        public float width() {
            return right - left;
        }

        public float height() {
            return bottom - top;
        }

        @Override
        public String toString() {
            return "FloatRect(" + left + ", " + top + ", " + right + ", " + bottom + ")";
        }
    }

    /** The drawing surface of a render view. */
    interface ISurfaceHolder {
        IMgtvRenderView getRenderView();

        /** The SurfaceView's holder; null for a TextureView. */
        SurfaceHolder getSurfaceHolder();

        /** The TextureView's texture; null for a SurfaceView. */
        SurfaceTexture getSurfaceTexture();

        /** A surface to draw on, or null when there is none yet. */
        Surface openSurface();

        /** Gives up the surface that openSurface made. */
        void releaseSurface();
    }

    interface IRenderCallback {
        void onSurfaceCreated(ISurfaceHolder holder, int width, int height);

        void onSurfaceChanged(ISurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(ISurfaceHolder holder, boolean releaseSurface);
    }
}
