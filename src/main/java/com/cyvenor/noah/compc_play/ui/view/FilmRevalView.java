/*
 * A view that starts with the shape_noah_film_button_trans background. playSwitchAnimation fades
 * its alpha from 1 to 0 and back to 1, switching to the orange drawable as the fade-in starts. The
 * animating flag lets this sequence run only once until resetState clears the flag, restores full
 * alpha and restores the first background.
 */
package com.cyvenor.noah.compc_play.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.cyvenor.noah.res.ResourceIds;

/**
 * 先渐隐、切换背景后再渐显的揭示动画View.
 */

public class FilmRevalView extends View {
    private static final int ANIMATION_DURATION = 800;
    private Animator fadeOutAnimator;// 渐隐效果
    private Animator fadeInAnimator;// 渐显效果
    private boolean animating;

    public FilmRevalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fadeOutAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        fadeInAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        // Because the background changes when the fade-in starts, the swap happens while the view
        // is fully transparent.
        fadeInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setBackground();
            }
        });
        resetBackground();
    }

    private void resetBackground() {
        setBackground(ContextCompat.getDrawable(getContext(), ResourceIds.drawable.shape_noah_film_button_trans));
    }

    private void setBackground() {
        setBackground(ContextCompat.getDrawable(getContext(), ResourceIds.drawable.shape_noah_film_button_orange));
    }

    public void playSwitchAnimation() {
        if (!animating) {
            animating = true;
            AnimatorSet animatorSet = new AnimatorSet();
            // AnimatorSet.setDuration applies to each child animation, so each fade lasts 800 ms
            // and the whole switch takes 1600 ms.
            animatorSet.setDuration(ANIMATION_DURATION);
            animatorSet.play(fadeInAnimator).after(fadeOutAnimator);
            animatorSet.start();
        }
    }


    public void resetState() {
        animating = false;
        setAlpha(1);
        resetBackground();
    }


}
