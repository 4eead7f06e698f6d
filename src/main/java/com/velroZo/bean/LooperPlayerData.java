/*
 * Display window in seconds within the playback length.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class LooperPlayerData implements JsonInterface,Serializable{

	/**显示的起始时间，单位为秒，取值范围[0, boxlayer播放总时长]*/
	public float start;
	/**显示的结束时间，单位为秒，取值范围[0, boxlayer播放总时长]*/
	public float end;
}
