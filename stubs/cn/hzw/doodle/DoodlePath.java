// Stand-in for the Doodle library (cn.hzw.doodle, not served by Maven Central): one hand-written
// stroke, in bitmap coordinates, drawn with the pen, colour and size it was made with.
package cn.hzw.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class DoodlePath implements cn.hzw.doodle.a.c {
    private final cn.hzw.doodle.a.a doodle;
    private final cn.hzw.doodle.a.e pen;
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private cn.hzw.doodle.a.b color;
    private float size;

    public DoodlePath(cn.hzw.doodle.a.a doodle, float x, float y) {
        this.doodle = doodle;
        this.pen = doodle.getPen();
        this.color = doodle.getColor();
        this.size = doodle.getSize();
        path.moveTo(x, y);
        path.lineTo(x + 0.1f, y + 0.1f);
    }

    public void lineTo(float x, float y) {
        path.lineTo(x, y);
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
    public void setColor(cn.hzw.doodle.a.b color) {
        this.color = color;
    }

    @Override
    public float getSize() {
        return size;
    }

    @Override
    public void setSize(float size) {
        this.size = size;
    }

    @Override
    public void draw(Canvas canvas) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(size);
        if (color != null) color.config(this, paint);
        if (pen != null) pen.config(this, paint);
        canvas.drawPath(path, paint);
    }
}
