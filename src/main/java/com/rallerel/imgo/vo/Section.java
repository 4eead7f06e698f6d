/*
 * Declares five private string fields and no accessors.
 */
package com.rallerel.imgo.vo;

public class Section {
	private String sid;
	private String sname;  //系列名称
	private String spic; 
	private String bcid;
	private String sdesc;  
}
