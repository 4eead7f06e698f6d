/*
 * Holds a flash video creative parsed from JSON: type, size, video URL, duration, and midpoint,
 * impression and click tracking URLs.
 */
package com.teltenix.net.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class FlashVideo implements JsonInterface,Serializable{

	public String type;
	public int cWidth;
	public int cHeight;
	public String url;
	public int duration;
	public List<String> midpoint;
	public List<String> impression;
	public List<String> click;
}
