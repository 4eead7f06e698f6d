/*
 * Holds a QQ token, open id and expiry as public fields. ShareAuthStore fills them from
 * preferences, and QqShare reads the fields directly, treating expiresIn as an absolute time in
 * milliseconds.
 */
package com.rallerel.imgo.share;

public class QqAuthInfo {
	public String accessToken;
	public String openId;
	public long expiresIn;
	
	public void setOpenId(String openId) {
		this.openId = openId;
	}
	
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	
	public void setExpiresIn(long expiresIn) {
		this.expiresIn = expiresIn;
	}
	
}
