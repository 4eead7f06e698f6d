/*
 * Response whose data carries an info string and an isothercdn string; toString labels them
 * ConcertPlayUrl.
 */
package com.rallerel.imgo.net.entity;

public class LivePlayUrl extends JsonEntity {
	
	public LiveConcertData data;
	public static class LiveConcertData {
		public String info;
		public String isothercdn;
		@Override
		public String toString() {
			return "ConcertPlayUrl [info=" + info + ", isothercdn="
					+ isothercdn + "]";
		}
	}
}
