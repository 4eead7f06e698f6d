/*
 * Binds and unbinds VideoAggregationFragment's three views: the recycler list, the swipe refresh
 * layout and the empty-state frame. The constructor looks up each view by id in the given root and
 * checks it against the field's declared class, throwing an exception naming the field if one is
 * absent or of another type. unbind drops the target reference and then nulls all three fields, so
 * it must follow the constructor and may run only once.
 */
package com.cyvenor.ui.personalcenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class VideoAggregationFragment_ViewBinding implements Unbinder {
    private VideoAggregationFragment target;

    @UiThread
    public VideoAggregationFragment_ViewBinding(VideoAggregationFragment target, View source) {
        this.target = target;

        target.mRvIndex = Utils.findRequiredViewAsType(source, R.id.rvIndex, "field 'mRvIndex'", MGRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'mLlEmpty'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoAggregationFragment target = this.target;
        // A null target means unbind already ran; calling it twice throws here instead of touching
        // the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these lines the fragment no longer holds any of its bound views.
        target.mRvIndex = null;
        target.mRefreshLayout = null;
        target.mLlEmpty = null;
    }
}
