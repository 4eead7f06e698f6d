package com.cyvenor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose height follows its width at a set ratio (width / height); with no ratio
 * set, ratioWidth / ratioHeight gives it, and with neither it measures as usual.
 */
public class RationalLayout extends RelativeLayout {

    private float mRatio;
    private float mRatioWidth;
    private float mRatioHeight;

    public RationalLayout(Context context) {
        super(context);
    }

    public RationalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RationalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getRatio() {
        return mRatio;
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
        requestLayout();
    }

    public void setRatioWidth(float ratioWidth) {
        mRatioWidth = ratioWidth;
        requestLayout();
    }

    public void setRatioHeight(float ratioHeight) {
        mRatioHeight = ratioHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float ratio = mRatio > 0 ? mRatio : (mRatioWidth > 0 && mRatioHeight > 0 ? mRatioWidth / mRatioHeight : 0);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (ratio > 0 && width > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio + 0.5f), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
