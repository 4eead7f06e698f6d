// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by Maven Central): how comments are painted.
// The app's code calls DisplayerConfig's b(fromWorkerThread) (ready the paint), a(danmaku, fromWorkerThread)
// (the comment's paint), a(danmaku) (whether it gets an outline), a(danmaku, paint, stroke) (set the paint up
// for the outline or the fill), and reads j / e / f (outline drawn offset, by e and f pixels).
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class AndroidDisplayer {

    public static class DisplayerConfig {
        public float shadowRadius = 3f;
        public boolean hasStroke = true;
        public int strokeWidth = 2;
        public boolean j;
        public float e = 1f;
        public float f = 1f;
        /** The paint of the comment being drawn (sized by the view). */
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);

        public void b(boolean fromWorkerThread) {
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
        }

        public TextPaint a(BaseDanmaku danmaku, boolean fromWorkerThread) {
            return paint;
        }

        /** Outlines are drawn in the comment's shadow colour, where it has one. */
        public boolean a(BaseDanmaku danmaku) {
            return hasStroke && danmaku.hoZ != 0;
        }

        public void a(BaseDanmaku danmaku, TextPaint textPaint, boolean stroke) {
            if (stroke) {
                textPaint.setStyle(Paint.Style.STROKE);
                textPaint.setStrokeWidth(strokeWidth);
                textPaint.setColor(danmaku.hoZ);
            } else {
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setColor(danmaku.textColor);
            }
        }
    }
}
