/*
 * Fade-out end callback for LocalPlayerGestureIconListener. After the base handling runs, the
 * container becomes INVISIBLE so the start check can fade it in again.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.util.AnimationEndListener;

class LocalPlayerIconFadeOutAnimation extends AnimationEndListener {
    final LocalPlayerGestureIconListener parent;

    LocalPlayerIconFadeOutAnimation(LocalPlayerGestureIconListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFadeEnd() {
        super.onFadeEnd();
        parent.container.setVisibility(View.INVISIBLE);
    }
}
