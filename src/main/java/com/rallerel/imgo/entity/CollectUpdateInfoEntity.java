/*
 * Server reply whose data pairs an integer type with the update prompt text.
 */
package com.rallerel.imgo.entity;

import com.cyvenor.json.JsonInterface;

public class CollectUpdateInfoEntity extends JsonEntity {

	private static final long serialVersionUID = -9157417905164226150L;
	
	public Data data;
	
	public static class Data implements JsonInterface{
		private static final long serialVersionUID = 3980481436962514565L;
		public int type;
		/**更新提示文案 **/
		public String info;
	}
}
