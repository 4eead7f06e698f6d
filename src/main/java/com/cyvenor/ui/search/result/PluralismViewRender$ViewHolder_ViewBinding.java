/*
 * Looks up the indicator strip and the page container of a PluralismViewRender.ViewHolder by id
 * and stores them in its fields; unbind() nulls both and throws if it is called a second time.
 */
package com.cyvenor.ui.search.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.indicator.ScrollIndicatorView;
import com.cyvenor.widget.WrapHeightViewPager;

public class PluralismViewRender$ViewHolder_ViewBinding implements Unbinder {
  private PluralismViewRender.ViewHolder target;

  @UiThread
  public PluralismViewRender$ViewHolder_ViewBinding(PluralismViewRender.ViewHolder target,
      View source) {
    this.target = target;

    target.sivIndicator = Utils.findRequiredViewAsType(source, R.id.sivIndicator, "field 'sivIndicator'", ScrollIndicatorView.class);
    // This lookup runs when the holder is built, before the renderer replaces the pager's id with
    // the list position plus one.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", WrapHeightViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PluralismViewRender.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sivIndicator = null;
    target.mViewPager = null;
  }
}
