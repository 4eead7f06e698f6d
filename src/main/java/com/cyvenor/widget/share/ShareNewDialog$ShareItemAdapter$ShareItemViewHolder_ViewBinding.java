package com.cyvenor.widget.share;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;

public class ShareNewDialog$ShareItemAdapter$ShareItemViewHolder_ViewBinding<T extends ShareNewDialog.ShareItemAdapter.ShareItemViewHolder>
        implements Unbinder {
  private T target;

  public ShareNewDialog$ShareItemAdapter$ShareItemViewHolder_ViewBinding(T target, View source) {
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
    view = finder.findRequiredView(source, R.id.iv_share_icon, "field 'iv_share_icon'");
    target.iv_share_icon = finder.castView(view, R.id.iv_share_icon, "field 'iv_share_icon'");
    view = finder.findRequiredView(source, R.id.tv_share_text, "field 'tv_share_text'");
    target.tv_share_text = finder.castView(view, R.id.tv_share_text, "field 'tv_share_text'");
  }

  public void unbind(T target) {
    target.iv_share_icon = null;
    target.tv_share_text = null;
  }
}
