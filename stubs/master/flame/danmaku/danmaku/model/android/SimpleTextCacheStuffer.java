// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by Maven Central): draws a
// comment's text on one line, with its shadow colour as an outline and its border colour as a
// frame.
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
        float x = left + danmaku.padding;
        float y = top + danmaku.padding - paint.ascent();
        if (danmaku.hoZ != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(config.strokeWidth);
            paint.setColor(danmaku.hoZ);
            canvas.drawText(text, x, y, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(danmaku.textColor);
        canvas.drawText(text, x, y, paint);
        if (danmaku.hpa != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            canvas.drawRect(left, top, left + danmaku.paintWidth, top + danmaku.paintHeight, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }
}
