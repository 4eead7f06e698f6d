/*
 * Position and size of a close button, all stored as strings.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class CloseButton implements JsonInterface,Serializable{
	/** 外部提供 */
	public String left;
	/** 外部提供 */
	public String top;
	/**外部提供 */
	public String width;
	/**外部提供*/
	public String height;
}
