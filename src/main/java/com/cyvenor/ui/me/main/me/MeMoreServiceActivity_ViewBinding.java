/*
 * Finds the title bar and both grids by id, stores them in the activity's fields, and sets those
 * fields back to null on unbind. The one-argument constructor searches the activity window's decor
 * view. findRequiredViewAsType fails when an id is missing or the view has another type.
 */
package com.cyvenor.ui.me.main.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.dynamicgrid.DynamicGridView;

public class MeMoreServiceActivity_ViewBinding implements Unbinder {
  private MeMoreServiceActivity target;

  @UiThread
  public MeMoreServiceActivity_ViewBinding(MeMoreServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeMoreServiceActivity_ViewBinding(MeMoreServiceActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", CustomizeTitleBar.class);
    target.mSelectedView = Utils.findRequiredViewAsType(source, R.id.selectedGrid, "field 'mSelectedView'", DynamicGridView.class);
    target.mSelectView = Utils.findRequiredViewAsType(source, R.id.selectView, "field 'mSelectView'", DynamicGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeMoreServiceActivity target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mSelectedView = null;
    target.mSelectView = null;
  }
}
