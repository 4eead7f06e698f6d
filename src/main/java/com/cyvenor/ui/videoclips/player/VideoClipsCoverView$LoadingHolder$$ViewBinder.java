package com.cyvenor.ui.videoclips.player;

import android.view.View;

import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;

/**
 * <p>描述：注解视图绑定<p>
 */
public class VideoClipsCoverView$LoadingHolder$$ViewBinder<T extends VideoClipsCoverView.LoadingHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * rl_container goes into the field named rl_contain; renaming either side breaks the lookup
     * message and the binding.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_cover, "field 'rl_cover'");
        target.rl_cover = finder.castView(view, R.id.rl_cover, "field 'rl_cover'");
        view = finder.findRequiredView(source, R.id.loading_viewpreview, "field 'loading_viewpreview'");
        target.loading_viewpreview = finder.castView(view, R.id.loading_viewpreview, "field 'loading_viewpreview'");
        view = finder.findRequiredView(source, R.id.rl_container, "field 'rl_contain'");
        target.rl_contain = finder.castView(view, R.id.rl_container, "field 'rl_contain'");
    }

    /**
     * Clears the references so the holder no longer keeps the inflated views alive.
     */
    @Override public void unbind(T target) {
        target.rl_cover = null;
        target.loading_viewpreview = null;
        target.rl_contain = null;
    }
}
