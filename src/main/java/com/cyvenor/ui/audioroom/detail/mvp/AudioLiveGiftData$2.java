package com.cyvenor.ui.audioroom.detail.mvp;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;

/**
 * Callback for the send-gift request. A sent gift is forwarded to the presenter as message 7 with
 * {gift, count}; a failed send posts no message.
 */
class AudioLiveGiftData$2 extends ImgoHttpCallBack<Object> {
    final AudioLiveGiftData giftData;
    final int type;
    final LiveGiftEntity giftEntity;
    final int count;

    AudioLiveGiftData$2(AudioLiveGiftData giftData, int type, LiveGiftEntity giftEntity, int count) {
        this.giftData = giftData;
        this.type = type;
        this.giftEntity = giftEntity;
        this.count = count;
    }

    @Override
    public void previewCache(Object o) {
    }

    @Override
    public void success(Object o) {
        giftData.sendMessage(7, new Object[]{giftEntity, count});
    }
}
