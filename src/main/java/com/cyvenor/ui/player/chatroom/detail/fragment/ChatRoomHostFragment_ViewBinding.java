/*
 * Looks up views of a ChatRoomHostFragment's layout by id under source, stores them in the
 * fragment's fields and wires two click handlers, then undoes all of it on unbind. Each lookup
 * goes through butterknife's Utils, which fails with a message naming the field when a required
 * view is missing or has the wrong type. The rlSwitcher and rlInput views are also kept here, and
 * each gets a DebouncingOnClickListener forwarding to the fragment's onClick(View). unbind may run
 * only once after construction.
 */
package com.cyvenor.ui.player.chatroom.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class ChatRoomHostFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private ChatRoomHostFragment target;

    /**
     * Kept here so unbind can detach its listener after the fragment's field has been cleared.
     */
    private View viewSwitcher;

    private View viewInput;

    @UiThread
    public ChatRoomHostFragment_ViewBinding(final ChatRoomHostFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRecyclerView'", MGRecyclerView.class);
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", CusPtrFrameLayout.class);
        target.mRlMsgSendContainer = Utils.findRequiredViewAsType(source, R.id.rlMsgSendContainer, "field 'mRlMsgSendContainer'", ViewGroup.class);
        // The view is fetched as a plain View for the listener, and castView then checks that it
        // is a RelativeLayout before storing it in mRlSwitcher.
        viewSwitcher = Utils.findRequiredView(source, R.id.rlSwitcher, "field 'mRlSwitcher' and method 'onClick'");
        target.mRlSwitcher = Utils.castView(viewSwitcher, R.id.rlSwitcher, "field 'mRlSwitcher'", RelativeLayout.class);
        // The switcher and input areas share the fragment's onClick, which receives the clicked
        // view to tell them apart.
        viewSwitcher.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvSwitcher = Utils.findRequiredViewAsType(source, R.id.ivSwitcher, "field 'mIvSwitcher'", MgFrescoImageView.class);
        viewInput = Utils.findRequiredView(source, R.id.rlInput, "field 'mRlInput' and method 'onClick'");
        target.mRlInput = Utils.castView(viewInput, R.id.rlInput, "field 'mRlInput'", RelativeLayout.class);
        viewInput.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvEditHint = Utils.findRequiredViewAsType(source, R.id.tvEditHint, "field 'mTvEditHint'", TextView.class);
        target.mRlRecord = Utils.findRequiredViewAsType(source, R.id.rlRecord, "field 'mRlRecord'", RelativeLayout.class);
        target.mRlRecordQuit = Utils.findRequiredViewAsType(source, R.id.rlRecordQuit, "field 'mRlRecordQuit'", RelativeLayout.class);
        target.mIvRecord = Utils.findRequiredViewAsType(source, R.id.ivRecord, "field 'mIvRecord'", MgFrescoImageView.class);
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'mLlEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomHostFragment target = this.target;
        // The first call cleared target, so a second call throws here instead of touching released
        // views.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlSwitcher = null;
        target.mIvSwitcher = null;
        target.mRlInput = null;
        target.mTvEditHint = null;
        target.mRlRecord = null;
        target.mRlRecordQuit = null;
        target.mIvRecord = null;
        target.mLlEmpty = null;
        target.mRecyclerView = null;
        target.mPtrFrameLayout = null;
        target.mRlMsgSendContainer = null;

        // Detaching the listeners stops the views from holding anonymous listeners that still
        // reference the fragment.
        viewSwitcher.setOnClickListener(null);
        viewSwitcher = null;
        viewInput.setOnClickListener(null);
        viewInput = null;
    }
}
