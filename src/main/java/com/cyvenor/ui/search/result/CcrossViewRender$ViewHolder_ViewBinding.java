/*
 * Looks up the seven views of one CcrossViewRender item frame and assigns them to the ViewHolder
 * fields; unbind nulls them all and may run only once.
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

public class CcrossViewRender$ViewHolder_ViewBinding implements Unbinder {
  private CcrossViewRender.ViewHolder target;

  @UiThread
  public CcrossViewRender$ViewHolder_ViewBinding(CcrossViewRender.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing from the frame or has a different type, naming the
    // field in its message.
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'mIvImage'", ImageView.class);
    // This id and the five after it come from another package's R class, unlike ivImage above.
    target.mTvRightBottom = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvRightBottom, "field 'mTvRightBottom'", TextView.class);
    target.mTvPlayListNum = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvPlayListNum, "field 'mTvPlayListNum'", TextView.class);
    target.mRlPlayList = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.rlPlayList, "field 'mRlPlayList'", RelativeLayout.class);
    target.mTvTopRightCorner = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvTopRightCorner, "field 'mTvTopRightCorner'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvRightTop = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvRightTop, "field 'mTvRightTop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CcrossViewRender.ViewHolder target = this.target;
    // Target is read into a local first so the fields can still be cleared after this.target is
    // nulled; a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTvRightBottom = null;
    target.mTvPlayListNum = null;
    target.mRlPlayList = null;
    target.mTvTopRightCorner = null;
    target.mTvName = null;
    target.mTvRightTop = null;
  }
}
