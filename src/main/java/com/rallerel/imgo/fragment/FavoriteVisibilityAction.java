/*
 * Animation-end callback that applies a preset visibility to FavoriteHistoryListFragment's
 * bottomBar once the animation finishes, after the parent handler has run.
 */
package com.rallerel.imgo.fragment;

import com.rallerel.imgo.util.AnimationEndListener;

class FavoriteVisibilityAction extends AnimationEndListener {
    final FavoriteHistoryListFragment fragment;
    final int visibility;

    FavoriteVisibilityAction(FavoriteHistoryListFragment fragment, int visibility) {
        this.fragment = fragment;
        this.visibility = visibility;
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        fragment.bottomBar.setVisibility(visibility);
    }
}
