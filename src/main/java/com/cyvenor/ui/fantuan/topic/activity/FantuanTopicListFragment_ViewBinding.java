/*
 * Binds the topic list fragment's views and routes clicks on the left title-bar view to the
 * fragment's onClick. The constructor fills each field from the source view, and unbind clears
 * them again. unbind also detaches the listener and throws if called a second time.
 */
package com.cyvenor.ui.fantuan.topic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.player.R;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class FantuanTopicListFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what triggers the "already cleared" exception.
   */
  private FantuanTopicListFragment fragment;

  private View superView;

  @UiThread
  public FantuanTopicListFragment_ViewBinding(final FantuanTopicListFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", CustomizeTitleBar.class);
    fragment.mPtrFrameLayout = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", CusPtrFrameLayout.class);
    fragment.mRvTopics = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.rvTopics, "field 'mRvTopics'", MGRecyclerView.class);
    // The empty view and the no-network view are bound as plain Views with no type cast, so any
    // view type is accepted for them.
    fragment.mllEmpty = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.no_data, "field 'mllEmpty'");
    fragment.mNOContent = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mNOContent'", TextView.class);
    fragment.mNoNetwork = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.no_network, "field 'mNoNetwork'");
    // This id comes from a third R class and must still be present in the inflated layout. Clicks
    // go to onClick, debounced against rapid repeats.
    superView = Utils.findRequiredView(source, com.cyvenor.live.R.id.ivLeft, "method 'onClick'");
    superView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        fragment.onClick(clickView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FantuanTopicListFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so any later unbind fails at the null check.
    this.fragment = null;

    fragment.mTitleBar = null;
    fragment.mPtrFrameLayout = null;
    fragment.mRvTopics = null;
    fragment.mllEmpty = null;
    fragment.mNOContent = null;
    fragment.mNoNetwork = null;

    // Removing the listener stops the view from calling into a fragment whose fields are now null.
    superView.setOnClickListener(null);
    superView = null;
  }
}
