/*
 * Draws a vote percentage as a coloured fill with an indicator and a label. setProgress animates
 * from 0 to the target over 200 ms. On each frame, setProgressWithanin resizes the fill and moves
 * the indicator and the label to the end of the fill.
 */
package com.renvivel.viewgroup.dynamicview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivel.mgutil.DensityUtil;
import com.teltenix.ResourceIds;

public class VoteProgressBar extends RelativeLayout {
    private TextView progressText = null;
    private View progressColorView = null;
    private View progressIndicatorView = null;

    public VoteProgressBar(Context context) {
        super(context);
    }

    public VoteProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoteProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * value is a percentage: 100 fills the bar's whole width. Each call starts the animation again
     * from 0.
     */
    public void setProgress(int value) {
        ValueAnimator va = ValueAnimator.ofInt(0, value).setDuration(200);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int current = (Integer) animation.getAnimatedValue();
                VoteProgressBar.this.setProgressWithanin(current);
            }
        });
        va.start();
    }

    private void setProgressWithanin(int value) {
        // The child views are looked up once, on the first frame, and reused after that.
        if (progressColorView == null) {
            progressColorView = findViewById(ResourceIds.IdRes2.progresscolor);
        }

        if (progressIndicatorView == null) {
            progressIndicatorView = findViewById(ResourceIds.IdRes2.progressindicator);
        }

        if (progressText == null) {
            progressText = (TextView) findViewById(ResourceIds.IdRes2.progressText);
        }

        // Example: value 40 and width 300 px give a 120 px fill. With a 20 px indicator, the
        // indicator's left margin is 120 − 10 = 110, and the text sits 5 dp further right.
        double percent = value / 100.0d;
        // This uses the bar's measured width, so a bar that has not been laid out yet (width 0)
        // gets a zero-width fill.
        progressColorView.getLayoutParams().width = (int) (percent * getWidth());
        int progressLeftPadding = progressColorView.getLayoutParams().width;
        int left = progressLeftPadding - progressIndicatorView.getWidth() / 2;
        progressText.setText("" + value + "%");

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) progressIndicatorView.getLayoutParams();
        lp.leftMargin = left;
        RelativeLayout.LayoutParams lpText = (RelativeLayout.LayoutParams) progressText.getLayoutParams();
        // The 5 dp gap is converted to pixels for the current screen density.
        int paddingLeft = DensityUtil.dip2px(getContext(), 5);
        int leftText = left + paddingLeft;
        lpText.leftMargin = leftText;
    }

}
