/*
 * Looks up four required views by id under a root view: a title bar, a tab strip, a view pager and
 * a button. It stores each one in a field of the activity. unbind nulls the same four fields and
 * drops the target, so calling unbind a second time throws.
 */
package com.cyvenor.ui.fantuan.vote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.MgViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class FantuanVoteDetailActivity_ViewBinding implements Unbinder {
  private FantuanVoteDetailActivity target;

  @UiThread
  public FantuanVoteDetailActivity_ViewBinding(FantuanVoteDetailActivity target) {
    // Delegates to the two-argument constructor with the decor view as the root, so call it only
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FantuanVoteDetailActivity_ViewBinding(FantuanVoteDetailActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.ivTitleBar, "field 'mTitleBar'", CustomizeTitleBar.class);
    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.ivTabBar, "field 'mSmartTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ivViewPager, "field 'mViewPager'", MgViewPager.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.ivRequestFantuan, "field 'mButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FantuanVoteDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared before the fields are nulled, any later unbind hits the null check
    // above and fails at once instead of clearing the views twice.
    this.target = null;

    target.mTitleBar = null;
    target.mSmartTabLayout = null;
    target.mViewPager = null;
    target.mButton = null;
  }
}
