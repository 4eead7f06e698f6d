package com.cyvenor.ui.channel.autoplay;

/**
 * How an embedded player plays: its play type (3 is the watch-together room) and, in a room, the
 * room and the user's role there (1 owner, 0 viewer), which its requests carry.
 */
public class AutoPlayConfig {
    private int playType;
    private String roomId;
    private int roomRole;

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getRoomRole() {
        return roomRole;
    }

    public void setRoomRole(int roomRole) {
        this.roomRole = roomRole;
    }
}
