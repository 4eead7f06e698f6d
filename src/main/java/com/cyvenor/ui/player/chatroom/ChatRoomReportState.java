package com.cyvenor.ui.player.chatroom;

/**
 * Report state shared by the room's screens: whether the last jump reported came from module 6.
 */
public class ChatRoomReportState {
    public static boolean isModuleSix;
}
