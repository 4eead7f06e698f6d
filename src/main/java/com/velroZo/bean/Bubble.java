/*
 * Pop-up bubble data: text, a display duration, a type, an image and sound, a style and
 * interactive actions.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class Bubble implements JsonInterface,Serializable,Cloneable{
    /** 始终唯一的id, 基于此id查找(yivid) */
	public String id;
    /** 运营后台填写该文本,描述内容 */
	public String text;
    /** 显示时长 */
	public float duration;
    /** bubble的类型，popButton, hotWord, bubble，10为撞墙弹出热词*/
	public int type;
    /** 图片链接, currentCDNFile */
	public String image;
    /** 声音链接, currentCDNFile */
	public String sound;   
	public Style style;
	public List<InterativeData> interactive;
	
	/**
	 * A shallow copy, so the clone shares the same style object and interactive list as the
	 * original.
	 */
	@Override
	public Bubble clone() throws CloneNotSupportedException {
		return (Bubble) super.clone();
	}

}
