/*
 * When the expand animation ends, resets the list's horizontal offset, applies the edit mode to
 * the adapter, fades out the edit bar, and animates the header wrapper's top margin from
 * headerMargin down to 0.
 */
package com.rallerel.imgo.fragment;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.nineoldandroids.view.ViewHelper;
import com.rallerel.imgo.R;
import com.rallerel.imgo.sensor.ActionListenerAdapter;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.view.ViewWrapper;

class ExpandAnimListener extends ActionListenerAdapter {

    final DownloadCachedFragment owner;
    final ViewWrapper wrapper;

    ExpandAnimListener(DownloadCachedFragment owner, ViewWrapper wrapper) {
        this.owner = owner;
        this.wrapper = wrapper;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        ViewHelper.setTranslationX(owner.listView, ScreenUtil.dp2px(0.0F));
        owner.downloadAdapter.setEditMode(owner.editMode);
        // The hide animation plays on the bar while it is marked INVISIBLE, so it still takes
        // layout space but can no longer be seen.
        owner.editBar.startAnimation(AnimationUtils.loadAnimation(owner.getActivity(), R.anim.hide));
        owner.editBar.setVisibility(View.INVISIBLE);

        // ObjectAnimator changes "topMargin" through a setter on the wrapper on each frame, going
        // from headerMargin to 0 over 200 ms.
        com.nineoldandroids.animation.ObjectAnimator.ofInt(wrapper, "topMargin", new int[]{owner.headerMargin, 0}).setDuration(200L).start();
    }
}
