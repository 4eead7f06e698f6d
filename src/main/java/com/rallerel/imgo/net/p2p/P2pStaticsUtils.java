/*
 * Sends one P2P error record to the statistics reporter, prefixing the code with "12." (100009
 * becomes "12.100009") and using a string resource as its description.
 */
package com.rallerel.imgo.net.p2p;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.vo.ImgoErrorStatisticsData;
import com.rallerel.mpdt.util.SendDataReport;

public class P2pStaticsUtils {
    public static void postError(int postcode, int descRes) {
        try {
            ImgoErrorStatisticsData data = new ImgoErrorStatisticsData.Builder().addErrorCode("12." + postcode)
                    .addErrorDesc(BaseApplication.getContext().getString(descRes)).build();
            SendDataReport mReport = new SendDataReport(BaseApplication.getContext());
            mReport.postErrorJson(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
