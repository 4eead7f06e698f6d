// Stand-in for the Doodle library (cn.hzw.doodle, not served by Maven Central): a pen, under the name the app's code uses
// for it: it sets up the paint of an item and may draw helpers over the picture.
package cn.hzw.doodle.a;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface e {
    void config(c item, Paint paint);

    void drawHelpers(Canvas canvas, a doodle);

    e copy();
}
