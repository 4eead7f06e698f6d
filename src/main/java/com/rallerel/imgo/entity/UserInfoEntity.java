/*
 * Holds the user info reply as one raw string in userinfo, rather than as separate parsed fields.
 */
package com.rallerel.imgo.entity;

import com.cyvenor.json.JsonInterface;

/**
 * 用户信息
 */
public final class UserInfoEntity implements JsonInterface{

	private static final long serialVersionUID = -4096391672759890194L;
	
	/**userinfo中定义接口返回数据**/
	public String userinfo;
}
