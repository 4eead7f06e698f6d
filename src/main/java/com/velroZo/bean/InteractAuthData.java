/*
 * Response of an interaction authorization request: an error code, a status string and a body
 * listing authorization results for each point.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class InteractAuthData implements JsonInterface,Serializable{
	public int err;
	public String status;
	public InteractAuthDataBody data;
	
	/**
	 * Both item classes are inner (non-static) classes, so each instance is tied to an enclosing
	 * InteractAuthData.
	 */
	public class InteractAuthDataBody implements JsonInterface,Serializable{
		public List<InteractAuthDataItem> res_list;
	}
	
	public class InteractAuthDataItem implements JsonInterface,Serializable{
		public String point_id;
		public String auth;
		public String cashier_url;
	}

	/**
	 * Only the status string "200" and a non-null body count as ready; err is not examined.
	 */
	public boolean isDataPrepare(){
		if(status!=null && status.equals("200") && data!=null){
			return true;
		}
		return false;
	}
}
