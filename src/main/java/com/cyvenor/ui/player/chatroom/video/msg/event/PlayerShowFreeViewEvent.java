package com.cyvenor.ui.player.chatroom.video.msg.event;

import com.cyvenor.downloader.free.bean.response.FreeInfoEntity;

/**
 * Shows the mobile-network (free data) view: its kind, the carrier answer or the definition switch it came with. Posted on the ChatMessageBus.
 */
public class PlayerShowFreeViewEvent {
    private int type;
    private FreeInfoEntity freeInfo;
    private int from;
    private boolean async;
    private int definition;
    private int targetDefinition;

    public PlayerShowFreeViewEvent(int type) {
        this.type = type;
    }

    public PlayerShowFreeViewEvent(int type, FreeInfoEntity freeInfo, int from) {
        this.type = type;
        this.freeInfo = freeInfo;
        this.from = from;
    }

    public PlayerShowFreeViewEvent(int type, boolean async, int definition, int targetDefinition) {
        this.type = type;
        this.async = async;
        this.definition = definition;
        this.targetDefinition = targetDefinition;
    }

    public int getType() {
        return type;
    }

    public FreeInfoEntity getFreeInfo() {
        return freeInfo;
    }

    public int getFrom() {
        return from;
    }

    public boolean isAsync() {
        return async;
    }

    public int getDefinition() {
        return definition;
    }

    public int getTargetDefinition() {
        return targetDefinition;
    }
}
