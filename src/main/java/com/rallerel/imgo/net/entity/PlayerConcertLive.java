/*
 * Carries one concert live detail: image, comment and review fields, video sources with a default
 * camera id, description and name, middle and bottom buttons, and redirect and PC URLs.
 */
package com.rallerel.imgo.net.entity;

import java.util.List;

/**演唱会直播 **/
public class PlayerConcertLive
	extends JsonEntity{

	public ConcertDetail data;
	
	public static class ConcertDetail{
		
		public String imageUrl;
		
		public int commentId;
		public int reviewState;
		public List<VideoUrlInfo> videoSources;
		public int sourceId;
		public int defaultCameraId;
		
		public String desc;
		
		public String name;
		
		public List<AuthButtons> middle;
		public AuthButtons bottom;
		
		public String commentType;
		
		public String redirectUrl;
		public String pcUrl;
	}
	
	/**
	 * Has the same fields as PlayerVideoAuth.AuthButtons but is a distinct type, so the two cannot
	 * be assigned to each other.
	 */
	public static class AuthButtons{
		public int tag;
		public String title;
		public String desc;
	}
}
