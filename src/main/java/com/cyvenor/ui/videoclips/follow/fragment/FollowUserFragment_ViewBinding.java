/*
 * Connects FollowUserFragment's four annotated view fields to views in the inflated layout and
 * clears them again. The constructor looks up each view by id and casts it, and fails at once if a
 * view is missing or of the wrong type. unbind nulls the target reference and each field, so the
 * fragment keeps no views after teardown.
 */
package com.cyvenor.ui.videoclips.follow.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.CusPtrFrameLayout;

public class FollowUserFragment_ViewBinding implements Unbinder {
    private FollowUserFragment target;

    @UiThread
    public FollowUserFragment_ViewBinding(FollowUserFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", CusPtrFrameLayout.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'mEmptyLayout'", FrameLayout.class);
        target.empty_login = Utils.findRequiredViewAsType(source, R.id.empty_login, "field 'empty_login'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowUserFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later unbind call fails the check above.
        this.target = null;

        target.mRecyclerView = null;
        target.mPtrFrameLayout = null;
        target.mEmptyLayout = null;
        target.empty_login = null;
    }
}
