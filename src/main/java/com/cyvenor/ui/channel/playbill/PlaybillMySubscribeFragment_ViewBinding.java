/*
 * Connects a PlaybillMySubscribeFragment to its views through ButterKnife. The constructor looks
 * up the list, the delete bar, both action buttons and the empty-state views inside the given
 * fragment view, and stores them in the fragment's fields. Clicks on the select-all and delete
 * buttons are sent to the fragment's single onClick through debouncing listeners. unbind nulls
 * those fields and detaches the listeners, and it may succeed only once.
 */
package com.cyvenor.ui.channel.playbill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class PlaybillMySubscribeFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs; null here means the bindings were already cleared.
     */
    private PlaybillMySubscribeFragment target;

    /**
     * These two fields are kept only so unbind can remove the button click listeners.
     */
    private View viewBtnSelectAll;
    private View viewBtnDelete;

    @UiThread
    public PlaybillMySubscribeFragment_ViewBinding(final PlaybillMySubscribeFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRecyclerView'", MGRecyclerView.class);
        target.mLlDelete = Utils.findRequiredViewAsType(source, R.id.llDelete, "field 'mLlDelete'", LinearLayout.class);
        // The button view is looked up once and then used both as the typed field and as the click
        // source.
        view = Utils.findRequiredView(source, R.id.btnSelectAll, "field 'btnSelectAll' and method 'onClick'");
        target.btnSelectAll = Utils.castView(view, R.id.btnSelectAll, "field 'btnSelectAll'", TextView.class);
        viewBtnSelectAll = view;
        // Repeated taps within a short span reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onClick'");
        target.btnDelete = Utils.castView(view, R.id.btnDelete, "field 'btnDelete'", TextView.class);
        viewBtnDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'mTvEmpty'", TextView.class);
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'mLlEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaybillMySubscribeFragment target = this.target;
        // A second unbind throws rather than clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mLlDelete = null;
        target.btnSelectAll = null;
        target.btnDelete = null;
        target.mTvEmpty = null;
        target.mLlEmpty = null;

        // Detaching the listeners releases their references to the fragment held by the button
        // views.
        viewBtnSelectAll.setOnClickListener(null);
        viewBtnSelectAll = null;
        viewBtnDelete.setOnClickListener(null);
        viewBtnDelete = null;
    }
}
