/*
 * Binds the camera panel's list view and root layout by id onto the layout's fields. Clicks on the
 * root go to the layout's onClick through ButterKnife's debouncing listener. unbind clears both
 * fields and removes that click listener.
 */
package com.cyvenor.ui.liveroom.player.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class LiveCameraLayout_ViewBinding implements Unbinder {
  private LiveCameraLayout target;

  private View rootView;

  @UiThread
  public LiveCameraLayout_ViewBinding(final LiveCameraLayout target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRecyclerView'", MGRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.llRoot, "field 'mLlRoot' and method 'onClick'");
    target.mLlRoot = Utils.castView(view, R.id.llRoot, "field 'mLlRoot'", LinearLayout.class);
    // The root view is kept so unbind can remove its click listener. The same view serves as both
    // mLlRoot and the click source.
    rootView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a rapid double tap
    // triggers only one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveCameraLayout target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLlRoot = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
