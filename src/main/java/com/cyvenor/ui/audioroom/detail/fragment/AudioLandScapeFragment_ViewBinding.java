/*
 * Connects AudioLandScapeFragment's gift RecyclerView to the view with id giftHorizontal in the
 * given layout; unbind drops that reference and its own target.
 */
package com.cyvenor.ui.audioroom.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public class AudioLandScapeFragment_ViewBinding implements Unbinder {
  private AudioLandScapeFragment target;

  @UiThread
  public AudioLandScapeFragment_ViewBinding(AudioLandScapeFragment target, View source) {
    this.target = target;

    target.mGiftHorizontal = Utils.findRequiredViewAsType(source, R.id.giftHorizontal, "field 'mGiftHorizontal'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioLandScapeFragment target = this.target;
    // The target is set to null on the first unbind, so a second call fails here instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGiftHorizontal = null;
  }
}
