/*
 * Action attached to a pop button click: an action type plus sub-data naming its target.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/**
 * popbutton通用点击的动作设计
 *
 */
public class ActionData implements JsonInterface,Serializable{
	/**开放select选择video类型 */
    public String type;
    public ActionSubData data;
}
