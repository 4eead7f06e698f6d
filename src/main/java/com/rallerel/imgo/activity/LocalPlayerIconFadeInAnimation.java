/*
 * Fade-in end callback for LocalPlayerGestureIconListener. After the base handling runs, the
 * container becomes VISIBLE so the end check can fade it out.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.util.AnimationEndListener;

class LocalPlayerIconFadeInAnimation extends AnimationEndListener {
    final LocalPlayerGestureIconListener parent;

    LocalPlayerIconFadeInAnimation(LocalPlayerGestureIconListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFadeEnd() {
        super.onFadeEnd();
        parent.container.setVisibility(View.VISIBLE);
    }
}
