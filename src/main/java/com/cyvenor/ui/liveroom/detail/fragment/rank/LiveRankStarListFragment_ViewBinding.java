/*
 * Binds three views from the fragment's inflated layout onto its fields, then clears them in
 * unbind. The constructor fills the fields by resource id, and unbind nulls them and drops the
 * target. Unbind can run only once per binding.
 */
package com.cyvenor.ui.liveroom.detail.fragment.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class LiveRankStarListFragment_ViewBinding implements Unbinder {
  private LiveRankStarListFragment target;

  @UiThread
  public LiveRankStarListFragment_ViewBinding(LiveRankStarListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or the view has another type,
    // and the quoted field name appears in that error.
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", CusPtrFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRecyclerView'", MGRecyclerView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'mLlEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRankStarListFragment target = this.target;
    // Since target is nulled just below, a second unbind call always takes this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrameLayout = null;
    target.mRecyclerView = null;
    target.mLlEmpty = null;
  }
}
