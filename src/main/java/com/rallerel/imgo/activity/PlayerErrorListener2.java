/*
 * Reports each player error as a statistics event carrying code "06." plus the what value, with
 * the activity's live URL and name as details.
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.controller.ErrorListener;
import com.rallerel.common.controller.MediaPlayerControl;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.StatisticsReporter;
import com.rallerel.imgo.vo.ImgoErrorStatisticsData;

class PlayerErrorListener2 implements ErrorListener {
    final LivePlayerActivity activity;
    
    PlayerErrorListener2(final LivePlayerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onError(MediaPlayerControl mp, int what, int extra) {
        Logger.logInfo("playerEvent", "===onError ==" + what);
        ImgoErrorStatisticsData.Builder builder = new ImgoErrorStatisticsData.Builder();
        // Example: what -38 gives code "06.-38"; the extra value is not reported.
        builder.addErrorCode("06." + what);
        builder.addErrorDetail("url", activity.liveUrl);
        builder.addErrorDetail("videoInfo", activity.liveName);
        StatisticsReporter.postErrorStatistics(builder.build());
        // Returns true for every error.
        return true;
    }
}
