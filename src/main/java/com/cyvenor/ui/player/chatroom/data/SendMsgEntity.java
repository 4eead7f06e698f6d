/*
 * Callback entity for a sent message: JsonEntity's own fields plus data, whose one id field holds
 * that message's id.
 */
package com.cyvenor.ui.player.chatroom.data;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

/**
 * 发送消息回调实体
 */
public class SendMsgEntity extends JsonEntity {
	private static final long serialVersionUID = 413373344595928388L;

	public MsgId data;
	
	public static class MsgId implements JsonInterface {
		private static final long serialVersionUID = -2421707988480958869L;
		
		public int id;
	}
}
