/*
 * Binds and releases the three views of one DbcrossViewRender.ViewHolder. The constructor finds
 * each required view under source and stores it, and unbind clears the references, throwing if
 * called a second time.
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

public class DbcrossViewRender$ViewHolder_ViewBinding implements Unbinder {
  private DbcrossViewRender.ViewHolder target;

  @UiThread
  public DbcrossViewRender$ViewHolder_ViewBinding(DbcrossViewRender.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes ButterKnife throw, naming the quoted field.
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'mIvImage'", ImageView.class);
    target.mTvRightBottom = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvRightBottom, "field 'mTvRightBottom'", TextView.class);
    target.mTvBottomDesc = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvBottomDesc, "field 'mTvBottomDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DbcrossViewRender.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat unbind hits the IllegalStateException
    // above.
    this.target = null;

    target.mIvImage = null;
    target.mTvRightBottom = null;
    target.mTvBottomDesc = null;
  }
}
