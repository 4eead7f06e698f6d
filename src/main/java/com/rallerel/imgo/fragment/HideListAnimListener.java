/*
 * End callback for the list's slide-out when edit mode is left with one or no pending item. It
 * puts the list back at zero offset and only then takes the adapter out of edit mode, so the rows
 * change after the slide has finished.
 */
package com.rallerel.imgo.fragment;

import com.nineoldandroids.view.ViewHelper;
import com.rallerel.imgo.util.ScreenUtil;

class HideListAnimListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final DownloadCachingFragment fragment;

    HideListAnimListener(DownloadCachingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        ViewHelper.setTranslationY(fragment.listView, ScreenUtil.dp2px(0f));
        ViewHelper.setTranslationX(fragment.listView, ScreenUtil.dp2px(0f));
        // The adapter is null when no load has found pending items.
        if (fragment.adapter != null)
            fragment.adapter.setEditMode(fragment.editMode);
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

    }
}
