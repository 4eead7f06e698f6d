/*
 * Server reply whose data carries the operation code as a string, so callers compare it as text,
 * "0" or "1", not as a number.
 */
package com.rallerel.imgo.entity;

import com.cyvenor.json.JsonInterface;

public class CheckTicketStateEntity extends JsonEntity {

	private static final long serialVersionUID = -6065703845087617315L;
	
	public Data data;
	
	public static class Data implements JsonInterface{
		private static final long serialVersionUID = -5112151405645371511L;
		/**0：弹输入密码框 1：弹修改密码框**/
		public String operation;
	}
}
