/*
 * TextView that, when blur is set, draws its own text twice: first a 3 px black stroke using the
 * paint of a separate TextView, then the fill with a horizontal gradient shader across the view's
 * measured width. Both passes are centred using the measured text bounds. When blur is off, it
 * removes the shader and falls back to normal TextView drawing.
 */
package com.elbera.support.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 弹幕文字，开启 blur 时绘制带描边的渐变文字
 */
public class ADBarrageItemView extends TextView {

    /**
     * This view is never shown. Only its paint is used, so switching that paint to stroke style
     * leaves this view's own paint in fill style.
     */
    private TextView borderText = null;

    private TextPaint tptop;

    private boolean blur;
    private Paint p;

    private int width;
    private LinearGradient mlg;
    private Rect bounds = new Rect();

    public ADBarrageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderText = new TextView(context);
    }

    public ADBarrageItemView(Context context) {
        super(context);
        borderText = new TextView(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.blur) {
            width = getMeasuredWidth();

            p = this.getPaint();

            String text = this.getText().toString();
            // 获得字符串所占矩形高宽
            p.getTextBounds(text, 0, text.length(), bounds);
            // The gradient runs from x=0 to the measured width, so the two colours span the whole
            // view whatever the text length.
            mlg = new LinearGradient(0, 0, width, 0, new int[]{0xfffcb8a6, 0xffff5cf5}, null,
                    Shader.TileMode.REPEAT);

            p.setShader(mlg);

            tptop = borderText.getPaint();
            tptop.setStrokeWidth(3);
            tptop.setStyle(Paint.Style.STROKE);
            tptop.setTextSize(getTextSize());
            tptop.setColor(Color.parseColor("#000000"));

            // The text is centred with integer maths: x = viewWidth/2 - textWidth/2 and baseline y
            // = viewHeight/2 + textHeight/2. For example, a 200-wide view with 80-wide text gives
            // x = 100 - 40 = 60.
            canvas.drawText(text, getMeasuredWidth() / 2 - bounds.width() / 2, getMeasuredHeight() / 2 + bounds.height() / 2, tptop);

            canvas.drawText(text, getMeasuredWidth() / 2 - bounds.width() / 2, getMeasuredHeight() / 2 + bounds.height() / 2, p);
        } else {
            // The blur branch leaves the gradient set on the view's own paint, so it has to be
            // cleared before normal drawing.
            getPaint().setShader(null);
            super.onDraw(canvas);
        }
    }

    /**
     * No redraw is requested here; the change shows on the next onDraw.
     */
    public void setBlur(boolean blur) {
        this.blur = blur;

    }
}
