package com.rallerel.imgo.fragment;

import android.view.View;

import com.rallerel.framework.animation.interpolator.ease.EaseQuadOutInterpolator;
import com.rallerel.imgo.R;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.view.ViewWrapper;

/**
 * Handles the width animation that collapses the batch bar. When it starts, the delete button
 * fades and its margin shrinks. When it ends, both buttons get back their half widths and 10dp
 * margins.
 */
class BatchBarAnimListener implements com.b.a.b {
    final DownloadCachingFragment fragment;
    final ViewWrapper wrapper;
    final int targetWidth;
    final ViewWrapper rightWrapper;

    BatchBarAnimListener(DownloadCachingFragment fragment, ViewWrapper wrapper, int targetWidth, ViewWrapper rightWrapper) {
        this.fragment = fragment;
        this.wrapper = wrapper;
        this.targetWidth = targetWidth;
        this.rightWrapper = rightWrapper;
    }

    @Override
    public void a(final com.b.a.a animation) {
        fragment.deleteButton.setText(fragment.getString(R.string.download_delete));
        // The delete button's alpha is restored to 1 at once, because the start callback faded it
        // to 0.
        com.b.c.c.a(fragment.deleteButton).c(1.0F).a(0L).a(new EaseQuadOutInterpolator());
        fragment.normalBar.setVisibility(View.GONE);
        wrapper.setWidth(targetWidth);
        rightWrapper.setWidth(targetWidth);
        rightWrapper.setLeftMargin(ScreenUtil.dp2px(10));
        wrapper.setRightMargin(ScreenUtil.dp2px(10));
        fragment.batchBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void b(com.b.a.a animation) {

    }

    /**
     * c runs when the animation starts; it clears the label so the collapsing button shows no
     * squeezed text.
     */
    @Override
    public void c(com.b.a.a animation) {
        fragment.deleteButton.setText("");
        com.b.c.c.a(fragment.deleteButton).c(0.0F).a(200L).a(new EaseQuadOutInterpolator());
        com.b.a.s.a(wrapper, "rightMargin", new int[]{-ScreenUtil.dp2px(10)}).b(200L).a();
    }

    @Override
    public void d(com.b.a.a animation) {
    }
}
