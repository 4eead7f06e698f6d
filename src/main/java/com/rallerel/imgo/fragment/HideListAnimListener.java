package com.rallerel.imgo.fragment;

import com.b.c.a_2;
import com.rallerel.imgo.util.ScreenUtil;

/**
 * After the list slides out, it resets the list offsets to zero and applies the new edit mode to
 * the adapter.
 */
class HideListAnimListener implements com.b.a.b {
    final DownloadCachingFragment fragment;

    HideListAnimListener(DownloadCachingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.b.a.a animation) {
        a_2.b(fragment.listView, ScreenUtil.dp2px(0f));
        a_2.a(fragment.listView, ScreenUtil.dp2px(0f));
        if (fragment.adapter != null)
            fragment.adapter.setEditMode(fragment.editMode);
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
