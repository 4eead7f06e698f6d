package com.cyvenor.ui.player.chatroom.video.msg;

/**
 * A state flag of the room's player for its chat: a number, or a command to the message and
 * controller layers. Posted on the ChatMessageBus.
 */
public class ChatMsgFlagEvent {

    public enum ChatCommandType {
        PLAYER_HIDE_MESSAGE_LAYER,
        PLAYER_SHOWN_CONTROLLER_LAYER,
        PLAYER_SHOWN_MESSAGE_LAYER
    }

    private int flag;
    private ChatCommandType commandType;

    public ChatMsgFlagEvent(int flag) {
        this.flag = flag;
    }

    public ChatMsgFlagEvent(ChatCommandType commandType) {
        this.commandType = commandType;
    }

    public int getFlag() {
        return flag;
    }

    public ChatCommandType getCommandType() {
        return commandType;
    }
}
