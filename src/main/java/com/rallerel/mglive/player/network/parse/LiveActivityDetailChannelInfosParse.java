/*
 * Turns a raw UTF-8 response body into a LiveChannelModel. The body is parsed into a ResultModel,
 * whose errno must be "0" or "200", and its data string is then parsed as the channel model and
 * returned. A decoding or JSON failure is printed and leaves the model null, which then surfaces
 * as a MaxException instead of the original exception.
 */
package com.rallerel.mglive.player.network.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.cyvenor.live.tools.network.IParser;
import com.cyvenor.live.tools.network.MaxException;
import com.rallerel.mglive.data.LiveChannelModel;
import com.cyvenor.live.tools.data.ResultModel;

import java.io.UnsupportedEncodingException;

public class LiveActivityDetailChannelInfosParse implements IParser
{
    @Override
    public Object parser(String url, byte[] data) throws MaxException
    {
        ResultModel resultModel = null;
        try
        {
            String result = new String(data, "UTF-8");
            resultModel = JSON.parseObject(result, ResultModel.class);
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        if(null == resultModel)
        {
            throw MaxException.newMaxException(new NullPointerException("请求的数据异常"));
        }
        String code = resultModel.getErrno();
        // A missing or empty errno is rejected before the success check.
        if(TextUtils.isEmpty(code))
        {
            throw MaxException.newMaxException(new NullPointerException("code is null"));
        }
        String msg = resultModel.getMsg();
        // Both "0" and "200" count as success; any other value, e.g. "500", becomes a MaxException
        // whose message carries the code and msg.
        if (!"0".equals(code) && !"200".equals(code))
        {
            throw MaxException.newMaxException(new IllegalArgumentException("code:" + code + " msg:" + msg));
        }
        LiveChannelModel channelModelList = JSON.parseObject(resultModel.getData(), LiveChannelModel.class);
        return channelModelList;
    }

}
