/*
 * Binds eight views of SearchTransferActivity's layout, including the title bar, tab strip, filter
 * row, pager, images and ad container, to the activity's fields, then clears them on unbind. The
 * one-argument constructor searches the window's decor view. The two-argument form searches any
 * given root view. Lookups are required, so a missing view or wrong type fails at bind time.
 * unbind nulls the target first and throws if called again.
 */
package com.cyvenor.ui.search.transfer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.player.R;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.MgViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class SearchTransferActivity_ViewBinding implements Unbinder {
  private SearchTransferActivity target;

  @UiThread
  public SearchTransferActivity_ViewBinding(SearchTransferActivity target) {
    // Searching the decor view finds the views only after the activity's content layout has been
    // set; binding earlier makes the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchTransferActivity_ViewBinding(SearchTransferActivity target, View source) {
    this.target = target;

    // The quoted field description is used in the exception message when the view is missing or
    // has another type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", CustomizeTitleBar.class);
    target.mStlChannel = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.stlChannel, "field 'mStlChannel'", SmartTabLayout.class);
    target.mFilterLayout = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.filter_layout, "field 'mFilterLayout'", LinearLayout.class);
    target.mVpPager = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.vpPager, "field 'mVpPager'", MgViewPager.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.ivImage, "field 'mIvImage'", ImageView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.ivBack, "field 'mIvBack'", ImageView.class);
    target.mFlImageTitle = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.flImageTitle, "field 'mFlImageTitle'", FrameLayout.class);
    target.rlAdLayout = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.rlAdLayout, "field 'rlAdLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTransferActivity target = this.target;
    // Nulling target right after this check makes every later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mStlChannel = null;
    target.mFilterLayout = null;
    target.mVpPager = null;
    target.mIvImage = null;
    target.mIvBack = null;
    target.mFlImageTitle = null;
    target.rlAdLayout = null;
  }
}
