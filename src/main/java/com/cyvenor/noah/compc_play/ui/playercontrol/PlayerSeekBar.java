/*
 * Seek bar that, after drawing the normal bar, adds up to two small white dots for a start point
 * and an end point given in seconds. They are placed on a duration given in milliseconds. The
 * setters only store values, and reset puts all three back to -1, which turns the dots off.
 */
package com.cyvenor.noah.compc_play.ui.playercontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

/**
 * 显示分片seekbar，seekbar上打点等自定义信息
 *
 */

public class PlayerSeekBar extends AppCompatSeekBar {
    /**
     * Duration is in milliseconds (onDraw divides by 1000); -1 means unset.
     */
    private int duration = -1;
    private int startPoint = -1;//单位秒 s
    private int endPoint = -1;//单位秒 s
    Paint paint = new Paint();

    public PlayerSeekBar(Context context) {
        super(context);
    }

    public PlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dots are drawn only with a positive duration and a start before the end, so the reset
        // values (-1, -1) draw nothing.
        if (duration > 0 && startPoint < endPoint) {
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);
            int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            // Example: duration 120000 gives 120 seconds, and a startPoint of 30 sits at
            // paddingLeft + contentWidth * 0.25.
            float seconds = (float) duration / 1000;
            // The start dot needs 0 <= startPoint < seconds, so a start of 0 is drawn at the left
            // edge.
            if (startPoint >= 0 && startPoint < seconds) {
                canvas.drawCircle(contentWidth * (startPoint / seconds) + getPaddingLeft(), getHeight() / 2f, 6, paint);
            }
            // The end dot needs 0 < endPoint <= seconds, so an end equal to the full length is
            // drawn at the right edge.
            if (endPoint > 0 && endPoint <= seconds) {
                canvas.drawCircle(contentWidth * (endPoint / seconds) + getPaddingLeft(), getHeight() / 2f, 6, paint);
            }
        }
    }

    /**
     * No setter calls invalidate(), so new values show only on the next redraw.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setStartPoint(int startPoint) {
        this.startPoint = startPoint;
    }

    public void setEndPoint(int endPoint) {
        this.endPoint = endPoint;
    }

    public void reset() {
        this.duration = -1;
        this.startPoint = -1;
        this.endPoint = -1;
    }
}
