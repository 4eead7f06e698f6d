package com.cyvenor.live.mglive.network;

import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;

/**
 * 业务请求回调
 * (the same contract as com.rallerel.mglive.network.CallBack, which it extends so that one callback
 * serves the callers of both)
 */
public interface CallBack<T> extends com.rallerel.mglive.network.CallBack {

    Object parser(String url, ResultModel model) throws MaxException;

    void onFailure(RespResult result, MaxException exce);

    void onSuccess(RespResult result, ResultModel model) throws MaxException;

    void onSuccessInError(RespResult result, ResultModel model) throws MaxException;
}
