/*
 * Looks up the views of a FantuanDetailActivity layout, stores them in the activity's fields and
 * routes clicks on two of them to the activity's onClick. The one-argument constructor uses the
 * window's decor view as the root for lookups. unbind nulls the fields and removes both click
 * listeners.
 */
package com.cyvenor.ui.fantuan.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.widget.GlideCircleImageView;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.live.R;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class FantuanDetailActivity_ViewBinding implements Unbinder {
  private FantuanDetailActivity target;

  /**
   * These two views are kept only so that unbind can remove the listeners set on them.
   */
  private View ivLeftView;
  private View rlDetailView;

  @UiThread
  public FantuanDetailActivity_ViewBinding(FantuanDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FantuanDetailActivity_ViewBinding(final FantuanDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", CustomizeTitleBar.class);
    target.rlContent = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.ivAvatar, "field 'mIvAvatar'", GlideCircleImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvDesc, "field 'mTvDesc'", TextView.class);
    target.mTvFollowCount = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvFollowCount, "field 'mTvFollowCount'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.recyclerView, "field 'mRecyclerView'", MGRecyclerView.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", CusPtrFrameLayout.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.ivHead, "field 'mIvHead'", MgFrescoImageView.class);
    target.mRlSendComment = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.rlSendComment, "field 'mRlSendComment'", RelativeLayout.class);
    // The untyped lookup returns a plain View, which matches this field's declared type.
    target.mNoNetwork = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.no_network, "field 'mNoNetwork'");
    // The description names the method that needs the view, so a missing id reports onClick rather
    // than a field.
    view = Utils.findRequiredView(source, R.id.ivLeft, "method 'onClick'");
    ivLeftView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives while an earlier one is
    // still being debounced, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both views share one handler, so onClick tells them apart by the view it receives.
    view = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.rlDetail, "method 'onClick'");
    rlDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FantuanDetailActivity target = this.target;
    // unbind works only once; a second call fails because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.rlContent = null;
    target.llEmpty = null;
    target.mIvAvatar = null;
    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mTvFollowCount = null;
    target.mRecyclerView = null;
    target.mPtrFrameLayout = null;
    target.mIvHead = null;
    target.mRlSendComment = null;
    target.mNoNetwork = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // captured target after unbinding.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    rlDetailView.setOnClickListener(null);
    rlDetailView = null;
  }
}
