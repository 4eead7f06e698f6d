package com.cyvenor.ui.liveroom.main;

import android.view.View;

import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;

/**
 * Binder for the detail fragment's tab strip and pager; both ids are required.
 */
public class SceneLiveDetailFragment$$ViewBinder<T extends SceneLiveDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.indicatorLayout, "field 'mSmartTabLayout'");
        target.mSmartTabLayout = finder.castView(view, R.id.indicatorLayout, "field 'mSmartTabLayout'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'mMgViewPager'");
        target.mMgViewPager = finder.castView(view, R.id.viewPager, "field 'mMgViewPager'");
    }

    /**
     * Clears the view references so the fragment does not keep the views after they are destroyed.
     */
    @Override public void unbind(T target) {
        target.mSmartTabLayout = null;
        target.mMgViewPager = null;
    }
}
