/*
 * Response whose data wraps a single content string.
 */
package com.rallerel.imgo.net.entity;

public class SmsregData extends JsonEntity {
	public SmsContent data;
	
	public class SmsContent {
		public String content;
	}
	
}
