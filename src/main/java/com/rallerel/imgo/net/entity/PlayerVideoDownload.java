/*
 * Carries a list of downloadable videos, each with id, image, name, description, an index and its
 * download URLs.
 */
package com.rallerel.imgo.net.entity;

import java.util.List;

/**下载视频列表 **/
public class PlayerVideoDownload
	extends JsonEntity{

	public List<Data> data;
	
	public static class Data{
		public int videoId;
		public String image;
		public String name;
		public String desc;
		public int videoIndex;
		
		public List<VideoUrlInfo> downloadUrl;
	}
}
