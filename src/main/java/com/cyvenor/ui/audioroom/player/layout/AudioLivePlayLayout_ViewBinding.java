/*
 * Binds the AudioLivePlayLayout view fields to views found under a root view and routes the play
 * icon's clicks to target.onClick; unbind reverses all of it. Each lookup throws during
 * construction if the id is missing or the view has the wrong type, and the error text names the
 * field involved.
 */
package com.cyvenor.ui.audioroom.player.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.MgFrescoImageView;

public class AudioLivePlayLayout_ViewBinding implements Unbinder {
  private AudioLivePlayLayout target;

  private View playIconView;

  @UiThread
  public AudioLivePlayLayout_ViewBinding(final AudioLivePlayLayout target, View source) {
    this.target = target;

    View view;
    target.mIvAudioLiveBg = Utils.findRequiredViewAsType(source, R.id.ivAudioLiveBg, "field 'mIvAudioLiveBg'", MgFrescoImageView.class);
    target.mIvAudioLiveAvatar = Utils.findRequiredViewAsType(source, R.id.ivAudioLiveAvatar, "field 'mIvAudioLiveAvatar'", MgFrescoImageView.class);
    target.mTvAudioLiveTitle = Utils.findRequiredViewAsType(source, R.id.tvAudioLiveTitle, "field 'mTvAudioLiveTitle'", TextView.class);
    target.mTvAudioLiveBulletin = Utils.findRequiredViewAsType(source, R.id.tvAudioLiveBulletin, "field 'mTvAudioLiveBulletin'", TextView.class);
    target.mTvAudioLiveTips = Utils.findRequiredViewAsType(source, R.id.tvAudioLiveTips, "field 'mTvAudioLiveTips'", TextView.class);
    target.mTvAudioLiveOnline = Utils.findRequiredViewAsType(source, R.id.tvAudioLiveOnline, "field 'mTvAudioLiveOnline'", TextView.class);
    target.mTvAudioLiveTime = Utils.findRequiredViewAsType(source, R.id.tvAudioLiveTime, "field 'mTvAudioLiveTime'", TextView.class);
    // The play icon is looked up once and serves both the field and the click handler, which is
    // why the message names both.
    view = Utils.findRequiredView(source, R.id.ivAudioLivePlay, "field 'mIvAudioLivePlay' and method 'onClick'");
    target.mIvAudioLivePlay = Utils.castView(view, R.id.ivAudioLivePlay, "field 'mIvAudioLivePlay'", ImageView.class);
    // Kept here because unbind clears the target's field before it removes the click listener.
    playIconView = view;
    // The debouncing listener ignores repeat clicks until it re-enables itself on a posted task,
    // so a quick double tap fires onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioLivePlayLayout target = this.target;
    // Clearing twice throws; target is nulled right after the check, so any second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAudioLiveBg = null;
    target.mIvAudioLiveAvatar = null;
    target.mTvAudioLiveTitle = null;
    target.mTvAudioLiveBulletin = null;
    target.mTvAudioLiveTips = null;
    target.mTvAudioLiveOnline = null;
    target.mTvAudioLiveTime = null;
    target.mIvAudioLivePlay = null;

    // Removing the listener drops the handler's reference to target along with the view.
    playIconView.setOnClickListener(null);
    playIconView = null;
  }
}
