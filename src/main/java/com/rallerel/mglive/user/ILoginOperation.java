package com.rallerel.mglive.user;

import com.cyvenor.live.tools.data.login.UserInfoData;

/**
 * Login state and identity of the current user.
 */
public interface ILoginOperation {

	/**
	 * 判断用户是否已经登录
	 *
	 * @return
	 */
	boolean isLogin();

	/**
	 * 获取用户信息
	 *
	 * @return 返回用户信息
	 */
	UserInfoData getUserInfo();

	/**
	 * 获取uid
	 *
	 * @return
	 */
	String getUid();

	/**
	 * 获取token
	 *
	 * @return
	 */
	String getToken();

	/**
	 * 获取用户等级
	 * @return
	 */
	String getUserLevel();

	/**
	 * Opens the login flow; stat is passed through as given.
	 */
	void jumpToLogin(String stat);

}
