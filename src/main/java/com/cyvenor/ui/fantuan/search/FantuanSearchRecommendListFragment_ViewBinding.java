/*
 * Binds the recycler and swipe-refresh views of a FantuanSearchRecommendListFragment from its
 * layout into the fragment's fields. unbind clears them again, so the fragment no longer holds
 * those views.
 */
package com.cyvenor.ui.fantuan.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.player.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class FantuanSearchRecommendListFragment_ViewBinding implements Unbinder {
  private FantuanSearchRecommendListFragment target;

  @UiThread
  public FantuanSearchRecommendListFragment_ViewBinding(FantuanSearchRecommendListFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", MGRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FantuanSearchRecommendListFragment target = this.target;
    // Nulling this.target right after this check makes any second unbind fail, so each binding is
    // released at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
