/*
 * Plain holder of a status string, an info string and isothercdn.
 */
package com.rallerel.imgo.net.entity;

public class VideoURL {

	/**
	 * 返回状态 ok/error
	 */
	public String status;
	
	/**
	 * 返回地址 http://xxx/xxx/xx.m3u8?tmsgnfm=fdfsdfsdf
	 */
	public String info;

    public String isothercdn;
}
