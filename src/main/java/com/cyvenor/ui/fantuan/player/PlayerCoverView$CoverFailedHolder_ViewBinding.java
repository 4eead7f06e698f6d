/*
 * Binds the play-failed cover holder's retry area from an inflated view and releases it again. The
 * constructor looks up ll_error_replay as a required LinearLayout and stores it in the holder, and
 * unbind clears that field.
 */
package com.cyvenor.ui.fantuan.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public class PlayerCoverView$CoverFailedHolder_ViewBinding implements Unbinder {
  private PlayerCoverView.CoverFailedHolder target;

  @UiThread
  public PlayerCoverView$CoverFailedHolder_ViewBinding(PlayerCoverView.CoverFailedHolder target,
      View source) {
    this.target = target;

    target.llPlayRetry = Utils.findRequiredViewAsType(source, R.id.ll_error_replay, "field 'llPlayRetry'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerCoverView.CoverFailedHolder target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPlayRetry = null;
  }
}
