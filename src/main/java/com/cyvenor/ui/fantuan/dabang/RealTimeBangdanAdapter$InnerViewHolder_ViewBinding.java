/*
 * Looks up the four views of an InnerViewHolder by id in its item view and stores them in the
 * holder's fields. unbind later nulls those fields again.
 */
package com.cyvenor.ui.fantuan.dabang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.MgFrescoImageView;

public class RealTimeBangdanAdapter$InnerViewHolder_ViewBinding implements Unbinder {
  private RealTimeBangdanAdapter.InnerViewHolder target;

  @UiThread
  public RealTimeBangdanAdapter$InnerViewHolder_ViewBinding(
      RealTimeBangdanAdapter.InnerViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class, and it
    // uses the quoted field name in that error.
    target.mDabang = Utils.findRequiredViewAsType(source, R.id.ivTag, "field 'mDabang'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.ivName, "field 'mName'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mAvatar'", MgFrescoImageView.class);
    target.mBangdanInfo = Utils.findRequiredViewAsType(source, R.id.ivIntro, "field 'mBangdanInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealTimeBangdanAdapter.InnerViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDabang = null;
    target.mName = null;
    target.mAvatar = null;
    target.mBangdanInfo = null;
  }
}
