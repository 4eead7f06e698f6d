package com.cyvenor.ui.videoclips.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallerel.imgo.activity.R;

/**
 * Both views are required; a layout missing either id throws while binding.
 */
public class VideoClipsPlayerFragment$$ViewBinder<T extends VideoClipsPlayerFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_preview, "field 'playerViewPreview'");
        target.playerViewPreview = finder.castView(view, R.id.view_preview, "field 'playerViewPreview'");
        view = finder.findRequiredView(source, R.id.fl_player_container, "field 'flPlayerContainer'");
        target.flPlayerContainer = finder.castView(view, R.id.fl_player_container, "field 'flPlayerContainer'");
    }

    @Override
    public void unbind(T target) {
        // Once these are cleared, setVideoEntity would throw until the next bind.
        target.playerViewPreview = null;
        target.flPlayerContainer = null;
    }
}
