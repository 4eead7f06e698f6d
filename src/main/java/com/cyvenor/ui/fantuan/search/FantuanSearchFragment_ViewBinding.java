/*
 * Wires a FantuanSearchFragment to the views of its inflated layout. The constructor looks up each
 * required view under source, stores it in the fragment's fields and routes clicks on the clear
 * icon and the cancel action to the fragment's onClick. unbind reverses this: it nulls the
 * fragment fields and detaches both listeners, and it may run only once per binding.
 */
package com.cyvenor.ui.fantuan.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.player.R;

public class FantuanSearchFragment_ViewBinding implements Unbinder {
  private FantuanSearchFragment target;

  /**
   * These views are kept here so unbind can still reach them to detach their click listeners after
   * the fragment fields are nulled. The cancel action has no fragment field at all.
   */
  private View ivClearView;
  private View cancelActionView;

  @UiThread
  public FantuanSearchFragment_ViewBinding(final FantuanSearchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is absent under source, so a
    // layout missing any of these ids cannot be bound.
    view = Utils.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'onClick'");
    target.ivClear = Utils.castView(view, R.id.ivClear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    // Both debounced handlers pass the clicked view to the same target.onClick, so that method
    // receives either the clear icon or the cancel action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSearchKeyword = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.etSearchKeyword, "field 'etSearchKeyword'", EditText.class);
    target.rlSearchBg = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.rlSearchBg, "field 'rlSearchBg'", RelativeLayout.class);
    target.contentFrame = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.content_frame, "field 'contentFrame'", FrameLayout.class);
    target.mNoNetwork = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.no_network, "field 'mNoNetwork'");
    target.lvSearchSuggestions = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.lvSearchSuggestions, "field 'lvSearchSuggestions'", ListView.class);
    view = Utils.findRequiredView(source, com.cyvenor.live.R.id.cancel_action, "method 'onClick'");
    cancelActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FantuanSearchFragment target = this.target;
    // Once this.target is cleared, any later unbind fails here rather than touching the fragment
    // and listeners a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClear = null;
    target.etSearchKeyword = null;
    target.rlSearchBg = null;
    target.contentFrame = null;
    target.mNoNetwork = null;
    target.lvSearchSuggestions = null;

    ivClearView.setOnClickListener(null);
    ivClearView = null;
    cancelActionView.setOnClickListener(null);
    cancelActionView = null;
  }
}
