package com.rallerel.imgo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.rallerel.imgo.activity.R;

/**
 * An image with rounded corners: roundWidth and roundHeight are the corners' radii.
 */
public class RoundAngleImageView extends ImageView {

    private final Path mClip = new Path();
    private final RectF mBounds = new RectF();
    private float mRoundWidth;
    private float mRoundHeight;

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
            mRoundWidth = a.getDimension(R.styleable.RoundAngleImageView_roundWidth, 0);
            mRoundHeight = a.getDimension(R.styleable.RoundAngleImageView_roundHeight, 0);
            a.recycle();
        }
    }

    /** Both radii of every corner, in px. */
    public void setRadius(int px) {
        mRoundWidth = px;
        mRoundHeight = px;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRoundWidth <= 0 && mRoundHeight <= 0) {
            super.onDraw(canvas);
            return;
        }
        mBounds.set(0, 0, getWidth(), getHeight());
        mClip.reset();
        mClip.addRoundRect(mBounds, mRoundWidth, mRoundHeight, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
