package com.cyvenor.ui.history;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;

/**
 * Binds the title holder fields by id; each view is required, so a layout missing any of these ids
 * fails at bind time naming the field.
 */
public class HistoryListAdapter$TitleViewHolder_ViewBinding<T extends HistoryListAdapter.TitleViewHolder> implements Unbinder {
  private T target;

  public HistoryListAdapter$TitleViewHolder_ViewBinding(T target, View source) {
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
    view = finder.findRequiredView(source, R.id.tvTitlelump, "field 'mTvTitlelump'");
    target.mTvTitlelump = finder.castView(view, R.id.tvTitlelump, "field 'mTvTitlelump'");
    view = finder.findRequiredView(source, R.id.viewArrowRight, "field 'mViewArrowRight'");
    target.mViewArrowRight = finder.castView(view, R.id.viewArrowRight, "field 'mViewArrowRight'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.rootView, "field 'mRootView'");
  }

  public void unbind(T target) {
    // Clears the references so the holder no longer keeps the views once unbound.
    target.mTvTitlelump = null;
    target.mViewArrowRight = null;
    target.mRootView = null;
  }
}
