/*
 * Fills the view fields of a TccolumnViewRender.ViewHolder from a slot view and nulls them again,
 * as Butter Knife's Unbinder for that holder. Four views are looked up as required, so a missing
 * id or a view of another type fails at once with an error naming the field. tvBottomDesc is
 * looked up as optional and may leave its field null. unbind can run only once: it clears target
 * before the fields, so a second call throws.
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

public class TccolumnViewRender$ViewHolder_ViewBinding implements Unbinder {
  private TccolumnViewRender.ViewHolder target;

  @UiThread
  public TccolumnViewRender$ViewHolder_ViewBinding(TccolumnViewRender.ViewHolder target,
      View source) {
    this.target = target;

    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'mIvImage'", ImageView.class);
    target.mTvTopRightCorner = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvTopRightCorner, "field 'mTvTopRightCorner'", TextView.class);
    target.mTvRightBottomCorner = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvRightBottomCorner, "field 'mTvRightBottomCorner'", TextView.class);
    target.mTvBottomTitle = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvBottomTitle, "field 'mTvBottomTitle'", TextView.class);
    // A slot layout without tvBottomDesc stores null here, which is why bindItem checks
    // mTvBottomDesc before both of its uses.
    target.mTvBottomDesc = Utils.findOptionalViewAsType(source, com.rallerel.imgo.activity.R.id.tvBottomDesc, "field 'mTvBottomDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TccolumnViewRender.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTvTopRightCorner = null;
    target.mTvRightBottomCorner = null;
    target.mTvBottomTitle = null;
    target.mTvBottomDesc = null;
  }
}
