package com.cyvenor.ui.videoclips.recommend.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;

/**
 * Binder for VideoClipsPlayViewHolder; each lookup is required, so a layout missing one of these
 * ids fails at bind time with the named field in the message.
 */
public class VideoClipsPlayViewHolder_ViewBinding<T extends VideoClipsPlayViewHolder> implements Unbinder {
    private T target;

    public VideoClipsPlayViewHolder_ViewBinding(T target, View source) {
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
        view = finder.findRequiredView(source, R.id.rl_play_cover, "field 'rlPlayCover'");
        // castView casts to the field's declared type, so an id bound to a view of another type
        // fails here.
        target.rlPlayCover = finder.castView(view, R.id.rl_play_cover, "field 'rlPlayCover'");
        view = finder.findRequiredView(source, R.id.view_preview, "field 'viewPreview'");
        target.viewPreview = finder.castView(view, R.id.view_preview, "field 'viewPreview'");
        view = finder.findRequiredView(source, R.id.tv_video_title, "field 'tvVideoTitle'");
        target.tvVideoTitle = finder.castView(view, R.id.tv_video_title, "field 'tvVideoTitle'");
        view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
        target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
        view = finder.findRequiredView(source, R.id.tv_like_total_count, "field 'tvLikeCount'");
        target.tvLikeCount = finder.castView(view, R.id.tv_like_total_count, "field 'tvLikeCount'");
        view = finder.findRequiredView(source, R.id.rl_bottom_info_container, "field 'rlBottomContainer'");
        target.rlBottomContainer = finder.castView(view, R.id.rl_bottom_info_container, "field 'rlBottomContainer'");
    }

    public void unbind(T target) {
        target.rlPlayCover = null;
        target.viewPreview = null;
        target.tvVideoTitle = null;
        target.imgHead = null;
        target.tvLikeCount = null;
        target.rlBottomContainer = null;
    }
}
