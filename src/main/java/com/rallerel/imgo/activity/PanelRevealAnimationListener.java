/*
 * Finishes revealing the source panel once its slide-in animation ends: the list becomes visible
 * and the overlay starts accepting clicks.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.util.AnimationEndListener;

class PanelRevealAnimationListener extends AnimationEndListener {
    final PanelToggleClickListener toggleListener;

    PanelRevealAnimationListener(PanelToggleClickListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onEnd() {
        toggleListener.activity.sourceList.setVisibility(View.VISIBLE);
        toggleListener.activity.sourceOverlay.setClickable(true);
    }
}
