package com.rallerel.imgo.entity;

import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * One page of a signed-in user's favourites (the server's list), with the total count.
 */
public class CollectListForLoggedEntity extends JsonEntity {

	private static final long serialVersionUID = 1L;

	public Data data;

	public static class Data implements JsonInterface {
		private static final long serialVersionUID = 1L;
		/** All favourites of the user, not only this page. */
		public int count;
		public List<UserCollectItem> list;
	}
}
