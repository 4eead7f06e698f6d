/*
 * Carries live channels with name, source and review state; data starts as an empty list rather
 * than null.
 */
package com.rallerel.imgo.net.entity;

import java.util.ArrayList;
import java.util.List;

/**视频直播 **/
public class PlayerVideoLive
	extends JsonEntity{
	
	public List<Data> data = new ArrayList<PlayerVideoLive.Data>();
	
	public static class Data{
		public String channelName;
		public String channelSource;
		public int reviewState;
	}
}
