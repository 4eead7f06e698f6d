/*
 * Server reply telling whether one item, identified by vType, pid and vid, is collected.
 */
package com.rallerel.imgo.entity;

import com.cyvenor.json.JsonInterface;

public class CollectSearchEntity extends JsonEntity {

	private static final long serialVersionUID = -2368277088775278541L;
	
	public Data data;
	
	public static class Data implements JsonInterface{
		private static final long serialVersionUID = -4512027457904670429L;
		
		/**
		 * The isCollect value that marks an item as collected.
		 */
		public static final int COLLECTED = 1;
		
		/**是否收藏，1为收藏 **/
		public int isCollect;
		public int vType;
		public int pid;
		public int vid;
	}
}
