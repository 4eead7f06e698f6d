/*
 * Defines the red-packet module's event type, which carries a jump type. Its constructor passes
 * the base event a fixed code plus that jump type, and both name getters return the same string.
 */
package com.rallerel.imgo.redpacket;

import android.support.annotation.Nullable;

import com.rallerel.imgo.mgevent.base.MGBaseEvent;

public class RedPacketEvent extends MGBaseEvent {

    public static final int JUMP_TYPE_HALF_SCREEN = 1;
    public static final int JUMP_TYPE_FULL_SCREEN = 2;
    /** A ward's page, shown in the half-screen web view (the rain's result). */
    public static final int EVENT_RED_PACKET = JUMP_TYPE_HALF_SCREEN;

    public RedPacketEvent(int jumpType) {
        super(2162688,jumpType);
    }

    @Nullable
    @Override
    protected String getModuleName() {
        return "RedPacketEvent";
    }

    @Nullable
    @Override
    protected String getEventName() {
        return "RedPacketEvent";
    }
}
