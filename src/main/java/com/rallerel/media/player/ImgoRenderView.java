/*
 * Wraps one IRenderView, chosen at construction as a texture-backed view, a surface-backed view or
 * none. It forwards sizing, aspect and rotation calls to that view, and does nothing when there is
 * no view. It registers its own internal callback with the view. That callback drops events from
 * other views, keeps the current surface holder, and relays simplified surface events to a single
 * IRenderViewCallback. bindRenderViewToMediaPlayer relies on the stored holder, so it only has an
 * effect between surface creation and surface destruction.
 */
package com.rallerel.media.player;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.rallerel.media.player.helper.BuildHelper;
import com.rallerel.media.player.widget.IRenderView;
import com.rallerel.media.player.widget.SurfaceRenderView;
import com.rallerel.media.player.widget.TextureRenderView;

import java.util.Locale;

public class ImgoRenderView {
    private String TAG = "ImgoRendView";
    public static final int IMGO_RENDER_NONE = 0;
    public static final int IMGO_RENDER_SURFACE_VIEW = 1;
    public static final int IMGO_RENDER_TEXTURE_VIEW = 2;
    public static final int AR_ASPECT_FIT_PARENT = 0;
    public static final int AR_ASPECT_FILL_PARENT = 1;
    public static final int AR_ASPECT_WRAP_CONTENT = 2;
    public static final int AR_MATCH_PARENT = 3;
    public static final int AR_16_9_FIT_PARENT = 4;
    public static final int AR_4_3_FIT_PARENT = 5;
    /**
     * Either initRenders overload overwrites this value; the default only stands when the
     * no-argument constructor is used.
     */
    private int mCurrentRender = IMGO_RENDER_TEXTURE_VIEW;

    /**
     * This stays null with the no-argument constructor or when NONE is chosen. In that case every
     * forwarding method below returns without effect, and getView returns null.
     */
    private IRenderView mRenderView;
    /**
     * Set in onSurfaceCreated and cleared in onSurfaceDestroyed of mSurfaceHCallback, so it is
     * non-null only while the render view reports a live surface.
     */
    private IRenderView.ISurfaceHolder mSurfaceHolder;
    private IRenderViewCallback mRenderViewCallback;

    public interface IRenderViewCallback {
        public void onSurfaceChanged(boolean hasSurfaceHolder, int format, int w, int h);

        public void onSurfaceCreated(boolean hasSurfaceHolder, int w, int h);

        public void onSurfaceDestroyed(boolean hasSurfaceHolder);
    }

    public ImgoRenderView() {
    }

    public ImgoRenderView(Context context) {
        mRenderView = initRenders(context);
    }

    public ImgoRenderView(Context context, int render_type) {
        mRenderView = initRenders(context, render_type);
    }

    public IRenderView getRenderView() {
        return mRenderView;
    }

    /**
     * The result comes from the runtime class of the view rather than from mCurrentRender, so it
     * reports NONE whenever mRenderView is null.
     */
    public int getRenderViewType() {
        int renderview_type = IMGO_RENDER_NONE;
        if (mRenderView != null)
            if (mRenderView instanceof TextureRenderView) {
                renderview_type = IMGO_RENDER_TEXTURE_VIEW;
            } else if (mRenderView instanceof SurfaceRenderView) {
                renderview_type = IMGO_RENDER_SURFACE_VIEW;
            }
        return renderview_type;
    }

    public View getView() {
        View view = null;
        if (mRenderView != null)
            view = mRenderView.getView();
        return view;
    }

