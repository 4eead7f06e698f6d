// Stand-in for the Doodle library (cn.hzw.doodle, not served by Maven Central): a text item; its
// size is the text size and its location the text's top left corner.
package cn.hzw.doodle;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

public class DoodleText extends DoodleSelectableItemBase {
    private String text;

    public DoodleText(cn.hzw.doodle.a.a doodle, String text, float size, cn.hzw.doodle.a.b color, float x, float y) {
        super(doodle, size, color, x, y);
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        notifyChanged(cn.hzw.doodle.a.d.EVENT_CHANGED);
    }

    @Override
    protected RectF getBounds() {
        paint.setTextSize(getSize());
        Rect r = new Rect();
        String t = text == null ? "" : text;
        paint.getTextBounds(t, 0, t.length(), r);
        return new RectF(0, 0, Math.max(r.width(), 1), getSize());
    }

    @Override
    protected void drawContent(Canvas canvas) {
        paint.setTextSize(getSize());
        canvas.drawText(text == null ? "" : text, 0, -paint.ascent(), paint);
    }
}
