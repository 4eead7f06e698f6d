/*
 * Carries a play count as text and integer up and down counts.
 */
package com.rallerel.imgo.net.entity;

/**视频点赞点踩 **/
public class PlayerVideoLikeDislike
	extends JsonEntity{

	public Data data;
	
	public static class Data{
		public String playCount;
		public int up;
		public int down;
	}
}
