/*
 * Holds three mutable static int pixel-format codes, each labelled by a comment.
 */
package com.rallerel.media.player.option;

public class AvFourCC
{
	public static int SDL_FCC_YV12 = 0x32315659; // YV12
	public static int SDL_FCC_RV16 = 0x36315652; // RGB 565
	public static int SDL_FCC_RV32 = 0x32335652; // RGB 8888
}
