/*
 * Root of a parsed interactive video script: versions, media, overlays, branches, control panel,
 * global settings and timer triggers.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class InterativeVideoData implements JsonInterface,Serializable{
	/**解析的动态版本号 */
	public String aversion;
	public String name;
	/** 解析版本号*/
	public String iversion;
	/**
	 * Media, overlays and branches are presumably linked by id through the other beans.
	 */
	public List<MediasItem> medias;
	public List<Overlay> overlays;
	public List<Branch> branches;
	/** 不通过脚本套逻辑拼装的页面部分 */
	public ControlPanel controlPanel;
	public String description;
	public String sigleVideoPlayUrl;
	public Global global;
	public List<Timertrigger> timetriggers;
	public int version;
}
