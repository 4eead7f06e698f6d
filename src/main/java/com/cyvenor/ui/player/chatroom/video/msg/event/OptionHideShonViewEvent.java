package com.cyvenor.ui.player.chatroom.video.msg.event;

import com.cyvenor.ui.player.chatroom.video.msg.PlayerLayerCommandType;

/**
 * A player view was shown: the option views that the command allows go. Posted on the ChatMessageBus.
 */
public class OptionHideShonViewEvent {
    private PlayerLayerCommandType commandType;

    public OptionHideShonViewEvent() {
    }

    public OptionHideShonViewEvent(PlayerLayerCommandType commandType) {
        this.commandType = commandType;
    }

    public PlayerLayerCommandType getCommandType() {
        return commandType;
    }
}
