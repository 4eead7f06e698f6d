package com.cyvenor.ui.liveroom.player.layout.mvp;

import android.support.annotation.Nullable;

import com.cyvenor.downloader.free.bean.response.OrderQueryV1Rep;

import nortanor.mgtv.com.unicomdirectionaflows.bean.response.PlayLTVideoRep;

/**
 * The free-data prompt of the live player, told the answers of LiveFreeLayoutPresenter.
 */
public interface LiveFreeLayoutView {

    /** The order check: success when a free-data order for live play is in force. */
    void callbackJianQuan(boolean success, @Nullable OrderQueryV1Rep orderQueryV1Rep);

    /** The free play address asked for originVideoUrl. */
    void callbackFreeUrl(@Nullable String originVideoUrl, boolean success, @Nullable PlayLTVideoRep playLTVideoRep);
}
