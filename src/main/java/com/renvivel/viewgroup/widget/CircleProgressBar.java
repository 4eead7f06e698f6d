/*
 * Draws a circular progress indicator in one of three styles: radial tick lines, a filled pie, or
 * a stroked ring. It also shows a countdown number in the centre. XML attributes are read once in
 * the constructor and copied onto two anti-aliased paints. onSizeChanged then derives the centre,
 * radius and drawing rectangle, and builds the gradient shader from them. onDraw rotates the
 * canvas by the start degree, draws the progress shape, restores the canvas and draws the text
 * upright. Setters change a field, refresh the paint or shader where needed, and invalidate so the
 * next draw uses the new value.
 */
package com.renvivel.viewgroup.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.renvivel.mgutil.DensityUtil;
import com.teltenix.ResourceIds.StyleableRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CircleProgressBar extends View {
    /**
     * Constants shared by the drawing code: angles in degrees, sizes in dp (converted to pixels by
     * DensityUtil), and int codes for style and shader. The shader codes match the cases in
     * updateShader.
     */
    private static final float HALF_CIRCLE_DEGREES = 180.0F;
    private static final float FULL_CIRCLE_DEGREES = 360.0F;
    private static final int DEFAULT_MAX = 100;
    private static final String DEFAULT_PROGRESS_COLOR = "#fff2a670";
    private static final String DEFAULT_BACKGROUND_COLOR = "#ffe3e3e5";
    private static final float DEFAULT_STROKE_WIDTH_DP = 1.0F;
    private static final float DEFAULT_TEXT_SIZE_DP = 16.0F;
    private static final float DEFAULT_LINE_WIDTH_DP = 4.0F;
    private static final int DEFAULT_LINE_COUNT = 45;
    private static final int DEFAULT_START_DEGREE = -90;
    private static final int STYLE_DEFAULT = 0;
    private static final int STYLE_FILL_MODE = 1;
    private static final int STYLE_RING_MODE = 2;
    private static final int SHADER_RADIAL = 1;
    private static final int SHADER_SWEEP = 2;
    private static final int LINE = 0;
    /**
     * Geometry written only by onSizeChanged: the circle's centre and radius in pixels. They stay
     * 0 until the view first gets a size.
     */
    private float mRadius;
    private float mCenterX;
    private float mCenterY;
    private float lineWidth;
    private int padding = 5;
    private float progressStrokeWidth;
    private int progressStartColor;
    private int progressEndColor;
    /**
     * Countdown times in milliseconds: the text shows the whole seconds left between them.
     */
    private long totalTime, elapsedTime;
    private Cap strokeCap;
    private float progressTextSize;
    private int progressTextColor;
    private int progressBackgroundColor;
    /**
     * Progress is measured against mMax. Every angle and tick count below divides by mMax, so it
     * must be non-zero.
     */
    private float currentProgress;
    private int mMax = 100;
    private int startDegree;
    private boolean drawBackgroundOutsideProgress = true;
    private int lineCount;
    private int shader;
    private int mStyle;
    /**
     * Bounding rectangle for pie and ring drawing. It is padded and inset for the stroke in
     * onSizeChanged, then adjusted again by setProgressStrokeWidth.
     */
    private final RectF progressRect = new RectF();
    private final Rect textBounds = new Rect();
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    private final Paint progressPaint = new Paint(1);
    private final Paint textPaint = new TextPaint(1);
    private ProgressFormatter progressFormatter = new DefaultProgressFormatter();

    public CircleProgressBar(Context context) {
        this(context, (AttributeSet)null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initAttributes(context, attrs);
        this.initPaint();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.CircleProgressBar);
        this.lineCount = typedArray.getInt(StyleableRes.CircleProgressBar_line_count, DEFAULT_LINE_COUNT);
        this.mStyle = typedArray.getInt(StyleableRes.CircleProgressBar_style, STYLE_DEFAULT);
        // SHADER_RADIAL - 1 evaluates to 0, so with no attribute set the default is the
        // linear-gradient case in updateShader.
        this.shader = typedArray.getInt(StyleableRes.CircleProgressBar_progress_shader, SHADER_RADIAL - 1);
        if(typedArray.hasValue(StyleableRes.CircleProgressBar_progress_stroke_cap)) {
            // The stored int indexes Paint.Cap's constants in order BUTT, ROUND, SQUARE. A value
            // outside 0 to 2 throws ArrayIndexOutOfBoundsException.
            this.strokeCap = Cap.values()[typedArray.getInt(StyleableRes.CircleProgressBar_progress_stroke_cap, 0)];
        } else {
            this.strokeCap = Cap.BUTT;
        }
        this.lineWidth = typedArray.getDimensionPixelSize(StyleableRes.CircleProgressBar_line_width, DensityUtil.dip2px(this.getContext(),DEFAULT_LINE_WIDTH_DP));
        this.progressTextSize = typedArray.getDimensionPixelSize(StyleableRes.CircleProgressBar_progress_text_size, DensityUtil.dip2px(this.getContext(),DEFAULT_TEXT_SIZE_DP));
        this.progressStrokeWidth = typedArray.getDimensionPixelSize(StyleableRes.CircleProgressBar_progress_stroke_width, DensityUtil.dip2px(getContext(),DEFAULT_STROKE_WIDTH_DP));
        this.progressStartColor = typedArray.getColor(StyleableRes.CircleProgressBar_progress_start_color, Color.parseColor(DEFAULT_PROGRESS_COLOR));
        this.progressEndColor = typedArray.getColor(StyleableRes.CircleProgressBar_progress_end_color, Color.parseColor(DEFAULT_PROGRESS_COLOR));
        this.progressTextColor = typedArray.getColor(StyleableRes.CircleProgressBar_progress_text_color, Color.parseColor(DEFAULT_PROGRESS_COLOR));
        this.progressBackgroundColor = typedArray.getColor(StyleableRes.CircleProgressBar_progress_background_color, Color.parseColor(DEFAULT_BACKGROUND_COLOR));
        this.startDegree = typedArray.getInt(StyleableRes.CircleProgressBar_progress_start_degree, DEFAULT_START_DEGREE);
        this.drawBackgroundOutsideProgress = typedArray.getBoolean(StyleableRes.CircleProgressBar_drawBackgroundOutsideProgress, false);
        typedArray.recycle();
    }

    private void initPaint() {
        this.textPaint.setTextAlign(Align.CENTER);
        this.textPaint.setTextSize(this.progressTextSize);
        this.textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Only the pie style (1) fills. The tick-line and ring styles need STROKE for drawLine and
        // the open arc to show.
        this.progressPaint.setStyle(this.mStyle == STYLE_FILL_MODE?Style.FILL: Style.STROKE);
        this.progressPaint.setStrokeWidth(this.progressStrokeWidth);
        this.progressPaint.setColor(this.progressStartColor);
        this.progressPaint.setStrokeCap(this.strokeCap);
    }

    private void updateShader() {
        // With equal colours no gradient is needed, so the shader is cleared and the paint's plain
        // colour is used. The gradients are built from the current centre, radius and rectangle,
        // so before the first size change they use zeros.
        if(this.progressStartColor != this.progressEndColor) {
            Shader shader = null;
            Matrix matrix;
            switch(this.shader) {
                case 0:
                    // A vertical gradient from the rectangle's top to bottom, rotated 180 degrees
                    // about the centre, so the start colour ends up at the bottom.
                    shader = new LinearGradient(this.progressRect.left, this.progressRect.top, this.progressRect.left, this.progressRect.bottom, this.progressStartColor, this.progressEndColor, TileMode.CLAMP);
                    matrix = new Matrix();
                    matrix.setRotate(HALF_CIRCLE_DEGREES, this.mCenterX, this.mCenterY);
                    ((LinearGradient)shader).setLocalMatrix(matrix);
                    break;
                case 1:
                    shader = new RadialGradient(this.mCenterX, this.mCenterY, this.mRadius, this.progressStartColor, this.progressEndColor, TileMode.CLAMP);
                    break;
                case 2:
                    // This converts the stroke width to an angle in radians as
                    // strokeWidth·2/(π·radius). For example, a stroke of 6 and a radius of 100
                    // give about 0.0382 rad, or about 2.19°. The sweep is rotated back by that
                    // much so the gradient seam sits clear of a round or square cap. A butt cap in
                    // ring mode gets no rotation.
                    float percentageWithoutStrokeWidth = (float)(this.progressStrokeWidth / 3.141592653589793D * 2.0D / (double)this.mRadius);
                    float degrees = (float)(-(this.strokeCap == Cap.BUTT && this.mStyle == STYLE_RING_MODE?0:Math.toDegrees((double)percentageWithoutStrokeWidth)));
                    shader = new SweepGradient(this.mCenterX, this.mCenterY, new int[]{this.progressStartColor, this.progressEndColor}, new float[]{0.0F, 1.0F});
                    matrix = new Matrix();
                    matrix.setRotate(degrees, this.mCenterX, this.mCenterY);
                    ((SweepGradient)shader).setLocalMatrix(matrix);
            }
            this.progressPaint.setShader(shader);
        } else {
            this.progressPaint.setShader((Shader)null);
            this.progressPaint.setColor(this.progressStartColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The rotation applies only to the progress shape. The default of -90 moves angle 0 from
        // the 3 o'clock position to 12 o'clock.
        canvas.rotate((float)this.startDegree, this.mCenterX, this.mCenterY);
        this.drawProgress(canvas);
        canvas.restore();
        // The text is drawn after restore, so it stays upright whatever the start degree.
        this.drawProgressText(canvas);
    }

    private void drawProgressText(Canvas canvas) {
        // Text is drawn only while a formatter is set. The digits come from the countdown times,
        // not from the formatter.
        if(this.progressFormatter != null) {
            // remaining seconds of the countdown
            CharSequence text = "" + (int)((this.totalTime - this.elapsedTime) / 1000L + 1L);
            if(!TextUtils.isEmpty(text)) {
                this.textPaint.setTextSize(this.progressTextSize);
                this.textPaint.setColor(this.progressTextColor);
                this.textPaint.getTextBounds(String.valueOf(text), 0, text.length(), this.textBounds);
                // The text is centred horizontally by Align.CENTER. The baseline is moved down by
                // half the glyph height so the digits sit vertically centred on the circle.
                canvas.drawText(text, 0, text.length(), this.mCenterX, this.mCenterY + (float)(this.textBounds.height() / 2), this.textPaint);
            }

        }
    }

    private void drawProgress(Canvas canvas) {
        // Style codes: 1 gives a pie, 2 gives a ring, and any other value falls back to tick
        // lines.
        switch(this.mStyle) {
            case 1:
                this.drawPieProgress(canvas);
                break;
            case 2:
                this.drawArcProgress(canvas);
                break;
            default:
                this.drawLineProgress(canvas);
        }

    }

    private void drawLineProgress(Canvas canvas) {
        // Ticks are spaced 2π/lineCount radians apart and run from the inner radius (radius minus
        // lineWidth) out to the full radius. That radius is not reduced by padding.
        float angle = (float)(6.283185307179586D / (double)this.lineCount);
        float outerRadius = this.mRadius;
        float innerRadius = this.mRadius - this.lineWidth;
        // This is the number of ticks lit, truncated. For example, progress 50 of 100 with 45
        // lines gives 22.5, so 22 ticks.
        int pos = (int)(this.currentProgress / (float)this.mMax * (float)this.lineCount);

        for(int i = 0; i < this.lineCount; ++i) {
            // The negative angle combined with subtracting sin on y (screen y grows downward)
            // places successive ticks clockwise from the rotated start.
            float lineAngle = (float)i * -angle;
            float bx = this.mCenterX + (float)Math.cos((double)lineAngle) * innerRadius;
            float by = this.mCenterY - (float)Math.sin((double)lineAngle) * innerRadius;
            float ex = this.mCenterX + (float)Math.cos((double)lineAngle) * outerRadius;
            float ey = this.mCenterY - (float)Math.sin((double)lineAngle) * outerRadius;
            if(i < pos) {
                canvas.drawLine(bx, by, ex, ey, this.progressPaint);
            }
        }

    }

    private void drawPieProgress(Canvas canvas) {
        if(this.drawBackgroundOutsideProgress) {
            float backgroundSweepAngle = FULL_CIRCLE_DEGREES - this.currentProgress * FULL_CIRCLE_DEGREES / (float)this.mMax;
        }

        // A negative sweep draws the wedge counter-clockwise from the start. It grows with
        // progress: 25 of 100 gives -90°.
        canvas.drawArc(this.progressRect, -0.0F, -(this.currentProgress * FULL_CIRCLE_DEGREES / (float)this.mMax), true, this.progressPaint);
    }

    private void drawArcProgress(Canvas canvas) {
        if(this.drawBackgroundOutsideProgress) {
            float backgroundSweepAngle = FULL_CIRCLE_DEGREES - this.currentProgress * FULL_CIRCLE_DEGREES / (float)this.mMax;
        }

        // The ring shows what remains, not what is done. Progress 25 of 100 draws 270°, and full
        // progress draws nothing.
        float angle = FULL_CIRCLE_DEGREES - this.currentProgress * FULL_CIRCLE_DEGREES / (float)this.mMax;
        canvas.drawArc(this.progressRect, 0.0F, angle, false, this.progressPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer halving drops odd pixels. The radius is the smaller half, so the circle fits the
        // shorter side.
        this.mCenterX = (float)(w / 2);
        this.mCenterY = (float)(h / 2);
        this.mRadius = Math.min(this.mCenterX, this.mCenterY);
        // The square around the circle is shrunk on every side by the padding (5 dp converted to
        // pixels).
        this.progressRect.top = this.mCenterY - this.mRadius


                + DensityUtil.dip2px(getContext(),this.padding);

        this.progressRect.bottom = this.mCenterY + this.mRadius
                - DensityUtil.dip2px(getContext(),this.padding);
        this.progressRect.left = this.mCenterX - this.mRadius
                + DensityUtil.dip2px(getContext(),this.padding);
        this.progressRect.right = this.mCenterX + this.mRadius
                - DensityUtil.dip2px(getContext(),this.padding);
        // The shader is built before the stroke inset, so gradients span the padded rectangle. The
        // inset then keeps half the stroke width from being clipped at the edge.
        this.updateShader();
        this.progressRect.inset(this.progressStrokeWidth / 2.0F, this.progressStrokeWidth / 2.0F);
    }

    public void setProgressFormatter(ProgressFormatter progressFormatter) {
        this.progressFormatter = progressFormatter;
        this.invalidate();
    }

    public void setProgressStrokeWidth(float strokeWidth) {
        // Only the change in inset is applied, keeping the rectangle inset by half the current
        // stroke. For example, going from 4 to 10 shrinks each side by 3 more.
        float delta = (strokeWidth - this.progressStrokeWidth) / 2.0F;
        this.progressStrokeWidth = strokeWidth;
        this.progressPaint.setStrokeWidth(strokeWidth);
        this.progressRect.inset(delta, delta);
        this.invalidate();
    }

    public void setProgressTextSize(float textSize) {
        this.progressTextSize = textSize;
        this.invalidate();
    }

    public void setProgressStartColor(int colorStart) {
        this.progressStartColor = colorStart;
        this.updateShader();
        this.invalidate();
    }

    public void setProgressEndColor(int colorEnd) {
        this.progressEndColor = colorEnd;
        this.updateShader();
        this.invalidate();
    }

    public void setProgressTextColor(int progressTextColor) {
        this.progressTextColor = progressTextColor;
        this.invalidate();
    }

    public void setProgressBackgroundColor(int progressBackgroundColor) {
        this.progressBackgroundColor = progressBackgroundColor;
        this.invalidate();
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
        this.invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        this.invalidate();
    }

    public void setStyle(int style) {
        this.mStyle = style;
        this.progressPaint.setStyle(this.mStyle == STYLE_FILL_MODE?Style.FILL: Style.STROKE);
        this.invalidate();
    }

    public void setShader(int shader) {
        this.shader = shader;
        this.updateShader();
        this.invalidate();
    }

    public void setCap(Cap cap) {
        this.strokeCap = cap;
        this.progressPaint.setStrokeCap(cap);
        this.invalidate();
    }
    /**
     * This does not invalidate: the new total appears on the next draw, such as the one
     * setProgress triggers.
     */
    public void setTotalTime(long length){
        this.totalTime = length;
    }
    /**
     * Progress and elapsed time are updated together so the shape and the countdown text stay in
     * step in one redraw.
     */
    public void setProgress(float progress,long time) {
        this.currentProgress = progress;
        this.elapsedTime = time;
        this.invalidate();
    }

    public void setMax(int max) {
        this.mMax = max;
        this.invalidate();
    }

    public float getProgress() {
        return this.currentProgress;
    }

    public int getMax() {
        return this.mMax;
    }

    public int getStartDegree() {
        return this.startDegree;
    }

    public void setStartDegree(int startDegree) {
        this.startDegree = startDegree;
        this.invalidate();
    }

    public boolean isDrawBackgroundOutsideProgress() {
        return this.drawBackgroundOutsideProgress;
    }

    public void setDrawBackgroundOutsideProgress(boolean drawBackgroundOutsideProgress) {
        this.drawBackgroundOutsideProgress = drawBackgroundOutsideProgress;
        this.invalidate();
    }

    private static final class DefaultProgressFormatter implements ProgressFormatter {
        private static final String PERCENT_FORMAT = "%d%%";

        private DefaultProgressFormatter() {
        }

        @Override
        public CharSequence formatProgress(int progress, int max) {
            // The progress is scaled to a whole percentage before casting. For example, 3 of 8
            // gives 37.5, shown as "37%". A max of 0 gives a float infinity or NaN, which the int
            // cast turns into Integer.MAX_VALUE or 0 (0 gives NaN).
            return String.format("%d%%", new Object[]{Integer.valueOf((int)((float)progress / (float)max * 100.0F))});
        }
    }

    public interface ProgressFormatter {
        CharSequence formatProgress(int progress, int max);
    }

    @Retention(RetentionPolicy.SOURCE)
    private @interface StyleHint {
    }

    @Retention(RetentionPolicy.SOURCE)
    private @interface ShaderHint {
    }
}
