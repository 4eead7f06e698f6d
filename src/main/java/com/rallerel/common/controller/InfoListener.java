/*
 * Callback for player info events, given the player with what and extra codes.
 */
package com.rallerel.common.controller;

public interface InfoListener {

	boolean onInfo(MediaPlayerControl mp, int what, int extra);
}
