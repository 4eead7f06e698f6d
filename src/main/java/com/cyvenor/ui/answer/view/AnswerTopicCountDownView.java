/*
 * Draws a circular countdown: a filled inner circle, an outline ring, a progress arc from the top
 * and a one-digit number in the centre. A self-reposting tick runnable steps progress by one
 * between 0 and 100, timeMillis/100 apart, reporting each step to an optional progress listener
 * and calling the completion listener once a step would leave that range. start and restart begin
 * a run; the setters only change state and request a redraw. onMeasure forces a square size so the
 * circles fit.
 */
package com.cyvenor.ui.answer.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;

/**
 * 圆形绘制
 */
@SuppressLint("AppCompatCustomView")
public class AnswerTopicCountDownView extends TextView {

    // 外圆环颜色
    private @ColorInt
    int outLineColor = Color.BLACK;
    // 外圆环尺寸
    private int outLineWidth = 2;
    // 内圆颜色
    private ColorStateList inCircleColorState = ColorStateList.valueOf(Color.TRANSPARENT);

    private int circleColor;
    // 外圆弧颜色
    private int progressColor = Color.BLUE;
    // 外圆弧尺寸
    private int progressLineWidth = 8;
    // 画笔
    private Paint mPaint = new Paint();
    // 圆弧形区域
    private RectF arcRect = new RectF();

    /**
     * Percentage from 0 to 100; a count-back run starts at 100 and falls to 0.
     */
    private int progress = 100;
    private ProgressType progressType = ProgressType.COUNT_BACK;

    /**
     * Length of a full run in milliseconds; one hundredth of it is the delay between ticks.
     */
    private long timeMillis = 3000;

    // 控制绘制的区域
    final Rect bounds = new Rect();

    //当前控件的回调标识
    private int listenerIndex = 0;

    private ProgressCompleteListener completeListener;

    public AnswerTopicCountDownView(final Context context) {
        this(context, null);
    }

