package com.cyvenor.ui.videoclips.player;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;

/**
 * <p>描述：注解视图绑定<p>
 */
public class VideoClipsCoverView$CoverFailedHolder_ViewBinding<T extends VideoClipsCoverView.CoverFailedHolder> implements Unbinder {
    private T target;

    public VideoClipsCoverView$CoverFailedHolder_ViewBinding(T target, View source) {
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
     * Each findRequiredView fails if the id is absent from the failed-screen layout, so both views
     * must exist.
     */
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivFullscreenBack, "field 'imgBack'");
        target.imgBack = finder.castView(view, R.id.ivFullscreenBack, "field 'imgBack'");
        view = finder.findRequiredView(source, R.id.ll_error_replay, "field 'llPlayRetry'");
        target.llPlayRetry = finder.castView(view, R.id.ll_error_replay, "field 'llPlayRetry'");
    }

    /**
     * Clears the references so the holder no longer keeps the inflated views alive.
     */
    public void unbind(T target) {
        target.imgBack = null;
        target.llPlayRetry = null;
    }
}
