// Stand-in for the Doodle library (cn.hzw.doodle, not served by Maven Central): a view showing a
// picture fitted and centred, with the items drawn on it (strokes, texts) in the picture's own
// coordinates. Touches go to the touch detector; save() renders picture and items at the
// picture's size and hands the bitmap to the listener, which is also told once the view is laid
// out (a unit of size is then one screen pixel in picture pixels).
package cn.hzw.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DoodleView extends View implements cn.hzw.doodle.a.a {
    private final Bitmap bitmap;
    private final l listener;
    private final List<cn.hzw.doodle.a.c> items = new ArrayList<>();
    private cn.hzw.doodle.a.h touchDetector;
    private cn.hzw.doodle.a.h defaultTouchDetector;
    private cn.hzw.doodle.a.e pen = DoodlePen.BRUSH;
    private DoodleShape shape = DoodleShape.HAND_WRITE;
    private cn.hzw.doodle.a.b color = new DoodleColor(0xFFFF0000);
    private float size = -1;
    private float scale = 1;
    private float offsetX;
    private float offsetY;
    private boolean editMode;
    private boolean drawableOutside;
    private float minScale = 0.25f;
    private float maxScale = 5f;
    private boolean ready;

    public DoodleView(Context context, Bitmap bitmap, l listener) {
        this(context, bitmap, true, listener, null);
    }

    public DoodleView(Context context, Bitmap bitmap, boolean optimizeDrawing, l listener, cn.hzw.doodle.a.h touchDetector) {
        super(context);
        this.bitmap = bitmap;
        this.listener = listener;
        this.touchDetector = touchDetector;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        offsetX = (w - bitmap.getWidth() * scale) / 2;
        offsetY = (h - bitmap.getHeight() * scale) / 2;
        if (size < 0) {
            size = getUnitSize() * 6;
        }
        if (!ready && w > 0 && h > 0) {
            ready = true;
            if (listener != null) listener.a(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int save = canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);
        if (!drawableOutside) {
            canvas.clipRect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        canvas.drawBitmap(bitmap, 0, 0, null);
        for (cn.hzw.doodle.a.c item : items) {
            item.draw(canvas);
        }
        pen.drawHelpers(canvas, this);
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        cn.hzw.doodle.a.h detector = touchDetector != null ? touchDetector : defaultTouchDetector;
        return detector != null ? detector.onTouchEvent(event) : super.onTouchEvent(event);
    }

    public void setDefaultTouchDetector(cn.hzw.doodle.a.h detector) {
        defaultTouchDetector = detector;
    }

    public List<cn.hzw.doodle.a.c> getItems() {
        return Collections.unmodifiableList(new ArrayList<>(items));
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public float getUnitSize() {
        return scale > 0 ? 1f / scale : 1f;
    }

    @Override
    public float getSize() {
        return size < 0 ? getUnitSize() * 6 : size;
    }

    @Override
    public void setSize(float newSize) {
        size = newSize;
    }

    @Override
    public cn.hzw.doodle.a.b getColor() {
        return color;
    }

    @Override
    public void setColor(cn.hzw.doodle.a.b newColor) {
        color = newColor;
    }

    @Override
    public void setPen(cn.hzw.doodle.a.e newPen) {
        pen = newPen;
    }

    @Override
    public cn.hzw.doodle.a.e getPen() {
        return pen;
    }

    @Override
    public void setShape(DoodleShape newShape) {
        shape = newShape;
    }

    public DoodleShape getShape() {
        return shape;
    }

    @Override
    public void setIsDrawableOutside(boolean outside) {
        drawableOutside = outside;
    }

    @Override
    public void setDoodleMinScale(float min) {
        minScale = min;
    }

    @Override
    public void setDoodleMaxScale(float max) {
        maxScale = max;
    }

    @Override
    public void e(cn.hzw.doodle.a.c item) {
        items.add(item);
        invalidate();
    }

    @Override
    public void f(cn.hzw.doodle.a.c item) {
        items.remove(item);
        invalidate();
    }

    @Override
    public boolean dR() {
        if (items.isEmpty()) {
            return false;
        }
        items.remove(items.size() - 1);
        invalidate();
        return true;
    }

    @Override
    public void setEditMode(boolean isEditMode) {
        editMode = isEditMode;
        invalidate();
    }

    @Override
    public boolean eu() {
        return editMode;
    }

    @Override
    public float h(float viewX) {
        return (viewX - offsetX) / scale;
    }

    @Override
    public float i(float viewY) {
        return (viewY - offsetY) / scale;
    }

    @Override
    public void refresh() {
        invalidate();
    }

    @Override
    public void save() {
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        for (cn.hzw.doodle.a.c item : items) {
            if (item instanceof cn.hzw.doodle.a.f) {
                ((cn.hzw.doodle.a.f) item).setSelected(false);
            }
            item.draw(canvas);
        }
        if (listener != null) {
            listener.a(this, out, new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }
}
