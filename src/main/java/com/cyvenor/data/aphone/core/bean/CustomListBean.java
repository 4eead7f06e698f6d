/*
 * Carries one custom event's attributes as public strings for JSON mapping; toStirng always
 * returns an empty string.
 */
package com.cyvenor.data.aphone.core.bean;

import com.cyvenor.json.JsonInterface;

/**
 * 自定义事件-Custom lists
 */
public class CustomListBean implements JsonInterface{

	
	/*事件属性*/
	public String lob;
	/*事件名称*/
	public String event;
	/*事件类型*/
	public String etype;
	/*数量*/
	public String cout;
	/*时间*/
	public String ntime;
	public String paid;
	
	
	
	
	
	
	
	public String toStirng(){
		
		return "";
	}
}
