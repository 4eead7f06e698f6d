/*
 * Sends play logs as GET requests with no abroad URL choice, and keeps the last params so
 * changeAttr can modify them.
 */
package com.rallerel.mglive.statistics;

import com.cyvenor.live.tools.network.HttpTaskManager;
import com.cyvenor.live.tools.statistics.core.IParams;

import java.util.HashMap;
import com.cyvenor.live.tools.statistics.UploadPlayParams;

public class UploadPlayReport extends AbstractReport {

    private static final String ACTION = "http://play-v2.example/info.php"; //Play播放日志存储
    private UploadPlayParams mPlayParams;

    public UploadPlayReport(int type) {
        super(type);
    }

    @Override
    public void report(IParams param) {
        mPlayParams = (UploadPlayParams)param;
        HashMap<String, Object> condition = param.makeParams();
        // getAction is called on the runtime class, so for that subclass PlayReport's URL replaces
        // ACTION.
        HttpTaskManager.get(getAction(mType, false), condition, mCallback);
    }

    @Override
    public String getAction(int type, boolean isAbroad) {
        return ACTION;
    }

    public void changeAttr(int attr){
        // Has no effect until report has run.
        if(null != mPlayParams) {
            mPlayParams.changeAttr(attr);
        }
    }
}
