/*
 * Response shape whose data holds video items grouped as a list of lists, plus a separate flash
 * list. The two item types share most fields, but only VideoItem has icon, link and big, and only
 * FlashItem has exclusive.
 */
package com.rallerel.imgo.net.entity;

import java.util.List;

public class DailyUpdateEntity extends JsonEntity {
	public DailyUpdateData data;
	
	public static class VideoItem {
		public int videoId;
		public String image;
		public String name;
		public String icon;
		public String desc;
		public String tag;
		public String categoryId;
		public String link;
		/** 视频为大片还是连续剧。0:连续剧；1:大片 */
		public int big;
	}

	public static class FlashItem {
		public int videoId;
		public String image;
		public String name;
		public String desc;
		public String tag;
		public String categoryId;
		public String exclusive;
	}

	public static class DailyUpdateData {
		public List<List<VideoItem>> list;
		public List<FlashItem> flash;
	}
}
