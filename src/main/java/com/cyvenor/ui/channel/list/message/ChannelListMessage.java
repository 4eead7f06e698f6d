package com.cyvenor.ui.channel.list.message;

/** A result of ChannelListModel, posted to the presenter's handler as a Message's obj. */
public class ChannelListMessage {
    public final Object obj;

    private ChannelListMessage(Object obj) {
        this.obj = obj;
    }

    public static ChannelListMessage create(Object obj) {
        return new ChannelListMessage(obj);
    }
}
