/*
 * Base for server replies: each subclass inherits the integer code, which starts at 0, and the msg
 * text, and is Serializable so it can be passed or stored whole.
 */
package com.rallerel.imgo.entity;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class JsonEntity implements JsonInterface,Serializable{

	private static final long serialVersionUID = 3588625224632164419L;
	
	/**服务端定义的code码**/
	public int code = 0;
	public String msg;
}
