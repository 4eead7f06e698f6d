/*
 * Binds the refresh layout, list and empty-state container of an index fragment's layout to its
 * fields, with no click handlers. The constructor throws if any of the three IDs is missing or has
 * the wrong view class. unbind nulls the fields and throws if it is called twice.
 */
package com.cyvenor.ui.upgc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class UpgcHomePageIndexFragment_ViewBinding implements Unbinder {
  private UpgcHomePageIndexFragment target;

  @UiThread
  public UpgcHomePageIndexFragment_ViewBinding(UpgcHomePageIndexFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rvIndex = Utils.findRequiredViewAsType(source, R.id.rvIndex, "field 'rvIndex'", MGRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgcHomePageIndexFragment target = this.target;
    // A null target means this binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvIndex = null;
    target.llEmpty = null;
  }
}
