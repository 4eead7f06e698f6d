/*
 * Draws one line of text at the size from TextSize as a custom View, with a dark outline under the
 * glyphs when the fill is a single color. setText only stores the string. The two setColor
 * overloads set either a solid color or a diagonal gradient shader on the fill paint, and record
 * which one in isPure. onMeasure sizes the view to the text and fills mFontMetrics, and onDraw
 * uses those metrics for the baseline.
 */
package com.rallerel.player.barrage.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.rallerel.player.R;
import com.rallerel.player.barrage.entity.mgenum.font.TextSize;
import com.rallerel.player.barrage.manager.ColorManager;
import com.rallerel.player.barrage.manager.RenderManager;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

public class BarrageTextView extends View {

    /**
     * Outline paint, 5 px wide in the color_000000_80 resource; it is drawn only when isPure is
     * true.
     */
    private Paint mStokePaint;
    private Paint mTextPaint;

    /**
     * 测量字体高度使用
     */
    private Paint.FontMetrics mFontMetrics = new Paint.FontMetrics();
    private String mText;
    /**
     * True when mTextPaint has a solid color and no shader; false after a gradient shader is set.
     */
    private boolean isPure;

    public BarrageTextView(Context context) {
        super(context);
        init(context);
    }

    public BarrageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BarrageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @WithTryCatchRuntime
    private void init(Context context) {
        mStokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStokePaint.setStyle(Paint.Style.STROKE);
        mStokePaint.setStrokeWidth(5);
        // Context.getColor(int) exists only from API 23 (M), so older devices read the color
        // through Resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mStokePaint.setColor(context.getColor(R.color.color_000000_80));
        } else {
            mStokePaint.setColor(context.getResources().getColor(R.color.color_000000_80));
        }
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // TextSize is read again on every call, and onMeasure and onDraw call this too, so both
        // paints follow changes to the shared size.
        setPaintTextSize();
    }

    private void setPaintTextSize() {
        mStokePaint.setTextSize(getTextSize());
        mTextPaint.setTextSize(getTextSize());
    }

    @WithTryCatchRuntime
    public void setText(String text) {
        this.mText = text;
    }

    public String getText() {
        // Returns the text exactly as it was set.
        return mText;
    }

    private int getTextSize() {
        return TextSize.getTextSize();
    }

    @WithTryCatchRuntime
    public void setColor(String startColor) {
        isPure = true;
        // While color filtering is on, every barrage gets the fixed light-gray fill, whatever
        // startColor is.
        if (ColorManager.sIsFilterColor) {
            mTextPaint.setShader(null);
            mTextPaint.setColor(Color.parseColor("#FFEEEEEE"));
        } else {
            if (TextUtils.isEmpty(startColor)) {
                startColor = "#FFEEEEEE";
            }
            mTextPaint.setShader(null);
            mTextPaint.setColor(Color.parseColor(startColor));
        }
    }

    @WithTryCatchRuntime
    public void setColor(String startColor, String endColor) {

        // With empty text the paint, shader and isPure all keep their earlier values. The text
        // must therefore be set before this call.
        if (!TextUtils.isEmpty(mText)) {
            if (ColorManager.sIsFilterColor) {
                mTextPaint.setShader(null);
                mTextPaint.setColor(Color.parseColor("#FFEEEEEE"));
                isPure = true;
            } else if (!TextUtils.isEmpty(endColor) && !endColor.equals(startColor)) {
                // When the low-version filter is active, only startColor is used, as a solid
                // color.
                if (RenderManager.getInstance().isFilterFunctionOnLowVersion()) {
                    if (TextUtils.isEmpty(startColor)) {
                        startColor = "#FFEEEEEE";
                    }
                    mTextPaint.setShader(null);
                    mTextPaint.setColor(Color.parseColor(startColor));
                    isPure = true;
                } else {
                    if (TextUtils.isEmpty(startColor)) {
                        startColor = "#FFEEEEEE";
                    }

                    // Shader width is the text width plus 1, to match onMeasure. The height comes
                    // from getHeight() at call time, so it is 0 before layout and the gradient
                    // then runs only horizontally.
                    int right = (int) (mTextPaint.measureText(mText) + 1);

                    int bottom = getHeight();

                    mTextPaint.setShader(new LinearGradient(0, 0, right, bottom,
                            Color.parseColor(startColor), Color.parseColor(endColor), Shader.TileMode.REPEAT));
                    isPure = false;
                }
            } else {
                if (TextUtils.isEmpty(startColor)) {
                    startColor = "#FFEEEEEE";
                }
                mTextPaint.setShader(null);
                mTextPaint.setColor(Color.parseColor(startColor));
                isPure = true;
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Empty text measures as 0x0, and the measure specs are ignored.
        if (TextUtils.isEmpty(mText)) {
            this.setMeasuredDimension(0, 0);
        } else {

            setPaintTextSize();
            mTextPaint.getFontMetrics(mFontMetrics);
            // Adding 1 then truncating rounds the width up, e.g. 120.3 becomes 121. The height is
            // rounded to the nearest pixel: with top -28.1 and bottom 7.4, 35.5 + 0.5 gives 36.
            this.setMeasuredDimension((int) (mTextPaint.measureText(mText) + 1)
                    , (int) (mFontMetrics.bottom - mFontMetrics.top + 0.5));
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void onDraw(Canvas canvas) {
        if (!TextUtils.isEmpty(mText)) {
            setPaintTextSize();;
            if (isPure) {
                // A baseline at -top puts the tallest glyph at y = 0; this depends on mFontMetrics
                // being filled in onMeasure. The outline is drawn first so the fill covers its
                // inner half.
                canvas.drawText(mText, 0, -mFontMetrics.top, mStokePaint);
            }
            canvas.drawText(mText, 0, -mFontMetrics.top, mTextPaint);
        }

    }
}
