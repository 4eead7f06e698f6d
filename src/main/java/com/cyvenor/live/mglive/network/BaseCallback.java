/*
 * Joins the response parser and the request callback in one abstract type, and fixes the success
 * errno "0".
 */
package com.cyvenor.live.mglive.network;

import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.network.Callback;

/**
 * 业务请求回调
 */
public abstract class BaseCallback extends AbstractBaseParser implements Callback<ResultModel> {

    public static final String SUCCESS_CODE = "0";

}
