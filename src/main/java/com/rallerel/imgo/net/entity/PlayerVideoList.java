package com.rallerel.imgo.net.entity;

import java.util.List;

/**
 * A page of a video's list (its episodes or related videos), with the recommendation version and
 * request id that the recommendation reports carry.
 */
public class PlayerVideoList extends JsonEntity {
	public List<Data> data;
	public String ver;
	public String reqid;

	public static class Data {
		public int videoId;
		public int videoIndex;
		public String name;
		public String desc;
		public String image;
		public String icon;
	}
}
