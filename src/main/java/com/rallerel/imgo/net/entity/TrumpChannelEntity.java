/*
 * Response model whose data field is a list of TrumpChannelData items, each a flat set of public
 * display, link and counter fields with no behaviour.
 */
package com.rallerel.imgo.net.entity;

import java.util.List;

public class TrumpChannelEntity extends JsonEntity {

	public List<TrumpChannelData> data;
	
	/**
	 * Flag-like values such as isFavorite and canShare are ints rather than booleans, and jumpType
	 * is a String.
	 */
	public static class TrumpChannelData {
		public String desc;
		public String hotDegree;
		public int hotType;
		public String icon;
		public String name;
		public String picUrl;
		public String playTimeIconUrl;
		public int subjectId;
		public int videoId;
		public String webUrl;
		public int admireCount;
		public int isFavorite;
		public int ext;
		public int libId;
		public String splitItem;
		public int canShare;
		public String jumpType;
		public String image;
		public String playUrl;
		public String tag;
	}
}
