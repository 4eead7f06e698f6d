/*
 * Draws a list of FpsController overlays onto a plain View: on each onDraw, when the subclass
 * allows drawing, the drawer of every non-null controller paints onto the canvas using the video
 * size and offsets the subclass reports.
 */
package com.renvivel.fpsdrawer;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.List;

public abstract class AutoDrawableView extends View {
    protected List<FpsController> fpsObjects;

    public AutoDrawableView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // All drawing is skipped when the subclass disables it or the list is null or empty.
        if(shouldDraw()&&fpsObjects!=null&&fpsObjects.size()>0) {
            for (FpsController fpsController : fpsObjects){
                if(fpsController!=null&&fpsController.drawer!=null){
                    fpsController.drawer.draw(canvas,getVideoWidth(),getVideoHeight(),getXOffset(),getYOffset());
                }
            }
        }
    }


    protected abstract boolean shouldDraw();

    protected abstract float getVideoHeight();

    protected abstract float getVideoWidth();

    protected abstract float getXOffset();

    protected abstract float getYOffset();

}
