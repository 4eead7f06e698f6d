/*
 * Holds the target id of an action; it is mapped from JSON.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class ActionSubData implements JsonInterface,Serializable{
	/**开放select选择video对应的id，被选择后，对应按钮和话筒音乐消失 */
    public String target;
}
