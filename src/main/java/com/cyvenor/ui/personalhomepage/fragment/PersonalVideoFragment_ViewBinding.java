/*
 * Fills the fragment's refresh layout and recycler fields by resource id at construction, and
 * fails if either view is missing or of the wrong type; unbind sets both fields back to null.
 */
package com.cyvenor.ui.personalhomepage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class PersonalVideoFragment_ViewBinding implements Unbinder {
  private PersonalVideoFragment target;

  @UiThread
  public PersonalVideoFragment_ViewBinding(PersonalVideoFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_list, "field 'mRecyclerView'", MGRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalVideoFragment target = this.target;
    // A second unbind throws because target was cleared by the first. The nulled fields are the
    // reason the fragment null-checks mSwipeRefreshLayout in its callbacks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
