/*
 * Plugin setting as key, type, description and value strings.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/**
 * 插件配置参数
 *
 */
public class PluginItems implements JsonInterface, Serializable{
	public String key;
	public String type;
	public String desc;
	public String value;
}
