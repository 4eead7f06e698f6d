/*
 * Wires MessageCenterCommentFragment to its layout. The constructor finds the pull-to-refresh
 * frame, the recycler view and the empty-state layout in source and stores them in the fragment's
 * fields. unbind then sets those fields back to null, and it may run only once after the
 * constructor.
 */
package com.cyvenor.ui.me.newmessage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class MessageCenterCommentFragment_ViewBinding implements Unbinder {
    private MessageCenterCommentFragment target;

    @UiThread
    public MessageCenterCommentFragment_ViewBinding(MessageCenterCommentFragment target, View source) {
        this.target = target;

        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", CusPtrFrameLayout.class);
        // The recycler id comes from com.rallerel.player.R, while the other two ids come from the
        // imported com.rallerel.imgo.activity.R. findRequiredViewAsType throws if a view is
        // missing or has another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, com.rallerel.player.R.id.recyclerView, "field 'mRecyclerView'", MGRecyclerView.class);
        target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageCenterCommentFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPtrFrameLayout = null;
        target.mRecyclerView = null;
        target.rl_empty = null;
    }
}
