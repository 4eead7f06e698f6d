/*
 * Carries a list of apps, each with icon, name, description and link strings.
 */
package com.rallerel.imgo.net.entity;

import java.util.List;

public class MoreAppEntity extends JsonEntity {
	public List<AppItem> data;
	
	
	public static class AppItem {
		public String appIcon;
		public String appName;
		public String appDesc;
		public String appLink;
	}
}
