/*
 * Carries a search result: an isRelatedVideo switch, a list of related videos, each with texts,
 * counts, layout, orientation, an isMore value and a nested Video list, and a list of other
 * videos.
 */
package com.rallerel.imgo.net.entity;

import java.util.List;

public class SearchResult
	extends JsonEntity{
	
	public Data data;
	
	public static class Data{
		public int isRelatedVideo;//相关视频开关
		
		public List<RelatedVideo> relatedVideo;//相关视频
		
		public List<OtherVideo> otherVideo;//其它视频
	}
	
	public static class RelatedVideo{
		/**
		 * VIDEO_TYPE_NONE equals the int default 0, while grid and list are 1 and 2.
		 */
		public static final int VIDEO_TYPE_NONE = 0;
		public static final int VIDEO_TYPE_GRID = 1;//宫格型
		public static final int VIDEO_TYPE_LIST = 2;//列表型
		
		/**id*/
		public int videoId;
		/**视频名称*/
		public String name;
		/**视频图片*/
		public String image;
		/**描述*/
		public String desc;
		/**更新描述*/
		public String updateDesc;
		public String descStr;
		/**前缀*/
		public String descPrefix;
		/**播放量*/
		public String playCount;
		/**布局id*/
		public int layoutId;
		/**方向*/
		public int orientation;
		/**是否含有更多*/
		public int isMore;
		/**视频列表*/
		public List<Video> videos;
		/**视频分类*/
		public String videoType;
	}
	
	public static class Video{
		public int videoId;
		public String name;
		public String publishTime;
	}
	
	/**
	 * OtherVideo is also the element type of SearchResultTopData.data, so both lists share one
	 * item shape.
	 */
	public static class OtherVideo{
		public int videoId;
		public String image;
		public String name;
		public String playCount;
		public String publishTime;
	}
}
