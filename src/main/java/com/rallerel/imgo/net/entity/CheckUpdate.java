/*
 * Response shape whose data carries a name, a url and an integer show.
 */
package com.rallerel.imgo.net.entity;

public class CheckUpdate extends JsonEntity {
	public CheckUpdateInfo data;
	
	public static class CheckUpdateInfo {
		public String name;
		public String url;
		public int show;
	}
	
}
