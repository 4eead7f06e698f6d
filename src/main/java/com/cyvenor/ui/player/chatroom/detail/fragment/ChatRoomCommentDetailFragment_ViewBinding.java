/*
 * Binds the comment detail fragment's views from its inflated layout and wires the close button,
 * then clears them again on unbind. The constructor fills the fragment's fields and keeps the
 * close view so that unbind can detach its listener. Unbind must run at most once per binding,
 * since a second call finds the fragment reference already null and throws.
 */
package com.cyvenor.ui.player.chatroom.detail.fragment;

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

public class ChatRoomCommentDetailFragment_ViewBinding implements Unbinder {
    private ChatRoomCommentDetailFragment fragment;
    private View closeClickView;

    @UiThread
    public ChatRoomCommentDetailFragment_ViewBinding(final ChatRoomCommentDetailFragment fragment, View source) {
        this.fragment = fragment;
        // findRequiredView throws if the layout lacks the id, and this text names the field and
        // method in that error message.
        View view = Utils.findRequiredView(source, R.id.rlClose, "field 'mRlClose' and method 'onClick'");
        fragment.mRlClose = Utils.castView(view, R.id.rlClose, "field 'mRlClose'", RelativeLayout.class);
        closeClickView = view;
        // The debouncing listener ignores further taps until it re-enables itself on the main
        // thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
        fragment.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrLayout, "field 'mPtrFrameLayout'", CusPtrFrameLayout.class);
        fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRecyclerView'", NestRecyclerView.class);
        fragment.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'mEmptyView'", MgFrescoImageView.class);
        fragment.mLoadingFrame = Utils.findRequiredViewAsType(source, R.id.loadingFrame, "field 'mLoadingFrame'", CommonLoadingFrame.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomCommentDetailFragment target = fragment;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first is what makes a repeated unbind throw instead of clearing
        // the fields twice.
        fragment = null;
        target.mRlClose = null;
        target.mPtrFrameLayout = null;
        target.mRecyclerView = null;
        target.mEmptyView = null;
        target.mLoadingFrame = null;
        closeClickView.setOnClickListener(null);
        closeClickView = null;
    }
}
