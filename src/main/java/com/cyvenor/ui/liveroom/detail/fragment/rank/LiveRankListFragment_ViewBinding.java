/*
 * Looks up the tab bar and the pager in the fragment's layout and assigns them to its fields,
 * failing at once if either id is missing or of a different type. Unbind nulls both fields and
 * rejects a second call.
 */
package com.cyvenor.ui.liveroom.detail.fragment.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.MgViewPager;
import com.cyvenor.widget.tablayout.SegmentTabLayout;

public class LiveRankListFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind runs; the null check in unbind depends on this.
     */
    private LiveRankListFragment target;

    
    @UiThread
    public LiveRankListFragment_ViewBinding(LiveRankListFragment fragment, View source) {
        this.target = fragment;

        fragment.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SegmentTabLayout.class);
        fragment.mViewPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'mViewPager'", MgViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveRankListFragment fragment = this.target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target is what makes any later unbind call throw above.
        this.target = null;
        fragment.mTabLayout = null;
        fragment.mViewPager = null;

    }
}
