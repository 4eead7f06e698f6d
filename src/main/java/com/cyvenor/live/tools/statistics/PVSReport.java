/*
 * Sends one pvs params object to a statistics endpoint. The endpoint is picked from the report
 * type and the app's package name, and the inherited callback receives the result.
 */
package com.cyvenor.live.tools.statistics;

import android.content.Context;

import com.cyvenor.live.tools.network.HttpTaskManager;
import com.cyvenor.live.tools.statistics.core.IParams;

/**
 * <h1>PVSReport</h1></br>
 * <h2></h2></br>
 * PV数据上报类
 * <p></p><br/>
 */
public class PVSReport extends AbstractReport {

    private static final String ACTION_ABROAD = "https://abroad-pv-log.example/pv.php";

    private static final String ACTION = "http://phone-pv-log.example/pv.php";

    private static final String MGLIVE_ACTION = "http://live-pv-log.example/pv.php";

    private static final String MGTV_INTER_PACKAGE_NAME = "com.rallerel.imgo.activity.inter";

    private Context context;

    public PVSReport(int type, Context context) {
        super(type);
        this.context = context;
    }

    @Override
    public void report(IParams param) {
        // type 1 is not reported
        if (mType != 1) {
            // The params must be an AbstractParams, or this cast throws ClassCastException.
            boolean isAbroad = ((AbstractParams) param).isAbroad();
            final String action = getAction(mType, isAbroad);
            // The request carries the map from makeParams, built at the moment of sending.
            HttpTaskManager.get(action, param.makeParams(), null, mCallback, null, null);
        }
    }

    @Override
    public String getAction(int type, boolean isAbroad) {
        // Type 1 gives the live endpoint. Any other type gives the abroad endpoint when the
        // package name equals the inter package, and the default endpoint otherwise.
        return type == 1 ? MGLIVE_ACTION : (context.getPackageName().equals(MGTV_INTER_PACKAGE_NAME) ? ACTION_ABROAD : ACTION);
    }

}
