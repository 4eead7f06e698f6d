package com.cyvenor.ui.videoclips.player;

import android.view.View;

import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;

/**
 * <p>描述：注解视图绑定<p>
 */
public class VideoClipsCoverView$NoNetWorkHolder$$ViewBinder<T extends VideoClipsCoverView.NoNetWorkHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Both views are required; a layout without either id makes bind fail.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvErrorTips, "field 'tvErrorTips'");
        target.tvErrorTips = finder.castView(view, R.id.tvErrorTips, "field 'tvErrorTips'");
        view = finder.findRequiredView(source, R.id.rl_no_network, "field 'rlNoNetWork'");
        target.rlNoNetWork = finder.castView(view, R.id.rl_no_network, "field 'rlNoNetWork'");
    }

    /**
     * Clears the references so the holder no longer keeps the inflated views alive.
     */
    @Override public void unbind(T target) {
        target.tvErrorTips = null;
        target.rlNoNetWork = null;
    }
}
