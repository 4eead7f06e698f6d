/*
 * Binds a PersonalProductsFragment's tab indicator and empty-state container to its fields, and
 * nulls them on unbind. Both lookups are required and type-checked, so the fragment's layout must
 * contain both ids.
 */
package com.cyvenor.ui.personalhomepage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.indicator.ScrollIndicatorView;

public class PersonalProductsFragment_ViewBinding implements Unbinder {
  private PersonalProductsFragment target;

  @UiThread
  public PersonalProductsFragment_ViewBinding(PersonalProductsFragment target, View source) {
    this.target = target;

    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.sivIndicator, "field 'mIndicator'", ScrollIndicatorView.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'mRlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalProductsFragment target = this.target;
    // Only the first unbind succeeds; after that `target` is null and the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mRlEmpty = null;
  }
}
