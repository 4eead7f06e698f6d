/*
 * Response carrying a list of hot search words, each with a name, a videoId and two icon strings.
 */
package com.rallerel.imgo.net.entity;

import java.util.List;

/**
 * 搜索热词实体类
 */
public class SearchHotWords extends JsonEntity {

	public List<Data> data;

	public static class Data {
		public String rootIcon;
		public String name;
		public int videoId;
		public String hotIcon;
	}
}
