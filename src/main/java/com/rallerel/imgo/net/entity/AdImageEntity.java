/*
 * Response shape whose data carries one image URL and an integer duration.
 */
package com.rallerel.imgo.net.entity;

public class AdImageEntity extends JsonEntity {
	public Data data;
	
	public static class Data {
		public String imageUrl;
		public int duration;
	}
}
