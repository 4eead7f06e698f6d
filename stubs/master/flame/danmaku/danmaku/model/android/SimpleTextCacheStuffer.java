// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by Maven Central): draws a
// comment's text on one line, with its shadow colour as an outline and its border colour as a
// frame. drawText (the text, after drawBackground) and drawBackground are the steps a subclass may
// replace.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SimpleTextCacheStuffer extends BaseCacheStuffer {

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        String text = danmaku.text == null ? "" : danmaku.text.toString();
        danmaku.paintWidth = paint.measureText(text) + 2 * danmaku.padding;
        danmaku.paintHeight = paint.getFontSpacing() + 2 * danmaku.padding;
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread,
                            AndroidDisplayer.DisplayerConfig config, TextPaint paint) {
        String text = danmaku.text == null ? "" : danmaku.text.toString();
        config.paint = paint;
        drawText(danmaku, canvas, left + danmaku.padding, top + danmaku.padding, fromWorkerThread, config, left, top, text);
        if (danmaku.hpa != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(danmaku.hpa);
            canvas.drawRect(left, top, left + danmaku.paintWidth, top + danmaku.paintHeight, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    /** Draws the text with its top left at (left, top); (orgLeft, orgTop) is the comment's corner. */
    protected void drawText(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread,
                            AndroidDisplayer.DisplayerConfig config, float orgLeft, float orgTop, String text) {
        config.b(fromWorkerThread);
        TextPaint paint = config.a(danmaku, fromWorkerThread);
        drawBackground(danmaku, canvas, orgLeft, orgTop);
        float y = top - paint.ascent();
        if (config.a(danmaku)) {
            config.a(danmaku, paint, true);
            canvas.drawText(text, config.j ? left + config.e : left, config.j ? y + config.f : y, paint);
        }
        config.a(danmaku, paint, false);
        canvas.drawText(text, left, y, paint);
    }

    /** Draws behind the comment; a plain comment has no background. */
    protected void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }
}
