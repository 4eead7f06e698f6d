/*
 * Loading bar settings: id, text, show flag and colors.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class LoadingBarData implements JsonInterface,Serializable{
	public String id;
	public String text;
	/**1 show 0 hide*/
	public int show;
	/**
	 * Colors are kept as strings, unlike the Color bean.
	 */
	public String progressColor;
	public String backgroundColor;
}
