/*
 * Local play history holding lists of all and recent node ids.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

/**
 * 本地的play history：纯numbers
 *
 */
public class JsLocalPlayHistory implements JsonInterface,Serializable{
	public List<String> all;
	public List<String> recent;
	
	/**
	 * The argument order is recent before all, the reverse of the field order.
	 */
	public JsLocalPlayHistory(List<String> recent, List<String> all){
		this.recent = recent;
		this.all = all;
	}
}
