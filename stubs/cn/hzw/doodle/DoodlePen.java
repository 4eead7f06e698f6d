// Stand-in for the Doodle library (cn.hzw.doodle, not served by Maven Central): the pens. BRUSH and ERASER draw hand-written
// strokes (the eraser in the picture's own pixels); TEXT draws nothing by hand, its items are
// texts added by the app.
package cn.hzw.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;

public enum DoodlePen implements cn.hzw.doodle.a.e {
    BRUSH, ERASER, TEXT;

    @Override
    public void config(cn.hzw.doodle.a.c item, Paint paint) {
    }

    @Override
    public void drawHelpers(Canvas canvas, cn.hzw.doodle.a.a doodle) {
    }

    @Override
    public cn.hzw.doodle.a.e copy() {
        return this;
    }
}
