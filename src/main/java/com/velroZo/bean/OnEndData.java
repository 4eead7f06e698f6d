/*
 * End-of-video behavior: a type and its target.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/**
 * 视频片尾参数
 *
 */
public class OnEndData implements JsonInterface,Serializable{
	/** 1 显示片尾 0 出边 */
	public int type;
	public String target;
}
