package com.sollalix.zhuishushenqi.event;

/**
 * Posted when the book city's channels were edited.
 */
public class BookCityChangedEvent {

    private final boolean channelChanged;

    public BookCityChangedEvent(boolean channelChanged) {
        this.channelChanged = channelChanged;
    }

    public boolean isChannelChanged() {
        return channelChanged;
    }
}
