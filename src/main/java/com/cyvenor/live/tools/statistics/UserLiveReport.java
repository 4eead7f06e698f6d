/*
 * Uploads a parameter map with a synchronous HTTP POST to a fixed endpoint and counts it as a
 * success only when the response body's code field equals 0. Requests normally carry a gzip
 * Content-Encoding header; after an EOFException the next five requests add Connection: close as
 * well. The IParams-based report() override does nothing, so only the HashMap overload sends data.
 */
package com.cyvenor.live.tools.statistics;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.live.tools.network.HttpTaskManager;
import com.cyvenor.live.tools.network.Response;
import com.cyvenor.live.tools.statistics.core.IParams;

import java.io.EOFException;
import java.util.HashMap;

public class UserLiveReport extends AbstractReport {
    private static final String ACTION = "http://log-api.stats.example/event/upload";

    private HashMap<String, String> mHeads = new HashMap<>();
    /**
     * Same headers as mHeads plus Connection: close, built once in the constructor.
     */
    private HashMap<String, String> mShortConnectHeads = new HashMap<>();
    /**
     * Requests still to send with the short-connection headers; set to 5 on EOFException and
     * decremented before each such request.
     */
    private int mShortConnectTimes = 0;

    public UserLiveReport() {
        super(1);
        mHeads.put("Content-Encoding", "gzip");
        mShortConnectHeads.putAll(mHeads);
        mShortConnectHeads.put("Connection", "close");
    }

    @Override
    public void report(IParams params) {
    }

    @Override
    public String getAction(int type, boolean isAbroad) {
        return ACTION;
    }

    /**
     * Returns false for a null response, empty body, missing code, non-zero code or any caught
     * exception.
     */
    public boolean report(HashMap<String, Object> params) {
        boolean result = false;
        try {
            Response response;
            if (mShortConnectTimes > 0) {
                mShortConnectTimes--;
                response = HttpTaskManager.syncPost(getAction(1, false), params, mShortConnectHeads, true, null);
            } else {
                response = HttpTaskManager.syncPost(getAction(1, false), params, mHeads, true, null);
            }
            if (response != null) {
                String body = response.bodyString();
                if (!TextUtils.isEmpty(body)) {
                    JSONObject jsonObject = JSON.parseObject(body);
                    Integer code = jsonObject.getInteger("code");
                    if (code != null) {
                        result = code == 0;
                    }
                }
            }
        } catch (EOFException e) {
            e.printStackTrace();
            mShortConnectTimes = 5;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
