/*
 * Runnable that removes the fragment's current overlay view, mShowingView, from mFlContainer when
 * run.
 */
package com.rallerel.player.info.pop;

import com.rallerel.player.utils.ViewUtils;

class PreviewFragment$20 implements Runnable {
    final PreviewFragment fragment;

    PreviewFragment$20(final PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ViewUtils.removeView(this.fragment.mFlContainer, this.fragment.mShowingView);
    }
}
