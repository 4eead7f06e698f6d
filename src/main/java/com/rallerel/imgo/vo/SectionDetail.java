package com.rallerel.imgo.vo;

/**
 * Series detail. vnum is the number of child videos, kept as reported.
 */
public class SectionDetail {
	private String sid;
	private String sname;  //系列名称
	private String spic; 
	private String bcid;
	private String sdesc;  //描述
	private int vnum; //子视频个数
	private String actor; //主演
	private String host; //主持人    
	private String updateTime;  //更新时间
}
