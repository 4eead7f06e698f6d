/*
 * Wires the four views of a FdescribeViewRender.ViewHolder from a row's view tree and clears them
 * again. The constructor looks up each view by resource id and casts it, so a layout missing one
 * of the ids fails at bind time instead of later. unbind nulls the same fields and refuses a
 * second call.
 */
package com.cyvenor.ui.search.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.player.R;

public class FdescribeViewRender$ViewHolder_ViewBinding implements Unbinder {
  private FdescribeViewRender.ViewHolder holder;

  @UiThread
  public FdescribeViewRender$ViewHolder_ViewBinding(FdescribeViewRender.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rlTitle, "field 'mRlTitle'", RelativeLayout.class);
    holder.mTvVideoTitle = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvVideoTitle, "field 'mTvVideoTitle'", TextView.class);
    holder.mIvExpand = Utils.findRequiredViewAsType(source, R.id.ivExpand, "field 'mIvExpand'", ImageView.class);
    holder.mLlVideoDetail = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.llVideoDetail, "field 'mLlVideoDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FdescribeViewRender.ViewHolder holder = this.holder;
    // A second unbind finds the holder already dropped and throws, so each binding can be released
    // only once.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mRlTitle = null;
    holder.mTvVideoTitle = null;
    holder.mIvExpand = null;
    holder.mLlVideoDetail = null;
  }
}
