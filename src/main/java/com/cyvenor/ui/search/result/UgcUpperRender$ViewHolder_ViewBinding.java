/*
 * Binds the nine view fields of UgcUpperRender.ViewHolder to children of a source view, looked up
 * by resource id, and clears them again later. The constructor fills each field with
 * Utils.findRequiredViewAsType, which checks that the view exists and has the expected type.
 * unbind drops the target reference and nulls every field, and a second unbind throws
 * IllegalStateException.
 */
package com.cyvenor.ui.search.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.GlideCircleImageView;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.player.widget.UgcMedalLayout;

public class UgcUpperRender$ViewHolder_ViewBinding implements Unbinder {
  private UgcUpperRender.ViewHolder target;

  @UiThread
  public UgcUpperRender$ViewHolder_ViewBinding(UgcUpperRender.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the source view or the view
    // has another type, so the row layout must contain all nine ids with matching classes.
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_search_upper_profile, "field 'ivProfile'", GlideCircleImageView.class);
    target.ivCornerBg = Utils.findRequiredViewAsType(source, R.id.iv_search_upper_corner_bg, "field 'ivCornerBg'", MgFrescoImageView.class);
    target.ivCorner = Utils.findRequiredViewAsType(source, R.id.iv_search_upper_corner, "field 'ivCorner'", MgFrescoImageView.class);
    target.tvUpperName = Utils.findRequiredViewAsType(source, R.id.tv_search_upper_name, "field 'tvUpperName'", TextView.class);
    target.ivUgcLevel = Utils.findRequiredViewAsType(source, R.id.iv_search_upper_ugclevel, "field 'ivUgcLevel'", MgFrescoImageView.class);
    target.llUgcMedal = Utils.findRequiredViewAsType(source, R.id.ll_search_upper_ugcmedal, "field 'llUgcMedal'", UgcMedalLayout.class);
    target.tvUpperTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_upper_title, "field 'tvUpperTitle'", TextView.class);
    target.tvUpperDesc = Utils.findRequiredViewAsType(source, R.id.tv_search_upper_desc, "field 'tvUpperDesc'", TextView.class);
    target.tvUpperFollow = Utils.findRequiredViewAsType(source, R.id.tv_search_upper_follow, "field 'tvUpperFollow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UgcUpperRender.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind hits the null check above and
    // fails at once instead of quietly nulling an already cleared holder.
    this.target = null;

    target.ivProfile = null;
    target.ivCornerBg = null;
    target.ivCorner = null;
    target.tvUpperName = null;
    target.ivUgcLevel = null;
    target.llUgcMedal = null;
    target.tvUpperTitle = null;
    target.tvUpperDesc = null;
    target.tvUpperFollow = null;
  }
}
