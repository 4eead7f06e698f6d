package com.rallerel.media.player;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds the render view and shows only the part of it that a display float rect selects; the
 * shown part keeps the center of the frame.
 */
public class ResizableFrameView extends FrameLayout {

    private IMgtvRenderView.FloatRect mFloatRect;

    public ResizableFrameView(Context context) {
        super(context);
    }

    public void setFloatRect(IMgtvRenderView.FloatRect rect) {
        mFloatRect = rect;
        requestLayout();
    }

    /** Width of the shown part, in pixels. */
    public int getCenterDisplayW() {
        IMgtvRenderView.FloatRect r = mFloatRect;
        return r == null ? getWidth() : Math.round(getWidth() * (r.right - r.left));
    }

    /** Height of the shown part, in pixels. */
    public int getCenterDisplayH() {
        IMgtvRenderView.FloatRect r = mFloatRect;
        return r == null ? getHeight() : Math.round(getHeight() * (r.bottom - r.top));
    }
}
