/*
 * Binds the item view holder of MeCollectContentAdapter to its layout: the constructor finds each
 * required child in the source view by id and assigns it to the matching holder field, with the
 * typed lookups also checking the view class. unbind reverses this by nulling every field and
 * works only once, since it clears its target reference first.
 */
package com.cyvenor.ui.me.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public class MeCollectContentAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private MeCollectContentAdapter.ViewHolderItem target;

  @UiThread
  public MeCollectContentAdapter$ViewHolderItem_ViewBinding(
      MeCollectContentAdapter.ViewHolderItem target, View source) {
    this.target = target;

    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cbSelect, "field 'cbSelect'", CheckBox.class);
    // The image, title and subtitle ids come from other modules' R classes, matching the @BindView
    // annotations on the holder.
    target.ivImage = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, com.rallerel.player.R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);
    target.tvCorner = Utils.findRequiredViewAsType(source, R.id.tvCorner, "field 'tvCorner'", TextView.class);
    target.tvUpdateTip = Utils.findRequiredViewAsType(source, R.id.tvUpdateTip, "field 'tvUpdateTip'", TextView.class);
    target.tvOfflineTip = Utils.findRequiredViewAsType(source, R.id.tvOfflineTip, "field 'tvOfflineTip'", TextView.class);
    // coverView is bound as a plain View, so no class is checked.
    target.coverView = Utils.findRequiredView(source, R.id.coverView, "field 'coverView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MeCollectContentAdapter.ViewHolderItem target = this.target;
    // A second unbind finds the target already cleared and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbSelect = null;
    target.ivImage = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvCorner = null;
    target.tvUpdateTip = null;
    target.tvOfflineTip = null;
    target.coverView = null;
  }
}
