/*
 * Turns a raw response body into a ResultModel. The bytes are decoded as UTF-8 and parsed by the
 * JSON library, then the subclass's innerPaser supplies the typed payload. Any exception is
 * printed and rethrown wrapped in a MaxException.
 */
package com.cyvenor.live.mglive.network;

import com.alibaba.fastjson.JSON;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.network.IParser;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.cdn.CdnCache;

public abstract class AbstractBaseParser implements IParser<ResultModel> {

    @Override
    public ResultModel parser(String url, byte[] data) throws MaxException {
        try{
            String result = new String(data, "utf-8");
            ResultModel model = JSON.parseObject(result, ResultModel.class);
            Object ob = innerPaser(url, model);
            // For a CDN URL whose errno is not "0", the raw JSON text is stored as data and the
            // innerPaser result is dropped.
            if (CdnCache.isCdn(url) && !BaseCallback.SUCCESS_CODE.equals(model.getErrno()) ){
                model.setData(result);
            }else{
                model.setDataModel(ob);
            }
            return model;
        }catch (Exception e){
            e.printStackTrace();
            throw MaxException.newMaxException(e);
        }
    }

    protected abstract Object innerPaser(String url, ResultModel model) throws MaxException;
}
