// Stand-in for the Doodle library (cn.hzw.doodle, not served by Maven Central): a picture being drawn on, under the name
// the app's code uses for it. Coordinates of items are those of the picture's bitmap; h(x) and
// i(y) turn view coordinates into them. e(item) adds an item, f(item) removes one, dR() undoes the
// last one, eu() tells whether the edit (select) mode is on.
package cn.hzw.doodle.a;

import android.graphics.Bitmap;

public interface a {
    Bitmap getBitmap();

    float getUnitSize();

    float getSize();

    void setSize(float size);

    b getColor();

    void setColor(b color);

    void setPen(e pen);

    e getPen();

    void setShape(cn.hzw.doodle.DoodleShape shape);

    void setIsDrawableOutside(boolean drawableOutside);

    void setDoodleMinScale(float minScale);

    void setDoodleMaxScale(float maxScale);

    void e(c item);

    void f(c item);

    boolean dR();

    void setEditMode(boolean editMode);

    boolean eu();

    float h(float viewX);

    float i(float viewY);

    void refresh();

    void save();
}
