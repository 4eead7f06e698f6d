/*
 * Fade-in end callback for LivePlayerGestureIconListener. After the base handling runs, the
 * container is made VISIBLE so the end check can fade it out.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.util.AnimationEndListener;

class LivePlayerIconFadeInAnimation extends AnimationEndListener {
    final LivePlayerGestureIconListener parent;

    LivePlayerIconFadeInAnimation(LivePlayerGestureIconListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFadeEnd() {
        super.onFadeEnd();
        parent.container.setVisibility(View.VISIBLE);
    }
}
