/*
 * Sends a params object to a logging endpoint as an asynchronous HTTP POST. It keeps the last
 * params so that later overrides can be attached to it. Subclasses choose the URL through
 * getAction and may override the empty lifecycle hooks and syncReport.
 */
package com.cyvenor.live.tools.statistics;

import com.cyvenor.live.tools.network.Callback;
import com.cyvenor.live.tools.network.HttpTaskManager;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.network.Response;
import com.cyvenor.live.tools.statistics.core.IParams;
import com.cyvenor.live.tools.statistics.core.IReport;
import com.cyvenor.live.tools.toolkit.logger.Logger;

import java.util.HashMap;
import java.util.Map;

abstract class AbstractReport implements IReport {

    private static final String HOST_LOG_API = "http://log-api.example/";
    private static final String HOST_LOG_API_ACTION = HOST_LOG_API + "action?type=";
    public static final int TYPE_MGLIVE = 1;
    public static final int TYPE_TV = 2;
    final protected int mType;
    private AbstractParams mParams;

    /**
     * Only logs the outcome; nothing here retries a failed post.
     */
    protected Callback mCallback = new Callback<String>() {
        @Override
        public void onFailure(RespResult respResult, MaxException exception) {
            exception.printStackTrace();
            Logger.d("AbstractReport",exception);
        }

        @Override
        public void onSuccess(RespResult respResult, String s) {
            Logger.d("AbstractReport",respResult.getUrl());
        }
    };


    public AbstractReport(int type) {
        mType = type;
    }

    /**
     * Requires an AbstractParams, because it reads isAbroad through a cast to choose the URL.
     */
    @Override
    public void report(IParams params) {
        mParams = (AbstractParams) params;
        Map<String, Object> map = params.makeParams();
        HttpTaskManager.post(getAction(mType, ((AbstractParams) params).isAbroad()), map, null,
                mCallback, true, null);
    }

    /**
     * These lifecycle hooks do nothing here; ArtHeartBeatReport overrides them to stop or restart
     * its timer.
     */
    public void endReport() {

    }

    public void overReport() {

    }

    public void resumeReport(int time) {

    }

    /**
     * Affects only the params from the most recent report() call, and takes effect at their next
     * makeParams. Before any report it does nothing.
     */
    public void updateParams(HashMap<String, String> map) {
        if (null != mParams)
            mParams.mUpdateParams = map;
    }

    /**
     * Returns null by default; FreeStreamReport overrides it to make its request.
     */
    protected Response syncReport(IParams params) {
        return null;
    }

    public abstract String getAction(int type, boolean isAbroad);

    public int getType() {
        return mType;
    }

}
