/*
 * Butter Knife binder that finds the five views UpgradeDialog declares with @BindView inside the
 * given source view, writes them into its fields, and nulls them on unbind. Unlike the card binder
 * it has only the two-argument constructor, so callers must supply the root view to search.
 */
package com.cyvenor.ui.fantuan.userhomepage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class UpgradeDialog_ViewBinding implements Unbinder {
  private UpgradeDialog target;

  @UiThread
  public UpgradeDialog_ViewBinding(UpgradeDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different class, so
    // the dialog layout must contain all five ids.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ivRecycler, "field 'mRecyclerView'", MGRecyclerView.class);
    target.mSpecialPower = Utils.findRequiredViewAsType(source, R.id.ivSpecialPower, "field 'mSpecialPower'", TextView.class);
    target.mNewLevel = Utils.findRequiredViewAsType(source, R.id.ivNewLevel, "field 'mNewLevel'", TextView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.ivCancel, "field 'mCancel'", TextView.class);
    target.mTask = Utils.findRequiredViewAsType(source, R.id.ivTask, "field 'mTask'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeDialog target = this.target;
    // unbind works once; a second call fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSpecialPower = null;
    target.mNewLevel = null;
    target.mCancel = null;
    target.mTask = null;
  }
}
