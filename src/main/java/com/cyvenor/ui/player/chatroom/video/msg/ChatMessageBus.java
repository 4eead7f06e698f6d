package com.cyvenor.ui.player.chatroom.video.msg;

import org.greenrobot.eventbus.EventBus;

/**
 * The chat room's own event bus: the room's player, its layers and its fragments post to it and
 * subscribe on it (@Subscribe), apart from the app's default bus.
 */
public class ChatMessageBus {

    private static final ChatMessageBus INSTANCE = new ChatMessageBus();

    private final EventBus mBus = EventBus.builder().logNoSubscriberMessages(false)
            .sendNoSubscriberEvent(false).build();

    private ChatMessageBus() {
    }

    public static ChatMessageBus getInstance() {
        return INSTANCE;
    }

    public static ChatMessageBus instance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        if (!mBus.isRegistered(subscriber)) {
            mBus.register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        if (mBus.isRegistered(subscriber)) {
            mBus.unregister(subscriber);
        }
    }

    public void post(Object event) {
        mBus.post(event);
    }
}
