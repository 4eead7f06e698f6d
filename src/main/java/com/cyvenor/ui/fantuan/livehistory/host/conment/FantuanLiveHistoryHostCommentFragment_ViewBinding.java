/*
 * Binds the comment list fragment's recycler view, pull-to-refresh layout and empty-state
 * container from its inflated view, and nulls them on unbind. Each lookup throws at bind time if
 * the id is absent or the view's type differs. No listeners are attached, so unbind only clears
 * fields.
 */
package com.cyvenor.ui.fantuan.livehistory.host.conment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class FantuanLiveHistoryHostCommentFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which checks it to reject a second call.
     */
    private FantuanLiveHistoryHostCommentFragment target;

    @UiThread
    public FantuanLiveHistoryHostCommentFragment_ViewBinding(FantuanLiveHistoryHostCommentFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRecyclerView'", MGRecyclerView.class);
        // This fragment's pull-to-refresh layout uses the id ptrFrameLayout; the detail fragment's
        // binding looks up ptrLayout.
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", CusPtrFrameLayout.class);
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'mLlEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FantuanLiveHistoryHostCommentFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the fields so a repeated unbind throws rather than silently succeeding.
        this.target = null;

        target.mRecyclerView = null;
        target.mPtrFrameLayout = null;
        target.mLlEmpty = null;
    }
}
