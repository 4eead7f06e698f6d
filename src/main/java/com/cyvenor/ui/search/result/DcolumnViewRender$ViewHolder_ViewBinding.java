/*
 * Looks up the item views of a DcolumnViewRender.ViewHolder inside a root view and later clears
 * them. Four ids must be present with the stated widget type, or the lookup throws. The bottom
 * description is looked up as optional and may stay null. unbind drops every view reference and
 * works once per binding.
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

public class DcolumnViewRender$ViewHolder_ViewBinding implements Unbinder {
  private DcolumnViewRender.ViewHolder target;

  @UiThread
  public DcolumnViewRender$ViewHolder_ViewBinding(DcolumnViewRender.ViewHolder target, View source) {
    this.target = target;

    // The image id comes from com.cyvenor.live.R and the text ids from
    // com.rallerel.imgo.activity.R, so the inflated layout must carry ids from both resource
    // classes.
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'mIvImage'", ImageView.class);
    target.mTvTopRightCorner = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvTopRightCorner, "field 'mTvTopRightCorner'", TextView.class);
    target.mTvRightBottomCorner = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvRightBottomCorner, "field 'mTvRightBottomCorner'", TextView.class);
    target.mTvBottomTitle = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvBottomTitle, "field 'mTvBottomTitle'", TextView.class);
    target.mTvBottomDesc = Utils.findOptionalViewAsType(source, com.rallerel.imgo.activity.R.id.tvBottomDesc, "field 'mTvBottomDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DcolumnViewRender.ViewHolder target = this.target;
    // target is cleared before the fields, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTvTopRightCorner = null;
    target.mTvRightBottomCorner = null;
    target.mTvBottomTitle = null;
    target.mTvBottomDesc = null;
  }
}
