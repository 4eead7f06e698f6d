/*
 * Links TopicFeedFragment's view fields to views in its inflated layout and clears those fields
 * again. The constructor looks up each id in source through Butter Knife and throws if a view is
 * missing or has the wrong type. unbind nulls the fields and may be called only once per binding.
 */
package com.cyvenor.ui.fantuan.topic.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class TopicFeedFragment_ViewBinding implements Unbinder {
  private TopicFeedFragment target;

  @UiThread
  public TopicFeedFragment_ViewBinding(TopicFeedFragment target, View source) {
    this.target = target;

    target.mTopicListRecycleView = Utils.findRequiredViewAsType(source, R.id.vRecycler, "field 'mTopicListRecycleView'", MGRecyclerView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'mLlEmpty'", FrameLayout.class);
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.empty_txt, "field 'mEmptyTextView'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicFeedFragment target = this.target;
    // A second unbind throws, because the line below clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopicListRecycleView = null;
    target.mLlEmpty = null;
    target.mEmptyTextView = null;
    target.mRefreshLayout = null;
  }
}
