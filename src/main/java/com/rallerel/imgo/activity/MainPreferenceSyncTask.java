/*
 * Posts device statistics, then replays every stored error report. Each value is posted and its
 * key is removed from preferences, so the next run does not send it again.
 */
package com.rallerel.imgo.activity;

import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.util.StatisticsReporter;

import java.util.Map;

class MainPreferenceSyncTask implements Runnable {
    final MainActivity activity;

    MainPreferenceSyncTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        StatisticsReporter.postDeviceStatistics();
        Map<String, String> keys = SharedPreferenceHelper.getAllErrors();
        for (String key : keys.keySet()) {
            StatisticsReporter.postData(keys.get(key));
            SharedPreferenceHelper.removeError(key);
        }
    }
}
