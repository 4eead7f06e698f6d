/*
 * Connects LiveHotChatFragment to its inflated layout: the constructor finds the barrage
 * container, the barrage input layout, the gift icon and the gift row in source and assigns them
 * to the fragment's fields, and unbind nulls all four fields again.
 */
package com.cyvenor.ui.liveroom.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.liveroom.barrage.LiveBarrageInputLayout;

public class LiveHotChatFragment_ViewBinding implements Unbinder {
  private LiveHotChatFragment target;

  @UiThread
  public LiveHotChatFragment_ViewBinding(LiveHotChatFragment target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view has another type, so the layout must
    // provide all four views before the fragment can bind.
    target.mBarrageLayout = Utils.findRequiredViewAsType(source, R.id.live_barrage_layout, "field 'mBarrageLayout'", FrameLayout.class);
    target.mLiveBarrageInputLayut = Utils.findRequiredViewAsType(source, R.id.layout_hotchat_inputview, "field 'mLiveBarrageInputLayut'", LiveBarrageInputLayout.class);
    target.imgLiveRoomGift = Utils.findRequiredViewAsType(source, R.id.img_liveroom_gift, "field 'imgLiveRoomGift'", ImageView.class);
    target.mRlGift = Utils.findRequiredViewAsType(source, R.id.rl_liveroom_gift, "field 'mRlGift'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveHotChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call fails the null check
    // above.
    this.target = null;

    target.mBarrageLayout = null;
    target.mLiveBarrageInputLayut = null;
    target.imgLiveRoomGift = null;
    target.mRlGift = null;
  }
}
