package com.cyvenor.ui.history;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;

/**
 * Binds every video row field by id. All lookups are required, so removing an id from the layout
 * breaks binding for the whole row.
 */
public class HistoryListAdapter$ViewHolder_ViewBinding<T extends HistoryListAdapter.ViewHolder> implements Unbinder {
  private T target;

  public HistoryListAdapter$ViewHolder_ViewBinding(T target, View source) {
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

  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivChooseIcon, "field 'mIvChooseIcon'");
    target.mIvChooseIcon = finder.castView(view, R.id.ivChooseIcon, "field 'mIvChooseIcon'");
    view = finder.findRequiredView(source, R.id.ivVideoImage, "field 'mIvVideoImage'");
    target.mIvVideoImage = finder.castView(view, R.id.ivVideoImage, "field 'mIvVideoImage'");
    view = finder.findRequiredView(source, R.id.tvVideoDuration, "field 'mTvVideoDuration'");
    target.mTvVideoDuration = finder.castView(view, R.id.tvVideoDuration, "field 'mTvVideoDuration'");
    view = finder.findRequiredView(source, R.id.viewUnclickCover, "field 'mViewUnclickCover'");
    // Plain View fields are assigned directly since no cast to a narrower type is needed; the same
    // holds for mViewPlaynext.
    target.mViewUnclickCover = view;
    view = finder.findRequiredView(source, R.id.flVideoImageView, "field 'mFlVideoImageView'");
    target.mFlVideoImageView = finder.castView(view, R.id.flVideoImageView, "field 'mFlVideoImageView'");
    view = finder.findRequiredView(source, R.id.viewPlaynext, "field 'mViewPlaynext'");
    target.mViewPlaynext = view;
    view = finder.findRequiredView(source, R.id.tvVideoTitle, "field 'mTvVideoTitle'");
    target.mTvVideoTitle = finder.castView(view, R.id.tvVideoTitle, "field 'mTvVideoTitle'");
    view = finder.findRequiredView(source, R.id.tvVideoWatchTime, "field 'mTvVideoWatchTime'");
    target.mTvVideoWatchTime = finder.castView(view, R.id.tvVideoWatchTime, "field 'mTvVideoWatchTime'");
    view = finder.findRequiredView(source, R.id.rlDesView, "field 'mRlDesView'");
    target.mRlDesView = finder.castView(view, R.id.rlDesView, "field 'mRlDesView'");
    view = finder.findRequiredView(source, R.id.rlRoot, "field 'mRlRoot'");
    target.mRlRoot = finder.castView(view, R.id.rlRoot, "field 'mRlRoot'");
    view = finder.findRequiredView(source, R.id.rlPlaynextView, "field 'mRlPlaynextView'");
    target.mRlPlaynextView = finder.castView(view, R.id.rlPlaynextView, "field 'mRlPlaynextView'");
  }

  public void unbind(T target) {
    // All eleven fields are nulled so an unbound holder keeps no views alive; a field added to the
    // holder must be added here and in bind.
    target.mIvChooseIcon = null;
    target.mIvVideoImage = null;
    target.mTvVideoDuration = null;
    target.mViewUnclickCover = null;
    target.mFlVideoImageView = null;
    target.mViewPlaynext = null;
    target.mTvVideoTitle = null;
    target.mTvVideoWatchTime = null;
    target.mRlDesView = null;
    target.mRlRoot = null;
    target.mRlPlaynextView = null;
  }
}
