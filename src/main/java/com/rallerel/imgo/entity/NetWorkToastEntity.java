/*
 * Server reply for a network toast, with toast text both at the top level and inside data, where
 * it sits next to a display duration in seconds.
 */
package com.rallerel.imgo.entity;

import com.cyvenor.json.JsonInterface;

public class NetWorkToastEntity extends JsonEntity {

	private static final long serialVersionUID = 839830418350674316L;
	public ToastBean data;
	public String toast;

	@Override
	public String toString() {
		// data is printed through ToastBean.toString, and prints as null when data is missing.
		return "NetWorkToastEntity{" +
				"data=" + data + " t="+toast+
				'}';
	}

	public static class ToastBean implements JsonInterface {
		private static final long serialVersionUID = 3282525233817908537L;
		/**单播放时间 秒**/
		public int duration;
		/** 提示文字**/
		public String toast;

		@Override
		public String toString() {
			return "ToastBean{" +
					"duration=" + duration +
					", toast='" + toast + '\'' +
					'}';
		}
	}

}
