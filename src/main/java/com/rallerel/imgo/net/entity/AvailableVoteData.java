/*
 * Response shape holding a seqid string and a data object with one integer votes field.
 */
package com.rallerel.imgo.net.entity;

public class AvailableVoteData extends JsonEntity {
	public String seqid;
	public AvailableVotesInfo data;
	
	public static class AvailableVotesInfo {
		public int votes;
	}
}
