/*
 * Binds the live history host fragment's tab strip and view pager from its inflated root view, and
 * clears them again on unbind.
 */
package com.cyvenor.ui.fantuan.livehistory.host;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.player.R;
import com.cyvenor.widget.MgViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class FantuanLiveHistoryHostFragment_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; a null value marks the bindings as already
     * cleared.
     */
    private FantuanLiveHistoryHostFragment target;

    @UiThread
    public FantuanLiveHistoryHostFragment_ViewBinding(FantuanLiveHistoryHostFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, so a
        // layout missing either view fails here at bind time rather than later.
        target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.indicatorLayout, "field 'mSmartTabLayout'", SmartTabLayout.class);
        target.mMgViewPager = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.viewPager, "field 'mMgViewPager'", MgViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and nulling this.target first makes a second unbind call throw
        // instead of repeating the teardown.
        FantuanLiveHistoryHostFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSmartTabLayout = null;
        target.mMgViewPager = null;
    }
}
