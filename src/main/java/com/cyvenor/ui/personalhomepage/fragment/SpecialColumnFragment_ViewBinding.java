/*
 * Looks up the list, the swipe-refresh layout, the empty-state container and its text in the
 * inflated layout, and stores each in a field of the fragment. All four fields are set back to
 * null on unbind.
 */
package com.cyvenor.ui.personalhomepage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class SpecialColumnFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and a non-null value marks the bindings as live.
   */
  private SpecialColumnFragment target;

  @UiThread
  public SpecialColumnFragment_ViewBinding(SpecialColumnFragment target, View source) {
    this.target = target;

    // The lookups run in order, and the first missing or mistyped view throws, leaving the earlier
    // fields already set.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvIndex, "field 'mRecyclerView'", MGRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", RelativeLayout.class);
    // empty_txt is resolved through com.cyvenor.live.R, while the other ids come from
    // com.rallerel.imgo.activity.R. Each lookup throws if the view is absent.
    target.mEmptyTxt = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.empty_txt, "field 'mEmptyTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialColumnFragment target = this.target;
    // Unbinding twice throws IllegalStateException, and the target is dropped before the fields
    // are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.llEmpty = null;
    target.mEmptyTxt = null;
  }
}
