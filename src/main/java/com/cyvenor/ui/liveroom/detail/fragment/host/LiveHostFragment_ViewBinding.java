/*
 * Binds the live host fragment's views from its inflated root. Each view field is looked up by
 * resource id and type-checked, and four clickable rows get debounced listeners that all forward
 * to the fragment's onClick. The root passed to the constructor must contain every id used here,
 * because the required lookups fail otherwise. unbind undoes the binding exactly once: it clears
 * the fragment's fields, detaches the click listeners and drops its own references, and a second
 * call throws.
 */
package com.cyvenor.ui.liveroom.detail.fragment.host;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class LiveHostFragment_ViewBinding
  implements Unbinder
{
  /**
   * Set by the constructor and cleared by unbind. A null value is how unbind detects a repeated
   * call.
   */
  private LiveHostFragment target;
  /**
   * Views that received listeners are kept so unbind can detach them after the fragment's fields
   * are nulled. rlPlayGame has no fragment field, so playGameView is the only reference to it.
   */
  private View switcherView;
  private View inputView;
  private View giftView;
  private View playGameView;

  @UiThread
  public LiveHostFragment_ViewBinding(final LiveHostFragment paramLiveHostFragment, View paramView)
  {
    this.target = paramLiveHostFragment;
    // The description string names the field, so a missing or mistyped view is reported against
    // it.
    paramLiveHostFragment.mRecyclerView = Utils.findRequiredViewAsType(paramView, R.id.rvList, "field 'mRecyclerView'", MGRecyclerView.class);
    paramLiveHostFragment.mPtrFrameLayout = Utils.findRequiredViewAsType(paramView, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", CusPtrFrameLayout.class);
    paramLiveHostFragment.mRlMsgSendContainer = Utils.findRequiredViewAsType(paramView, R.id.rlMsgSendContainer, "field 'mRlMsgSendContainer'", RelativeLayout.class);
    // findRequiredView followed by castView is used here because the same view is needed both as a
    // typed field and as a plain View for the listener.
    View localView = Utils.findRequiredView(paramView, R.id.rlSwitcher, "field 'mRlSwitcher' and method 'onClick'");
    paramLiveHostFragment.mRlSwitcher = Utils.castView(localView, R.id.rlSwitcher, "field 'mRlSwitcher'", RelativeLayout.class);
    this.switcherView = localView;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a rapid
    // double tap does not run onClick twice.
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramView)
      {
        // All four rows call the same onClick, and the clicked view passed in is the only thing
        // that tells them apart.
        paramLiveHostFragment.onClick(paramView);
      }
    });
    paramLiveHostFragment.mIvSwitcher = Utils.findRequiredViewAsType(paramView, R.id.ivSwitcher, "field 'mIvSwitcher'", MgFrescoImageView.class);
    localView = Utils.findRequiredView(paramView, R.id.rlInput, "field 'mRlInput' and method 'onClick'");
    paramLiveHostFragment.mRlInput = Utils.castView(localView, R.id.rlInput, "field 'mRlInput'", RelativeLayout.class);
    this.inputView = localView;
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramView)
      {
        paramLiveHostFragment.onClick(paramView);
      }
    });
    paramLiveHostFragment.mTvEditHint = Utils.findRequiredViewAsType(paramView, R.id.tvEditHint, "field 'mTvEditHint'", TextView.class);
    paramLiveHostFragment.mRlRecord = Utils.findRequiredViewAsType(paramView, R.id.rlRecord, "field 'mRlRecord'", RelativeLayout.class);
    paramLiveHostFragment.mRlRecordQuit = Utils.findRequiredViewAsType(paramView, R.id.rlRecordQuit, "field 'mRlRecordQuit'", RelativeLayout.class);
    paramLiveHostFragment.mIvRecord = Utils.findRequiredViewAsType(paramView, R.id.ivRecord, "field 'mIvRecord'", MgFrescoImageView.class);
    localView = Utils.findRequiredView(paramView, R.id.rlGift, "field 'mRlGift' and method 'onClick'");
    paramLiveHostFragment.mRlGift = Utils.castView(localView, R.id.rlGift, "field 'mRlGift'", RelativeLayout.class);
    this.giftView = localView;
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramView)
      {
        paramLiveHostFragment.onClick(paramView);
      }
    });
    paramLiveHostFragment.mLlEmpty = Utils.findRequiredViewAsType(paramView, R.id.llEmpty, "field 'mLlEmpty'", LinearLayout.class);
    // For rlPlayGame only the listener is bound; no fragment field is assigned.
    localView = Utils.findRequiredView(paramView, R.id.rlPlayGame, "method 'onClick'");
    this.playGameView = localView;
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramView)
      {
        paramLiveHostFragment.onClick(paramView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind()
  {
    LiveHostFragment localLiveHostFragment = this.target;
    // Rejects a second unbind, since the fields and listeners have already been released.
    if (localLiveHostFragment == null)
      throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeat call is rejected even if a later step
    // throws.
    this.target = null;
    localLiveHostFragment.mRecyclerView = null;
    localLiveHostFragment.mPtrFrameLayout = null;
    localLiveHostFragment.mRlMsgSendContainer = null;
    localLiveHostFragment.mRlSwitcher = null;
    localLiveHostFragment.mIvSwitcher = null;
    localLiveHostFragment.mRlInput = null;
    localLiveHostFragment.mTvEditHint = null;
    localLiveHostFragment.mRlRecord = null;
    localLiveHostFragment.mRlRecordQuit = null;
    localLiveHostFragment.mIvRecord = null;
    localLiveHostFragment.mRlGift = null;
    localLiveHostFragment.mLlEmpty = null;
    // Removing the listeners means these views no longer reach the fragment through the anonymous
    // click handlers.
    this.switcherView.setOnClickListener(null);
    this.switcherView = null;
    this.inputView.setOnClickListener(null);
    this.inputView = null;
    this.giftView.setOnClickListener(null);
    this.giftView = null;
    this.playGameView.setOnClickListener(null);
    this.playGameView = null;
  }
}
