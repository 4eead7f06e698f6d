/*
 * Decodes a response body as UTF-8 JSON into an FSResultModel for FSCallBack subclasses.
 */
package com.rallerel.mglive.freestream;

import com.alibaba.fastjson.JSON;
import com.cyvenor.live.tools.network.IParser;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.open.free.FSResultModel;

/**
 * 运营商账号相关解析类Parser
 *
 */
public abstract class FSParser implements IParser<FSResultModel> {

    @Override
    public FSResultModel parser(String url, byte[] datas) throws MaxException {
        FSResultModel resultModel = null;
        try {
            // Any failure in decoding or parsing is logged and rethrown wrapped in a MaxException.
            String source = new String(datas, "utf-8");
            resultModel = JSON.parseObject(source, FSResultModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            throw MaxException.newMaxException(e);
        }
        return resultModel;
    }
}
