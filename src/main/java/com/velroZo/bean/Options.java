/*
 * Interactive option: its label and the interaction it runs.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class Options implements JsonInterface,Serializable{
	/**互动选项按钮的文本，如“这条好”、“那条好”*/
	public String value;
	/**目标的节点id或者vid的一次拼全后一起给出*/
	public Interative interactive;
}
