package com.cyvenor.ui.liveroom.detail.fragment;

import android.support.annotation.Nullable;

import com.cyvenor.ui.audioroom.detail.fragment.AudioLiveGiftSubFragment;

/**
 * A page of the live room's gift panel (coin or credit gifts): the audio room's
 * (AudioLiveGiftSubFragment), with the live room's gift listener.
 */
public class LiveGiftSubFragment extends AudioLiveGiftSubFragment {

    public void setGiftSelectListener(@Nullable final GiftListener listener) {
        setGiftListener(listener == null ? null : new com.cyvenor.ui.audioroom.detail.fragment.GiftListener() {
            @Override
            public void onGiftSelected(int type, com.cyvenor.ui.liveroom.bean.LiveGiftEntity gift) {
                listener.onGiftSelected(type, gift);
            }
        });
    }
}
