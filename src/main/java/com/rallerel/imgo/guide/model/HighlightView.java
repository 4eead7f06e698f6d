package com.rallerel.imgo.guide.model;

import android.graphics.RectF;
import android.view.View;

/**
 * A view as a highlighted area, grown by padding on every side.
 */
public class HighlightView implements HighLight {

    private final View mView;
    private final Shape mShape;
    private final int mRound;
    private final int mPadding;
    private HighlightOptions mOptions;

    public HighlightView(View view, Shape shape, int round, int padding) {
        mView = view;
        mShape = shape;
        mRound = round;
        mPadding = padding;
    }

    void setOptions(HighlightOptions options) {
        mOptions = options;
    }

    @Override
    public RectF getRectF(View target) {
        int[] viewLocation = new int[2];
        int[] targetLocation = new int[2];
        mView.getLocationInWindow(viewLocation);
        target.getLocationInWindow(targetLocation);
        float left = viewLocation[0] - targetLocation[0];
        float top = viewLocation[1] - targetLocation[1];
        return new RectF(left - mPadding, top - mPadding,
                left + mView.getWidth() + mPadding, top + mView.getHeight() + mPadding);
    }

    @Override
    public Shape getShape() {
        return mShape;
    }

    @Override
    public int getRound() {
        return mRound;
    }

    @Override
    public HighlightOptions getOptions() {
        return mOptions;
    }
}
