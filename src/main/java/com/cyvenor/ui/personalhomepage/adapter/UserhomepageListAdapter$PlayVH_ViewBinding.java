/*
 * Connects a PlayVH holder to the views of its row and releases them again. The constructor finds
 * five views in source by id, each required and of a fixed class, and stores them in the holder's
 * fields. unbind clears those fields and may run only once.
 */
package com.cyvenor.ui.personalhomepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.MgFrescoImageView;

public class UserhomepageListAdapter$PlayVH_ViewBinding implements Unbinder {
  private UserhomepageListAdapter.PlayVH target;

  @UiThread
  public UserhomepageListAdapter$PlayVH_ViewBinding(UserhomepageListAdapter.PlayVH target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is absent from source or
    // the view has another class, so a layout mismatch shows up as soon as the holder is built.
    target.rlItemPlay = Utils.findRequiredViewAsType(source, R.id.rlItemPlay, "field 'rlItemPlay'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.ivImage, "field 'imageView'", MgFrescoImageView.class);
    target.tvPlayListNum = Utils.findRequiredViewAsType(source, R.id.tvPlayListNum, "field 'tvPlayListNum'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserhomepageListAdapter.PlayVH target = this.target;
    // this.target is nulled before the fields, so a second unbind call fails here instead of
    // clearing the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlItemPlay = null;
    target.imageView = null;
    target.tvPlayListNum = null;
    target.tvName = null;
    target.tvDescription = null;
  }
}
