package com.cyvenor.ui.play.vod.detail;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;

/**
 * Binds the flag holder's single image field. findRequiredView fails if the layout lacks ivFlag,
 * so item_comment_flag must contain it.
 */
public class VodCommentListAdapter$FLAGViewHolder_ViewBinding<T extends VodCommentListAdapter.FLAGViewHolder> implements Unbinder {
  private T target;

  public VodCommentListAdapter$FLAGViewHolder_ViewBinding(T target, View source) {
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
    view = finder.findRequiredView(source, R.id.ivFlag, "field 'mIvFlag'");
    target.mIvFlag = finder.castView(view, R.id.ivFlag, "field 'mIvFlag'");
  }

  /**
   * Clears the field so the holder no longer keeps the view.
   */
  public void unbind(T target) {
    target.mIvFlag = null;
  }
}
