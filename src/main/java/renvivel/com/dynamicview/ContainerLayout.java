/*
 * RelativeLayout that consumes every touch and reports a tap to a TapListener when the finger
 * lifts within 5 pixels of the press point on both axes. The callback receives raw screen
 * coordinates and view-local coordinates. Its logic matches ContainerFrameLayout, and each class
 * declares its own listener interface.
 */
package renvivel.com.dynamicview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class ContainerLayout extends RelativeLayout {
    /**
     * Pixel threshold, not scaled for density. Movement of 5 or more on either axis cancels the
     * tap.
     */
    private static final int TAP_SLOP = 5;

    private float downX, downY;
    private float upX, upY;
    private TapListener listener;

    public ContainerLayout(Context context) {
        super(context);
    }

    public ContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Compared unmasked, so any action other than down and up, including cancel, is ignored.
        switch(event.getAction()){
            case  MotionEvent.ACTION_DOWN:
                downX = event.getX();
                upX = event.getX();
                downY = event.getY();
                upY = event.getY();
                break;
            case  MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                // Both axes must stay within the slop to count as a tap, because the test uses &&.
                if ((Math.abs(upX - downX) < TAP_SLOP) && (Math.abs(upY - downY) < TAP_SLOP)){
                    notifyTap(event.getRawX(), event.getRawY(), upX, upY);
                }
                break;
            default:
                break;
        }
        // Always consuming the event keeps ACTION_UP arriving here once a press starts.
        return true;
    }

    private  void notifyTap(float globalEventX, float globalEventY,float viewEventX, float viewEventY){
        if (listener != null) {
            listener.onTap(this, globalEventX, globalEventY,viewEventX,viewEventY);
        }
    }
    public void setTapclickListener(TapListener listener){
        this.listener = listener;
    }

    /**
     * Taps are still detected afterwards but are not reported.
     */
    public void clearListener(){
        this.listener = null;
    }

    public interface TapListener{
        public void onTap(View view, float globalEventX, float globalEventY,float viewEventX, float viewEventY);
    }
}
