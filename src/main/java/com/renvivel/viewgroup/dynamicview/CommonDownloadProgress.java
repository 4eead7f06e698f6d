/*
 * Draws a rounded download bar on a canvas with a text label centred over it. Style attributes are
 * read once in the constructor. The first onMeasure then builds the paints, the inset bounds and
 * an offscreen bitmap, and later measures resize the bounds and bitmap, so nothing can be drawn
 * before a measure pass. Each onDraw fills the background, then, when progress is non-zero, paints
 * the filled share and the flicker image into the offscreen bitmap and draws it through a
 * BitmapShader clipped to the rounded bounds, then draws the label. setProgress puts the label in
 * percent mode, while setCustomText and setProgressWithText put it in custom-text mode.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.teltenix.ResourceIds;

public class CommonDownloadProgress extends View {

    private Paint backgroundPaint;
    private int bgColor;
    private Paint progressPaint;
    private Paint textPaint;
    private int emptyBackgroundColor;
    private int progressColor, loadingColor;
    private String customText;
    private int defaultTextColor;
    private int textColor;
    private RectF progressBounds;
    private int textSize;
    BitmapShader shader;

    /**
     * SRC_ATOP keeps the destination's coverage, so the flicker image lands only on pixels the
     * progress fill has already coloured and stays out of the empty part.
     */
    private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
    private Bitmap flickerBitmap;
    /**
     * The progress fill is composed in this canvas and bitmap each frame before it is used as a
     * shader; both are replaced together when the measured size changes.
     */
    private Canvas offscreenCanvas;
    private Bitmap offscreenBitmap;

    private float flickerOffset;

    private int defaultHeightDp = 28;
    private int borderWidth;
    private Rect textBounds;

    /**
     * Progress is read as a share of this value, and setProgress caps its input at it.
     */
    private float maxProgress = 100;
    private float progress;
    private int radius;


    /**
     * Chooses the label source for getProgressText: true shows the whole-number percent, false
     * shows customText.
     */
    private boolean showPercent = false;

    public CommonDownloadProgress(Context context) {
        this(context, null);
    }

    public CommonDownloadProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonDownloadProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyleAttributes(attrs);
    }

    /**
     * Uses each default when its attribute is absent; dimensions come back as float pixels and are
     * truncated to int. If a read throws, the fields read after it keep their zero values, and the
     * TypedArray is recycled either way.
     */
    private void readStyleAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                ResourceIds.StyleableRes.DownloadProgressViewStyle);
        try {
            textSize = (int) typedArray.getDimension(ResourceIds.StyleableRes.DownloadProgressViewStyle_dP_textSize,
                    dpToPx(13));//13dp
            loadingColor = typedArray.getColor(ResourceIds.StyleableRes.DownloadProgressViewStyle_dP_loadingColor, Color.parseColor("#F06000"));
            bgColor = typedArray.getColor(ResourceIds.StyleableRes.DownloadProgressViewStyle_dP_stopColor, Color.parseColor("#ffEEEFEF"));
            // The default radius is half the 28dp default height, so a bar of default height has
            // round ends: at density 3.0 that is 84 / 2 = 42px.
            radius = (int) typedArray.getDimension(ResourceIds.StyleableRes.DownloadProgressViewStyle_dP_radius, dpToPx(defaultHeightDp) / 2);//圆角半径14dp
            // This default is a raw 2px, not converted from dp.
            borderWidth = (int) typedArray.getDimension(ResourceIds.StyleableRes.DownloadProgressViewStyle_dP_borderWidth, 2.0f);//描边宽度 2px
            textColor = typedArray.getColor(ResourceIds.StyleableRes.DownloadProgressViewStyle_dP_textColor, Color.parseColor("#33ff4500"));

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Runs once, from the first onMeasure. The bounds are inset by borderWidth on every side:
     * 200x56 with border 2 gives (2, 2, 198, 54). onMeasure updates them when the size changes.
     */
    private void init() {

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);//抗锯齿并设置抖动
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(borderWidth);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//抗锯齿
        progressPaint.setStyle(Paint.Style.FILL);//填充

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//抗锯齿
        textPaint.setTextSize(textSize);

        textBounds = new Rect();
        progressBounds = new RectF(borderWidth, borderWidth, getMeasuredWidth() - borderWidth, getMeasuredHeight() - borderWidth);
        // The progress fill always uses loadingColor; no other code in this class assigns
        // progressColor.
        progressColor = loadingColor;
        defaultTextColor = Color.parseColor("#F06000");
        emptyBackgroundColor = Color.parseColor("#0F000000");//灰色透明背景
        flickerBitmap = BitmapFactory.decodeResource(getResources(), ResourceIds.DrawableRes.flicker);
        flickerOffset = -flickerBitmap.getWidth();
        // Must come after setMeasuredDimension, because the bitmap size is taken from the measured
        // width and height.
        createOffscreenBitmap();

    }


    /**
     * The bitmap is the measured size less borderWidth once, so 200x56 with border 2 gives 198x54,
     * which reaches the right and bottom edges of progressBounds; the shader maps it from the view
     * origin. Both measured sides must exceed borderWidth, since Bitmap.createBitmap rejects a
     * width or height of zero or less.
     */
    private void createOffscreenBitmap() {
        offscreenBitmap = Bitmap.createBitmap(getMeasuredWidth() - borderWidth,
                getMeasuredHeight() - borderWidth, Bitmap.Config.ARGB_8888);
        offscreenCanvas = new Canvas(offscreenBitmap);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 负责设置wrap_content的控件大小
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = widthSize;
        int height = 0;
        // wrap_content and UNSPECIFIED get the 28dp default height, whatever the parent's limit.
        // EXACTLY takes the spec size. Width is always the spec size.
        switch (heightSpecMode) {
            case MeasureSpec.AT_MOST: // wrap_content
            case MeasureSpec.UNSPECIFIED: // 不需要设置大小的话
                // At density 2.0 the default height is 28 * 2 = 56px.
                height = dpToPx(defaultHeightDp);
                break;
            case MeasureSpec.EXACTLY: // match_parent , accurate

                height = heightSpecSize;
                break;
        }


        //存储自己的大小到变量中
        setMeasuredDimension(width, height);
        // The null check keeps init to the first measure, so paints are not rebuilt on later
        // passes. Bounds and the offscreen bitmap follow later size changes.
        if (offscreenBitmap == null) {
            init();
        } else if (offscreenBitmap.getWidth() != getMeasuredWidth() - borderWidth
                || offscreenBitmap.getHeight() != getMeasuredHeight() - borderWidth) {
            progressBounds.set(borderWidth, borderWidth, getMeasuredWidth() - borderWidth, getMeasuredHeight() - borderWidth);
            createOffscreenBitmap();
        }
    }

    /**
     * Paints back to front: the background, then the fill when progress is non-zero, then the
     * label last so it stays on top of both.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        if (progress != 0) {
            drawProgress(canvas);
        }
        drawProgressText(canvas);
    }


    /**
     * 画背景
     *
     * @param canvas
     */

    private void drawBackground(Canvas canvas) {
        // With no progress the background uses the faint emptyBackgroundColor; any non-zero
        // progress, negative included, switches it to bgColor.
        if (progress != 0) {
            backgroundPaint.setColor(bgColor);//背景色 默认#FFEEEFEF
            backgroundPaint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(progressBounds, radius, radius, backgroundPaint);
        } else {
            backgroundPaint.setColor(emptyBackgroundColor);//背景色 #0F000000
            backgroundPaint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(progressBounds, radius, radius, backgroundPaint);
        }


    }


    /**
     * 画进度
     *
     * @param canvas
     */
    private void drawProgress(Canvas canvas) {
        progressPaint.setColor(progressColor);
        // The fill edge is a share of the full measured width, not of the inset bounds: 40 of 100
        // on a 200px view gives 80px.
        float progressRight = progress / maxProgress * getMeasuredWidth();


        // The bitmap is reused across frames, so it is cleared first or a smaller progress would
        // leave the old, longer fill behind.
        offscreenCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // The save, clip and restore confine the colour fill to the left progressRight pixels,
        // then lift the clip so the flicker draw is not limited by it.
        offscreenCanvas.save();
        offscreenCanvas.clipRect(0, 0, progressRight, getMeasuredHeight());
        offscreenCanvas.drawColor(progressColor);
        offscreenCanvas.restore();
        // The xfermode is set only for the flicker draw and cleared right after, so the final
        // rounded-rect draw with the same paint composites normally.
        progressPaint.setXfermode(xfermode);
        offscreenCanvas.drawBitmap(flickerBitmap, flickerOffset, 0, progressPaint);
        progressPaint.setXfermode(null);

        // CLAMP repeats the bitmap's edge pixels over any part of the bounds beyond it, and
        // drawing through the shader as a rounded rect trims the square fill to the bar's round
        // ends.
        shader = new BitmapShader(offscreenBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        progressPaint.setShader(shader);
        canvas.drawRoundRect(progressBounds, radius, radius, progressPaint);
    }


    /**
     * 画文字
     *
     * @param canvas
     */
    private void drawProgressText(Canvas canvas) {
        // The label colour depends only on whether progress is zero.
        if (progress != 0) {
            textPaint.setColor(textColor);
        } else {
            textPaint.setColor(defaultTextColor);
        }

        // With showPercent false and no custom text ever set, this is empty and no text is drawn.
        String text = getProgressText();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        int textWidth = textBounds.width();
        int textHeight = textBounds.height();

        // The subtraction and halving run in int before the float store, so an odd gap drops half
        // a pixel: (200 - 61) / 2 gives 69.
        float x = (getMeasuredWidth() - textWidth) / 2;
        float y = getMeasuredHeight();

        // 文字垂直居中
        y = (y - (textPaint.descent() - textPaint.ascent())) / 2 - textPaint.ascent();

        canvas.drawText(text, x, y, textPaint);

    }


    /**
     * 画下载高亮文字
     *
     * @param canvas
     */
    private void drawCustomText(Canvas canvas) {
        textPaint.setColor(0xFFFFFFFF);//白色
        int textWidth = textBounds.width();
        int textHeight = textBounds.height();

        float x = (getMeasuredWidth() - textWidth) / 2;
        float y = (textHeight + getMeasuredHeight()) / 2;

        float right = progress / maxProgress * getMeasuredWidth();
        // 下载文字高亮
        if (right > x && customText != null) {
            //可通过调用Canvas.save()先保存画布状态，然后用Canvas.clipRect()裁剪画布，
            // 再然后用restore()方法恢复画布状态前进行操作，都被限制在被裁剪的矩形范围内。
            canvas.save();
            canvas.clipRect(x, 0, Math.min(right, x + 1.1f * textWidth), getMeasuredHeight());
            canvas.drawText(customText, x, y, textPaint);
            canvas.restore();
        }
    }

    /**
     * 设置指定进度
     *
     * @param progress
     */
    public void setProgress(float progress) {
        // Every call switches the label to percent, even after custom text was set.
        showPercent = true;
        // Values at or above maxProgress are stored as maxProgress, so 150 gives 100 and the label
        // "100%"; values below zero are not raised.
        if (progress < maxProgress) {
            this.progress = progress;
        } else {
            this.progress = maxProgress;
        }
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    private String getProgressText() {
        String text;
        if (showPercent) {
            // The cast truncates toward zero, so 99.9 shows as "99%".
            text = (int) progress + "%";
        } else {
            // Empty when no custom text has been given yet.
            text = customText != null ? customText : "";
        }
        return text;
    }


    public void setProgressWithText(float progress, CharSequence text) {
        // Unlike setProgress, progress is stored here without the maxProgress cap.
        this.progress = progress;
        this.showPercent = false;
        // A null text keeps whatever custom text was stored before.
        if (text != null) {
            this.customText = text.toString();
        }
        invalidate();
    }

    /**
     * Leaves progress unchanged; only the label mode and its text change.
     */
    public void setCustomText(CharSequence text) {
        this.showPercent = false;
        if (text != null) {
            this.customText = text.toString();
        }
        invalidate();
    }


    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Truncates rather than rounds: 13dp at density 1.5 gives 19.5, stored as 19.
        return (int) (dp * density);
    }
}
