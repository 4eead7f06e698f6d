/*
 * Draws a rounded progress bar with a filled rounded background, a left-aligned fill whose width
 * is progress divided by maxProgress times the view width, and centered text. Measuring fixes the
 * height, then creates the paints, the inset rectangle and an offscreen bitmap sized to the
 * measured size. Each draw paints the filled part into that bitmap and uses it as a BitmapShader
 * to fill the rounded rectangle, so the fill follows the rounded corners. The setters change
 * progress, stop state or text and then invalidate; drawing needs init to have run during measure,
 * because the paints, rectangle and bitmap are created there.
 */
package com.talvibex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class MGLoaderProgressBar extends View {
    private static final String DOWN = "下载";
    private static final String PAUSE = "暂停";
    private static final String CONTINUE = "继续";
    private static final String FINISH = "安装";
    public static final int DOWN_STUTAS = 1;
    public static final int PAUSE_STUTAS = 2;
    public static final int CONTINUE_STUTAS = 3;
    public static final int FINISH_STUTAS = 4;
    private int borderWidth;
    private int radius;
    private Paint bgPaint;
    private Paint pgPaint;
    private Paint textPaint;
    private Rect textRect;
    private RectF bgRectf;

    private int progressColor;
    private int loadingColor;
    private int stopColor;

    BitmapShader bitmapShader;
    private Canvas pgCanvas;
    private Bitmap pgBitmap;
    private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
    // 默认字号
    private int textSize;
    // 默认的高度，单位dp
    private int DEFAULT_HEIGHT_DP = 35;

    private float maxProgress = 100;
    private String progressText = "";
    private float progress = 0;
    private boolean isStop;
    private Thread thread;
    private int status;


    public MGLoaderProgressBar(Context context) {
        this(context, null);
    }

    public MGLoaderProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MGLoaderProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        // All sizes scale with screen density; at density 3 the text is 6 px and the corner radius
        // 60 px, while borderWidth is a plain 1 px.
        textSize = dp2px(2);
        loadingColor = 0xFFFF945F;
        stopColor = 0xFFFF945F;
        radius = dp2px(20);
        borderWidth = 1;
    }

    private void init() {
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(borderWidth);
        pgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pgPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);

        textRect = new Rect();
        // Insets the drawing rectangle by borderWidth on every side; a 300 by 105 view gives (1,
        // 1, 299, 104).
        bgRectf = new RectF(borderWidth, borderWidth, getMeasuredWidth() - borderWidth, getMeasuredHeight() - borderWidth);
        if (isStop) {
            progressColor = stopColor;
        } else {
            progressColor = loadingColor;
        }
        initPgBimap();
    }

    private void initPgBimap() {
        // The measured width and height must both exceed borderWidth, because Bitmap.createBitmap
        // rejects sizes of zero or less; a 300 by 105 view gives a 299 by 104 bitmap.
        pgBitmap = Bitmap.createBitmap(
                getMeasuredWidth() - borderWidth,
                getMeasuredHeight() - borderWidth,
                Bitmap.Config.ARGB_8888);
        pgCanvas = new Canvas(pgBitmap);

    }

    /**
     * @see android.view.View#measure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is taken from the spec size whatever the spec mode is.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightM = MeasureSpec.getMode(heightMeasureSpec);
        int heightS = MeasureSpec.getSize(heightMeasureSpec);
        int heightR = 0;
        // wrap_content ignores the parent's size limit and always asks for 35 dp. EXACTLY takes
        // the spec size; UNSPECIFIED takes it too, or 35 dp when it is zero.
        switch (heightM) {
            // 精确值模式，当布局中android:layout_height的值为具体数值时生效，
            // 如100dp时，即使父容器尝试剩余空间进行扩充，该view也不会改变大小
            case MeasureSpec.EXACTLY:
                heightR = heightS;
                break;
            // 最大值模式，当布局中android:layout_height的值为wrap_content时生效
            case MeasureSpec.AT_MOST:
                heightR = dp2px(DEFAULT_HEIGHT_DP);
                break;
            // 不确定模式，view想设置多大就多大，一般在自定义view中使用，系统不常用
            case MeasureSpec.UNSPECIFIED:
                // For example, UNSPECIFIED with size 0 at density 3 gives dp2px(35) = 105 px.
                heightR = heightS > 0 ? heightS : dp2px(DEFAULT_HEIGHT_DP);
                break;
        }
        setMeasuredDimension(width, heightR);
        // init() reads the measured size, so it must run after setMeasuredDimension. It runs on
        // the first measure and again whenever the measured size changes.
        if (pgBitmap == null || pgBitmap.getWidth() != width - borderWidth
                || pgBitmap.getHeight() != heightR - borderWidth) {
            init();
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setPaintColor();
        drawBackGround(canvas);
        drawProgress(canvas);
        drawProgressText(canvas);
        drawColorProgressText(canvas);
    }

    private void setPaintColor() {
        // Compares against the literals 0 and 100 rather than maxProgress; only strictly between
        // them does the border turn grey.
        if (progress != 100 && progress != 0) {
            bgPaint.setColor(0xFF999999);
            textPaint.setColor(0x00000000);
            pgPaint.setColor(0xFFFF945F);
        } else {
            bgPaint.setColor(0xFFFF945F);
            textPaint.setColor(0x00000000);
            pgPaint.setColor(0xFFFF945F);
        }
    }

    public int getStutas() {
        return status;
    }

    private void drawBackGround(Canvas canvas) {
        bgPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(bgRectf, radius, radius, bgPaint);
    }

    @SuppressLint("WrongConstant")
    private void drawProgress(Canvas canvas) {
        // Progress 40 of 100 on a 300 px view fills the bitmap from x = 0 to 120 with
        // progressColor.
        float currProgress = (progress / maxProgress) * getMeasuredWidth();
        pgCanvas.save();
        pgCanvas.clipRect(0, 0, currProgress, getMeasuredHeight());
        pgCanvas.drawColor(progressColor);
        pgCanvas.restore();
        if (!isStop) {
            pgPaint.setXfermode(xfermode);
            pgPaint.setXfermode(null);
        }

        // A new shader is built on every draw; CLAMP repeats edge pixels beyond the bitmap, which
        // is borderWidth smaller than the view, and drawing bgRectf with it limits the fill to the
        // rounded shape.
        bitmapShader = new BitmapShader(pgBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        pgPaint.setShader(bitmapShader);
        //填充view
        canvas.drawRoundRect(bgRectf, radius, radius, pgPaint);
    }

    private void drawProgressText(Canvas canvas) {
        setTextStatus();
        textPaint.getTextBounds(progressText, 0, progressText.length(), textRect);

        int textWidth = textRect.width();
        int textHeight = textRect.height();

        // Integer division centers the text; a 301 px view with 40 px text gives x = 130, and the
        // baseline sits at half of text height plus view height.
        float textX = (getMeasuredWidth() - textWidth) / 2;
        float textY = (textHeight + getMeasuredHeight()) / 2;

        canvas.drawText(progressText, textX, textY, textPaint);
    }

    @SuppressLint("WrongConstant")
    private void drawColorProgressText(Canvas canvas) {
        int textWidth = textRect.width();
        int textHeight = textRect.height();

        float textX = (getMeasuredWidth() - textWidth) / 2;
        float textY = (textHeight + getMeasuredHeight()) / 2;

        float currProgress = (progress / maxProgress) * getMeasuredWidth();
        // Redraws the text clipped to the filled span, from textX to whichever comes first of the
        // fill edge and textX plus 1.1 text widths; with textX 130, text width 40 and fill 150,
        // the clip is 130 to 150.
        if (currProgress > textX) {
            //正在进度区域
            canvas.save();
            float clipLenth = Math.min(currProgress, textWidth * 1.1f + textX);
            canvas.clipRect(textX, 0, clipLenth, getMeasuredHeight());
            canvas.drawText(progressText, textX, textY, textPaint);
            canvas.restore();
        }
    }


    public void setText(String text) {
        if (text != null) {
            this.progressText = text;
            invalidate();
        }
    }

    public String getText() {
        return progressText;
    }

    /**
     * Values at or above maxProgress are clamped and mark the bar stopped, so setProgress(120)
     * stores 100 and sets isStop; values below it, negatives included, are stored unchanged.
     */
    public void setProgress(float progress) {
        if (progress < maxProgress) {
            this.progress = progress;
        } else {
            this.progress = maxProgress;
            finishLoad();
        }
        invalidate();
    }

    /**
     * isStop picks progressColor only when init runs, so a later change shows in the fill color
     * only after the next re-measure at a new size.
     */
    public void setStop(boolean stop) {
        isStop = stop;
        invalidate();
    }

    public void finishLoad() {
        setStop(true);
    }

    public void toggle() {
        if (isStop) {
            setStop(false);
        } else {
            setStop(true);
        }
    }

    /**
     * setStop(true) is used only for its invalidate; isStop is then cleared directly, leaving
     * progress 0, no text and not stopped. The bitmap is replaced, dropping earlier fill, so this
     * must be called after the view has a measured size.
     */
    public void reset() {
        setStop(true);
        progress = 0;
        isStop = false;
        progressText = "";
        initPgBimap();
    }

    public float getProgress() {
        return progress;
    }

    public boolean isStop() {
        return isStop;
    }

    private void setTextStatus() {
        progressText="";
    }

    /**
     * Truncates toward zero; at density 2.625, 35 dp gives 91.875, stored as 91.
     */
    private int dp2px(int dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (scale * dp);
    }

}
