package com.cyvenor.ui.videoclips.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.MgViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * FollowMessageCenterActivity's bindings (its @BindView fields), in the form of the other screens' ones.
 */
public class FollowMessageCenterActivity_ViewBinding implements Unbinder {
  private FollowMessageCenterActivity target;

  @UiThread
  public FollowMessageCenterActivity_ViewBinding(FollowMessageCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowMessageCenterActivity_ViewBinding(FollowMessageCenterActivity target, View source) {
    this.target = target;

    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.stTab, "field 'mSmartTabLayout'", SmartTabLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.titleBar, "field 'mTitleBar'", CustomizeTitleBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'mViewPager'", MgViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowMessageCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartTabLayout = null;
    target.mTitleBar = null;
    target.mViewPager = null;
  }
}
