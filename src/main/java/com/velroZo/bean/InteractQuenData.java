/*
 * Response carrying a list of marks for each point, each with a color code; it is mapped from
 * JSON.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class InteractQuenData implements JsonInterface,Serializable{
	public int err;
	public String status;
	public String msg;
	public InteractQuenDataBody data;
	
	/**
	 * Non-static inner classes, so instances belong to an enclosing InteractQuenData.
	 */
	public class InteractQuenDataBody implements JsonInterface,Serializable{
		public List<InteractQuenDataItem> res_list;
	}
	
	public class InteractQuenDataItem implements JsonInterface,Serializable{
		public String mark_color;//":"2",//1 0红 1绿 2灰色 
		public String mark;
		public String point_id;
	}

}
