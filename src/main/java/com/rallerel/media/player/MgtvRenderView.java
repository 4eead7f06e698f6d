package com.rallerel.media.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.rallerel.media.player.filter.NewsFeedVideoClickClosure;

import java.util.ArrayList;
import java.util.List;

/**
 * The video view's render view: a SurfaceView (type 1) or a TextureView (type 2) that keeps the
 * video's aspect ratio, rotation and shown part, and tells its callbacks about its surface.
 */
public class MgtvRenderView {

    public static final int AR_ASPECT_FIT_PARENT = 0;
    public static final int AR_ASPECT_FILL_PARENT = 1;
    public static final int AR_ASPECT_WRAP_CONTENT = 2;
    public static final int AR_MATCH_PARENT = 3;
    public static final int AR_16_9_FIT_PARENT = 4;
    public static final int AR_4_3_FIT_PARENT = 5;

    private final IMgtvRenderView mRenderView;
    private final MeasureHelper mMeasure = new MeasureHelper();
    private final MgtvPlayerListener.OnWarningListener mWarningListener;
    private final NewsFeedVideoClickClosure.FilterCallback mFilterCallback;
    private int mRenderFilter;
    private boolean mAntiShake;

    /**
     * opengl rendering is not available, so the view draws directly; the filter callback hears
     * the render type in use (code 1) and the enhance type (code 3).
     */
    public MgtvRenderView(Context context, int renderType, boolean opengl,
                          MgtvPlayerListener.OnWarningListener warningListener,
                          NewsFeedVideoClickClosure.FilterCallback filterCallback) {
        mWarningListener = warningListener;
        mFilterCallback = filterCallback;
        if (renderType == IMgtvRenderView.RENDER_TEXTURE_VIEW) {
            mRenderView = new TextureRender(context, mMeasure);
        } else {
            mRenderView = new SurfaceRender(context, mMeasure);
        }
        if (opengl && mWarningListener != null) {
            mWarningListener.onWarning(800400, "0", "opengl render not supported, direct render used", null);
        }
        if (mFilterCallback != null) {
            mFilterCallback.onInfo(1, 0, null);
            mFilterCallback.onInfo(3, 0, null);
        }
    }

    public IMgtvRenderView getRenderView() {
        return mRenderView;
    }

    public View getView() {
        return mRenderView.getView();
    }

    public int getRenderViewType() {
        return mRenderView.getRenderViewType();
    }

    public boolean shouldWaitForResize() {
        return mRenderView.shouldWaitForResize();
    }

    public void setVideoSize(int width, int height) {
        mRenderView.setVideoSize(width, height);
    }

    public void setVideoRotation(int degree) {
        mRenderView.setVideoRotation(degree);
    }

    public void setAspectRatio(int aspectRatio) {
        mRenderView.setAspectRatio(aspectRatio);
    }

    public void addRenderCallback(IMgtvRenderView.IRenderCallback callback) {
        mRenderView.addRenderCallback(callback);
    }

    public void removeRenderCallback(IMgtvRenderView.IRenderCallback callback) {
        mRenderView.removeRenderCallback(callback);
    }

    public void setDisplayFloatRect(IMgtvRenderView.FloatRect rect) {
        mMeasure.floatRect = rect;
        getView().requestLayout();
    }

    /** 0 none, 1 unsharp edge, 2 unsharp edge compare; without opengl no filter is drawn. */
    public void setRenderFilter(int filter) {
        mRenderFilter = filter;
    }

    public void setAntiShake(boolean antiShake) {
        mAntiShake = antiShake;
    }

    /** Back to a blank view: no video size, no rotation, whole picture shown. */
    public void reset() {
        mMeasure.videoWidth = 0;
        mMeasure.videoHeight = 0;
        mMeasure.rotation = 0;
        mMeasure.floatRect = null;
        getView().setRotation(0);
        getView().requestLayout();
    }

    public void release() {
        if (mRenderView instanceof SurfaceRender) {
            ((SurfaceRender) mRenderView).callbacks.clear();
        } else {
            ((TextureRender) mRenderView).callbacks.clear();
        }
    }

    /** Measures the view for the video size, rotation and aspect ratio. */
    static class MeasureHelper {
        int videoWidth;
        int videoHeight;
        int rotation;
        int aspectRatio = AR_ASPECT_FIT_PARENT;
        IMgtvRenderView.FloatRect floatRect;

        int[] measure(int widthSpec, int heightSpec) {
            int w = View.MeasureSpec.getSize(widthSpec);
            int h = View.MeasureSpec.getSize(heightSpec);
            if (videoWidth <= 0 || videoHeight <= 0 || aspectRatio == AR_MATCH_PARENT) {
                return new int[]{w, h};
            }
            float vw = videoWidth;
            float vh = videoHeight;
            if (rotation == 90 || rotation == 270) {
                vw = videoHeight;
                vh = videoWidth;
            }
            if (aspectRatio == AR_16_9_FIT_PARENT) {
                vw = 16;
                vh = 9;
            } else if (aspectRatio == AR_4_3_FIT_PARENT) {
                vw = 4;
                vh = 3;
            }
            if (floatRect != null && floatRect.width() > 0 && floatRect.height() > 0) {
                vw = vw * floatRect.width();
                vh = vh * floatRect.height();
            }
            if (aspectRatio == AR_ASPECT_WRAP_CONTENT) {
                return new int[]{Math.min(w, (int) vw), Math.min(h, (int) vh)};
            }
            float videoRatio = vw / vh;
            boolean wider = w > 0 && h > 0 && videoRatio > (float) w / h;
            if (aspectRatio == AR_ASPECT_FILL_PARENT) {
                wider = !wider;
            }
            if (w == 0 || h == 0) {
                return new int[]{w, h};
            }
            return wider ? new int[]{w, Math.round(w / videoRatio)} : new int[]{Math.round(h * videoRatio), h};
        }
    }

