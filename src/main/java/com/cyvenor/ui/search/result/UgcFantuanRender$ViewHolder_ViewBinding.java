/*
 * Binds the six views of UgcFantuanRender.ViewHolder. The constructor looks up each view by id in
 * the source view, checks its type, and stores it in the holder's fields. unbind clears those
 * fields and releases the holder, and it may be called only once after construction.
 */
package com.cyvenor.ui.search.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public class UgcFantuanRender$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null here means the bindings are already cleared.
   */
  private UgcFantuanRender.ViewHolder target;

  @UiThread
  public UgcFantuanRender$ViewHolder_ViewBinding(UgcFantuanRender.ViewHolder target, View source) {
    this.target = target;

    // Lookup fails if the id is missing or the view has another type; the quoted text names the
    // field in that error.
    target.llFantuanTop = Utils.findRequiredViewAsType(source, R.id.ll_search_fantuan_top, "field 'llFantuanTop'", LinearLayout.class);
    target.tvFantuanTop = Utils.findRequiredViewAsType(source, R.id.tv_search_fantuan_top_count, "field 'tvFantuanTop'", TextView.class);
    target.llJoinFantuan = Utils.findRequiredViewAsType(source, R.id.ll_search_join_fantuan, "field 'llJoinFantuan'", LinearLayout.class);
    target.tvFantuanFans = Utils.findRequiredViewAsType(source, R.id.tv_search_join_fantuan_count, "field 'tvFantuanFans'", TextView.class);
    target.llFantuanEntrance = Utils.findRequiredViewAsType(source, R.id.ll_search_fantuan_entrance, "field 'llFantuanEntrance'", LinearLayout.class);
    target.tvFantuanEntranceTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_fantuan_entrance_title, "field 'tvFantuanEntranceTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UgcFantuanRender.ViewHolder target = this.target;
    // A second unbind call throws here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view stops the holder from keeping the item's view hierarchy alive.
    target.llFantuanTop = null;
    target.tvFantuanTop = null;
    target.llJoinFantuan = null;
    target.tvFantuanFans = null;
    target.llFantuanEntrance = null;
    target.tvFantuanEntranceTitle = null;
  }
}
