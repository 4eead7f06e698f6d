/*
 * Connects the ten views of a MediaViewRender.ViewHolder to a row's view tree. Each view is found
 * by a resource id taken from one of three R classes and cast to ImageView or TextView; binding
 * fails at once if any id is absent from the layout. unbind releases all ten references together
 * and throws if the bindings were already cleared, so the holder's fields are null afterwards and
 * must not be used.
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

public class MediaViewRender$ViewHolder_ViewBinding implements Unbinder {
  private MediaViewRender.ViewHolder holder;

  @UiThread
  public MediaViewRender$ViewHolder_ViewBinding(MediaViewRender.ViewHolder holder, View source) {
    this.holder = holder;

    // The string passed with each lookup names the field, so an error for a missing or wrongly
    // typed view points at the holder member involved.
    holder.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    holder.tvRightCorner = Utils.findRequiredViewAsType(source, com.rallerel.player.R.id.tvRightCorner, "field 'tvRightCorner'", TextView.class);
    holder.goSpaceBtn = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.go_space_btn, "field 'goSpaceBtn'", TextView.class);
    holder.tvName = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvName, "field 'tvName'", TextView.class);
    holder.tvDescription1 = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvDescription1, "field 'tvDescription1'", TextView.class);
    holder.tvDescription2 = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvDescription2, "field 'tvDescription2'", TextView.class);
    holder.tvDescription3 = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvDescription3, "field 'tvDescription3'", TextView.class);
    holder.rightBottomCorner = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.right_bottom_corner, "field 'rightBottomCorner'", TextView.class);
    holder.playSourceImg = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.play_source_img, "field 'playSourceImg'", ImageView.class);
    holder.playSourceTxt = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.play_source_txt, "field 'playSourceTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaViewRender.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The holder reference is dropped before its fields, so the guard above catches any later
    // unbind.
    this.holder = null;

    holder.ivImage = null;
    holder.tvRightCorner = null;
    holder.goSpaceBtn = null;
    holder.tvName = null;
    holder.tvDescription1 = null;
    holder.tvDescription2 = null;
    holder.tvDescription3 = null;
    holder.rightBottomCorner = null;
    holder.playSourceImg = null;
    holder.playSourceTxt = null;
  }
}
