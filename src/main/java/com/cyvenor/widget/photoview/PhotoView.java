package com.cyvenor.widget.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image view whose picture fits the view and can be zoomed with two fingers; its attacher
 * keeps the picture's matrix.
 */
public class PhotoView extends ImageView {

    private FeedBackClosure mAttacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttacher = new FeedBackClosure(this);
    }

    public FeedBackClosure getAttacher() {
        return mAttacher;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mAttacher.update();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mAttacher.onTouchEvent(event);
        super.onTouchEvent(event);
        return true;
    }
}
