package com.cyvenor.ui.videoclips.player;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;

public class VideoClipsPlayerView$BackAndVolumeViewHolder$$ViewBinder<T extends VideoClipsPlayerView.BackAndVolumeViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Both views are required; binding fails if the layout lacks either id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_player_volume, "field 'ivVolyme'");
    target.ivVolyme = finder.castView(view, R.id.iv_player_volume, "field 'ivVolyme'");
    view = finder.findRequiredView(source, R.id.ivFullscreenBack, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.ivFullscreenBack, "field 'ivBack'");
  }

  /**
   * Clears references so the views can be released after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivVolyme = null;
    target.ivBack = null;
  }
}
