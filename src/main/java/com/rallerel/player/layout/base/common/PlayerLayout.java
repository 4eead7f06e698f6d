package com.rallerel.player.layout.base.common;

/**
 * The layout state of a short-video player view; the view creates one and holds it.
 */
public class PlayerLayout {
}
