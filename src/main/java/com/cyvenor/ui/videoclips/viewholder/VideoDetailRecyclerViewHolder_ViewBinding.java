package com.cyvenor.ui.videoclips.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

/**
 * Binds the nested list and its container. Both ids are required.
 */
public class VideoDetailRecyclerViewHolder_ViewBinding<T extends VideoDetailRecyclerViewHolder> implements Unbinder {
    private T target;

    public VideoDetailRecyclerViewHolder_ViewBinding(T target, View source) {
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

    public void bind(Finder finder, final T target, Object source) {
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
        // rl_more is bound to id rl_container, so the field and the id do not share a name.
        target.rl_more = finder.castView(finder.findRequiredView(source, R.id.rl_container, "field 'rl_more'"), R.id.rl_container, "field 'rl_more'");
    }

    public void unbind(T target) {
        target.recyclerView = null;
        target.rl_more = null;
    }
}
