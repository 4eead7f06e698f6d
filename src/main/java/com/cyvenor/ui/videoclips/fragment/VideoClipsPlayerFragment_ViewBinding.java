package com.cyvenor.ui.videoclips.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallerel.imgo.activity.R;

/**
 * Both views are required; a layout missing either id throws while binding.
 */
public class VideoClipsPlayerFragment_ViewBinding<T extends VideoClipsPlayerFragment> implements Unbinder {
    private T target;

    public VideoClipsPlayerFragment_ViewBinding(T target, View source) {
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

    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_preview, "field 'playerViewPreview'");
        target.playerViewPreview = finder.castView(view, R.id.view_preview, "field 'playerViewPreview'");
        view = finder.findRequiredView(source, R.id.fl_player_container, "field 'flPlayerContainer'");
        target.flPlayerContainer = finder.castView(view, R.id.fl_player_container, "field 'flPlayerContainer'");
    }

    public void unbind(T target) {
        // Once these are cleared, setVideoEntity would throw until the next bind.
        target.playerViewPreview = null;
        target.flPlayerContainer = null;
    }
}
