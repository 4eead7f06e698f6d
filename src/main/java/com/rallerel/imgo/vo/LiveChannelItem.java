/*
 * Holds only a TAG string constant equal to the class name.
 */
package com.rallerel.imgo.vo;

public class LiveChannelItem {
	public static final String TAG = "LiveChannelItem";
}
