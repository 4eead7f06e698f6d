/*
 * Groups two plain data holders: PostUpdateSoData carries device, app and user details with a list
 * of SoModel entries, and each SoModel is a model name and version number.
 */
package com.rallerel.imgo.net.entity;

import java.util.List;

public class UpdateSoEnity {
	public static class PostUpdateSoData{
		public String device;
		public String mac;
		public String ticket;
		public String channel;
		public int versionCode;
		public String appVersion;
		public String osVersion;
		public String osType;
		public String userId;
		public List<SoModel> models;
		
	}
	
	public static class SoModel{
		public String model;
		public int version;
	}
}
