// Stand-in for the Doodle library (cn.hzw.doodle, not served by Maven Central): the colour of an item, under the name
// the app's code uses for it.
package cn.hzw.doodle.a;

import android.graphics.Paint;

public interface b {
    /** Sets the paint up to draw in this colour. */
    void config(c item, Paint paint);
}
