/*
 * Response shape whose data is a flat list of video items, each with an id, image, name, icon,
 * description, tag and category id.
 */
package com.rallerel.imgo.net.entity;

import java.util.List;

public class ChannelVideoEntity extends JsonEntity {
	public List<VideoItem> data;
	
	public static class VideoItem {
		public int videoId;
		public String image;
		public String name;
		public String icon;
		public String desc;
		public String tag;
		public String categoryId;
	}
}
