// Stand-in for the Doodle library (cn.hzw.doodle, not served by Maven Central): a plain colour, or a bitmap painted
// through the stroke (scaled up by its level, for a bitmap taken at 1/level size).
package cn.hzw.doodle;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

public class DoodleColor implements cn.hzw.doodle.a.b {
    private final int color;
    private final Bitmap bitmap;
    private int level = 1;

    public DoodleColor(int color) {
        this.color = color;
        this.bitmap = null;
    }

    public DoodleColor(Bitmap bitmap) {
        this.color = 0;
        this.bitmap = bitmap;
    }

    public int getColor() {
        return color;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = Math.max(1, level);
    }

    @Override
    public void config(cn.hzw.doodle.a.c item, Paint paint) {
        if (bitmap == null) {
            paint.setShader(null);
            paint.setColor(color);
        } else {
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix m = new Matrix();
            m.setScale(level, level);
            shader.setLocalMatrix(m);
            paint.setShader(shader);
        }
    }
}
