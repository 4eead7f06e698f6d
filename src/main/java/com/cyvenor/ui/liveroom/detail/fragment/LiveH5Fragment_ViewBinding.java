/*
 * Connects LiveH5Fragment to its inflated layout: the constructor finds the flRoot FrameLayout in
 * source and stores it in target.mFlRoot, and unbind clears that field and the target reference,
 * so a second unbind throws IllegalStateException.
 */
package com.cyvenor.ui.liveroom.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public class LiveH5Fragment_ViewBinding implements Unbinder {
  private LiveH5Fragment target;

  @UiThread
  public LiveH5Fragment_ViewBinding(LiveH5Fragment target, View source) {
    this.target = target;

    target.mFlRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'mFlRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveH5Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlRoot = null;
  }
}
