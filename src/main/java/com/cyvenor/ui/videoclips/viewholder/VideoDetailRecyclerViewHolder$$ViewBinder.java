package com.cyvenor.ui.videoclips.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

/**
 * Binds the nested list and its container. Both ids are required.
 */
public class VideoDetailRecyclerViewHolder$$ViewBinder<T extends VideoDetailRecyclerViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
        // rl_more is bound to id rl_container, so the field and the id do not share a name.
        target.rl_more = finder.castView((View) finder.findRequiredView(source, R.id.rl_container, "field 'rl_more'"), R.id.rl_container, "field 'rl_more'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.rl_more = null;
    }
}
