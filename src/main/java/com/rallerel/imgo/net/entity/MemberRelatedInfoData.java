/*
 * Carries one member summary with a type, a ticket count, an expiry time string and a list of
 * detail rows holding titles, a time and an integer status; all three classes are Serializable
 * with fixed version ids.
 */
package com.rallerel.imgo.net.entity;

import java.io.Serializable;
import java.util.List;

public class MemberRelatedInfoData
	extends JsonEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public MemberRelatedInfo data;
	
	public static class MemberRelatedInfo implements Serializable{
		
		private static final long serialVersionUID = 1L;

		public int type;
		
		public int ticketCount;
		public String lastExpirdTime;
		
		public List<RelatedInfoDetail> list;
		
		public static class RelatedInfoDetail implements Serializable{
			
			private static final long serialVersionUID = 1L;
			public String mainTitle;
			public String subTitle;
			public String time;
			
			/**状态**/
			public int status;
		}
	}
}
