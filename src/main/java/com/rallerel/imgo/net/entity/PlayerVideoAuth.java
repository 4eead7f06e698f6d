/*
 * Carries a video's auth data: type name, display type, middle and bottom buttons, video id and
 * name, redirect and PC URLs, an adParams string and the playable sources.
 */
package com.rallerel.imgo.net.entity;

import java.util.List;

public class PlayerVideoAuth
	extends JsonEntity{

	public Data data;
		
	public static class Data{
		public String typeName;//媒资的类型
		public int displayType;//界面表现类型
		public List<AuthButtons> middle;
		public AuthButtons bottom;
		
		public int videoId;
		
		public String redirectUrl;
		
		public String pcUrl;
		
		public String videoName;
		
		public String adParams;
		
		public List<VideoUrlInfo> videoSources;
	}
	
	public static class AuthButtons{
		public int tag;
		public String title;
		public String desc;
	}
	
}
