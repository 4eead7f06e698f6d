/*
 * Holds one compile-time boolean flag for verbose output, set to true.
 */
package com.rallerel.media.player.pragma;

public class Pragma
{
	public static final boolean ENABLE_VERBOSE = true;
}
