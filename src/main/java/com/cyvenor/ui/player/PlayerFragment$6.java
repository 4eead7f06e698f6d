/*
 * Chat room list listener that updates the fragment's chat room entry: with the fid of the first
 * room when the list has entries, otherwise with null.
 */
package com.cyvenor.ui.player;

import com.cyvenor.ui.player.chatroom.controller.ChatRoomController;
import com.cyvenor.ui.player.chatroom.data.ChatRoomEntity;

import java.util.List;

class PlayerFragment$6 implements ChatRoomController.ChatRoomStateListener {
    final PlayerFragment fragment;

    PlayerFragment$6(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRoomListLoaded(List<ChatRoomEntity.ChatRoomInfo.RoomInfo> list) {
        // Null lists, empty lists and failed loads all pass null; for example, rooms with fids 7
        // and 9 give the entry "7".
        if (list == null || list.size() <= 0) {
            this.fragment.updateChatRoomEntry(null);
            return;
        }
        this.fragment.updateChatRoomEntry(String.valueOf(list.get(0).fid));
    }

    @Override
    public void onRoomListFailed() {
        this.fragment.updateChatRoomEntry(null);
    }
}
