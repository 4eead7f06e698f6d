package com.cyvenor.ui.channel.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.CusPtrFrameLayout;

public class LiveFragment_ViewBinding<T extends LiveFragment> implements Unbinder {
  private T target;

  public LiveFragment_ViewBinding(T target, View source) {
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
    view = finder.findRequiredView(source, R.id.ptrListViewLayout, "field 'ptrListViewLayout'");
    target.ptrListViewLayout = (CusPtrFrameLayout) finder.castView(view, R.id.ptrListViewLayout, "field 'ptrListViewLayout'");
    view = finder.findRequiredView(source, R.id.rvIndex, "field 'rvIndex'");
    target.rvIndex = (RecyclerView) finder.castView(view, R.id.rvIndex, "field 'rvIndex'");
    view = finder.findRequiredView(source, R.id.ivSearch, "field 'ivSearch'");
    target.ivSearch = (ImageView) finder.castView(view, R.id.ivSearch, "field 'ivSearch'");
  }

  public void unbind(T target) {
    target.ptrListViewLayout = null;
    target.rvIndex = null;
    target.ivSearch = null;
  }
}
