/*
 * Runs when the slide-in animation started by ControllerHideClickListener ends. It shows the
 * source tab panel and re-enables clicks on overlayView, which VideoDefinitionClickListener
 * disables when it hides the panel.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.util.AnimationEndListener;

class ShowViewOnAnimEnd extends AnimationEndListener {
    final ControllerHideClickListener parent;

    
    ShowViewOnAnimEnd(ControllerHideClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationFinished() {
        this.parent.activity.sourceTabLayout.setVisibility(View.VISIBLE);
        this.parent.activity.overlayView.setClickable(true);
    }
}
