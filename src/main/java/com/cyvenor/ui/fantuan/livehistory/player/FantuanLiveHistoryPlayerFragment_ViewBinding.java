/*
 * Connects a FantuanLiveHistoryPlayerFragment to the views of an inflated layout. The constructor
 * looks up eleven views under source by id, casts each one to its field's type and stores it on
 * the fragment. unbind later sets those same fields to null. The fragment reference is the
 * binding's only state, so unbind works once and a second call throws IllegalStateException.
 * Construction is marked for the UI thread and needs the inflated layout to be passed in as
 * source.
 */
package com.cyvenor.ui.fantuan.livehistory.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonLoadingFrame;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.player.widget.PlayerSeekBar;
import com.cyvenor.ui.fantuan.player.FantuanDetailPlayerView;

public class FantuanLiveHistoryPlayerFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null here means the bindings were already cleared.
   */
  private FantuanLiveHistoryPlayerFragment fragment;

  @UiThread
  public FantuanLiveHistoryPlayerFragment_ViewBinding(FantuanLiveHistoryPlayerFragment fragment,
      View source) {
    this.fragment = fragment;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // hold all eleven ids. tvNotify and tvContinuePlay come from com.cyvenor.live.R, not the app R.
    fragment.mPlayerView = Utils.findRequiredViewAsType(source, R.id.ivPlayerView, "field 'mPlayerView'", FantuanDetailPlayerView.class);
    fragment.mCover = Utils.findRequiredViewAsType(source, R.id.ivVideo, "field 'mCover'", MgFrescoImageView.class);
    fragment.mPlayIcon = Utils.findRequiredViewAsType(source, R.id.ivPlayPausePortrait, "field 'mPlayIcon'", ImageView.class);
    fragment.mBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mBack'", ImageView.class);
    fragment.mProgressBar = Utils.findRequiredViewAsType(source, R.id.vc_play_progress, "field 'mProgressBar'", PlayerSeekBar.class);
    fragment.tvCurrentPositionPortrait = Utils.findRequiredViewAsType(source, R.id.tvCurrentPositionPortrait, "field 'tvCurrentPositionPortrait'", TextView.class);
    fragment.tvDurationPortrait = Utils.findRequiredViewAsType(source, R.id.tvDurationPortrait, "field 'tvDurationPortrait'", TextView.class);
    fragment.mRlFlowWarnView = Utils.findRequiredViewAsType(source, R.id.rlFlowWarnView, "field 'mRlFlowWarnView'", RelativeLayout.class);
    fragment.mTvNotify = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.tvNotify, "field 'mTvNotify'", TextView.class);
    fragment.tvContinuePlay = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.tvContinuePlay, "field 'tvContinuePlay'", TextView.class);
    // The loading frame binds to the id loaindLayout as spelled, so a renamed layout id must be
    // changed here too.
    fragment.mCommonLoadingFrame = Utils.findRequiredViewAsType(source, R.id.loaindLayout, "field 'mCommonLoadingFrame'", CommonLoadingFrame.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // The reference is read into a local and cleared before the fields are nulled, so a repeated
    // unbind hits the null check and throws.
    FantuanLiveHistoryPlayerFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Every field set in the constructor is cleared here, so after unbind the fragment holds no
    // reference to these views and any code reading them gets null.
    fragment.mPlayerView = null;
    fragment.mCover = null;
    fragment.mPlayIcon = null;
    fragment.mBack = null;
    fragment.mProgressBar = null;
    fragment.tvCurrentPositionPortrait = null;
    fragment.tvDurationPortrait = null;
    fragment.mRlFlowWarnView = null;
    fragment.mTvNotify = null;
    fragment.tvContinuePlay = null;
    fragment.mCommonLoadingFrame = null;
  }
}
