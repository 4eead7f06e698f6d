/*
 * Draws white dots marking a start and an end point over the track of a SeekBar. duration is in
 * milliseconds while the points are in seconds. onDraw places each point at its share of the
 * duration across the padded content width.
 */
package com.rallerel.player.vod.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class VodSeekBar extends SeekBar {
    /**
     * -1 marks all three values as unset, and reset restores that.
     */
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
        // Dots are drawn only with a positive duration and a start before the end. For example,
        // duration 200000 ms is 200 s, so a start of 50 sits 25% across the content width.
        if (duration > 0 && startPoint < endPoint) {
            paint.setColor(0xffffffff);
            paint.setAntiAlias(true);
            int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            float durationInSeconds = duration / 1000f;
            if (startPoint >= 0 && startPoint < durationInSeconds) {
                float percent = startPoint / durationInSeconds;
                // The dot has a 6 px radius and is centred vertically on the view.
                canvas.drawCircle(percent * contentWidth + getPaddingLeft(), getHeight() / 2f, 12 / 2f, paint);
            }
            // The end point may equal the duration, putting its dot at the right edge, while the
            // start must lie strictly inside the duration.
            if (endPoint > 0 && endPoint <= durationInSeconds) {
                float percent = endPoint / durationInSeconds;
                canvas.drawCircle(percent * contentWidth + getPaddingLeft(), getHeight() / 2f, 12 / 2f, paint);
            }
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setStartPoint(int startPoint) {
        this.startPoint = startPoint;
    }

    public void setEndPoint(int endPoint) {
        this.endPoint = endPoint;
    }

    /**
     * Does not redraw. The dots disappear at the next draw.
     */
    public void reset() {
        duration = -1;
        startPoint = -1;
        endPoint = -1;
    }
}
