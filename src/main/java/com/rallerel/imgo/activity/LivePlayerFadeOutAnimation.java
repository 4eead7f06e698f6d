/*
 * Fade-out end callback for the same container; setting it INVISIBLE lets the next onChangeStart
 * fade it in again.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.util.AnimationEndListener;

class LivePlayerFadeOutAnimation extends AnimationEndListener {
    final LivePlayerGestureFadeListener parent;

    LivePlayerFadeOutAnimation(LivePlayerGestureFadeListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFadeEnd() {
        super.onFadeEnd();
        parent.container.setVisibility(View.INVISIBLE);
    }
}
