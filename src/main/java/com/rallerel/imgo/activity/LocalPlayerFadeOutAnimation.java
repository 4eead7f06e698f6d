/*
 * Fade-out end callback for LocalPlayerGestureFadeListener. After the base handling runs, the
 * container is marked INVISIBLE so the next start can fade it in.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.util.AnimationEndListener;

class LocalPlayerFadeOutAnimation extends AnimationEndListener {
    final LocalPlayerGestureFadeListener parent;

    LocalPlayerFadeOutAnimation(LocalPlayerGestureFadeListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFadeEnd() {
        super.onFadeEnd();
        parent.container.setVisibility(View.INVISIBLE);
    }
}
