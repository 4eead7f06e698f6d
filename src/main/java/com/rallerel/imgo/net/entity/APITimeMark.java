/*
 * Plain holder for one API call record: the url plus the addtime and usetime values, each read and
 * written only through its getter and setter.
 */
package com.rallerel.imgo.net.entity;

/**
 * 用于标识接口调用耗时情况
 *
 */
public class APITimeMark {
	
	private long addtime;
	private long usetime;
	private String url;
	
	public long getAddtime() {
		return addtime;
	}
	public void setAddtime(long addtime) {
		this.addtime = addtime;
	}
	public long getUsetime() {
		return usetime;
	}
	public void setUsetime(long usetime) {
		this.usetime = usetime;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
