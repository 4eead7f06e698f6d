/*
 * Server reply whose data object carries one integer flag, exist, read through isExist.
 */
package com.rallerel.imgo.entity;

import com.cyvenor.json.JsonInterface;

public class CheckPwdSetEntity extends JsonEntity {

	private static final long serialVersionUID = -5239920439809246811L;

	public Data data;
	
	/**
	 * A missing data object gives false; only exist equal to 1 gives true, any other number gives
	 * false.
	 */
	public boolean isExist(){
		return (data != null && data.exist == 1);
	}
	
	public static class Data implements JsonInterface{
		private static final long serialVersionUID = -4560293536187538425L;
		public int exist;
	}
}
