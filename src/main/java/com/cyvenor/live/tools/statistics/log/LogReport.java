/*
 * Sends statistics parameters to the logging endpoint synchronously. syncReport turns an IParams
 * into a map and posts it to the action URL, with the report type appended as the query value. The
 * mCallback field only writes debug logs, the URL on success or the exception on failure, and
 * syncReport does not use it.
 */
package com.cyvenor.live.tools.statistics.log;

import com.cyvenor.live.tools.network.Callback;
import com.cyvenor.live.tools.network.HttpTaskManager;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.network.Response;
import com.cyvenor.live.tools.statistics.core.IParams;
import com.cyvenor.live.tools.toolkit.logger.Logger;

import java.io.IOException;
import java.util.Map;

/**
 * 实时服务上报<br/>
 * 可作为错误日志上报、播放行为上报
 */
public class LogReport {
    protected Callback mCallback = new Callback<String>() {
        @Override
        public void onFailure(RespResult t, MaxException e) {
            Logger.d("LogAbstractReport", e);
        }

        @Override
        public void onSuccess(RespResult t, String result) {
            Logger.d("LogAbstractReport", t.getUrl());
        }
    };

    private static final String TAG = "LogAbstractReport";

    protected static final String HOST_LOG_API = "http://log.api.example/";
    protected static final String HOST_LOG_API_ACTION = HOST_LOG_API + "action?type=";
    /**
     * 同步上报数据
     * @param params  上报数据参数
     * @param type    上报类型
     */
    public Response syncReport(IParams params, String type) {
        // This stays null when params is null or the post throws IOException, so callers must
        // check for null before reading a status code.
        Response response = null;
        if (params != null) {
            Map<String, Object> map = params.makeParams();
            try {
                // For type "pageview" the URL ends in "action?type=pageview". The current time in
                // milliseconds is passed as the last argument.
                response = HttpTaskManager.syncPost(HOST_LOG_API_ACTION + type, map, null, true, System.currentTimeMillis());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return response;
    }
}
