/*
 * Wires an activity's recycler view and title bar fields to views found by id under a root view,
 * and clears them again on unbind. The one-argument constructor searches the window's decor view,
 * so the layout must already be set.
 */
package com.cyvenor.ui.me.privacy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class MePrivacySettingActivity_ViewBinding implements Unbinder {
  private MePrivacySettingActivity target;

  @UiThread
  public MePrivacySettingActivity_ViewBinding(MePrivacySettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MePrivacySettingActivity_ViewBinding(MePrivacySettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout without
    // either view fails here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mgrv_setting_privacy_list, "field 'mRecyclerView'", MGRecyclerView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.ctl_setting_privacy_titlebar, "field 'mTitleBar'", CustomizeTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MePrivacySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a second unbind call throw.
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleBar = null;
  }
}
