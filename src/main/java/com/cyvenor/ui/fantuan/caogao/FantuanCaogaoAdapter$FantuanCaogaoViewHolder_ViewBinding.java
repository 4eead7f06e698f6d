/*
 * Finds the ten views of a draft row by ID and stores them in the view holder's public fields,
 * then sets them back to null on unbind. Utils.findRequiredViewAsType throws if a view is missing
 * or has the wrong type, and the quoted field name appears in the error. The IDs and types here
 * must match the @BindView annotations on FantuanCaogaoViewHolder.
 */
package com.cyvenor.ui.fantuan.caogao;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.MgFrescoImageView;

public final class FantuanCaogaoAdapter$FantuanCaogaoViewHolder_ViewBinding implements Unbinder {
  private FantuanCaogaoAdapter.FantuanCaogaoViewHolder target;

  @UiThread
  public FantuanCaogaoAdapter$FantuanCaogaoViewHolder_ViewBinding(
      FantuanCaogaoAdapter.FantuanCaogaoViewHolder target, View source) {
    this.target = target;

    target.iv_choose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    // tv_title is looked up in the com.rallerel.base resource set, not the app's own R, the same
    // way its @BindView declares it.
    target.tv_title = Utils.findRequiredViewAsType(source, com.rallerel.base.R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.ll_image = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'll_image'", LinearLayout.class);
    target.iv_pic1 = Utils.findRequiredViewAsType(source, R.id.ivPic1, "field 'iv_pic1'", MgFrescoImageView.class);
    target.iv_pic2 = Utils.findRequiredViewAsType(source, R.id.ivPic2, "field 'iv_pic2'", MgFrescoImageView.class);
    target.iv_pic3 = Utils.findRequiredViewAsType(source, R.id.ivPic3, "field 'iv_pic3'", MgFrescoImageView.class);
    target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
  }

  @Override
  public void unbind() {
    FantuanCaogaoAdapter.FantuanCaogaoViewHolder target = this.target;
    // Unbinding can happen only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target reference before the fields is what makes any later unbind call fail at
    // the check above.
    this.target = null;

    target.iv_choose = null;
    target.tv_date = null;
    target.tv_title = null;
    target.tv_desc = null;
    target.ll_image = null;
    target.iv_pic1 = null;
    target.iv_pic2 = null;
    target.iv_pic3 = null;
    target.rl_video = null;
    target.iv_video = null;
  }
}
