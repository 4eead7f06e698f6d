/*
 * Binds the host fragment's views from a source view and wires its clickable views to the
 * fragment's onClick, then undoes all of it in unbind. The constructor looks up each view by id,
 * casts it to the type the field expects and stores it on the fragment; four views also get a
 * debouncing click listener. The view references kept here exist so unbind can remove those
 * listeners. unbind may run once per binding; a second call throws.
 */
package com.cyvenor.ui.audioroom.detail.fragment.host;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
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

/**
 * Holds the fragment until unbind; a null target marks the bindings as cleared.
 */
public class AudioLiveHostFragment_ViewBinding implements Unbinder {
    private AudioLiveHostFragment target;
    /**
     * The four clickable views, kept only so unbind can detach their listeners.
     */
    private View switcherView;
    private View inputView;
    private View giftView;
    private View playGameView;

    @UiThread
    public AudioLiveHostFragment_ViewBinding(final AudioLiveHostFragment target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRecyclerView'", MGRecyclerView.class);
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", CusPtrFrameLayout.class);
        target.mRlMsgSendContainer = Utils.findRequiredViewAsType(source, R.id.rlMsgSendContainer, "field 'mRlMsgSendContainer'", RelativeLayout.class);
        // One lookup supplies both the field and the click target; castView then checks the type
        // against the field.
        View view = Utils.findRequiredView(source, R.id.rlSwitcher, "field 'mRlSwitcher' and method 'onClick'");
        target.mRlSwitcher = Utils.castView(view, R.id.rlSwitcher, "field 'mRlSwitcher'", RelativeLayout.class);
        this.switcherView = view;
        // Each listener captures the fragment, and all four call the same onClick with the clicked
        // view; the debouncing base drops a repeat click delivered before the earlier one is
        // processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvSwitcher = Utils.findRequiredViewAsType(source, R.id.ivSwitcher, "field 'mIvSwitcher'", MgFrescoImageView.class);
        View view2 = Utils.findRequiredView(source, R.id.rlInput, "field 'mRlInput' and method 'onClick'");
        target.mRlInput = Utils.castView(view2, R.id.rlInput, "field 'mRlInput'", RelativeLayout.class);
        this.inputView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvEditHint = Utils.findRequiredViewAsType(source, R.id.tvEditHint, "field 'mTvEditHint'", TextView.class);
        target.mRlRecord = Utils.findRequiredViewAsType(source, R.id.rlRecord, "field 'mRlRecord'", RelativeLayout.class);
        target.mRlRecordQuit = Utils.findRequiredViewAsType(source, R.id.rlRecordQuit, "field 'mRlRecordQuit'", RelativeLayout.class);
        target.mIvRecord = Utils.findRequiredViewAsType(source, R.id.ivRecord, "field 'mIvRecord'", MgFrescoImageView.class);
        View view3 = Utils.findRequiredView(source, R.id.rlGift, "field 'mRlGift' and method 'onClick'");
        target.mRlGift = Utils.castView(view3, R.id.rlGift, "field 'mRlGift'", RelativeLayout.class);
        this.giftView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'mLlEmpty'", LinearLayout.class);
        // This view gets a click listener but no field on the fragment.
        View view4 = Utils.findRequiredView(source, R.id.rlPlayGame, "method 'onClick'");
        this.playGameView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioLiveHostFragment target = this.target;
        // A second unbind, or one after clearing, fails here instead of touching null views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before its fields, so the binding no longer refers to the
        // fragment.
        this.target = null;
        target.mRecyclerView = null;
        target.mPtrFrameLayout = null;
        target.mRlMsgSendContainer = null;
        target.mRlSwitcher = null;
        target.mIvSwitcher = null;
        target.mRlInput = null;
        target.mTvEditHint = null;
        target.mRlRecord = null;
        target.mRlRecordQuit = null;
        target.mIvRecord = null;
        target.mRlGift = null;
        target.mLlEmpty = null;
        // The listeners hold the fragment, so each one is removed from its view before the view
        // reference is dropped.
        this.switcherView.setOnClickListener(null);
        this.switcherView = null;
        this.inputView.setOnClickListener(null);
        this.inputView = null;
        this.giftView.setOnClickListener(null);
        this.giftView = null;
        this.playGameView.setOnClickListener(null);
        this.playGameView = null;
    }
}
