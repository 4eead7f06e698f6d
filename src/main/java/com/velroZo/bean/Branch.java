/*
 * One story branch: its links to and from other branches, its videos, viewports and flags.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class Branch implements JsonInterface, Serializable {
	public String id;
	/** 是否开启互动 */
	public int hasInteractive;
	public String name;
	public List<String> in;
	/** out:指向的分支 */
	public List<String> out;
	public List<String> videos;
	/** 默认指向出边ID */
	public String defaultOut;
	public String vid;
	/** 缩略图 */
	public String image;
	public List<Viewport> viewports;
	public int isVip;
	/** 是否是反馈分支：0:非反馈节点，1:反馈节点 */
	public int isFeedback;

	/**
	 * Sets only vid; every other field stays at its default until filled in.
	 */
	public Branch(String vid) {
		this.vid = vid;
	}
	public Branch(){};
}
