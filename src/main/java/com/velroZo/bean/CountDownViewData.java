/*
 * Appearance and length of a countdown ring: size, alpha, background and progress colors, and
 * time.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class CountDownViewData implements JsonInterface,Serializable{
	/**始终唯一的id, 基于此id查找*/
	public String id;
	/** 0-255 */
	public int alpha;
	/**外部提供*/
	public float width;
	/**外部提供*/
	public float height;
	/**底圆色彩值*/
	public Color backgroundColor;
	/**进度圆色彩值*/
	public Color progressColor;
	/**倒计时分钟*/
	public float time;
}