    private static final class SurfaceRender extends SurfaceView implements IMgtvRenderView, SurfaceHolder.Callback,
            IMgtvRenderView.ISurfaceHolder {
        final List<IRenderCallback> callbacks = new ArrayList<>();
        private final MeasureHelper measure;
        private boolean created;
        private int width;
        private int height;
        private int format;

        SurfaceRender(Context context, MeasureHelper measure) {
            super(context);
            this.measure = measure;
            getHolder().addCallback(this);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int[] size = measure.measure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(size[0], size[1]);
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public int getRenderViewType() {
            return RENDER_SURFACE_VIEW;
        }

        @Override
        public boolean shouldWaitForResize() {
            return true;
        }

        @Override
        public void setVideoSize(int videoWidth, int videoHeight) {
            measure.videoWidth = videoWidth;
            measure.videoHeight = videoHeight;
            if (videoWidth > 0 && videoHeight > 0) {
                getHolder().setFixedSize(videoWidth, videoHeight);
            }
            requestLayout();
        }

        @Override
        public void setVideoRotation(int degree) {
            measure.rotation = degree;
            requestLayout();
        }

        @Override
        public void setAspectRatio(int aspectRatio) {
            measure.aspectRatio = aspectRatio;
            requestLayout();
        }

        @Override
        public void addRenderCallback(IRenderCallback callback) {
            if (callback != null && !callbacks.contains(callback)) {
                callbacks.add(callback);
                if (created) {
                    callback.onSurfaceCreated(this, width, height);
                    callback.onSurfaceChanged(this, format, width, height);
                }
            }
        }

        @Override
        public void removeRenderCallback(IRenderCallback callback) {
            callbacks.remove(callback);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            created = true;
            for (IRenderCallback c : new ArrayList<>(callbacks)) {
                c.onSurfaceCreated(this, width, height);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            this.format = format;
            this.width = width;
            this.height = height;
            for (IRenderCallback c : new ArrayList<>(callbacks)) {
                c.onSurfaceChanged(this, format, width, height);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            created = false;
            for (IRenderCallback c : new ArrayList<>(callbacks)) {
                c.onSurfaceDestroyed(this, true);
            }
        }

        @Override
        public IMgtvRenderView getRenderView() {
            return this;
        }

        @Override
        public SurfaceHolder getSurfaceHolder() {
            return getHolder();
        }

        @Override
        public SurfaceTexture getSurfaceTexture() {
            return null;
        }

        @Override
        public Surface openSurface() {
            return getHolder().getSurface();
        }

        @Override
        public void releaseSurface() {
        }
    }

    private static final class TextureRender extends TextureView implements IMgtvRenderView, TextureView.SurfaceTextureListener,
            IMgtvRenderView.ISurfaceHolder {
        final List<IRenderCallback> callbacks = new ArrayList<>();
        private final MeasureHelper measure;
        private SurfaceTexture texture;
        private Surface surface;
        private int width;
        private int height;

        TextureRender(Context context, MeasureHelper measure) {
            super(context);
            this.measure = measure;
            setSurfaceTextureListener(this);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int[] size = measure.measure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(size[0], size[1]);
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public int getRenderViewType() {
            return RENDER_TEXTURE_VIEW;
        }

        @Override
        public boolean shouldWaitForResize() {
            return false;
        }

        @Override
        public void setVideoSize(int videoWidth, int videoHeight) {
            measure.videoWidth = videoWidth;
            measure.videoHeight = videoHeight;
            requestLayout();
        }

        @Override
        public void setVideoRotation(int degree) {
            measure.rotation = degree;
            setRotation(degree);
            requestLayout();
        }

        @Override
        public void setAspectRatio(int aspectRatio) {
            measure.aspectRatio = aspectRatio;
            requestLayout();
        }

        @Override
        public void addRenderCallback(IRenderCallback callback) {
            if (callback != null && !callbacks.contains(callback)) {
                callbacks.add(callback);
                if (texture != null) {
                    callback.onSurfaceCreated(this, width, height);
                    callback.onSurfaceChanged(this, 0, width, height);
                }
            }
        }

        @Override
        public void removeRenderCallback(IRenderCallback callback) {
            callbacks.remove(callback);
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            texture = surface;
            this.width = width;
            this.height = height;
            for (IRenderCallback c : new ArrayList<>(callbacks)) {
                c.onSurfaceCreated(this, width, height);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            this.width = width;
            this.height = height;
            for (IRenderCallback c : new ArrayList<>(callbacks)) {
                c.onSurfaceChanged(this, 0, width, height);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            for (IRenderCallback c : new ArrayList<>(callbacks)) {
                c.onSurfaceDestroyed(this, true);
            }
            texture = null;
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }

        @Override
        public IMgtvRenderView getRenderView() {
            return this;
        }

        @Override
        public SurfaceHolder getSurfaceHolder() {
            return null;
        }

        @Override
        public SurfaceTexture getSurfaceTexture() {
            return texture;
        }

        @Override
        public Surface openSurface() {
            if (surface == null && texture != null) {
                surface = new Surface(texture);
            }
            return surface;
        }

        @Override
        public void releaseSurface() {
            if (surface != null) {
                surface.release();
                surface = null;
            }
        }
    }
}
