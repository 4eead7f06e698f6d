// Stand-in for the Doodle library (cn.hzw.doodle, not served by Maven Central): the touch handling of a doodle view,
// under the name the app's code uses for it.
package cn.hzw.doodle.a;

import android.view.MotionEvent;

public interface h {
    boolean onTouchEvent(MotionEvent event);
}
