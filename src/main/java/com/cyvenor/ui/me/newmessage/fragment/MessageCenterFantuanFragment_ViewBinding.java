/*
 * Wires MessageCenterFantuanFragment to its layout. The constructor stores the recycler view, the
 * pull-to-refresh frame and the empty-state layout in the fragment's fields, and unbind nulls them
 * so the fragment no longer holds those views.
 */
package com.cyvenor.ui.me.newmessage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.player.R;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class MessageCenterFantuanFragment_ViewBinding implements Unbinder {
    private MessageCenterFantuanFragment target;

    @UiThread
    public MessageCenterFantuanFragment_ViewBinding(MessageCenterFantuanFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", MGRecyclerView.class);
        // The ids match the comment fragment's binding: recyclerView from com.rallerel.player.R,
        // and ptrFrameLayout and rl_empty from com.rallerel.imgo.activity.R. A missing or mistyped
        // view makes findRequiredViewAsType throw.
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", CusPtrFrameLayout.class);
        target.rl_empty = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageCenterFantuanFragment target = this.target;
        // Clearing this.target before the fields makes any later unbind throw, so the bindings are
        // released exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mPtrFrameLayout = null;
        target.rl_empty = null;
    }
}
