package com.rallerel.imgo.fragment;

import android.view.View;

/**
 * At the end of the slide-in animation, keeps the normal bar visible.
 */
class ShowListAnimListener implements com.b.a.b {
    final DownloadCachingFragment fragment;

    ShowListAnimListener(DownloadCachingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.b.a.a animation) {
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
