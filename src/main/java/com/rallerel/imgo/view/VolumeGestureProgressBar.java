/*
 * Draws a 13-cell horizontal gauge from image views and fills it in proportion to a progress value
 * from 0 to 1. initView builds the cells once, with distinct left and right end caps. setProgress
 * first restores every cell to its empty image, then fills a leading run of cells chosen by
 * thresholds spaced in thirteenths.
 */
package com.rallerel.imgo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallerel.imgo.R;
import com.rallerel.imgo.util.ScreenUtil;

public class VolumeGestureProgressBar extends LinearLayout {
    private Context context;

    // 第 0 格由 setProgress 单独处理，这里从第 1 格开始填满
    private void changeImageResource(int level) {
        for (int i = 1; i < level; i++) {
            ((ImageView) getChildAt(i)).setImageResource(R.drawable.gesture_progress_full);
        }
    }

    private void initView() {
        removeAllViews();
        setOrientation(HORIZONTAL);
        // Cells 0 and 12 get the left and right caps and cells 1 to 11 the middle image.
        // setProgress and changeImageResource index exactly these 13 children.
        for (int i = 0; i < 13; i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = lp.rightMargin = ScreenUtil.dp2px(1.0F);
            imageView.setLayoutParams(lp);
            if (i == 0) {
                imageView.setImageResource(R.drawable.gestrue_progress_left);
            } else if (i == 12) {
                imageView.setImageResource(R.drawable.gestrue_progress_right);
            } else {
                imageView.setImageResource(R.drawable.gesture_progress);
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(imageView);
        }
        invalidate();
    }

    public VolumeGestureProgressBar(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public VolumeGestureProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void setProgress(float progress) {
        ((ImageView) getChildAt(0)).setImageResource(R.drawable.gestrue_progress_left);
        for (int i = 1; i < 12; i++) {
            ((ImageView) getChildAt(i)).setImageResource(R.drawable.gesture_progress);
        }
        ((ImageView) getChildAt(12)).setImageResource(R.drawable.gestrue_progress_right);

        // Values up to 0.01 leave the gauge empty after the reset above.
        if (progress <= 0.01f) {
            return;
        } else {
            ((ImageView) getChildAt(0)).setImageResource(R.drawable.gestrue_progress_full_left);
            if (progress < 0.07692308f) {

            } else if (progress <= 0.15384616f) {
                changeImageResource(2);
            } else if (progress <= 0.23076923f) {
                changeImageResource(3);
            } else if (progress <= 0.30769232f) {
                changeImageResource(4);
            } else if (progress <= 0.3846154f) {
                changeImageResource(5);
            } else if (progress <= 0.46153846f) {
                changeImageResource(6);
            } else if (progress <= 0.53846157f) {
                changeImageResource(7);
            } else if (progress <= 0.61538464f) {
                changeImageResource(8);
            } else if (progress <= 0.6923077f) {
                changeImageResource(9);
            } else if (progress <= 0.7692308f) {
                changeImageResource(10);
            } else if (progress <= 0.84615386f) {
                changeImageResource(11);
            } else if (progress <= 0.9230769f) {
                changeImageResource(12);
            } else if (progress <= 1.0f) {
                changeImageResource(12);
                ((ImageView) getChildAt(12)).setImageResource(R.drawable.gesture_progress_full_right);
            }
            invalidate();
        }

    }
}
