package com.cyvenor.ui.liveroom.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;

/**
 * Binder for the detail fragment's tab strip and pager; both ids are required.
 */
public class SceneLiveDetailFragment_ViewBinding<T extends SceneLiveDetailFragment> implements Unbinder {
    private T target;

    public SceneLiveDetailFragment_ViewBinding(T target, View source) {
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
        view = finder.findRequiredView(source, R.id.indicatorLayout, "field 'mSmartTabLayout'");
        target.mSmartTabLayout = finder.castView(view, R.id.indicatorLayout, "field 'mSmartTabLayout'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'mMgViewPager'");
        target.mMgViewPager = finder.castView(view, R.id.viewPager, "field 'mMgViewPager'");
    }

    /**
     * Clears the view references so the fragment does not keep the views after they are destroyed.
     */
    public void unbind(T target) {
        target.mSmartTabLayout = null;
        target.mMgViewPager = null;
    }
}
