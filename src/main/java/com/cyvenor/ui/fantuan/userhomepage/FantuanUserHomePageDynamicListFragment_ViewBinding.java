/*
 * Binds the dynamic list fragment's view fields from a layout root, and clears them again. The
 * constructor finds each required view by id and assigns it to the target's field. unbind nulls
 * those same fields and drops the target. It must follow the constructor and run only once; a
 * second call throws IllegalStateException.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class FantuanUserHomePageDynamicListFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null here is how a repeated unbind is detected.
     */
    private FantuanUserHomePageDynamicListFragment target;

    @UiThread
    public FantuanUserHomePageDynamicListFragment_ViewBinding(FantuanUserHomePageDynamicListFragment target, View source) {
        this.target = target;
        // Each lookup requires the view to exist with the given type; the quoted field name
        // identifies it in the resulting error.
        target.mRvIndex = Utils.findRequiredViewAsType(source, R.id.rvIndex, "field 'mRvIndex'", MGRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'mLlEmpty'", FrameLayout.class);
        // emptyText takes its id from com.cyvenor.live.R, unlike the other views.
        target.emptyText = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.empty_txt, "field 'emptyText'", TextView.class);
        // mNoNetwork is bound as a plain View, so its type is not checked.
        target.mNoNetwork = Utils.findRequiredView(source, R.id.no_network, "field 'mNoNetwork'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FantuanUserHomePageDynamicListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before its fields, so any further unbind throws.
        this.target = null;
        target.mRvIndex = null;
        target.mRefreshLayout = null;
        target.mLlEmpty = null;
        target.emptyText = null;
        target.mNoNetwork = null;
    }
}
