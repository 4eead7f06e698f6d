package com.cyvenor.push.domain.entity;

/**
 * One message from a push channel: its ids, the app's payload (JSON), the notification the
 * system showed (JSON), the registration id for registration messages, and which channel and
 * phone maker's push service it came through.
 */
public class PushMessage {

    public String msgId;
    public String pushId;
    public String payload;
    public String notificationJson;
    public String regId;
    public int channelType;
    public int romType;

    @Override
    public String toString() {
        return "PushMessage{msgId=" + msgId + ", pushId=" + pushId + ", channelType=" + channelType
                + ", romType=" + romType + ", regId=" + regId + ", payload=" + payload + "}";
    }
}
