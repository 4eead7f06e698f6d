/*
 * Carries a single integer num inside data, beside the inherited error fields.
 */
package com.rallerel.imgo.net.entity;

public class OnLineData
	extends JsonEntity{

	public OnlineInfo data;
	
	public static class OnlineInfo{
		public int num;
	}
}
