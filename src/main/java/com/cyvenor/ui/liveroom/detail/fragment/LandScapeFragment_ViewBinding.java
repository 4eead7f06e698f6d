/*
 * A Butter Knife binding that fills the fragment's RecyclerView field from the inflated view.
 * Unbinding clears that field, and it can run only once.
 */
package com.cyvenor.ui.liveroom.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public class LandScapeFragment_ViewBinding implements Unbinder {
    private LandScapeFragment target;

    @UiThread
    public LandScapeFragment_ViewBinding(LandScapeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view with this id is missing or is not a
        // RecyclerView, so a layout mismatch fails at bind time.
        target.mGiftHorizontal = Utils.findRequiredViewAsType(source, R.id.giftHorizontal, "field 'mGiftHorizontal'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LandScapeFragment target = this.target;
        // A second unbind throws, because the target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGiftHorizontal = null;
    }
}
