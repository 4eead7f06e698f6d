package com.rallerel.common.controller;

/**
 * Callback for player errors, given the player with what and extra codes, returning a boolean.
 */
public interface ErrorListener {

	boolean onError(MediaPlayerControl mp, int what, int extra);
}
