/*
 * Binds MessageCenterMainFragment's single recycler view, found by id_recyclerview in source.
 * unbind sets that field back to null and throws IllegalStateException if the bindings were
 * already cleared.
 */
package com.cyvenor.ui.me.newmessage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class MessageCenterMainFragment_ViewBinding implements Unbinder {
    private MessageCenterMainFragment target;

    @UiThread
    public MessageCenterMainFragment_ViewBinding(MessageCenterMainFragment target, View source) {
        this.target = target;

        // If the layout lacks this id, the constructor throws rather than leaving mRecyclerView
        // null.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recyclerview, "field 'mRecyclerView'", MGRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageCenterMainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
