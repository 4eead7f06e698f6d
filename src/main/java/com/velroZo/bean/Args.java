/*
 * Serializable, JSON-mapped holder for one string of click-reporting data. Its clone is a shallow
 * copy.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class Args implements JsonInterface, Serializable, Cloneable {
	/** VIP会员相关click事件上报上游传过来的数据 */
	public String a;

	@Override
	public Args clone() throws CloneNotSupportedException {
		return (Args) super.clone();

	}

}
