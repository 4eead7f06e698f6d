/*
 * Completes the source list's slide-out by making it INVISIBLE when the animation ends. It reaches
 * the activity through the click listener that started the slide.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.util.AnimationEndListener;

class PanelSlideOutAnimationListener extends AnimationEndListener {
    final PanelSlideOutClickListener panelListener;

    PanelSlideOutAnimationListener(PanelSlideOutClickListener panelListener) {
        this.panelListener = panelListener;
    }

    @Override
    public void onAnimationEnd() {
        panelListener.activity.sourceList.setVisibility(View.INVISIBLE);
    }
}
