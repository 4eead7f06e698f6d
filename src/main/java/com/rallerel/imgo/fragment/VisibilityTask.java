/*
 * Applies a stored visibility to PlayHistoryListFragment's bottom bar once an animation ends, so
 * the change waits until the animation has played.
 */
package com.rallerel.imgo.fragment;

import com.rallerel.imgo.util.AnimationEndListener;

class VisibilityTask extends AnimationEndListener {
    final PlayHistoryListFragment fragment;
    final int visibility;

    VisibilityTask(PlayHistoryListFragment fragment, int visibility) {
        this.fragment = fragment;
        this.visibility = visibility;
    }

    @Override
    public void onEnd() {
        super.onEnd();
        fragment.bottomBar.setVisibility(visibility);
    }
}
