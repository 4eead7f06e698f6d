package com.rallerel.imgo.h5.callback.param;

import com.cyvenor.json.JsonInterface;

/**
 * 客户端跳转页面（展开Watch页、宝箱、个人等页面）
 *
 */
public final class JsParameterJumpPage implements JsonInterface {

    /** 链接. */
    public String destinationUrl;
}
