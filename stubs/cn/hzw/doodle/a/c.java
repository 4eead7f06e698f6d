// Stand-in for the Doodle library (cn.hzw.doodle, not served by Maven Central): one drawn item, under the name the app's
// code uses for it; it draws itself in bitmap coordinates.
package cn.hzw.doodle.a;

import android.graphics.Canvas;

public interface c {
    a getDoodle();

    b getColor();

    void setColor(b color);

    float getSize();

    void setSize(float size);

    void draw(Canvas canvas);
}
