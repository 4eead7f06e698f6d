/*
 * Fills the six view fields of a TccrossViewRender.ViewHolder from a slot view and nulls them on
 * unbind, as Butter Knife's Unbinder. Every lookup is required, so the slot layout must contain
 * all six ids with the right view types, or binding fails with an error naming the field. unbind
 * drops target before nulling the fields, so it works once and throws on any later call.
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

import com.cyvenor.live.R;

public class TccrossViewRender$ViewHolder_ViewBinding implements Unbinder {
  private TccrossViewRender.ViewHolder target;

  @UiThread
  public TccrossViewRender$ViewHolder_ViewBinding(TccrossViewRender.ViewHolder target,
      View source) {
    this.target = target;

    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'mIvImage'", ImageView.class);
    target.mTvRightBottom = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvRightBottom, "field 'mTvRightBottom'", TextView.class);
    target.mTvPlayListNum = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvPlayListNum, "field 'mTvPlayListNum'", TextView.class);
    // rlPlayList must be a RelativeLayout; bindItem shows or hides it as one unit for the
    // play-list count.
    target.mRlPlayList = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.rlPlayList, "field 'mRlPlayList'", RelativeLayout.class);
    target.mTvTopRightCorner = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvTopRightCorner, "field 'mTvTopRightCorner'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvName, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TccrossViewRender.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTvRightBottom = null;
    target.mTvPlayListNum = null;
    target.mRlPlayList = null;
    target.mTvTopRightCorner = null;
    target.mTvName = null;
  }
}
