/*
 * Response holding a reqid and ver pair plus a list of items, each with videoId, pid, videoIndex,
 * name, icon and image.
 */
package com.rallerel.imgo.net.entity;

import java.util.List;

/**
 * 猜你喜欢 数据
 */
public class GuessYouLikeData extends JsonEntity {

	public String reqid;
	public String ver;
	public List<Data> data;

	public static class Data {
		public String icon;
		public int videoId;
		public String name;
		public int pid;
		public int videoIndex;
		public String image;
	}
}
