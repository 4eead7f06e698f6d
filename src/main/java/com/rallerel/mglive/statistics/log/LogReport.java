/*
 * Sends statistics parameters to the log server's action endpoint as an HTTP POST. syncReport
 * turns an IParams into a parameter map, appends the given type to the endpoint's query string and
 * returns the server Response. It returns null when nothing was sent or the request failed. The
 * callback field only writes debug logs.
 */
package com.rallerel.mglive.statistics.log;

import com.cyvenor.live.tools.network.Callback;
import com.cyvenor.live.tools.network.HttpTaskManager;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.network.Response;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.statistics.core.IParams;

import java.io.IOException;
import java.util.HashMap;

public class LogReport {
    private static final String TAG = "LogAbstractReport";
    protected static final String HOST_LOG_API = "http://log.api.example/";
    /**
     * Endpoint prefix that syncReport completes with the type; for example, ACTION_PAGEVIEW gives
     * a query ending in type=pageview.
     */
    protected static final String HOST_LOG_API_ACTION = HOST_LOG_API + "action?type=";
    /**
     * Logs the request URL on success and the exception on failure, with no other handling.
     */
    protected Callback mCallback = new Callback<String>() {

        @Override
        public void onSuccess(RespResult result, String body) {
            Logger.d(TAG, result.getUrl());
        }

        @Override
        public void onFailure(RespResult result, MaxException e) {
            Logger.d(TAG, e);
        }
    };

    public Response syncReport(IParams param, String type) {
        // Stays null when param is null or the POST throws IOException, so callers must check the
        // result for null.
        Response response = null;
        if (param != null) {
            HashMap<String, Object> p = param.makeParams();
            try {
                response = HttpTaskManager.syncPost(HOST_LOG_API_ACTION + type, p, null, true, System.currentTimeMillis());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return response;
    }
}
