/*
 * Three kinds of player-layer command: normal, request player, rotate screen.
 */
package com.cyvenor.ui.player.chatroom.video.msg;

public enum PlayerLayerCommandType {
    NORMAL,
    REQUEST_PLAYER,
    ROTATE_SCREEN;
}
