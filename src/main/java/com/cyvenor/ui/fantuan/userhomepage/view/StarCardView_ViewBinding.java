/*
 * Butter Knife binder that finds sixteen child views of a StarCardView by resource id, stores them
 * in the card's fields, and clears those fields again on unbind. The constructor must run after
 * the views exist under source. unbind may run only once per binder, because the target reference
 * also serves as the "still bound" flag.
 */
package com.cyvenor.ui.fantuan.userhomepage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.ui.fantuan.utils.BreathView;

public class StarCardView_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the card; it becomes null once unbind has run.
   */
  private StarCardView target;

  @UiThread
  public StarCardView_ViewBinding(StarCardView target) {
    // Searches the card itself as the view tree, for when the card's own layout holds all the ids.
    this(target, target);
  }

  @UiThread
  public StarCardView_ViewBinding(StarCardView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // is not of the given class, so a layout edit that drops or retypes one of these ids breaks
    // construction.
    target.lHead = Utils.findRequiredViewAsType(source, R.id.lHead, "field 'lHead'", RelativeLayout.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mAvatar'", MgFrescoImageView.class);
    target.mLivingAvatar = Utils.findRequiredViewAsType(source, R.id.ivLiveAvatar, "field 'mLivingAvatar'", BreathView.class);
    target.mStarName = Utils.findRequiredViewAsType(source, R.id.ivName, "field 'mStarName'", TextView.class);
    target.mLiveTag = Utils.findRequiredViewAsType(source, R.id.ivLiveTag, "field 'mLiveTag'", TextView.class);
    target.mLiveInfo = Utils.findRequiredViewAsType(source, R.id.ivDesc, "field 'mLiveInfo'", TextView.class);
    target.mBookButton = Utils.findRequiredViewAsType(source, R.id.ivBook, "field 'mBookButton'", TextView.class);
    // The divider id comes from the player module's R class and is kept as a plain View, so no
    // type check applies to it.
    target.mDivider = Utils.findRequiredView(source, com.rallerel.player.R.id.ivDivider, "field 'mDivider'");
    target.lBottom = Utils.findRequiredViewAsType(source, R.id.lBottom, "field 'lBottom'", RelativeLayout.class);
    target.mFanPaiSwitcher = Utils.findRequiredViewAsType(source, R.id.ivFanPaiSwitcher, "field 'mFanPaiSwitcher'", TextSwitcher.class);
    target.mFansMsg = Utils.findRequiredViewAsType(source, R.id.ivFansMsg, "field 'mFansMsg'", TextView.class);
    target.mFansMsgGo = Utils.findRequiredViewAsType(source, R.id.ivFansMsgGo, "field 'mFansMsgGo'", TextView.class);
    target.mFansAvatar = Utils.findRequiredViewAsType(source, R.id.ivFansAvatar, "field 'mFansAvatar'", MgFrescoImageView.class);
    target.mScrollMsg = Utils.findRequiredViewAsType(source, R.id.ivScrollMsg, "field 'mScrollMsg'", TextSwitcher.class);
    target.mLatestFeed = Utils.findRequiredViewAsType(source, R.id.ivLatestFeed, "field 'mLatestFeed'", TextView.class);
    target.mBookTitle = Utils.findRequiredViewAsType(source, R.id.bookTitle, "field 'mBookTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarCardView target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binder keeps no reference to the card
    // afterwards.
    this.target = null;

    target.lHead = null;
    target.mAvatar = null;
    target.mLivingAvatar = null;
    target.mStarName = null;
    target.mLiveTag = null;
    target.mLiveInfo = null;
    target.mBookButton = null;
    target.mDivider = null;
    target.lBottom = null;
    target.mFanPaiSwitcher = null;
    target.mFansMsg = null;
    target.mFansMsgGo = null;
    target.mFansAvatar = null;
    target.mScrollMsg = null;
    target.mLatestFeed = null;
    target.mBookTitle = null;
  }
}
