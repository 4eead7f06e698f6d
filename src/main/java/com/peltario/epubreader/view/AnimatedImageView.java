package com.peltario.epubreader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the picture of the page being turned away while the page turn plays.
 */
public class AnimatedImageView extends ImageView {

    private Animator animator;

    public AnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public Animator getAnimator() {
        return animator;
    }

    public void setAnimator(Animator animator) {
        this.animator = animator;
    }

    /** A running page animation of this view. */
    public interface Animator {
        void stop();
    }
}
