/*
 * JSON model for one video in a room's vid_list; RoomInfo.getVid returns the vid of the entry that
 * vid_rank picks.
 */
package com.cyvenor.ui.player.chatroom.data;

import com.cyvenor.json.JsonInterface;

/**
 * 聊天室视频信息
 *
 */

public class ChatRoomVideoInfo implements JsonInterface {

    private static final long serialVersionUID = -3333720401517448969L;
    public String content;
    public String img;
    public int vid;
    public String title;
    public String ptime;
    public int duration;
    public int status;
}
