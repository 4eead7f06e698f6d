// Stand-in for the Doodle library (cn.hzw.doodle, not served by Maven Central): an item placed at
// a point of the picture that can be selected, moved and removed. A selected item shows a frame
// with a remove corner (top right). The app's code calls v(x, y) for "on the remove corner",
// em() for "being moved" and w(x, y) to move it there.
package cn.hzw.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public abstract class DoodleSelectableItemBase implements cn.hzw.doodle.a.f {
    private final cn.hzw.doodle.a.a doodle;
    private final List<cn.hzw.doodle.a.d> listeners = new ArrayList<>();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private cn.hzw.doodle.a.b color;
    private float size;
    private float x;
    private float y;
    private boolean selected;

    protected DoodleSelectableItemBase(cn.hzw.doodle.a.a doodle, float size, cn.hzw.doodle.a.b color, float x, float y) {
        this.doodle = doodle;
        this.size = size;
        this.color = color;
        this.x = x;
        this.y = y;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
        framePaint.setColor(0xFFFFFFFF);
    }

    /** The item's bounds relative to its location point. */
    protected abstract RectF getBounds();

    protected abstract void drawContent(Canvas canvas);

    public float getLocationX() {
        return x;
    }

    public float getLocationY() {
        return y;
    }

    public void w(float newX, float newY) {
        x = newX;
        y = newY;
        notifyChanged(cn.hzw.doodle.a.d.EVENT_CHANGED);
    }

    public boolean em() {
        return selected;
    }

    private RectF frame() {
        RectF r = new RectF(getBounds());
        r.offset(x, y);
        return r;
    }

    public boolean v(float px, float py) {
        if (!selected) return false;
        RectF r = frame();
        float corner = Math.max(24, size);
        return Math.abs(px - r.right) <= corner && Math.abs(py - r.top) <= corner;
    }

    @Override
    public boolean contains(float px, float py) {
        return frame().contains(px, py);
    }

    @Override
    public boolean ea() {
        return selected;
    }

    @Override
    public void setSelected(boolean isSelected) {
        selected = isSelected;
        notifyChanged(cn.hzw.doodle.a.d.EVENT_SELECTED);
    }

    @Override
    public void a(cn.hzw.doodle.a.d listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    @Override
    public void b(cn.hzw.doodle.a.d listener) {
        listeners.remove(listener);
    }

    protected void notifyChanged(int event) {
        for (cn.hzw.doodle.a.d l : new ArrayList<>(listeners)) l.aa(event);
        doodle.refresh();
    }

    @Override
    public cn.hzw.doodle.a.a getDoodle() {
        return doodle;
    }

    @Override
    public cn.hzw.doodle.a.b getColor() {
        return color;
    }

    @Override
    public void setColor(cn.hzw.doodle.a.b newColor) {
        color = newColor;
        notifyChanged(cn.hzw.doodle.a.d.EVENT_CHANGED);
    }

    @Override
    public float getSize() {
        return size;
    }

    @Override
    public void setSize(float newSize) {
        size = newSize;
        notifyChanged(cn.hzw.doodle.a.d.EVENT_CHANGED);
    }

    @Override
    public void draw(Canvas canvas) {
        paint.reset();
        paint.setAntiAlias(true);
        if (color != null) color.config(this, paint);
        int save = canvas.save();
        canvas.translate(x, y);
        drawContent(canvas);
        canvas.restoreToCount(save);
        if (selected) {
            RectF r = frame();
            canvas.drawRect(r, framePaint);
            canvas.drawCircle(r.right, r.top, Math.max(12, size / 2), framePaint);
        }
    }
}
