/*
 * Response shape whose data lists pairs of integers, typeId and recommend.
 */
package com.rallerel.imgo.net.entity;

import java.util.List;

public class ChannelRecommendStatusEntity extends JsonEntity {
	public List<Status> data;
	
	public static class Status {
		public int typeId;
		public int recommend;
	}
}
