/*
 * Countdown item data: duration, type, id, start time, style, image, and whether the default ring
 * style is used.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class CountDown implements JsonInterface,Serializable{
	/** 显示时长 */
	public float duration;
    /** 'countDown'|'crossWall'|'loopPlay'*/
	public int type;
	public String id;
    /** 外部提供start，结合duration */
	public float startTime;
    /** 样式，或者外部填写 */
	public Style style;
	public String image;
    /** 0 外部提供 1 默认的黑色圆环（起点角度0，终点角度360 */
	public int defaultStyle;
}
