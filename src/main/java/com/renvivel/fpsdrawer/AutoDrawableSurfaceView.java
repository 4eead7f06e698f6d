/*
 * Declares an abstract, deprecated SurfaceView that holds a list of FpsController objects and
 * makes subclasses supply a draw flag plus video size and offsets, but its onDraw only defers to
 * SurfaceView and draws none of them.
 */
package com.renvivel.fpsdrawer;

import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceView;

import java.util.List;

@Deprecated
public abstract class AutoDrawableSurfaceView extends SurfaceView {
    protected List<FpsController> fpsObjects;

    public AutoDrawableSurfaceView(Context context) {
        super(context);
    }


    @Override
    @Deprecated
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    protected abstract boolean shouldDraw();

    protected abstract float getVideoHeight();

    protected abstract float getVideoWidth();

    protected abstract float getXOffset();

    protected abstract float getYOffset();

}
