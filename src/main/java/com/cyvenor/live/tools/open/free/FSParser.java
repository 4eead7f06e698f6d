/*
 * Decodes a response body as UTF-8 JSON into an FSResultModel.
 */
package com.cyvenor.live.tools.open.free;

import com.alibaba.fastjson.JSON;
import com.cyvenor.live.tools.network.IParser;
import com.cyvenor.live.tools.network.MaxException;

public abstract class FSParser implements IParser<FSResultModel> {
    @Override
    public FSResultModel parser(String url, byte[] data) throws MaxException {
        try {
            String res_content = new String(data, "utf-8");
            return JSON.parseObject(res_content, FSResultModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            throw MaxException.newMaxException(e);
        }
    }
}
