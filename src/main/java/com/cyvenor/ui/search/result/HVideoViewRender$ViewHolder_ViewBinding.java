/*
 * Looks up the cover image, title, play icon and play-time label of a HVideoViewRender.ViewHolder
 * by resource id and casts each one, failing at bind time if the row layout lacks any of them.
 * unbind clears the four fields once and throws on a repeated call.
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
import com.rallerel.imgo.widget.MgFrescoImageView;

public class HVideoViewRender$ViewHolder_ViewBinding implements Unbinder {
  private HVideoViewRender.ViewHolder holder;

  @UiThread
  public HVideoViewRender$ViewHolder_ViewBinding(HVideoViewRender.ViewHolder holder, View source) {
    // Kept so unbind can later null this holder's fields; unbind then sets it to null, which marks
    // the bindings as released.
    this.holder = holder;

    holder.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", MgFrescoImageView.class);
    holder.tvTitle = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    holder.ivPlay = Utils.findRequiredViewAsType(source, com.rallerel.player.R.id.ivPlay, "field 'ivPlay'", ImageView.class);
    holder.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tvPlayTime, "field 'tvPlayTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HVideoViewRender.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.ivCover = null;
    holder.tvTitle = null;
    holder.ivPlay = null;
    holder.tvPlayTime = null;
  }
}
