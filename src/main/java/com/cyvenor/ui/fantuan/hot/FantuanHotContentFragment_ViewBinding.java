/*
 * Connects the fragment's title bar and recycler view fields to views in the inflated layout, and
 * clears those fields again on unbind.
 */
package com.cyvenor.ui.fantuan.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class FantuanHotContentFragment_ViewBinding implements Unbinder {
  private FantuanHotContentFragment target;

  @UiThread
  public FantuanHotContentFragment_ViewBinding(FantuanHotContentFragment target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a wrong view class fails here rather
    // than later.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.fantuan_hot_content_titleBar, "field 'mTitleBar'", CustomizeTitleBar.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.fantuan_hot_content_recyclerView, "field 'mList'", MGRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FantuanHotContentFragment target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mList = null;
  }
}