    public boolean shouldWaitForResize() {
        boolean shouldWFR = false;
        if (mRenderView != null)
            shouldWFR = mRenderView.shouldWaitForResize();
        return shouldWFR;
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        if (mRenderView != null)
            mRenderView.setVideoSize(videoWidth, videoHeight);
    }

    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        if (mRenderView != null)
            mRenderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
    }

    public void setVideoRotation(int degree) {
        if (mRenderView != null)
            mRenderView.setVideoRotation(degree);
    }

    public void setAspectRatio(int aspectRatio) {
        if (mRenderView != null)
            mRenderView.setAspectRatio(aspectRatio);
    }

    /**
     * Only one outer callback is kept, so a second call replaces the first. What gets registered
     * with the view is the internal mSurfaceHCallback, so each event passes its view check before
     * it reaches the outer callback.
     */
    public void addRenderCallback(IRenderViewCallback callback) {
        mRenderViewCallback = callback;
        if (mRenderView != null)
            mRenderView.addRenderCallback(mSurfaceHCallback);
    }

    /**
     * The argument is not compared: whichever callback is stored gets cleared, and the internal
     * callback is unregistered from the view.
     */
    public void removeRenderCallback(IRenderViewCallback callback) {
        mRenderViewCallback = null;
        if (mRenderView != null)
            mRenderView.removeRenderCallback(mSurfaceHCallback);
    }

    public void setManualRotation(int mVideoWidth, int mVideoHeight, int video_SarNum, int video_SarDen, int mVideoRotationDegree) {
        if (mRenderView != null)
            mRenderView.setManualRotation(mVideoWidth, mVideoHeight, video_SarNum, video_SarDen, mVideoRotationDegree);
    }


    /**
     * This has no effect until a surface has been created, because only onSurfaceCreated fills in
     * mSurfaceHolder.
     */
    public void bindRenderViewToMediaPlayer( ImgoMediaPlayer mp) {
        if (mSurfaceHolder != null)
            mSurfaceHolder.bindToMediaPlayer(mp);
    }

    /**
     * Each handler first drops events whose holder belongs to a render view other than
     * mRenderView, so a different view cannot overwrite or clear the stored holder.
     */
    IRenderView.IRenderCallback mSurfaceHCallback = new IRenderView.IRenderCallback() {
        @Override
        public void onSurfaceChanged(IRenderView.ISurfaceHolder holder, int format, int w, int h) {
            if (holder.getRenderView() != mRenderView) {
                Log.e(TAG, "onSurfaceChanged: unmatched render callback\n");
                return;
            }
            if (mRenderViewCallback != null)
                mRenderViewCallback.onSurfaceChanged(mSurfaceHolder != null, format, w, h);
        }

        @Override
        public void onSurfaceCreated(IRenderView.ISurfaceHolder holder, int width, int height) {
            if (holder.getRenderView() != mRenderView) {
                Log.e(TAG, "onSurfaceCreated: unmatched render callback\n");
                return;
            }

            // The holder is stored before notifying, so a bindRenderViewToMediaPlayer call made
            // from the outer onSurfaceCreated already finds it; the flag passed on is therefore
            // always true.
            mSurfaceHolder = holder;
            if (mRenderViewCallback != null)
                mRenderViewCallback.onSurfaceCreated(mSurfaceHolder != null, width, height);
        }

        @Override
        public void onSurfaceDestroyed(IRenderView.ISurfaceHolder holder) {
            if (holder.getRenderView() != mRenderView) {
                Log.e(TAG, "onSurfaceDestroyed: unmatched render callback\n");
                return;
            }

            // The holder is cleared before notifying, so the outer callback always receives false
            // here.
            mSurfaceHolder = null;
            if (mRenderViewCallback != null)
                mRenderViewCallback.onSurfaceDestroyed(mSurfaceHolder != null);
        }
    };

    /**
     * Returns the new view without assigning mRenderView, so only the constructors store the
     * result, while mCurrentRender is updated either way.
     */
    public IRenderView initRenders(Context context) {

        if (BuildHelper.isApi14_IceCreamSandwichOrLater()) {
            mCurrentRender = IMGO_RENDER_TEXTURE_VIEW;
        } else {
            mCurrentRender = IMGO_RENDER_SURFACE_VIEW;
        }
        return initRender(mCurrentRender, context);
    }

    public IRenderView initRenders(Context context, int type) {

        // On API 14 or later, type 2 gives texture, 0 gives none, and 1 or any other value such as
        // 5 gives surface. Below API 14 every type, NONE included, gives surface.
        if (BuildHelper.isApi14_IceCreamSandwichOrLater()) {
            if (type == IMGO_RENDER_TEXTURE_VIEW)
                mCurrentRender = IMGO_RENDER_TEXTURE_VIEW;
            else if (type == IMGO_RENDER_NONE)
                mCurrentRender = IMGO_RENDER_NONE;
            else
                mCurrentRender = IMGO_RENDER_SURFACE_VIEW;
        } else {
            mCurrentRender = IMGO_RENDER_SURFACE_VIEW;
        }
        return initRender(mCurrentRender, context);
    }

    private IRenderView initRender(int render, Context context) {
        IRenderView renderView = null;
        switch (render) {
            case IMGO_RENDER_TEXTURE_VIEW:
                renderView = new TextureRenderView(context);
                break;
            case IMGO_RENDER_SURFACE_VIEW: {
                renderView = new SurfaceRenderView(context);
                break;
            }
            case IMGO_RENDER_NONE:
                break;
            default:
                Log.e(TAG, String.format(Locale.getDefault(), "invalid render %d\n", render));
                break;
        }
        return renderView;
    }
}
