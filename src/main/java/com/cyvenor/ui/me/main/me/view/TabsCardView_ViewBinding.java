/*
 * Fills TabsCardView's flex layout field from a source view for ButterKnife and nulls it on
 * unbind.
 */
package com.cyvenor.ui.me.main.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.flex.VerticalFlexLayout;

public class TabsCardView_ViewBinding implements Unbinder {
  private TabsCardView target;

  @UiThread
  public TabsCardView_ViewBinding(TabsCardView target, View source) {
    this.target = target;

    // Throws if the layout has no lllayout id or that view is not a VerticalFlexLayout.
    target.mLllayout = Utils.findRequiredViewAsType(source, R.id.lllayout, "field 'mLllayout'", VerticalFlexLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabsCardView target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLllayout = null;
  }
}
