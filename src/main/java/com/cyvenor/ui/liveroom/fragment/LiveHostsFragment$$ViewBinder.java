package com.cyvenor.ui.liveroom.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;

/**
 * Binder for the host fragment's list; binding fails if the layout lacks the recyclerView id.
 */
public class LiveHostsFragment$$ViewBinder<T extends LiveHostsFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    }

    /**
     * Clears the view reference so the fragment does not hold the view after it is destroyed.
     */
    @Override public void unbind(T target) {
        target.mRecyclerView = null;
    }
}
