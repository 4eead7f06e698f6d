/*
 * Draws each danmaku's text the way SimpleTextCacheStuffer does, but shifted vertically by its
 * measured text bounds, and remembers the last measured height for getContentTextHeight.
 */
package com.rallerel.player.barrage.stuffer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.android.SimpleTextCacheStuffer;
import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * <p>
 * {@link SimpleTextCacheStuffer} + getContentTextHeight()
 * </p>
 */

public class MGTextCacheStuffer extends SimpleTextCacheStuffer{



    /**
     * height of the text bounds of the last drawn text
     */
    private float mContentTextHeight;

    @Override
    protected void drawText(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread, master.flame.danmaku.danmaku.model.android.AndroidDisplayer.DisplayerConfig displayer, float orgLeft, float orgTop, String text) {
        displayer.b(fromWorkerThread);
        TextPaint blurPaint = displayer.a(danmaku, fromWorkerThread);
        drawBackground(danmaku, canvas, orgLeft, orgTop);

        Rect rect = new Rect();
        blurPaint.getTextBounds(text, 0, text.length(), rect);
        // The height comes from this text's actual glyph bounds; for bounds 20 high, top moves
        // down by 20/2 - 4 = 6, and for bounds under 8 high the shift is negative, so the text
        // moves up.
        float contentHeight = rect.height();
        // shift the text down by half its height, minus a fixed offset
        top += contentHeight / 2 - 4;
        // Only the most recent draw is kept, so the getter reflects whichever danmaku was drawn
        // last.
        mContentTextHeight = contentHeight;
        if (displayer.a(danmaku)) {
            displayer.a(danmaku, blurPaint, true);
            // ascent is negative, so subtracting it turns the top edge into a baseline y.
            float y = top - blurPaint.ascent();
            float x;
            if (displayer.j) {
                x = left + displayer.e;
                y = y+ displayer.f;
            } else {
                x = left;
            }
            drawStroke(text, canvas, x, y, blurPaint);
        }
        displayer.a(danmaku, blurPaint, false);
        // The main pass draws at left and the shifted top, without the x and y offsets applied to
        // the first pass.
        canvas.drawText(text, left, top - blurPaint.ascent(), blurPaint);
    }

    private void drawStroke(String text, Canvas canvas, float left, float top, Paint strokePaint) {
        canvas.drawText(text, left, top, strokePaint);
    }

    public float getContentTextHeight(){
        return mContentTextHeight;
    }
}
