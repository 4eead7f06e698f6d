package com.cyvenor.ui.videoclips.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

/**
 * View binder for the detail fragment; the recycler view is required in the layout.
 */
public class VideoClipsDetailFragment$$ViewBinder<T extends VideoClipsDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mRecyclerView = (MGRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_fragment, "field 'mRecyclerView'"), R.id.recycler_fragment, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        // After unbind mRecyclerView is null, which scrollToTop and the other scroll methods check
        // for.
        target.mRecyclerView = null;
    }
}
