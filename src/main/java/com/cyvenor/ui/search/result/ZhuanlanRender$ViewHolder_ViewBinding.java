/*
 * Looks up the image and title views of a ZhuanlanRender item by resource id and stores them in
 * its ViewHolder, clearing both again on unbind. The constructor requires both views to exist with
 * the given types. unbind may run only once.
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

public class ZhuanlanRender$ViewHolder_ViewBinding implements Unbinder {
  private ZhuanlanRender.ViewHolder holder;

  @UiThread
  public ZhuanlanRender$ViewHolder_ViewBinding(ZhuanlanRender.ViewHolder holder, View holderView) {
    this.holder = holder;

    holder.mIvImage = Utils.findRequiredViewAsType(holderView, R.id.ivImage, "field 'mIvImage'", ImageView.class);
    holder.mZhuanlanTitle = Utils.findRequiredViewAsType(holderView, com.rallerel.imgo.activity.R.id.zhuanlan_title, "field 'mZhuanlanTitle'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ZhuanlanRender.ViewHolder holder = this.holder;
    // The null check makes a second unbind throw, because the holder reference is nulled on the
    // first call.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mIvImage = null;
    holder.mZhuanlanTitle = null;
  }
}
