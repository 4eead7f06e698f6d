/*
 * Carries one member channel: its name, type id, redirect and picture URLs, a splitItem string and
 * a list of video details, each with its own redirect URL.
 */
package com.rallerel.imgo.net.entity;

import java.util.List;

public class MemberLibrariesData extends JsonEntity{
	
	public MemberLibrariesInfo data;
	
	public static  class MemberLibrariesInfo{
		
		public String channelName;
		public int typeId;
		public String redirectUrl;//跳转url

		public String picUrl;
		
		public String splitItem;
		
		
		public List<MemberVideoDetail> videoDetailData;
		
		public static class MemberVideoDetail{
			public String name;
			public String image;
			public int videoId;
			public String icon;
			public String publishTime;
			public String tag;
			public String redirectUrl;
		}
	}
}
