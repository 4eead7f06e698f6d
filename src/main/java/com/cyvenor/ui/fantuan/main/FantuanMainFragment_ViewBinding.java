/*
 * Connects a fragment to its layout. The constructor looks up each required view in the source
 * tree by id, casts it and stores it in the fragment's fields. The publish and notice views also
 * get click listeners that forward to the fragment's onClick. unbind reverses all of this: it
 * clears the fields, detaches both listeners and can run only once per binding.
 */
package com.cyvenor.ui.fantuan.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.MgViewPager;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class FantuanMainFragment_ViewBinding implements Unbinder {
  private FantuanMainFragment target;

  /**
   * Kept here, apart from the fragment's fields, so unbind can still detach the publish listener
   * after those fields are nulled.
   */
  private View publishView;

  private View noticeView;

  @UiThread
  public FantuanMainFragment_ViewBinding(final FantuanMainFragment target, View source) {
    this.target = target;

    View view;
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'mRlRoot'", RelativeLayout.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'mLayoutRoot'", LinearLayout.class);
    target.mTabListRecyler = Utils.findRequiredViewAsType(source, R.id.ivTabList, "field 'mTabListRecyler'", MGRecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'mViewPager'", MgViewPager.class);
    // The description string names both the field and the method, so a lookup failure reports both
    // uses of this view.
    view = Utils.findRequiredView(source, R.id.ivPublish, "field 'mIvPublish' and method 'onClick'");
    target.mIvPublish = Utils.castView(view, R.id.ivPublish, "field 'mIvPublish'", ImageView.class);
    publishView = view;
    // The debouncing listener drops rapid repeat taps, so a burst of clicks reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlNotice, "field 'mBubbleLayout' and method 'onClick'");
    target.mBubbleLayout = Utils.castView(view, R.id.rlNotice, "field 'mBubbleLayout'", RelativeLayout.class);
    noticeView = view;
    // Shares onClick with the publish button, so the fragment has to tell the two apart by the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvBubble = Utils.findRequiredViewAsType(source, R.id.tvBubble, "field 'mTvBubble'", TextView.class);
    // Stored as a plain View with no cast, so any view type with this id is accepted.
    target.ivFakePublish = Utils.findRequiredView(source, R.id.ivFakePublish, "field 'ivFakePublish'");
    target.mStatusBarPlaceholder = Utils.findRequiredView(source, R.id.status_bar_placeholder, "field 'mStatusBarPlaceholder'");
    target.lRightCorner = Utils.findRequiredView(source, R.id.lRightCorner, "field 'lRightCorner'");
    target.mMoreFantuan = Utils.findRequiredViewAsType(source, R.id.ivMoreFantuan, "field 'mMoreFantuan'", ImageView.class);
    target.lTabBar = Utils.findRequiredView(source, R.id.lTabBar, "field 'lTabBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so the fields can still be cleared after this.target is nulled. A
    // second call finds null and throws.
    FantuanMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlRoot = null;
    target.mLayoutRoot = null;
    target.mTabListRecyler = null;
    target.mViewPager = null;
    target.mIvPublish = null;
    target.mBubbleLayout = null;
    target.mTvBubble = null;
    target.ivFakePublish = null;
    target.mStatusBarPlaceholder = null;
    target.lRightCorner = null;
    target.mMoreFantuan = null;
    target.lTabBar = null;

    // Removing the listeners drops their hidden reference to the fragment, so the views no longer
    // keep it reachable.
    publishView.setOnClickListener(null);
    publishView = null;
    noticeView.setOnClickListener(null);
    noticeView = null;
  }
}
