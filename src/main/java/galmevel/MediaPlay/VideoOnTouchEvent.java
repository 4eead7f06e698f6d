/*
 * Callback passing a MotionEvent to a listener, returning a boolean.
 */
package galmevel.MediaPlay;

import android.view.MotionEvent;

public interface VideoOnTouchEvent {

    public boolean onTouchEvent(MotionEvent event);
}
