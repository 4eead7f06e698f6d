package com.veldaro.sdk.core.utils;

/**
 * Stand-in for the veldaro ad SDK's token holder (the SDK's core is not bundled): the token that
 * the token request stores and whether the SDK leaves permission requests to the app.
 */
public class TokenHolder {

    private static final TokenHolder INSTANCE = new TokenHolder();

    public String token;
    private boolean autoRequestFlag;

    public static TokenHolder getInstance() {
        return INSTANCE;
    }

    public void setAutoRequestFlag(boolean flag) {
        autoRequestFlag = flag;
    }
}
