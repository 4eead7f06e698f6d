/*
 * Carries a list of favorite entries (video id, image, name and a time string) beside the
 * inherited err_code and err_msg; both classes are Serializable with fixed version ids.
 */
package com.rallerel.imgo.net.entity;

import java.io.Serializable;
import java.util.List;

public class FavoriteData
	extends JsonEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	
    public List<FavoriteInfo> data;
    
    public static class FavoriteInfo implements Serializable{

		private static final long serialVersionUID = 1L;
		public int videoId;
		public String image;
		public String name;
		public String favoriteTime;
			
	}
	
	
	
}
