/*
 * Binds and releases the six views of a DVideoViewRender.ViewHolder. The constructor finds each
 * view under the source view and stores it in the holder's fields. unbind later drops those
 * references and can succeed only once per binding object.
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

public class DVideoViewRender$ViewHolder_ViewBinding implements Unbinder {
  private DVideoViewRender.ViewHolder target;

  @UiThread
  public DVideoViewRender$ViewHolder_ViewBinding(DVideoViewRender.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws if the id is absent under source or the view has
    // another type, and it puts the quoted field name in the error. The ids come from two
    // different R classes.
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'mIvImage'", ImageView.class);
    target.mTvTopRightCorner = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvTopRightCorner, "field 'mTvTopRightCorner'", TextView.class);
    target.mTvRightBottomCorner = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvRightBottomCorner, "field 'mTvRightBottomCorner'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvInfo, "field 'mTvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DVideoViewRender.ViewHolder target = this.target;
    // Reading and clearing target before nulling the fields makes a second unbind fail with
    // IllegalStateException instead of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the holder no longer points at the item's views.
    target.mIvImage = null;
    target.mTvTopRightCorner = null;
    target.mTvRightBottomCorner = null;
    target.mTvName = null;
    target.mTvTitle = null;
    target.mTvInfo = null;
  }
}
