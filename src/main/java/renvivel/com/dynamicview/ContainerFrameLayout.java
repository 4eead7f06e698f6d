/*
 * FrameLayout that consumes every touch and reports a tap to a TapListener. A tap is a finger lift
 * that lands within the slop of the press point. The callback receives the raw screen coordinates
 * and the view-local coordinates of the lift.
 */
package renvivel.com.dynamicview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class ContainerFrameLayout extends FrameLayout
{
    /**
     * Pixel threshold compared against view-local movement and not scaled for density. Down at
     * (10,10) and up at (14,12) is a tap; up at (15,10) is not, because 5 is not below 5.
     */
    private static final int TAP_SLOP = 5;
    private float downX, downY;
    private float upX, upY;
    private TapListener listener;

    public ContainerFrameLayout(Context context) {
        super(context);
    }

    public ContainerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is compared unmasked, so move, cancel and pointer actions fall to default and
        // are ignored.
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

                // Movement must stay under the slop on both axes to count as a tap, so a drag along
                // one straight axis does not qualify.
                if ((Math.abs(upX - downX) < TAP_SLOP) && (Math.abs(upY - downY) < TAP_SLOP)){
                    notifyTap(event.getRawX(), event.getRawY(), upX, upY);
                }
                break;
            default:
                break;
        }
        // Returning true for every action keeps the rest of each gesture, including ACTION_UP,
        // coming to this view.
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
     * After this, taps are still detected but nobody is notified.
     */
    public void clearListener(){
        this.listener = null;
    }

    public interface TapListener{
        public void onTap(View view, float globalEventX, float globalEventY,float viewEventX, float viewEventY);
    }

}
