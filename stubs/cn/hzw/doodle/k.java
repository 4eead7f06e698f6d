// Stand-in for the Doodle library (cn.hzw.doodle, not served by Maven Central): the default touch
// handling of a doodle view, under the name the app's code uses for it: the events go to the
// gesture listener.
package cn.hzw.doodle;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class k implements cn.hzw.doodle.a.h {
    private final GestureDetector detector;
    private final e listener;

    public k(Context context, e listener) {
        this.listener = listener;
        this.detector = new GestureDetector(context, listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            listener.onUp();
        }
        return handled;
    }
}
