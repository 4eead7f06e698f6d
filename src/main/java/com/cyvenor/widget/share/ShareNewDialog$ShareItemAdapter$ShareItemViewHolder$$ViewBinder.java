package com.cyvenor.widget.share;

import android.view.View;

import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;

public class ShareNewDialog$ShareItemAdapter$ShareItemViewHolder$$ViewBinder<T extends ShareNewDialog.ShareItemAdapter.ShareItemViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_share_icon, "field 'iv_share_icon'");
    target.iv_share_icon = finder.castView(view, R.id.iv_share_icon, "field 'iv_share_icon'");
    view = finder.findRequiredView(source, R.id.tv_share_text, "field 'tv_share_text'");
    target.tv_share_text = finder.castView(view, R.id.tv_share_text, "field 'tv_share_text'");
  }

  @Override
  public void unbind(T target) {
    target.iv_share_icon = null;
    target.tv_share_text = null;
  }
}
