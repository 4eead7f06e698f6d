/*
 * Fills the view fields of a MultimediaViewRender.ViewHolder from an item view and clears them
 * again, acting as the ButterKnife Unbinder that ButterKnife.bind finds for that holder class by
 * its name. The constructor looks up each view by resource id and type, and unbind drops every
 * reference once.
 */
package com.cyvenor.ui.search.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public class MultimediaViewRender$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which marks the bindings as cleared.
   */
  private MultimediaViewRender.ViewHolder target;

  @UiThread
  public MultimediaViewRender$ViewHolder_ViewBinding(MultimediaViewRender.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from source or the view has
    // another type, so the layout must hold all eight views. The title id comes from a different R
    // class than the rest.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.mfiv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.rallerel.base.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTemplateOne = Utils.findRequiredViewAsType(source, R.id.tv_template_one, "field 'tvTemplateOne'", TextView.class);
    target.tvTemplateTwo = Utils.findRequiredViewAsType(source, R.id.tv_template_two, "field 'tvTemplateTwo'", TextView.class);
    target.tvTemplateThree = Utils.findRequiredViewAsType(source, R.id.tv_template_three, "field 'tvTemplateThree'", TextView.class);
    target.tvRightTopCorner = Utils.findRequiredViewAsType(source, R.id.tv_right_top_corner, "field 'tvRightTopCorner'", TextView.class);
    target.tvRightBottomCorner = Utils.findRequiredViewAsType(source, R.id.tv_right_bottom_corner, "field 'tvRightBottomCorner'", TextView.class);
    target.rlReadBtn = Utils.findRequiredViewAsType(source, R.id.rl_read_btn, "field 'rlReadBtn'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultimediaViewRender.ViewHolder target = this.target;
    // A second unbind call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvTitle = null;
    target.tvTemplateOne = null;
    target.tvTemplateTwo = null;
    target.tvTemplateThree = null;
    target.tvRightTopCorner = null;
    target.tvRightBottomCorner = null;
    target.rlReadBtn = null;
  }
}
