package com.rallerel.imgo.fragment;

import android.view.View;

/**
 * When the hide animation ends, the normal bar is removed from the layout.
 */
class HideNormalBarAnimListener implements com.b.a.b {
    final DownloadCachingFragment fragment;

    HideNormalBarAnimListener(DownloadCachingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.b.a.a animation) {
        fragment.normalBar.setVisibility(View.GONE);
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
