/*
 * Base of the response classes here, giving each an err_code number and err_msg text.
 */
package com.rallerel.imgo.net.entity;

public class JsonEntity {
	public int err_code;
	public String err_msg;
}
