/*
 * Carries votesNum, votesAniNum and rank inside data, with a seqid string kept beside it.
 */
package com.rallerel.imgo.net.entity;

public class StarVotesData
	extends JsonEntity{

	public StarVotesInfo data;
	
	public String seqid;
	
	public static class StarVotesInfo{
		public int votesNum;
		public int votesAniNum;
		public int rank;
	}
}
