/*
 * Receiver contract that MaxHttpUtils forwards to. parser builds the typed payload from a decoded
 * ResultModel, and the other methods report a failure, a success, or a success response that
 * carries an error code.
 */
package com.rallerel.mglive.network;

import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.data.ResultModel;

public interface CallBack {
    Object parser(String url, ResultModel model) throws MaxException;

    void onFailure(RespResult result, MaxException e);

    void onSuccess(RespResult result, ResultModel model) throws MaxException;

    void onSuccessInError(RespResult result, ResultModel model) throws MaxException;
}
