/*
 * Binds three views in the fragment's layout to the fragment's fields when the binding is built,
 * and sets those fields to null again on unbind. Every lookup is required, so a layout that lacks
 * any of the three ids fails when the binding is built, not when a field is used.
 */
package com.cyvenor.ui.channel.selected;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.CusPtrFrameLayout;

public class ChannelBackyardLiveFragment_ViewBinding implements Unbinder {
  private ChannelBackyardLiveFragment target;

  @UiThread
  public ChannelBackyardLiveFragment_ViewBinding(ChannelBackyardLiveFragment target,
      View source) {
    this.target = target;

    target.ptrListViewLayout = Utils.findRequiredViewAsType(source, R.id.ptrListViewLayout, "field 'ptrListViewLayout'", CusPtrFrameLayout.class);
    target.rvIndex = Utils.findRequiredViewAsType(source, R.id.rvIndex, "field 'rvIndex'", RecyclerView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rlTitleBar, "field 'rlTitleBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelBackyardLiveFragment target = this.target;
    // The target reference serves as the bound flag. It is set to null before the fields are
    // cleared, so a second unbind finds null and throws instead of quietly repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrListViewLayout = null;
    target.rvIndex = null;
    target.rlTitleBar = null;
  }
}
