/*
 * Looks up the views of a FantuanCaogaoActivity layout and stores them in the activity's fields,
 * then sets them back to null in unbind. The one-argument constructor uses the window's decor view
 * as the root for every lookup. ButterKnife's findRequiredViewAsType fails when an id is missing
 * or the view has another type, and the quoted field name identifies the failing field.
 */
package com.cyvenor.ui.fantuan.caogao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvenor.live.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class FantuanCaogaoActivity_ViewBinding implements Unbinder {
  private FantuanCaogaoActivity target;

  @UiThread
  public FantuanCaogaoActivity_ViewBinding(FantuanCaogaoActivity target) {
    // The activity must already have its content view set, or the decor view holds none of these
    // ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FantuanCaogaoActivity_ViewBinding(FantuanCaogaoActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.recyclerView, "field 'mRecyclerView'", MGRecyclerView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", RelativeLayout.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FantuanCaogaoActivity target = this.target;
    // unbind works only once, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call fails here instead of nulling fields
    // twice.
    this.target = null;

    target.iv_back = null;
    target.tv_edit = null;
    target.mRecyclerView = null;
    target.ll_bottom = null;
    target.tv_delete = null;
    target.ll_empty = null;
  }
}
