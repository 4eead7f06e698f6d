/*
 * Phone number and verification code that the page submits for a session.
 */
package com.rallerel.imgo.h5.callback.param;

import com.cyvenor.json.JsonInterface;

public final class JsParameterSession implements JsonInterface {

    /** 手机号. */
    public String phone;

    /** 验证码. */
    public String code;
}
