/*
 * Seek bar that, after the normal bar is drawn, overlays up to two small white dots marking a
 * start point and an end point along the track. The duration is divided by 1000 before it is
 * compared with the points. reset() returns all three values to -1, which hides both dots.
 */
package com.rallerel.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

public class VodSeekBar extends AppCompatSeekBar {

    private int duration = -1;
    private int startPoint = -1;
    private int endPoint = -1;

    Paint paint = new Paint();

    public VodSeekBar(Context context) {
        super(context);
    }

    public VodSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VodSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dots are drawn only when a duration is set and start lies before end; each dot is then
        // checked against the track length d on its own.
        if (duration > 0 && startPoint < endPoint) {
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);
            // Example: duration 120000 gives d 120; with startPoint 30, a 400 px track and 20 px
            // left padding, the start dot sits at 30/120*400+20 = 120 px, vertically centred with
            // radius 6.
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            float d = (float) duration / 1000F;
            if (startPoint >= 0 && startPoint < d) {
                canvas.drawCircle(((float) startPoint / d) * width + getPaddingLeft(), getHeight() / 2F, 6F, paint);
            }
            if (endPoint > 0 && endPoint <= d) {
                canvas.drawCircle(width * ((float) endPoint / d) + getPaddingLeft(), getHeight() / 2F, 6F, paint);
            }
        }

    }

    /**
     * The setters only store values; the dots change on the next draw pass.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setStartPoint(int start) {
        startPoint = start;
    }

    public void setEndPoint(int end) {
        endPoint = end;
    }

    public void reset() {
        duration = -1;
        startPoint = -1;
        endPoint = -1;
    }
}
