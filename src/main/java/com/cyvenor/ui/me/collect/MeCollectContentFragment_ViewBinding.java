/*
 * Connects the fragment's four view fields to views found by id in the inflated layout, and clears
 * them again on unbind. Each lookup is required, so a layout missing one of these ids fails at
 * bind time, and the typed lookups also cast to the given view class. The fragment reference is
 * held only from construction until the single allowed unbind call.
 */
package com.cyvenor.ui.me.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class MeCollectContentFragment_ViewBinding implements Unbinder {
    private MeCollectContentFragment target;

    @UiThread
    public MeCollectContentFragment_ViewBinding(MeCollectContentFragment target, View source) {
        this.target = target;

        target.mEmptyLayout = Utils.findRequiredView(source, R.id.emptyLayout, "field 'mEmptyLayout'");
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRecyclerView'",
                MGRecyclerView.class);
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'",
                CusPtrFrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MeCollectContentFragment target = this.target;
        // A second unbind throws instead of silently doing nothing, because the target reference
        // has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmptyLayout = null;
        target.tvDesc = null;
        target.mRecyclerView = null;
        target.mPtrFrameLayout = null;
    }
}
