package com.cyvenor.ui.liveroom.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;

/**
 * Binder for the host fragment's list; binding fails if the layout lacks the recyclerView id.
 */
public class LiveHostsFragment_ViewBinding<T extends LiveHostsFragment> implements Unbinder {
    private T target;

    public LiveHostsFragment_ViewBinding(T target, View source) {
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
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    }

    /**
     * Clears the view reference so the fragment does not hold the view after it is destroyed.
     */
    public void unbind(T target) {
        target.mRecyclerView = null;
    }
}
