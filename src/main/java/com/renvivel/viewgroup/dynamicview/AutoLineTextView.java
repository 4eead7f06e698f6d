/*
 * On its first draw, sets the line count to the number of whole lines that fit in the measured
 * height. When the layout params are RelativeLayout params, the top and bottom margins are
 * subtracted first. Example: measured height 100, margins 10 and 10, line height 24 gives 80 / 24
 * = 3 lines. The adjustment runs once, so later size changes keep the first line count.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 计算TextView可展示的最大行数，并设置展示
 */
public class AutoLineTextView extends TextView {

    /**
     * Set after the first adjustment so onDraw does not call setLines on every frame.
     */
    private boolean linesAdjusted = false;

    public AutoLineTextView(Context context) {
        super(context);
    }

    public AutoLineTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLineTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!linesAdjusted) {
            adjustLineCount();
            linesAdjusted = true;
        }
        super.onDraw(canvas);
    }

    private void adjustLineCount() {
        final ViewGroup.LayoutParams lp = getLayoutParams();
        RelativeLayout.LayoutParams rl;
        if (lp != null && lp instanceof RelativeLayout.LayoutParams) {
            rl = (RelativeLayout.LayoutParams) lp;
        } else {
            rl = null;
        }
        final int h = getMeasuredHeight();
        // Margins from any other kind of layout params are not subtracted.
        final int height = rl != null ? h - rl.topMargin - rl.bottomMargin : h;
        final int lineHeight = getLineHeight();
        setLines(height / lineHeight);
    }
}
