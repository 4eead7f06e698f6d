package com.rallerel.imgo.share;

/**
 * The QQ sign-in that AccessTokenKeeper keeps: open id, access token and when it expires (ms).
 */
public class QQOAuthToken {
	public String openID;
	public String accessToken;
	public long expireTime;

	public void setOpenID(String openID) {
		this.openID = openID;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}
}
