/*
 * Looks up AudioLiveCameraSwitchFragment's pull-to-refresh container and list view in the given
 * layout and stores them on the fragment. unbind clears both fields and the stored target, so a
 * second unbind throws.
 */
package com.cyvenor.ui.audioroom.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class AudioLiveCameraSwitchFragment_ViewBinding implements Unbinder {
  private AudioLiveCameraSwitchFragment target;

  @UiThread
  public AudioLiveCameraSwitchFragment_ViewBinding(AudioLiveCameraSwitchFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type, so both views must exist in the layout.
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", CusPtrFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRecyclerView'", MGRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioLiveCameraSwitchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrameLayout = null;
    target.mRecyclerView = null;
  }
}
