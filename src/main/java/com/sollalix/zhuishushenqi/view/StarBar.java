package com.sollalix.zhuishushenqi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * The book's score as five stars (read only); in whole stars or in tenths.
 */
public class StarBar extends RatingBar {

    public StarBar(Context context) {
        super(context);
        init();
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setNumStars(5);
        setIsIndicator(true);
    }

    public void setIntegerMark(boolean integerMark) {
        setStepSize(integerMark ? 1.0F : 0.1F);
    }

    public void setStarMark(float mark) {
        setRating(mark);
    }
}
