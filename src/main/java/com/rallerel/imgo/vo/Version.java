/*
 * A plain holder of version record fields with package access and no methods.
 */
package com.rallerel.imgo.vo;

public class Version {
	String os;
	String level;
	String appUrl;
	int verCode;
	String verName;
	String desc;
}
