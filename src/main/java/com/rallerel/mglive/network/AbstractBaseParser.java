/*
 * Turns a raw response body into a ResultModel. The bytes are decoded as UTF-8 and parsed by
 * fastjson, and the subclass's innerPaser builds a typed payload from the result. That payload is
 * attached unless the URL's host is a registered CDN host and errno is not SUCCESS_CODE.
 */
package com.rallerel.mglive.network;

import com.alibaba.fastjson.JSON;
import com.cyvenor.live.tools.network.IParser;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.data.ResultModel;
import com.rallerel.mglive.network.cdn.CdnCache;

public abstract class AbstractBaseParser implements IParser<ResultModel> {
    protected abstract Object innerPaser(String url, ResultModel model) throws MaxException;

    @Override
    public ResultModel parser(String url, byte[] binay) throws MaxException {
        try {
            String result = new String(binay,"utf-8");
            ResultModel model = JSON.parseObject(result, ResultModel.class);
            // innerPaser runs before the CDN check, so it sees every decoded model, including ones
            // whose payload is later replaced by the raw text.
            Object type = innerPaser(url, model);
            // CDN responses with an error keep the raw body
            if (CdnCache.isCdn(url) && !BaseCallback.SUCCESS_CODE.equals(model.getErrno())) {
                model.setData(result);
            } else {
                model.setDataModel(type);
            }
            return model;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure leaves as a MaxException wrapping the cause, including one already
            // thrown by innerPaser.
            throw MaxException.newMaxException(e);
        }
    }
}
