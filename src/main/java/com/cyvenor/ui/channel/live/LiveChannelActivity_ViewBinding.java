package com.cyvenor.ui.channel.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.CusPtrFrameLayout;

public class LiveChannelActivity_ViewBinding<T extends LiveChannelActivity> implements Unbinder {
  private T target;

  public LiveChannelActivity_ViewBinding(T target, View source) {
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

  public void bind(Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, so a layout without any of these views fails at
    // bind time.
    view = finder.findRequiredView(source, R.id.mgRecyclerView, "field 'mgRecyclerView'");
    target.mgRecyclerView = finder.castView(view, R.id.mgRecyclerView, "field 'mgRecyclerView'");
    view = finder.findRequiredView(source, R.id.ptrListViewLayout, "field 'ptrListViewLayout'");
    target.ptrListViewLayout = finder.castView(view, R.id.ptrListViewLayout, "field 'ptrListViewLayout'");
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
  }

  public void unbind(T target) {
    // Clearing the fields drops references to the views so they are not held after unbinding.
    target.mgRecyclerView = null;
    target.ptrListViewLayout = null;
    target.titleBar = null;
  }
}
