/*
 * Butter Knife binding that fills the fragment's four view fields from the inflated layout and
 * nulls them again on unbind. The constructor does all lookups at once, so every id must be
 * present in the layout.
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

public class FantuanVoteDetailFragment_ViewBinding implements Unbinder {
  private FantuanVoteDetailFragment target;

  @UiThread
  public FantuanVoteDetailFragment_ViewBinding(FantuanVoteDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // field name appears in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.ivTitleBar, "field 'mTitleBar'", CustomizeTitleBar.class);
    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.ivTabBar, "field 'mSmartTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ivViewPager, "field 'mViewPager'", MgViewPager.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.ivRequestFantuan, "field 'mButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FantuanVoteDetailFragment target = this.target;
    // unbind works once per binding; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mSmartTabLayout = null;
    target.mViewPager = null;
    target.mButton = null;
  }
}
