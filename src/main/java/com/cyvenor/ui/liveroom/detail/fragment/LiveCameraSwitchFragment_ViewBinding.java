/*
 * A Butter Knife binding that fills two view fields of LiveCameraSwitchFragment: a pull-to-refresh
 * container and a list. The constructor looks up both views by id in the inflated source view.
 * unbind nulls both fields so the views can be released, and it may be called only once.
 */
package com.cyvenor.ui.liveroom.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class LiveCameraSwitchFragment_ViewBinding implements Unbinder {
    private LiveCameraSwitchFragment target;

    @UiThread
    public LiveCameraSwitchFragment_ViewBinding(LiveCameraSwitchFragment target, View source) {
        this.target = target;

        // A missing view or a view of the wrong type throws here, which stops the list from being
        // bound as well.
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", CusPtrFrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRecyclerView'", MGRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveCameraSwitchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated call fails on the check above.
        this.target = null;

        target.mPtrFrameLayout = null;
        target.mRecyclerView = null;
    }
}
