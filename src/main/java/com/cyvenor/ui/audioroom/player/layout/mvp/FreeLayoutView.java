package com.cyvenor.ui.audioroom.player.layout.mvp;

import android.support.annotation.Nullable;

import com.cyvenor.downloader.free.bean.response.OrderQueryV1Rep;

import nortanor.mgtv.com.unicomdirectionaflows.bean.response.PlayLTVideoRep;

/**
 * The free-data layer of the audio room as its presenter sees it: the order check's outcome and
 * the free play address of a stream.
 */
public interface FreeLayoutView {

    void callbackJianQuan(boolean success, @Nullable OrderQueryV1Rep orderQueryV1Rep);

    void callbackFreeUrl(@Nullable String originVideoURL, boolean success, @Nullable PlayLTVideoRep playLTVideoRep);
}
