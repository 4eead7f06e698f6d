/*
 * Binds the comment detail fragment's close button, pull-to-refresh layout, list, empty-state
 * image and loading frame from its root view. Close clicks go to the fragment's onClick through a
 * debouncing listener. The close view is also kept in this binding so that unbind can detach that
 * listener after nulling the fragment's fields. Unbind may run only once.
 */
package com.cyvenor.ui.fantuan.livehistory.host.conment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonLoadingFrame;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.NestRecyclerView;

public class FantuanLiveHistoryHostCommentDetailFragment_ViewBinding implements Unbinder {
    private FantuanLiveHistoryHostCommentDetailFragment target;

    /**
     * Held separately because unbind nulls target.mRlClose before it removes the click listener.
     */
    private View rlCloseView;

    @UiThread
    public FantuanLiveHistoryHostCommentDetailFragment_ViewBinding(final FantuanLiveHistoryHostCommentDetailFragment target, View source) {
        this.target = target;

        View view;
        // Lookup and cast are split so the same view instance is stored on the fragment and also
        // given the listener; the description string appears in the error if the id is missing.
        view = Utils.findRequiredView(source, R.id.rlClose, "field 'mRlClose' and method 'onClick'");
        target.mRlClose = Utils.castView(view, R.id.rlClose, "field 'mRlClose'", RelativeLayout.class);
        rlCloseView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on close
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Uses the captured final constructor parameter, not this.target, so the call does
                // not depend on the binding's own field.
                target.onClick(clicked);
            }
        });
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrLayout, "field 'mPtrFrameLayout'", CusPtrFrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRecyclerView'", NestRecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'mEmptyView'", MgFrescoImageView.class);
        target.mLoadingFrame = Utils.findRequiredViewAsType(source, R.id.loadingFrame, "field 'mLoadingFrame'", CommonLoadingFrame.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FantuanLiveHistoryHostCommentDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so a repeated unbind throws above instead of running again.
        this.target = null;

        target.mRlClose = null;
        target.mPtrFrameLayout = null;
        target.mRecyclerView = null;
        target.mEmptyView = null;
        target.mLoadingFrame = null;

        // Removing the listener releases the anonymous class's reference to the fragment, which
        // the view would otherwise keep.
        rlCloseView.setOnClickListener(null);
        rlCloseView = null;
    }
}
