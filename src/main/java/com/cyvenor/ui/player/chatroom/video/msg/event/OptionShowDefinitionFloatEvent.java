package com.cyvenor.ui.player.chatroom.video.msg.event;

/**
 * Shows the definition float with its name and whether it needs paying. Posted on the ChatMessageBus.
 */
public class OptionShowDefinitionFloatEvent {
    private String definitionName;
    private boolean needPay;

    public OptionShowDefinitionFloatEvent(String definitionName, boolean needPay) {
        this.definitionName = definitionName;
        this.needPay = needPay;
    }

    public String getDefinitionName() {
        return definitionName;
    }

    public boolean isNeedPay() {
        return needPay;
    }
}
