/*
 * JSON model for one chat-room tab: a key paired with a name.
 */
package com.cyvenor.ui.player.chatroom.data;

import com.cyvenor.json.JsonInterface;

/**
 * 聊天室TAB信息
 *
 */

public class ChatRoomTabInfo implements JsonInterface {

    private static final long serialVersionUID = 2609646376163433977L;
    public String key;
    public String name;
}
