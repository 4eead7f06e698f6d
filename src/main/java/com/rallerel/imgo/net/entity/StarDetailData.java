/*
 * Carries one name and one icon string inside data.
 */
package com.rallerel.imgo.net.entity;

public class StarDetailData
	extends JsonEntity{

	public StarDetailInfo data;
	
	public static class StarDetailInfo{
		public String name;
		public String icon;
	}
}
