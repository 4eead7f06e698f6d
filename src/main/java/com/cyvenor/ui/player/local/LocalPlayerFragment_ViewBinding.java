/*
 * Binds the RelativeLayout with id rl_local_player from the inflated view into the fragment's
 * mRlLocalPlayer field, failing at construction if that view is missing or has another type.
 * unbind clears the field once and throws IllegalStateException on any later call.
 */
package com.cyvenor.ui.player.local;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public class LocalPlayerFragment_ViewBinding implements Unbinder {
  private LocalPlayerFragment target;

  @UiThread
  public LocalPlayerFragment_ViewBinding(LocalPlayerFragment target, View source) {
    this.target = target;

    target.mRlLocalPlayer = Utils.findRequiredViewAsType(source, R.id.rl_local_player, "field 'mRlLocalPlayer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalPlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlLocalPlayer = null;
  }
}
