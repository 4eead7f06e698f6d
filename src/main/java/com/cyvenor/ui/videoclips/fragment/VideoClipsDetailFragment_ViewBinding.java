package com.cyvenor.ui.videoclips.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

/**
 * View binder for the detail fragment; the recycler view is required in the layout.
 */
public class VideoClipsDetailFragment_ViewBinding<T extends VideoClipsDetailFragment> implements Unbinder {
    private T target;

    public VideoClipsDetailFragment_ViewBinding(T target, View source) {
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
        target.mRecyclerView = (MGRecyclerView) finder.castView(finder.findRequiredView(source, R.id.recycler_fragment, "field 'mRecyclerView'"), R.id.recycler_fragment, "field 'mRecyclerView'");
    }

    public void unbind(T target) {
        // After unbind mRecyclerView is null, which scrollToTop and the other scroll methods check
        // for.
        target.mRecyclerView = null;
    }
}
