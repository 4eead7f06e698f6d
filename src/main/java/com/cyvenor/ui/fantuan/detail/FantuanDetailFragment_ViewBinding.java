/*
 * Binds the views of a detail fragment's layout into the fragment's fields and routes two
 * clickable views to its onClick, then undoes all of it in unbind. The constructor looks up each
 * view in source by resource ID through ButterKnife's Utils, which fails when a required view is
 * missing or has the wrong type; the quoted string names the field or method in that error. The
 * binding keeps the target and both clickable views so unbind can clear them later. unbind may run
 * only once, because a second call throws.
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
import com.rallerel.player.R;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class FantuanDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings were already cleared, which is how
   * unbind detects a repeated call.
   */
  private FantuanDetailFragment target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View ivLeftView;

  private View rlDetailView;

  /**
   * Must run on the UI thread. Resource IDs come from several different R classes, each named by
   * its full package.
   */
  @UiThread
  public FantuanDetailFragment_ViewBinding(final FantuanDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", CustomizeTitleBar.class);
    target.rlContent = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.ivAvatar, "field 'mIvAvatar'", GlideCircleImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvDesc, "field 'mTvDesc'", TextView.class);
    target.mTvFollowCount = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvFollowCount, "field 'mTvFollowCount'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", MGRecyclerView.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", CusPtrFrameLayout.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.ivHead, "field 'mIvHead'", MgFrescoImageView.class);
    target.mRlSendComment = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.rlSendComment, "field 'mRlSendComment'", RelativeLayout.class);
    // Looked up without a type, so mNoNetwork stays a plain View.
    target.mNoNetwork = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.no_network, "field 'mNoNetwork'");
    view = Utils.findRequiredView(source, com.cyvenor.live.R.id.ivLeft, "method 'onClick'");
    ivLeftView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled. Both listeners call the same target.onClick, so the fragment must tell them apart
    // by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.rlDetail, "method 'onClick'");
    rlDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads and nulls target before clearing anything, so a second call throws
    // IllegalStateException instead of running the clearing twice.
    FantuanDetailFragment target = this.target;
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

    // Listeners are removed before the references are dropped, so the views stop pointing back at
    // the fragment.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    rlDetailView.setOnClickListener(null);
    rlDetailView = null;
  }
}
