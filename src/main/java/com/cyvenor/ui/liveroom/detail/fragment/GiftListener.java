package com.cyvenor.ui.liveroom.detail.fragment;

import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;

/**
 * Told which gift the viewer picked on a gift page; the type is the page's (pay type or tab
 * position), which tells the gift fragment whether it is a gold or a credit gift.
 */
public interface GiftListener {
    void onGiftSelected(int type, LiveGiftEntity gift);
}
