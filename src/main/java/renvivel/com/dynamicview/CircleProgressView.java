/*
 * Draws a filled disc inside a ring. When progress is above zero it also draws a clockwise arc
 * from the top, sized to progress out of maxProgress, and a centered skip label read from
 * resources. Sizes and colors are read from styleable attributes once in the constructor and the
 * paints are then built from them, so later changes are not picked up. setProgress stores the
 * value and requests a redraw with postInvalidate, which may be called off the UI thread.
 */
package renvivel.com.dynamicview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.teltenix.R;

public class CircleProgressView extends View {


    /**
     * 整体
     */
    private float radius;
    /**
     * Fill color of the inner disc.
     */
    private int circleColor;
    /**
     * ring
     */
    private float arcRadius;
    /**
     * Width of both the background ring and the progress arc.
     */
    private float strokeWidth;
    private int ringBgColor;
    private int ringColor;

    /**
     * Starts at 0, which hides the arc and the label.
     */
    private int progress;
    /**
     * Never changed here, so progress is measured out of 100.
     */
    private int maxProgress = 100;

    /**
     * Recomputed from the view size on each draw.
     */
    private int centerX;
    private int centerY;

    /**
     * text
     */

    private int textColor;
    /**
     * Measured from the label on each draw.
     */
    private float textWidth;
    /**
     * Ascent-to-descent height rounded up, used to lower the label's baseline.
     */
    private float textHeight;

    private Paint fillPaint;
    private Paint ringBgPaint;
    private Paint ringPaint;
    private Paint textPaint;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
    }

    private void readAttributes(Context context, AttributeSet attrs){
        TypedArray array = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.CircleProgressViewStyle, 0, 0);
        // Defaults are in pixels: 80 for the radius and 10 for the stroke width.
        radius = array.getDimension(
                R.styleable.CircleProgressViewStyle_radius, 80);
        strokeWidth = array.getDimension(
                R.styleable.CircleProgressViewStyle_strokeWidth, 10);
        circleColor = array.getColor(
                R.styleable.CircleProgressViewStyle_circleColor, Color.WHITE);
        ringColor = array.getColor(
                R.styleable.CircleProgressViewStyle_ringColor, Color.WHITE);
        textColor = array.getColor(
                R.styleable.CircleProgressViewStyle_textColor, Color.WHITE);
        ringBgColor = array.getColor(
                R.styleable.CircleProgressViewStyle_ringBgColor, Color.WHITE);
        array.recycle();

        // The ring is stroked half a stroke outside the disc so that its inner edge meets the disc
        // edge. Radius 80 and stroke 10 give arcRadius 85, so the ring covers 80 to 90.
        arcRadius = radius + (strokeWidth / 2);
    }

    private void initPaints(){
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(circleColor);
        fillPaint.setStyle(Paint.Style.FILL);

        ringBgPaint = new Paint();
        ringBgPaint.setAntiAlias(true);
        ringBgPaint.setColor(ringBgColor);
        ringBgPaint.setStyle(Paint.Style.STROKE);
        ringBgPaint.setStrokeWidth(strokeWidth);


        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        // Text size is three fifths of the radius, for example 48 for radius 80.
        textPaint.setTextSize(radius* 3/5);
        textPaint.setShadowLayer(2, 1, 1, Color.parseColor("#000000"));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        textHeight = (int) Math.ceil (fm.descent - fm.ascent);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        //背景
        canvas.drawCircle(centerX, centerY, radius, fillPaint);

        // These bounds reduce to a square with side 2 × arcRadius centered in the view.
        RectF oval1 = new RectF();
        oval1.left = centerX - arcRadius;
        oval1.top = centerY- arcRadius;
        oval1.right = centerX - arcRadius + 2 * arcRadius;
        oval1.bottom =  centerY - arcRadius + 2 * arcRadius;
        canvas.drawArc(oval1, 0, 360, false, ringBgPaint);

        if(progress > 0){
            RectF oval = new RectF();
            oval.left = centerX - arcRadius;
            oval.top = centerY- arcRadius;
            oval.right = centerX - arcRadius + 2 * arcRadius;
            oval.bottom =  centerY - arcRadius + 2 * arcRadius;
            // Starts at -90 degrees, the top, and sweeps clockwise. Progress 25 out of 100 gives a
            // 90 degree arc.
            canvas.drawArc(oval, -90, 360 * ((float)progress/(float)maxProgress), false,ringPaint);

            String skipText = getContext().getResources().getString(R.string.mgmi_boot_ad_skip);
            textWidth = textPaint.measureText(skipText, 0, skipText.length());
            // x centers the label horizontally; adding a quarter of the text height to the center
            // y lowers the baseline so the text sits near the middle.
            canvas.drawText(skipText, centerX - textWidth / 2, centerY + (textHeight / 4), textPaint);

        }
    }

    public void setProgress(int progress){
        this.progress = progress;
        this.postInvalidate();
    }

}
