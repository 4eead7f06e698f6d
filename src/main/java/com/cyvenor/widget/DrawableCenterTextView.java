/*
 * TextView that centers its text together with its left compound drawable by shifting the canvas
 * before the normal draw. The shift is half of what remains of the view width after subtracting
 * the text width, the drawable's intrinsic width and the drawable padding; only the left drawable
 * is counted.
 */
package com.cyvenor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

//drawable向左与文字放在textview中央实现类
@SuppressLint("AppCompatCustomView")
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();// 获取文字四周Drawable
        // Measures the whole text as a single line.
        float textWidth = getPaint().measureText(getText().toString());

        int drawablePadding = 0;// 文字与Drawable间隔
        int drawableWidth = 0;// Drawable 宽度
        if (drawables != null && drawables.length > 0) {
            Drawable leftDrawable = drawables[0];// 获取左边Drawable
            if (leftDrawable != null) {
                drawablePadding = getCompoundDrawablePadding();// 文字与Drawable间隔
                drawableWidth = leftDrawable.getIntrinsicWidth();
            }
        }

        float bodyWidth = textWidth + drawableWidth + drawablePadding;
        // Example: width 300, text 100, drawable 24 and padding 8 give a body of 132 and a shift
        // of 84 px.
        canvas.translate((getWidth() - bodyWidth) / 2, 0);// 平移画布，Y方向平移默认值为0
        super.onDraw(canvas);
    }
}
