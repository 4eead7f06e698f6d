/*
 * Attaches the activity's tab layout and pager fields and sends clicks on the back view to the
 * activity's onClick. unbind reverses all of this. A binding can be cleared only once.
 */
package com.cyvenor.ui.channel.playbill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.MgViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class PlaybillDailyBroadcastActivity_ViewBinding implements Unbinder {

  private PlaybillDailyBroadcastActivity activity;

  /**
   * Kept so unbind can detach its click listener.
   */
  private View backView;

  @UiThread
  public PlaybillDailyBroadcastActivity_ViewBinding(PlaybillDailyBroadcastActivity activity) {
    // Searches the window's decor view for the bound views.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PlaybillDailyBroadcastActivity_ViewBinding(PlaybillDailyBroadcastActivity activity,
      View source) {
    this.activity = activity;

    // Fails with an exception if the view is missing or has a different type.
    activity.mTabLayout = Utils.findRequiredViewAsType(source, R.id.stTabLayout, "field 'mTabLayout'", SmartTabLayout.class);
    activity.mViewPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'mViewPager'", MgViewPager.class);
    View view;
    view = Utils.findRequiredView(source, com.cyvenor.live.R.id.llBackView, "method 'onClick'");
    backView = view;
    // The debouncing listener ignores rapid repeat clicks, so finish is not triggered twice by one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaybillDailyBroadcastActivity target = activity;
    // A second unbind throws because the activity reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
