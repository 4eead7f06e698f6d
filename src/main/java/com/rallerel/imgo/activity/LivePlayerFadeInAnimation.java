/*
 * Fade-in end callback for the container of LivePlayerGestureFadeListener. After the base handling
 * runs, the container is marked VISIBLE.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.util.AnimationEndListener;

class LivePlayerFadeInAnimation extends AnimationEndListener {
    final LivePlayerGestureFadeListener parent;

    LivePlayerFadeInAnimation(LivePlayerGestureFadeListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFadeEnd() {
        super.onFadeEnd();
        parent.container.setVisibility(View.VISIBLE);
    }
}
