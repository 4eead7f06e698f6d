package com.cyvenor.ui.login.thirdparty;

import com.cyvenor.json.JsonInterface;

/**
 * What a third-party sign-in hands back for the app's user server: the platform (rtype) and its
 * token, open id and expiry (and, where the platform has them, the token secret and id token).
 */
public class ThirdPartyToken implements JsonInterface {
    public String rtype;
    public String accessToken;
    public String openId;
    public String expiresTime;
    public String accessTokenSecret;
    public String idToken;
}
