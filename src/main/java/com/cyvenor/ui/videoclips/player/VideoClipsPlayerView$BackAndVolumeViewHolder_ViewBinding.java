package com.cyvenor.ui.videoclips.player;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;

public class VideoClipsPlayerView$BackAndVolumeViewHolder_ViewBinding<T extends VideoClipsPlayerView.BackAndVolumeViewHolder> implements Unbinder {
  private T target;

  public VideoClipsPlayerView$BackAndVolumeViewHolder_ViewBinding(T target, View source) {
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
   * Both views are required; binding fails if the layout lacks either id.
   */
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_player_volume, "field 'ivVolyme'");
    target.ivVolyme = finder.castView(view, R.id.iv_player_volume, "field 'ivVolyme'");
    view = finder.findRequiredView(source, R.id.ivFullscreenBack, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.ivFullscreenBack, "field 'ivBack'");
  }

  /**
   * Clears references so the views can be released after unbinding.
   */
  public void unbind(T target) {
    target.ivVolyme = null;
    target.ivBack = null;
  }
}
