/*
 * Fade-out end callback for LivePlayerGestureIconListener. After the base handling runs, the
 * container is made INVISIBLE so the start check can fade it in again.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.util.AnimationEndListener;

class LivePlayerIconFadeOutAnimation extends AnimationEndListener {
    final LivePlayerGestureIconListener parent;

    LivePlayerIconFadeOutAnimation(LivePlayerGestureIconListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFadeEnd() {
        super.onFadeEnd();
        parent.container.setVisibility(View.INVISIBLE);
    }
}
