/*
 * Border box given as string left, top, width and height, plus a background image.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class Border implements JsonInterface,Serializable{
	/**边框left*/
	public String left;
	/**边框top*/
	public String top;
	/**边框width*/
	public String width;
	/**边框height*/
	public String height;
	public String backgroundNormalImage;
}
