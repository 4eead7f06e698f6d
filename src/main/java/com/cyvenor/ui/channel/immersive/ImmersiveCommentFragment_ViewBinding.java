/*
 * Binds an ImmersiveCommentFragment to views found under a given root view, storing each in a
 * fragment field and sending close and send-comment clicks to the fragment's onClick. The
 * constructor does every lookup at once, and unbind later clears those fields and both click
 * listeners, in that order, and may run only once.
 */
package com.cyvenor.ui.channel.immersive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonLoadingFrame;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.NestRecyclerView;

public class ImmersiveCommentFragment_ViewBinding implements Unbinder {
  private ImmersiveCommentFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's own field is cleared.
   */
  private View closeView;

  private View sendCommentView;

  @UiThread
  public ImmersiveCommentFragment_ViewBinding(final ImmersiveCommentFragment target,
      View source) {
    this.target = target;

    View view;
    // If the id is absent under source, this lookup fails using the given description, so a layout
    // lacking any of these views fails at bind time.
    view = Utils.findRequiredView(source, R.id.rlClose, "field 'mRlClose' and method 'onClick'");
    target.mRlClose = Utils.castView(view, R.id.rlClose, "field 'mRlClose'", RelativeLayout.class);
    closeView = view;
    // The debouncing listener swallows a rapid repeat click, so onClick fires once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", CusPtrFrameLayout.class);
    // This id comes from a different R class than the other views bound here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.rallerel.player.R.id.rvCommentList, "field 'mRecyclerView'", NestRecyclerView.class);
    target.mIvNoneComment = Utils.findRequiredViewAsType(source, R.id.ivNoneComment, "field 'mIvNoneComment'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlSendComment, "field 'mRlSendComment' and method 'onClick'");
    target.mRlSendComment = Utils.castView(view, R.id.rlSendComment, "field 'mRlSendComment'", RelativeLayout.class);
    sendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'mIvHead'", MgFrescoImageView.class);
    target.mLoadingFrame = Utils.findRequiredViewAsType(source, R.id.loadingFrame, "field 'mLoadingFrame'", CommonLoadingFrame.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImmersiveCommentFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws rather than doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlClose = null;
    target.mPtrFrameLayout = null;
    target.mRecyclerView = null;
    target.mIvNoneComment = null;
    target.mRlSendComment = null;
    target.mIvHead = null;
    target.mLoadingFrame = null;

    // Removing the listeners drops the anonymous callbacks that capture the fragment.
    closeView.setOnClickListener(null);
    closeView = null;
    sendCommentView.setOnClickListener(null);
    sendCommentView = null;
  }
}
