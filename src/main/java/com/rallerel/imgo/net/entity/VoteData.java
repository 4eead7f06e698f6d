/*
 * Response model adding a VoteInfo result and a seqid string to JsonEntity.
 */
package com.rallerel.imgo.net.entity;

/**
 * 推选接口实体类
 */
public class VoteData extends JsonEntity{
	
	public VoteInfo data;
	public String seqid;
	public static class VoteInfo{
		public int result;
	}
}
