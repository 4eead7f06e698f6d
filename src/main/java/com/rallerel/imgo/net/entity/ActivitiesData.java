/*
 * Holds a JSON response whose data is a list of entries, each carrying a list of sections with
 * display, link and jump fields.
 */
package com.rallerel.imgo.net.entity;

import java.util.List;

public class ActivitiesData extends JsonEntity {
	public List<AcitivityInfo> data;
	
	public static class AcitivityInfo {
		public List<Section> section;
	}
	
	public static class Section {
		public String title;
		public String imageURL;
		public String weburl;
		public int type;
		public int isSubIcon;
		public String subIconUrl;
		public String thirdName;
		public int jumpType;
		public int subjectId;
	}
}
