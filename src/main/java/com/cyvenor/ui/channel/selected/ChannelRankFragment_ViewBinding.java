/*
 * Connects a ChannelRankFragment to the views of its layout and later releases them. The
 * constructor looks up each view under the given root by resource id and casts it to the field's
 * type; a missing or mismatched view stops binding with an exception. The ids come from more than
 * one R class. unbind may run once, since a second call finds the target already cleared.
 */
package com.cyvenor.ui.channel.selected;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.MgViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ChannelRankFragment_ViewBinding implements Unbinder {
  private ChannelRankFragment target;

  @UiThread
  public ChannelRankFragment_ViewBinding(ChannelRankFragment target, View source) {
    this.target = target;

    target.stlChannel = Utils.findRequiredViewAsType(source, R.id.stlChannel, "field 'stlChannel'", SmartTabLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, com.rallerel.player.R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.vpRank = Utils.findRequiredViewAsType(source, R.id.vpRank, "field 'vpRank'", MgViewPager.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelRankFragment target = this.target;
    // A null target means unbind already ran, so a repeat call is treated as a lifecycle error
    // instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stlChannel = null;
    target.rlTop = null;
    target.vpRank = null;
    target.llEmpty = null;
  }
}
