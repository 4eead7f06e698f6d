package com.cyvenor.ui.videoclips.player;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvenor.live.R;

/**
 * <p>描述：注解视图绑定<p>
 */
public class VideoClipsCoverView$CoverNoWifiHolder_ViewBinding<T extends VideoClipsCoverView.CoverNoWifiHolder> implements Unbinder {
    private T target;

    public VideoClipsCoverView$CoverNoWifiHolder_ViewBinding(T target, View source) {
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
     * The default R here is com.cyvenor.live; only tv_continue_play comes from the app resource
     * class, matching the holder's annotations.
     */
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.tv_title, "field 'txtTitle'");
        view = finder.findRequiredView(source, com.rallerel.imgo.activity.R.id.tv_continue_play, "field 'txtContinuePlay'");
        target.txtContinuePlay = finder.castView(view, com.rallerel.imgo.activity.R.id.tv_continue_play, "field 'txtContinuePlay'");
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'txtCancel'");
        target.txtCancel = finder.castView(view, R.id.tv_cancel, "field 'txtCancel'");
    }

    /**
     * Nulls every bound field; reading the holder after unbind will find no views.
     */
    public void unbind(T target) {
        target.txtTitle = null;
        target.txtContinuePlay = null;
        target.txtCancel = null;
    }
}
