/*
 * Finds the views of an EmphasesIPVideoViewRender.ViewHolder and releases them on unbind. These
 * are the cover image, play-list badge and count, play time, image frame, title, play icon, play
 * count and corner label. Every id is required, so the layout must carry all nine or binding
 * fails.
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

public class EmphasesIPVideoViewRender$ViewHolder_ViewBinding implements Unbinder {
  private EmphasesIPVideoViewRender.ViewHolder target;

  @UiThread
  public EmphasesIPVideoViewRender$ViewHolder_ViewBinding(EmphasesIPVideoViewRender.ViewHolder target,
      View source) {
    this.target = target;

    // ivImage comes from com.cyvenor.live.R. The other ids come from imgo.activity.R, and
    // tvRightCorner comes from the player R.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    // Each lookup also checks the widget class, so these ids must be a RelativeLayout and a
    // FrameLayout in the layout, or the lookup throws.
    target.tvPlayListNum = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvPlayListNum, "field 'tvPlayListNum'", TextView.class);
    target.rlPlayList = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.rlPlayList, "field 'rlPlayList'", RelativeLayout.class);
    target.tvPlayTime = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvPlayTime, "field 'tvPlayTime'", TextView.class);
    target.flImage = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.flImage, "field 'flImage'", FrameLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvName, "field 'tvName'", TextView.class);
    target.ivPlayIcon = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.ivPlayIcon, "field 'ivPlayIcon'", ImageView.class);
    target.tvPlayCount = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvPlayCount, "field 'tvPlayCount'", TextView.class);
    // The renderer casts this view's background to GradientDrawable, so the layout must give it
    // such a background.
    target.tvRightCorner = Utils.findRequiredViewAsType(source, com.rallerel.player.R.id.tvRightCorner, "field 'tvRightCorner'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmphasesIPVideoViewRender.ViewHolder target = this.target;
    // Once target is null, another unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvPlayListNum = null;
    target.rlPlayList = null;
    target.tvPlayTime = null;
    target.flImage = null;
    target.tvName = null;
    target.ivPlayIcon = null;
    target.tvPlayCount = null;
    target.tvRightCorner = null;
  }
}
