package com.cyvenor.ui.play.vod.detail;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;

/**
 * Binds the flag holder's single image field. findRequiredView fails if the layout lacks ivFlag,
 * so item_comment_flag must contain it.
 */
public class VodCommentListAdapter$FLAGViewHolder$$ViewBinder<T extends VodCommentListAdapter.FLAGViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivFlag, "field 'mIvFlag'");
    target.mIvFlag = finder.castView(view, R.id.ivFlag, "field 'mIvFlag'");
  }

  /**
   * Clears the field so the holder no longer keeps the view.
   */
  @Override public void unbind(T target) {
    target.mIvFlag = null;
  }
}
