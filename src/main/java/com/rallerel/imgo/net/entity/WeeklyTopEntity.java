/*
 * Response model holding a list of ranked VideoItem entries; playCount and categoryId arrive as
 * strings, while videoId, up and rank are ints.
 */
package com.rallerel.imgo.net.entity;

import java.util.List;

/**
 * 周榜实体类
 */
public class WeeklyTopEntity extends JsonEntity{

	public List<VideoItem> data;
	public static class VideoItem{
		public int videoId;
		public String name;
		public String image;
		public String desc;
		public String tag;
		public String playCount;
		public String categoryId;
		public int up;
		public int rank;
	}
	
}
