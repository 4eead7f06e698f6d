package com.cyvenor.ui.player.chatroom.video.msg.event;

import com.cyvenor.downloader.free.bean.response.FreeInfoEntity;

/**
 * The carrier free-data answer changed. Posted on the ChatMessageBus.
 */
public class OptionUpdateFreeEvent {
    private FreeInfoEntity freeInfo;

    public OptionUpdateFreeEvent(FreeInfoEntity freeInfo) {
        this.freeInfo = freeInfo;
    }

    public FreeInfoEntity getFreeInfo() {
        return freeInfo;
    }
}
