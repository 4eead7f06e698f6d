package com.cyvenor.ui.videoclips.player;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;

/**
 * <p>描述：注解视图绑定<p>
 */
public class VideoClipsCoverView$NoNetWorkHolder_ViewBinding<T extends VideoClipsCoverView.NoNetWorkHolder> implements Unbinder {
    private T target;

    public VideoClipsCoverView$NoNetWorkHolder_ViewBinding(T target, View source) {
        this.target = target;
        bind(Finder.VIEW, target, source);
    }

    @Override
    public void unbind() {
        if (target != null) {
            unbind(target);
            target = null;
        }
    }

    /**
     * Both views are required; a layout without either id makes bind fail.
     */
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvErrorTips, "field 'tvErrorTips'");
        target.tvErrorTips = finder.castView(view, R.id.tvErrorTips, "field 'tvErrorTips'");
        view = finder.findRequiredView(source, R.id.rl_no_network, "field 'rlNoNetWork'");
        target.rlNoNetWork = finder.castView(view, R.id.rl_no_network, "field 'rlNoNetWork'");
    }

    /**
     * Clears the references so the holder no longer keeps the inflated views alive.
     */
    public void unbind(T target) {
        target.tvErrorTips = null;
        target.rlNoNetWork = null;
    }
}
