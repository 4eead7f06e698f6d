/*
 * Looks up four views of the hot-chat fragment by resource id and casts each to its field's type.
 * It stores each view on the fragment, and unbind later nulls those same four fields. The binder
 * holds the fragment from construction until unbind, which can succeed only once.
 */
package com.cyvenor.ui.audioroom.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.audioroom.barrage.AudioLiveBarrageInputLayout;

public class AudioLiveHotChatFragment_ViewBinding implements Unbinder {
  private AudioLiveHotChatFragment target;

  @UiThread
  public AudioLiveHotChatFragment_ViewBinding(AudioLiveHotChatFragment target, View source) {
    this.target = target;

    // If source has no view with this id, the lookup throws and names the field using the
    // description string.
    target.mBarrageLayout = Utils.findRequiredViewAsType(source, R.id.live_barrage_layout, "field 'mBarrageLayout'", FrameLayout.class);
    target.mLiveBarrageInputLayut = Utils.findRequiredViewAsType(source, R.id.layout_hotchat_inputview, "field 'mLiveBarrageInputLayut'", AudioLiveBarrageInputLayout.class);
    target.imgLiveRoomGift = Utils.findRequiredViewAsType(source, R.id.img_liveroom_gift, "field 'imgLiveRoomGift'", ImageView.class);
    target.mRlGift = Utils.findRequiredViewAsType(source, R.id.rl_liveroom_gift, "field 'mRlGift'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioLiveHotChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are nulled, so a repeated unbind hits the check above
    // and never reaches the fragment again.
    this.target = null;

    target.mBarrageLayout = null;
    target.mLiveBarrageInputLayut = null;
    target.imgLiveRoomGift = null;
    target.mRlGift = null;
  }
}