    public AnswerTopicCountDownView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerTopicCountDownView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @TargetApi(21)
    public AnswerTopicCountDownView(final Context context, final AttributeSet attrs, final int defStyleAttr,
                               final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    private void initAttributes(final Context context, final AttributeSet attrs) {
        mPaint.setAntiAlias(true);

        // Only attribute index 0 of the styleable is read, as the inner circle's colour list;
        // without it the inner circle is transparent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleTextProgressbar);
        // 内圆圈颜色
        if (a.hasValue(0)) {
            inCircleColorState = a.getColorStateList(0);
        } else {
            inCircleColorState = ColorStateList.valueOf(Color.TRANSPARENT);
        }

        // circleColor records the colour for the current drawable state so updateCircleColor can
        // tell when a state change needs a redraw.
        circleColor = inCircleColorState.getColorForState(getDrawableState(), Color.TRANSPARENT);

        a.recycle();
    }

    /**
     * 设置边框的颜色
     */
    public void setOutLineColor(final @ColorInt int color) {
        outLineColor = color;
        invalidate();
    }

    /**
     * 设置边框宽度
     */
    public void setOutLineWidth(final @ColorInt int color) {
        outLineWidth = color;
        invalidate();
    }

    /**
     * 设置内心的颜色
     */
    public void setInCircleColor(final @ColorInt int color) {
        inCircleColorState = ColorStateList.valueOf(color);
        invalidate();
    }

    private void updateCircleColor() {
        final int newColor = inCircleColorState.getColorForState(getDrawableState(), Color.TRANSPARENT);
        // Redraws only when the new state picks a different colour.
        if (circleColor != newColor) {
            circleColor = newColor;
            invalidate();
        }
    }

    /**
     * 设置计时器计时过的颜色
     */
    public void setProgressColor(final @ColorInt int color) {
        progressColor = color;
        invalidate();
    }

    /**
     * 设置计时器进度宽度
     */
    public void setProgressLineWidth(final int color) {
        progressLineWidth = color;
        invalidate();
    }

    /**
     * 设置进度
     */
    public void setProgress(final int progress) {
        // Values outside 0..100 are clamped, for example 120 is stored as 100 and -5 as 0.
        this.progress = clampProgress(progress);
        invalidate();
    }

    private int clampProgress(final int value) {
        int newValue = value;
        if (value > 100) {
            newValue = 100;
        } else if (value < 0) {
            newValue = 0;
        }

        return newValue;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * 设置进度到达的时间
     */
    public void setTimeMillis(final long timeMillis) {
        // Takes effect on the next tick, since the delay is computed each time the tick reposts
        // itself.
        this.timeMillis = timeMillis;
        invalidate();
    }

    /**
     * 获取进度到达的时间
     */
    public long getTimeMillis() {
        return timeMillis;
    }

    /**
     * 设置进度类型
     */
    public void setProgressType(final ProgressType type) {
        progressType = type;
        // Changing the type moves progress to that type's starting end: 0 for COUNT, 100 for
        // COUNT_BACK.
        resetProgress();
        invalidate();
    }

    private void resetProgress() {
        switch (progressType) {
            case COUNT:
                progress = 0;
                break;
            case COUNT_BACK:
                progress = 100;
                break;
        }
    }

    public ProgressType getProgressType() {
        return progressType;
    }

    /**
     * 时间进度回调
     */
    public void setCountdownProgressListener(final int index, final CountdownProgressListener listener) {
        // The index is passed back unchanged as the what argument of every onProgress call.
        listenerIndex = index;
        progressListener = listener;
    }

    /**
     * 进度完成回调
     */
    public void setOnProgressComplete(final ProgressCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    /**
     * 监听进度
     */
    public interface CountdownProgressListener {
        /**
         * 进度
         *
         * @param what     进度标识
         * @param progress 进度
         */
        void onProgress(int what, int progress);
    }

    public interface ProgressCompleteListener {
        void onComplete();
    }

    /**
     * 开始
     */
    public void start() {
        // Removing any pending tick first keeps a single tick chain running, so calling start
        // twice does not double the speed.
        stop();
        post(tickRunnable);
    }

    /**
     * 重新开始
     */
    public void restart() {
        // Progress returns to its starting end before ticking, so each run covers the full range.
        resetProgress();
        start();
    }

    /**
     * 停止
     */
    public void stop() {
        removeCallbacks(tickRunnable);
    }

    /**
     * 间隔
     */
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Drops any other queued copy of this runnable before stepping, so at most one tick
            // stays pending.
            removeCallbacks(this);

            // 步进
            switch (progressType) {
                case COUNT:
                    ++progress;
                    break;
                case COUNT_BACK:
                    --progress;
                    break;
            }

            // Progress 0 itself is still drawn; only the step after it, -1 in count-back mode,
            // ends the run. With 11000 ms a run from 100 reaches that end after 100 delays of 110
            // ms.
            if (progress >= 0 && progress <= 100) {
                // 回调监听进度
                if (progressListener != null) {
                    progressListener.onProgress(listenerIndex, progress);
                }

                invalidate();

                // 递归调用
                postDelayed(tickRunnable, timeMillis / 100);
            } else {
                // 进度过界判断
                progress = clampProgress(progress);
                //时间到
                if (completeListener != null) {
                    // Progress has been clamped back to 0 or 100 before this call and no further
                    // tick is posted, so the listener fires once per run.
                    completeListener.onComplete();
                }
            }
        }
    };

    private CountdownProgressListener progressListener;

    @Override
    protected void onDraw(final Canvas canvas) {
        int width = 0;
        // The radius used below is half the smaller side of the drawing rect.
        getDrawingRect(bounds);

        // 控制宽和高的最小值
        if (bounds.height() > bounds.width()) {
            width = bounds.width() / 2;
        } else {
            width = bounds.height() / 2;
        }

        // 绘制内圆

        final int color = inCircleColorState.getColorForState(getDrawableState(), Color.TRANSPARENT);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
        // The fill stops one outline width short of the radius, inside the ring.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), width - outLineWidth, mPaint);

        // 设置外圆画笔
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(outLineWidth);
        mPaint.setColor(outLineColor);
        // Centring the stroke at width - outLineWidth / 2 keeps the whole ring inside the radius;
        // with width 50 and outline 2 it is drawn at radius 49.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), width - outLineWidth / 2, mPaint);

        // 绘制文字
        Paint textPaint = this.getPaint();
        textPaint.setColor(getCurrentTextColor());
        // Below 40 percent the number switches to the answer_owner_score_text_color resource; the
        // arc does the same further down.
        if (progress < 40){
            textPaint.setColor(getResources().getColor(R.color.answer_owner_score_text_color));
        }

        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 文字大小
        int fontSize = (int)getResources().getDimension(R.dimen.font_44);
        textPaint.setTextSize(fontSize);
        // Shifts the baseline by half of ascent plus descent so the digits sit vertically centred
        // on the circle's centre.
        float textY = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        //绘制数字
        String title = "";
        // The number is progress in tens: 57 shows "5", 10 shows "1", 2 to 9 also show "1", and 0
        // or 1 show nothing.
        if(progress > 9){
            title = new StringBuilder().append(progress / 10).toString();
        }else if(progress > 1){
            title = "1";
        }
        canvas.drawText(title, bounds.centerX() - 1, textY, textPaint);

        mPaint.setColor(progressColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(progressLineWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        if (progress < 40){
            mPaint.setColor(getResources().getColor(R.color.answer_owner_score_text_color));
        }

        // 绘制圆弧
        int padding = progressLineWidth + outLineWidth;
        // The arc is inset by half of the two stroke widths combined, 5 px with the defaults of 2
        // and 8.
        arcRect.set(bounds.left + padding / 2, bounds.top + padding / 2, bounds.right - padding / 2,
                bounds.bottom - padding / 2);
        // Starts at the top (270 degrees) and sweeps counter-clockwise by progress percent of a
        // turn; at 50 the sweep is -180, a half circle.
        canvas.drawArc(arcRect, 270, -360 * progress / 100, false, mPaint);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The measured size is made square from the larger side plus four times the combined
        // stroke widths; with the defaults 100 by 80 becomes 140 by 140.
        final int padding = (outLineWidth + progressLineWidth) * 4;
        final int measuredWidth = getMeasuredWidth();
        final int measuredHeight = getMeasuredHeight();

        int defalutSize;

        if (measuredWidth > measuredHeight) {
            defalutSize = measuredWidth + padding;
        } else {
            defalutSize = measuredHeight + padding;
        }

        setMeasuredDimension(defalutSize, defalutSize);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Keeps circleColor in step with drawable state changes.
        updateCircleColor();
    }

    /**
     * 进度循环类型
     */
    public enum ProgressType {
        COUNT, //增进
        COUNT_BACK // 递减
    }
}
