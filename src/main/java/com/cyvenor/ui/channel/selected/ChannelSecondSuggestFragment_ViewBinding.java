/*
 * Connects a ChannelSecondSuggestFragment to its top bar, tab strip and pager. The constructor
 * requires each view under the given root, and its resource ids come from two R classes. unbind
 * clears those fields and drops the target, and a second call throws. Code that uses these fields
 * after unbind will therefore find them null.
 */
package com.cyvenor.ui.channel.selected;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.player.R;
import com.cyvenor.widget.MgViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ChannelSecondSuggestFragment_ViewBinding implements Unbinder {
  private ChannelSecondSuggestFragment target;

  @UiThread
  public ChannelSecondSuggestFragment_ViewBinding(ChannelSecondSuggestFragment target, View source) {
    this.target = target;

    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tabLayout, "field 'tabLayout'", SmartTabLayout.class);
    target.vpPager = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.vpPager, "field 'vpPager'", MgViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelSecondSuggestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTop = null;
    target.tabLayout = null;
    target.vpPager = null;
  }
}
