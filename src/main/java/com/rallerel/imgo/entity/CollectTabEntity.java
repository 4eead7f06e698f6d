/*
 * Server reply listing tabs in data, each a display name paired with an integer type code.
 */
package com.rallerel.imgo.entity;

import com.cyvenor.json.JsonInterface;

import java.util.List;

public class CollectTabEntity extends JsonEntity {

	private static final long serialVersionUID = 4225679476105044600L;
	

	public List<Tab> data;
	
	public static class Tab implements JsonInterface{
		private static final long serialVersionUID = 1757024873586440055L;
		
		public String name;
		//4剧集，3视频列表，8集锦
		public int type;
	}
}
