/*
 * Carries a single integer opened value inside data.
 */
package com.rallerel.imgo.net.entity;

public class StoreSwitchEntity extends JsonEntity {
	public Data data;
	
	public static class Data {
		public int opened;
	}
}
