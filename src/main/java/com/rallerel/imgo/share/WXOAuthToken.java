/*
 * Holds the openID, access token, refresh token and their two expiry times, all from a WeChat
 * authorization, as plain public fields. The setters only assign and check or derive nothing, so a
 * field stays null or 0 until its setter is called.
 */
package com.rallerel.imgo.share;

/**
 * 微信授权后得到的openId、accessToken、refreshToken及其过期时间
 */
public class WXOAuthToken {
	public String openID;
	public String accessToken;
	public String refreshToken;
	/**
	 * Expiry values are stored exactly as given; their unit and base come from whoever calls the
	 * setters.
	 */
	public long accessTokenExpireTime;
	public long refreshTokenExpireTime;
	
	public void setOpenID(String openid){
		this.openID=openid;
	}
	public void setAccessToken(String accessToken){
		this.accessToken=accessToken;
	}
	public void setRefreshToken(String refreshTOken){
		this.refreshToken=refreshTOken;
	}
	public void setAccessTokenExpireTime(long expireTime){
		this.accessTokenExpireTime=expireTime;
	}
	public void setRefreshTokenExpireTime(long refreshTokenExpireTime){
		this.refreshTokenExpireTime=refreshTokenExpireTime;
	}
}
