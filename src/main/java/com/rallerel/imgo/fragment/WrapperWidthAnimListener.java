package com.rallerel.imgo.fragment;

import android.view.View;

import com.rallerel.imgo.view.ViewWrapper;

/**
 * When the animation ends, it hides the batch bar, fixes the final width and shows the normal bar.
 */
class WrapperWidthAnimListener implements com.b.a.b {
    final DownloadCachingFragment fragment;
    final ViewWrapper wrapper;
    final int targetWidth;

    WrapperWidthAnimListener(DownloadCachingFragment fragment, ViewWrapper wrapper, int targetWidth) {
        this.fragment = fragment;
        this.wrapper = wrapper;
        this.targetWidth = targetWidth;
    }

    /**
     * a is the end callback; it completes the swap into edit mode.
     */
    @Override
    public void a(com.b.a.a animation) {
        fragment.batchBar.setVisibility(View.GONE);
        wrapper.setWidth(targetWidth);
        fragment.normalBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void b(com.b.a.a animation) {

    }

    @Override
    public void c(com.b.a.a animation) {

    }

    @Override
    public void d(com.b.a.a animation) {

    }
}
