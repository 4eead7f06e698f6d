/*
 * Carries a list of loading image entries, each a URL and a cids string, plus one pull image URL.
 */
package com.rallerel.imgo.net.entity;

import java.util.List;

public class LoadingImageEntity extends JsonEntity {
	public Data data;
	
	public static class Data {
		public List<LoadingAds> loadingAds;
		public PullAds pullAds;
	}
	
	public static class LoadingAds {
		public String imgUrl;
		public String cids;
	}
	
	public static class PullAds {
		public String imgUrl;
	}
}
