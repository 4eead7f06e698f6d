package com.cyvenor.noah.viewlib.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image that zooms out of a small view to fill its own bounds (transformIn) and back into it
 * (transformOut). setOriginalInfo gives the small view's size and place on screen; the listener
 * hears the end of each zoom with its mode, {@link #MODE_IN} or {@link #MODE_OUT}.
 */
public class SmoothImageView extends ImageView {
    public static final int MODE_IN = 1;
    public static final int MODE_OUT = 2;
    private static final long DURATION = 300;

    private int originalWidth;
    private int originalHeight;
    private int originalX;
    private int originalY;
    private boolean transforming;
    private OnTransformListener transformListener;

    public SmoothImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public SmoothImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public interface OnTransformListener {
        void onTransformComplete(int mode);
    }

    public void setOnTransformListener(OnTransformListener listener) {
        transformListener = listener;
    }

    public void setOriginalInfo(int width, int height, int x, int y) {
        originalWidth = width;
        originalHeight = height;
        originalX = x;
        originalY = y;
    }

    public boolean isTransforming() {
        return transforming;
    }

    /** Stops a zoom and shows the image at full size with nothing in it. */
    public void reset() {
        animate().cancel();
        transforming = false;
        setImageBitmap(null);
        setScaleX(1f);
        setScaleY(1f);
        setTranslationX(0f);
        setTranslationY(0f);
    }

    public void transformIn() {
        transforming = true;
        // The view has just been shown: the zoom starts once it is laid out.
        post(new Runnable() {
            @Override
            public void run() {
                toOriginal();
                zoom(1f, 0f, 0f, MODE_IN);
            }
        });
    }

    public void transformOut() {
        transforming = true;
        float[] target = originalTransform();
        zoom(target[0], target[1], target[2], MODE_OUT);
    }

    private void toOriginal() {
        float[] start = originalTransform();
        setScaleX(start[0]);
        setScaleY(start[0]);
        setTranslationX(start[1]);
        setTranslationY(start[2]);
    }

    /** The scale and the translation (x, y) that lay this view over the small one. */
    private float[] originalTransform() {
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        float scale = Math.max(Math.min((float) originalWidth / width, (float) originalHeight / height), 0.01f);
        int[] location = new int[2];
        getLocationOnScreen(location);
        float dx = originalX + originalWidth / 2f - (location[0] + width / 2f);
        float dy = originalY + originalHeight / 2f - (location[1] + height / 2f);
        return new float[]{scale, dx, dy};
    }

    private void zoom(float scale, float dx, float dy, final int mode) {
        animate().scaleX(scale).scaleY(scale).translationX(dx).translationY(dy).setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animate().setListener(null);
                        transforming = false;
                        if (mode == MODE_OUT) {
                            setScaleX(1f);
                            setScaleY(1f);
                            setTranslationX(0f);
                            setTranslationY(0f);
                        }
                        if (transformListener != null) {
                            transformListener.onTransformComplete(mode);
                        }
                    }
                }).start();
    }
}
