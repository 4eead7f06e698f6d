/*
 * Binds OfflineCenterActivity's two lists, divider and title bar by id, using Butter Knife helpers
 * that throw if a view is missing or has the wrong type. unbind clears those fields and can run
 * only once.
 */
package com.cyvenor.ui.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.me.CustomizeTitleBar;

public class OfflineCenterActivity_ViewBinding implements Unbinder {
  private OfflineCenterActivity target;

  @UiThread
  public OfflineCenterActivity_ViewBinding(OfflineCenterActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfflineCenterActivity_ViewBinding(OfflineCenterActivity target, View source) {
    this.target = target;

    target.mRecyclerDownloader = Utils.findRequiredViewAsType(source, R.id.recyclerDownloader, "field 'mRecyclerDownloader'", RecyclerView.class);
    target.mRecyclerBooks = Utils.findRequiredViewAsType(source, R.id.recyclerBooks, "field 'mRecyclerBooks'", RecyclerView.class);
    // The divider id comes from a different R class than the lists.
    target.mDivider = Utils.findRequiredView(source, com.cyvenor.live.R.id.divider, "field 'mDivider'");
    target.mTitleBar = Utils.findRequiredViewAsType(source, com.rallerel.player.R.id.titleBar, "field 'mTitleBar'", CustomizeTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineCenterActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerDownloader = null;
    target.mRecyclerBooks = null;
    target.mDivider = null;
    target.mTitleBar = null;
  }
}
