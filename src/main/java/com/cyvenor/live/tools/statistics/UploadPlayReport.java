/*
 * Posts an UploadPlayParams record to a fixed HTTPS address and keeps the last record so
 * changeAttr can update its attr value.
 */
package com.cyvenor.live.tools.statistics;

import com.cyvenor.live.tools.network.HttpTaskManager;
import com.cyvenor.live.tools.statistics.core.IParams;

import java.util.Map;

/**
 * Info
 */
public class UploadPlayReport extends AbstractReport {

    private static final String ACTION = "https://v2.log.example/info.php"; // 请求HTTPS

    private UploadPlayParams mPlayParams;

    public UploadPlayReport(int type) {
        super(type);
    }

    @Override
    public void report(IParams params) {
        // Any other IParams type throws ClassCastException here.
        mPlayParams = (UploadPlayParams) params;
        Map<String, Object> map = params.makeParams();
        HttpTaskManager.post(getAction(mType, false), map, null, mCallback);
    }

    @Override
    public String getAction(int type, boolean param) {
        return ACTION;
    }

    /**
     * Affects only maps made by later makeParams calls; a report already posted is unchanged.
     */
    public void changeAttr(int attr) {
        if (mPlayParams != null) {
            mPlayParams.changeAttr(attr);
        }
    }

}
