/*
 * Fills the title field and the three image fields of a TsimoduleRender.ViewHolder from the item
 * view and nulls them on unbind, as Butter Knife's Unbinder. All four lookups are required, so a
 * layout missing any of these ids, or holding the wrong view type, fails at binding time.
 */
package com.cyvenor.ui.search.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvenor.live.R;

public class TsimoduleRender$ViewHolder_ViewBinding implements Unbinder {
  private TsimoduleRender.ViewHolder target;

  @UiThread
  public TsimoduleRender$ViewHolder_ViewBinding(TsimoduleRender.ViewHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTitle'", TextView.class);
    target.mImage1 = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.ivImage1, "field 'mImage1'", ImageView.class);
    target.mImage2 = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.ivImage2, "field 'mImage2'", ImageView.class);
    target.mImage3 = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.ivImage3, "field 'mImage3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    TsimoduleRender.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mImage1 = null;
    target.mImage2 = null;
    target.mImage3 = null;
  }
}
