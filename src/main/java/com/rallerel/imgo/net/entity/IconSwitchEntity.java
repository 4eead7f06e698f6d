/*
 * Carries two Recommend entries, each with a name, a subject id and an integer opened value, under
 * the inherited error fields.
 */
package com.rallerel.imgo.net.entity;

public class IconSwitchEntity extends JsonEntity {
	public Data data;
	
	public static class Data {
		public Recommend appRecommend;
		public Recommend event;
	}
	
	public static class Recommend {
		public String name;
		public int subjectId;
		public int opened;
	}
}
