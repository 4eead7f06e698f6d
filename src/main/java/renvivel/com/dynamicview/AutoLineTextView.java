/*
 * TextView that sets its line count on its first draw to the number of whole lines that fit in its
 * measured height. When its layout params are RelativeLayout params, the top and bottom margins
 * are taken off that height first. The laidOut flag makes the adjustment run once, so later size
 * changes do not recompute it.
 */
package renvivel.com.dynamicview;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AutoLineTextView extends TextView{
    private boolean laidOut = false;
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
        // Runs only before the first draw; after that the line count set here is kept.
        if (!laidOut) {
            adjustLines();
            laidOut = true;
        }
        super.onDraw(canvas);
    }

    private void adjustLines(){
        ViewGroup.LayoutParams params = getLayoutParams();
        RelativeLayout.LayoutParams layoutParams = null;

        if ((params != null) && (params instanceof  RelativeLayout.LayoutParams)) {
            layoutParams = (RelativeLayout.LayoutParams)params;
        }

        int height = getMeasuredHeight();
        if (layoutParams != null) {
            height -= (layoutParams.topMargin + layoutParams.bottomMargin);
        }

        // Integer division drops any partial line. For example, height 100 minus margins 10 and 10
        // leaves 80, and a line height of 30 gives 2 lines.
        int lines = height / getLineHeight();
        setLines(lines);
    }


}
