/*
 * Connects the no-WiFi cover holder to its three text views and later releases them. The
 * constructor finds the title, continue-play and cancel views as required TextViews and stores
 * them in the holder, and unbind nulls all three.
 */
package com.cyvenor.ui.fantuan.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.base.R;

public class PlayerCoverView$CoverNoWifiHolder_ViewBinding implements Unbinder {
  private PlayerCoverView.CoverNoWifiHolder target;

  @UiThread
  public PlayerCoverView$CoverNoWifiHolder_ViewBinding(PlayerCoverView.CoverNoWifiHolder target,
      View source) {
    this.target = target;

    // tv_title is resolved from the base module's R class while the other two ids come from the
    // activity module's R class, matching the ids used in the holder's annotations.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitle'", TextView.class);
    target.txtContinuePlay = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tv_continue_play, "field 'txtContinuePlay'", TextView.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tv_cancel, "field 'txtCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerCoverView.CoverNoWifiHolder target = this.target;
    // target is cleared on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtContinuePlay = null;
    target.txtCancel = null;
  }
}
