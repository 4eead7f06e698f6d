/*
 * Binds BannerRender.ViewHolder's image field to the layout's image view when constructed, and
 * unbind clears that field again.
 */
package com.cyvenor.ui.search.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.live.R;

public class BannerRender$ViewHolder_ViewBinding implements Unbinder {
  private BannerRender.ViewHolder target;

  @UiThread
  public BannerRender$ViewHolder_ViewBinding(BannerRender.ViewHolder target, View source) {
    this.target = target;

    // Throws if the view is absent or of another type, naming the field in the message.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", MgFrescoImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerRender.ViewHolder target = this.target;
    // A second unbind throws here, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
  }
}
