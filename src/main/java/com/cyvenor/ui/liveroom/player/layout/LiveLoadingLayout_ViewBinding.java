/*
 * Binds the single loading-text field of LiveLoadingLayout from a source view by id. Unbind sets
 * the field back to null and works only once, throwing IllegalStateException on a repeat call.
 */
package com.cyvenor.ui.liveroom.player.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvenor.live.R;

public class LiveLoadingLayout_ViewBinding implements Unbinder {
  private LiveLoadingLayout target;

  @UiThread
  public LiveLoadingLayout_ViewBinding(LiveLoadingLayout target, View source) {
    this.target = target;

    // Throws if tvLoadingText is missing or is not a TextView, with the field name in the message.
    target.mTvLoadingText = Utils.findRequiredViewAsType(source, R.id.tvLoadingText, "field 'mTvLoadingText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveLoadingLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLoadingText = null;
  }
}
