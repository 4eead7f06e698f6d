/*
 * Response shape whose data is a list of typed blocks, each carrying a list of template items with
 * video, image, text, share, hotness, link and play fields.
 */
package com.rallerel.imgo.net.entity;

import java.util.List;

public class ChannelDetailEntity extends JsonEntity {
	public List<ChannelData> data;
	
	public static class ChannelData {
		
		public String type;
		public List<TemplateData> templateData;
	}
	
	public static class TemplateData {
		public int videoId;
		public String picUrl;
		public String name;
		public String icon;
		public String desc;
		public String hotDegree;
		public int canShare;
		public String tag;
		public int subjectId;
		public String webUrl;
		public int hotType;
		public String playUrl;
        public int ext;
        public String playTimeIconUrl;
        public String splitItem;
        /**
         * Kept as a string here, unlike the int jumpType in ActivitiesData.Section, so values from
         * the two responses are not directly comparable.
         */
        public String jumpType;
	}
}
