/*
 * Reports a download record whose video id is missing as an error event, with a fixed error code,
 * the caller's message and the record's toString text, posted through
 * StatisticsReport.postErrorJson.
 */
package com.rallerel.mpdt.util;

import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.rallerel.imgo.vo.ImgoErrorStatisticsData;

public class ProblemTrackUtil {

    public static void reportDownloadVideoIdNullInfo(DownloadInfo data, String message) {
        // A null record ends the call without any report.
        if (data != null) {
            ImgoErrorStatisticsData.Builder builder = new ImgoErrorStatisticsData.Builder()
                    .addErrorCode("05.000001")
                    .addErrorDesc(message);
            builder.addErrorDetail("DownloadInfo", data.toString());
            StatisticsReport.getInstance().postErrorJson(builder.build());
        }
    }

}
