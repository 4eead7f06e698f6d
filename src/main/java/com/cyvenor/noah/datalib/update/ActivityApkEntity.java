/*
 * JSON entity whose data payload carries an integer type code, defaulting to 0, and a url.
 */
package com.cyvenor.noah.datalib.update;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class ActivityApkEntity extends JsonEntity implements JsonInterface {

	private static final long serialVersionUID = 3062281404934618373L;
	public DataBean data; 

	public static final class DataBean implements JsonInterface {

		private static final long serialVersionUID = -5640827888066322032L;

		public int type = 0;
		public String url;
	}
}
