/*
 * Binds FollowDetailActivity's tab strip, back icon and pager fields by view id and clears them on
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches the given view.
 */
package com.cyvenor.ui.videoclips.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvenor.push.R;
import com.cyvenor.widget.MgViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class FollowDetailActivity_ViewBinding implements Unbinder {
  private FollowDetailActivity target;

  @UiThread
  public FollowDetailActivity_ViewBinding(FollowDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowDetailActivity_ViewBinding(FollowDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or of another type, so binding fails at
    // once rather than leaving a null field.
    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.indicatorLayout, "field 'mSmartTabLayout'", SmartTabLayout.class);
    target.mBack = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.iv_back, "field 'mBack'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.cyvenor.personalcenter.R.id.viewPager, "field 'mViewPager'", MgViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowDetailActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartTabLayout = null;
    target.mBack = null;
    target.mViewPager = null;
  }
}
