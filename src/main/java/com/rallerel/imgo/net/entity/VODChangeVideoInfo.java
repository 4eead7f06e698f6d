/*
 * Holds a videoId and collectionId pair; toString prints both numbers wrapped in single quotes.
 */
package com.rallerel.imgo.net.entity;

public class VODChangeVideoInfo {
	public int videoId;
	public int collectionId;

	@Override
	public String toString() {
		return "VODChangeVideoInfo{" +
				"videoId='" + videoId + '\'' +
				", collectionId='" + collectionId + '\'' +
				'}';
	}
}
