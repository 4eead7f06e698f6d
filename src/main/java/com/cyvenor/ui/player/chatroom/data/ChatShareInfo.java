/*
 * JSON model for a room's share_info, holding the title and url to share.
 */
package com.cyvenor.ui.player.chatroom.data;

import com.cyvenor.json.JsonInterface;

/**
 * 聊天室分享信息
 *
 */

public class ChatShareInfo implements JsonInterface {

    private static final long serialVersionUID = 2609646376163433978L;
    public String title;
    public String url;
}
