/*
 * Carries a list of video items, each with id, image, logo, tag, name, description, link and icon,
 * with categoryId kept as a string.
 */
package com.rallerel.imgo.net.entity;

import java.util.List;

public class PopularArtsEntity extends JsonEntity {

	public List<VideoItem> data;
	

	public static class VideoItem{
		public int videoId;
		public String image;
		public String logo;
		public String tag;
		public String name;
		public String desc;
		public String categoryId;
		public String link;
		public String icon;
	}
}
