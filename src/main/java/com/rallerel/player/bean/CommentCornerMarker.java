/*
 * Binds a response whose data holds a corner marker's background color string and label text, with
 * seqId kept as a string.
 */
package com.rallerel.player.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class CommentCornerMarker extends JsonEntity {

	/**
	 * data : {"bgColor":"#FF0000","txt":"元首"}
	 * seqId : 1269826453
	 */

	public DataBean data;
	public String seqId;

	public static class DataBean implements JsonInterface{
		/**
		 * bgColor : #FF0000
		 * txt : 元首
		 */

		public String bgColor;
		public String txt;
	}
}
