/*
 * Binds the five view fields of FantuanRecommendActivity to their views by id and clears them
 * again. The one-argument constructor looks up views under the activity window's decor view, the
 * two-argument one accepts any root, and unbind may be called only once.
 */
package com.cyvenor.ui.fantuan.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class FantuanRecommendActivity_ViewBinding implements Unbinder {
  private FantuanRecommendActivity target;

  @UiThread
  public FantuanRecommendActivity_ViewBinding(FantuanRecommendActivity target) {
    // Uses the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FantuanRecommendActivity_ViewBinding(FantuanRecommendActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, so every
    // field is non-null after construction.
    target.mRlSearchBg = Utils.findRequiredViewAsType(source, R.id.rlSearchBg, "field 'mRlSearchBg'", RelativeLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mEtSearchKeyword = Utils.findRequiredViewAsType(source, R.id.etSearchKeyword, "field 'mEtSearchKeyword'", TextView.class);
    target.mStlChannel = Utils.findRequiredViewAsType(source, R.id.stlChannel, "field 'mStlChannel'", SmartTabLayout.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FantuanRecommendActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlSearchBg = null;
    target.mViewpager = null;
    target.mEtSearchKeyword = null;
    target.mStlChannel = null;
    target.cancel = null;
  }
}
