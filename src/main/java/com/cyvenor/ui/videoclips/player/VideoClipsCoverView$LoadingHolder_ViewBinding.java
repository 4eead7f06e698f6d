package com.cyvenor.ui.videoclips.player;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;

/**
 * <p>描述：注解视图绑定<p>
 */
public class VideoClipsCoverView$LoadingHolder_ViewBinding<T extends VideoClipsCoverView.LoadingHolder> implements Unbinder {
    private T target;

    public VideoClipsCoverView$LoadingHolder_ViewBinding(T target, View source) {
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
     * rl_container goes into the field named rl_contain; renaming either side breaks the lookup
     * message and the binding.
     */
    public void bind(final Finder finder, final T target, Object source) {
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
    public void unbind(T target) {
        target.rl_cover = null;
        target.loading_viewpreview = null;
        target.rl_contain = null;
    }
}
