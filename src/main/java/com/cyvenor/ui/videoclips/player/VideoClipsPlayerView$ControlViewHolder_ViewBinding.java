package com.cyvenor.ui.videoclips.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;
import com.rallerel.player.widget.VodSeekBar;

public class VideoClipsPlayerView$ControlViewHolder_ViewBinding<T extends VideoClipsPlayerView.ControlViewHolder> implements Unbinder {
  private T target;

  public VideoClipsPlayerView$ControlViewHolder_ViewBinding(T target, View source) {
    this.target = target;
    bind(Finder.VIEW, target, source);
  }

  @Override
  public void unbind() {
    if (target != null) {
      unbind(target);
      target = null;
    }
  }

  /**
   * Every control id is required; a layout missing any of them fails to bind rather than leaving a
   * null field.
   */
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_play_or_pause, "field 'imgPlayPause'");
    // The cast is checked against the field's type, so a layout view of another type fails here
    // instead of at first use.
    target.imgPlayPause = finder.<ImageView>castView(view, R.id.iv_play_or_pause, "field 'imgPlayPause'");
    view = finder.findRequiredView(source, R.id.sbProgress, "field 'mSeekBar'");
    target.mSeekBar = finder.<VodSeekBar>castView(view, R.id.sbProgress, "field 'mSeekBar'");
    view = finder.findRequiredView(source, R.id.iv_player_fullscreen, "field 'imgFullScreen'");
    target.imgFullScreen = finder.<ImageView>castView(view, R.id.iv_player_fullscreen, "field 'imgFullScreen'");
    view = finder.findRequiredView(source, R.id.tvDurationNormal, "field 'txtVideoDuration'");
    target.txtVideoDuration = finder.<TextView>castView(view, R.id.tvDurationNormal, "field 'txtVideoDuration'");
    view = finder.findRequiredView(source, R.id.tvCurrentPositionNormal, "field 'txtCurrentPosition'");
    target.txtCurrentPosition = finder.<TextView>castView(view, R.id.tvCurrentPositionNormal, "field 'txtCurrentPosition'");
    view = finder.findRequiredView(source, R.id.tv_video_title, "field 'txtVideoTitle'");
    target.txtVideoTitle = finder.<TextView>castView(view, R.id.tv_video_title, "field 'txtVideoTitle'");
  }

  /**
   * Nulls each bound field so the holder keeps no views alive after unbind.
   */
  public void unbind(T target) {
    target.imgPlayPause = null;
    target.mSeekBar = null;
    target.imgFullScreen = null;
    target.txtVideoDuration = null;
    target.txtCurrentPosition = null;
    target.txtVideoTitle = null;
  }
}
