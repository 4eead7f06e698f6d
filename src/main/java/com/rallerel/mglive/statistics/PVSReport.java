/*
 * Sends page-view reports as GET requests, skipping reporters created with TYPE_MGLIVE.
 */
package com.rallerel.mglive.statistics;

import com.cyvenor.live.tools.network.HttpTaskManager;
import com.cyvenor.live.tools.statistics.core.IParams;

import java.util.HashMap;

/**
 * Description : 页面访问量上报
 */
public class PVSReport extends AbstractReport {
    private static final String MGLIVE_ACTION = "http://live-pv.example/pv.php";

    private static final String ACTION = "http://pv.example/pv.php";

    private static final String ACTION_ABROAD = "https://abroad-pv.example/pv.php";

    public PVSReport(int type) {
        super(type);
    }

    /**
     * @desc : 上报, TYPE_MGLIVE 类型不上报
     */
    @Override
    public void report(IParams param) {
        if (mType != TYPE_MGLIVE) {
            HashMap<String, Object> args = param.makeParams();
            HttpTaskManager.get(getAction(mType, ((AbstractParams) param).isAbroad()), args, null, mCallback, null, null);
        }
    }

    @Override
    public String getAction(int type, boolean isAbroad) {
        // The abroad check comes first, so an abroad TYPE_MGLIVE call gets ACTION_ABROAD; because
        // report skips TYPE_MGLIVE, it never requests MGLIVE_ACTION itself.
        if (isAbroad) {
            return ACTION_ABROAD;
        } else if (type == TYPE_MGLIVE) {
            return MGLIVE_ACTION;
        } else {
            return ACTION;
        }
    }
}
