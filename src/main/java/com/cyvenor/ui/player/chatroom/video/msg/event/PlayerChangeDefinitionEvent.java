package com.cyvenor.ui.player.chatroom.video.msg.event;

/**
 * The definition that plays changed (its name for the control panel). Posted on the ChatMessageBus.
 */
public class PlayerChangeDefinitionEvent {
    private String definitionName;

    public PlayerChangeDefinitionEvent(String definitionName) {
        this.definitionName = definitionName;
    }

    public String getDefinitionName() {
        return definitionName;
    }
}
