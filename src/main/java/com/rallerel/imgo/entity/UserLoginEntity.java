/*
 * Login reply whose data is a UserInfo object; ReqCB4UserLoginEntity copies it into the session on
 * success.
 */
package com.rallerel.imgo.entity;

/**
 * 账号登录，用户个人资料对象
 */
public final class UserLoginEntity extends JsonEntity{

	private static final long serialVersionUID = 7984053363208824794L;
	
	public UserInfo data;
}
