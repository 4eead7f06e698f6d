/*
 * Finds the EditText with id desc_edit under a root view and stores it in the activity's
 * mDescEditText field, then clears that field on unbind, so the activity must not use the field
 * after unbind.
 */
package com.cyvenor.ui.fantuan.vote;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public final class DescptionEditAcitvity_ViewBinding implements Unbinder {
  private DescptionEditAcitvity target;

  @UiThread
  public DescptionEditAcitvity_ViewBinding(DescptionEditAcitvity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set, or the required lookup throws because desc_edit is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DescptionEditAcitvity_ViewBinding(DescptionEditAcitvity target, View source) {
    this.target = target;

    target.mDescEditText = Utils.findRequiredViewAsType(source, R.id.desc_edit, "field 'mDescEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    DescptionEditAcitvity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescEditText = null;
  }
}
