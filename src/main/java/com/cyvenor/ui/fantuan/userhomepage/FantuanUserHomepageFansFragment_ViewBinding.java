/*
 * Binds the fans list fragment's views with Butterknife: the constructor finds the recycler list
 * and the empty-state text under the given root and stores them in the fragment, and unbind clears
 * both fields.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class FantuanUserHomepageFansFragment_ViewBinding implements Unbinder {
    private FantuanUserHomepageFansFragment target;

    @UiThread
    public FantuanUserHomepageFansFragment_ViewBinding(FantuanUserHomepageFansFragment target, View source) {
        this.target = target;

        target.mContentList = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'mContentList'", MGRecyclerView.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'mTvEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FantuanUserHomepageFansFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields again,
        // so each binding allows exactly one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentList = null;
        target.mTvEmpty = null;
    }
}
