/*
 * Its Data class declares no fields, so only the inherited error fields carry content.
 */
package com.rallerel.imgo.net.entity;

import java.util.List;

/**视频点赞点踩 **/
public class PlayerVideoSendLikeDislike
	extends JsonEntity{

	public List<Data> data;
	
	public static class Data{
	}
}
