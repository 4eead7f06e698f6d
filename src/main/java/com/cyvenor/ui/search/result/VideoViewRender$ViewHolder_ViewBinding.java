/*
 * Looks up nine child views of a video search-result item by resource id and stores them in the
 * matching fields of a VideoViewRender.ViewHolder, then clears those fields again on unbind. The
 * constructor does every lookup at once, so the holder is fully populated before any rendering
 * code reads it. The binding keeps the holder only until unbind, which may run once; a second call
 * throws.
 */
package com.cyvenor.ui.search.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvenor.live.R;

public class VideoViewRender$ViewHolder_ViewBinding implements Unbinder {
  private VideoViewRender.ViewHolder holder;

  @UiThread
  public VideoViewRender$ViewHolder_ViewBinding(VideoViewRender.ViewHolder holder, View holderView) {
    this.holder = holder;

    // Each lookup requires the view to exist under holderView and to have the given type;
    // otherwise it fails with an exception whose message uses the quoted field description.
    holder.ivImage = Utils.findRequiredViewAsType(holderView, R.id.ivImage, "field 'ivImage'", ImageView.class);
    holder.tvPlayListNum = Utils.findRequiredViewAsType(holderView, com.rallerel.imgo.activity.R.id.tvPlayListNum, "field 'tvPlayListNum'", TextView.class);
    holder.rlPlayList = Utils.findRequiredViewAsType(holderView, com.rallerel.imgo.activity.R.id.rlPlayList, "field 'rlPlayList'", RelativeLayout.class);
    holder.tvPlayTime = Utils.findRequiredViewAsType(holderView, com.rallerel.imgo.activity.R.id.tvPlayTime, "field 'tvPlayTime'", TextView.class);
    holder.flImage = Utils.findRequiredViewAsType(holderView, com.rallerel.imgo.activity.R.id.flImage, "field 'flImage'", FrameLayout.class);
    holder.tvName = Utils.findRequiredViewAsType(holderView, com.rallerel.imgo.activity.R.id.tvName, "field 'tvName'", TextView.class);
    holder.ivPlayIcon = Utils.findRequiredViewAsType(holderView, com.rallerel.imgo.activity.R.id.ivPlayIcon, "field 'ivPlayIcon'", ImageView.class);
    holder.tvPlayCount = Utils.findRequiredViewAsType(holderView, com.rallerel.imgo.activity.R.id.tvPlayCount, "field 'tvPlayCount'", TextView.class);
    holder.tvRightCorner = Utils.findRequiredViewAsType(holderView, com.rallerel.player.R.id.tvRightCorner, "field 'tvRightCorner'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // The holder is copied to a local and the field is nulled before the views are cleared, so a
    // repeated unbind hits the null check and throws instead of clearing twice.
    VideoViewRender.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // Nulling every view field drops the holder's references to the layout so it no longer keeps
    // those views reachable.
    holder.ivImage = null;
    holder.tvPlayListNum = null;
    holder.rlPlayList = null;
    holder.tvPlayTime = null;
    holder.flImage = null;
    holder.tvName = null;
    holder.ivPlayIcon = null;
    holder.tvPlayCount = null;
    holder.tvRightCorner = null;
  }
}
