/*
 * Base class for statistics reporters: report posts the params' map to the URL a subclass picks in
 * getAction, with a shared callback that only logs the outcome. The last params reported are kept
 * so updateParams can attach extra values to them later. endReport, resumeReport and syncReport do
 * nothing here and are overridden by subclasses that schedule or send synchronously.
 */
package com.rallerel.mglive.statistics;

import com.cyvenor.live.tools.network.Callback;
import com.cyvenor.live.tools.network.HttpTaskManager;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.network.Response;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.statistics.core.IParams;
import com.rallerel.mglive.statistics.core.IReport;

import java.util.HashMap;

/**
 * Description : 供子类实现的Report的基类
 */
abstract class AbstractReport implements IReport {

    private static final String HOST_LOG_API        = "http://logapi.example/";
    private static final String HOST_LOG_API_ACTION = "http://logapi.example/action?type=";

    /**
     * Values for mType; subclasses use them to choose URLs and, in PVSReport, whether to send at
     * all.
     */
    public static final int TYPE_MGLIVE = 1;
    public static final int TYPE_TV = 2;

    protected final int mType;
    private AbstractParams mParams;

    public AbstractReport(int type) {
        mType = type;
    }

    @Override
    public void report(IParams param) {
        // The cast requires every param passed here to be an AbstractParams; the reference is kept
        // for updateParams.
        mParams = (AbstractParams) param;
        HashMap<String, Object> condition = param.makeParams();
        HttpTaskManager.post(getAction(mType, ((AbstractParams) param).isAbroad()),
                condition, null, mCallback, true, null);
    }

    public int getType() {
        return mType;
    }

    public void endReport() {

    }

    public void resumeReport(int delay) {

    }

    public abstract String getAction(int type, boolean isAbroad);

    protected Response syncReport(IParams param) {
        return null;
    }

    /**
     * Shared by subclasses for their requests; failures are printed and logged, successes log the
     * request URL.
     */
    protected Callback mCallback = new Callback<String >() {
        @Override
        public void onFailure(RespResult respResult, MaxException e) {
            e.printStackTrace();
            Logger.d("AbstractReport",e);
        }

        @Override
        public void onSuccess(RespResult respResult, String o) {
            Logger.d("AbstractReport",respResult.getUrl());
        }
    };

    public void updateParams(HashMap<String,String> params){
        // Does nothing until report has run once.
        if(mParams != null){
            mParams.mUpdateParams = params;
        }
    }
}
