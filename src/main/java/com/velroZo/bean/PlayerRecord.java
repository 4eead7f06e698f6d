/*
 * Recent path and full visit list of node ids.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class PlayerRecord implements JsonInterface,Serializable{

	/**s路径next:["boxlayerId"]*/
	public List<String> recent;
	/**路径next:["boxlayerId"]*/
	public List<String> all;
}
