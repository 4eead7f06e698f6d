package com.cyvenor.ui.liveroom.detail.mvp;

import android.support.annotation.Nullable;

import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;

import java.util.List;

/**
 * The gift panel, as its presenter answers it: the room's gifts, and a gift sent (count given).
 */
public interface LiveGiftView {

    void callbackGift(@Nullable List<LiveGiftEntity> gifts);

    void callbackSendGift(@Nullable LiveGiftEntity gift, int count);
}
