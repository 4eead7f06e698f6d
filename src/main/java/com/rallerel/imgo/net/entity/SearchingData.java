/*
 * Carries a list of entries with id, play count text, image, name, video type text, and integer
 * time and type.
 */
package com.rallerel.imgo.net.entity;

import java.util.List;

public class SearchingData
	extends JsonEntity{

	public List<Data> data;
	
	public static class Data{
		public int videoId;
		public String playCount;
		public String image;
		public String name;
		public String videoType;
		public int time;
		public int type;
	}
}
