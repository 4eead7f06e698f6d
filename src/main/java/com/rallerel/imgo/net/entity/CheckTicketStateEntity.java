/*
 * Response shape whose data carries a single integer ticketState.
 */
package com.rallerel.imgo.net.entity;

public class CheckTicketStateEntity extends JsonEntity {
	public Data data;
	
	public static class Data {
		public int ticketState;
	}
}
