/*
 * Finds the fragment's root FrameLayout in the source view, stores it on the fragment's field, and
 * nulls that field again on unbind. The binder keeps a reference to the fragment until then.
 */
package com.cyvenor.ui.audioroom.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public class AudioLiveH5Fragment_ViewBinding implements Unbinder {
  private AudioLiveH5Fragment target;

  @UiThread
  public AudioLiveH5Fragment_ViewBinding(AudioLiveH5Fragment target, View source) {
    this.target = target;

    target.mFlRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'mFlRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioLiveH5Fragment target = this.target;
    // A second unbind fails here, because the first call already nulled the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlRoot = null;
  }
}
