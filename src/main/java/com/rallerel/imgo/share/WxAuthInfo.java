/*
 * Plain holder for WeChat auth values as public fields. ShareAuthStore.saveWxAuth writes its open
 * id, tokens and expiresIn under "wx_" keys.
 */
package com.rallerel.imgo.share;

public class WxAuthInfo {
	public String openId;
	public String accessToken;
	public String refreshToken;
	public long expiresIn;
	public long expireTime;
}
