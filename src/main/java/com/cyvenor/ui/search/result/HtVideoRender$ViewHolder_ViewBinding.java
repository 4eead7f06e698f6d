/*
 * Binds the image and title views of a HtVideoRender.ViewHolder by resource id, failing if the
 * layout lacks either one. unbind releases them and throws if called twice.
 */
package com.cyvenor.ui.search.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public class HtVideoRender$ViewHolder_ViewBinding implements Unbinder {
  private HtVideoRender.ViewHolder holder;

  @UiThread
  public HtVideoRender$ViewHolder_ViewBinding(HtVideoRender.ViewHolder holder, View source) {
    this.holder = holder;

    holder.mIvImage = Utils.findRequiredViewAsType(source, R.id.videoImage, "field 'mIvImage'", ImageView.class);
    holder.mTitle = Utils.findRequiredViewAsType(source, R.id.htvideo_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field to a local before nulling it lets the check and the clearing work on the
    // same holder.
    HtVideoRender.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mIvImage = null;
    holder.mTitle = null;
  }
}
