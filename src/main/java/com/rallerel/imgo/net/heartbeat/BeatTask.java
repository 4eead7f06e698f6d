/*
 * Timer task that probes one URL with a blocking GET and, on a non-2xx result, retries at once
 * until errorCount passes HeartBeat.MAX_ERROR_TRY.
 */
package com.rallerel.imgo.net.heartbeat;

import com.rallerel.imgo.util.Logger;

import java.util.TimerTask;

class BeatTask extends TimerTask {
    private String url;
    private int errorCount = 0;
    public BeatTask(String url) {
        this.url = url;
    }

    private void sendWithRetry(){
        try {
            int err_code = HttpStatusChecker.getHttpStatus(url);
            Logger.logDebug("HeartBeat", "sendTask url:" + url + "err_code:" + err_code);

            if (HttpStatusChecker.isSuccessCode(err_code)) {
                errorCount = 0;
            } else {
                errorCount++;

                // With MAX_ERROR_TRY at 2, failures push errorCount to 1, 2 and then 3, so each
                // run makes at most three requests.
                if(errorCount <= HeartBeat.MAX_ERROR_TRY) {
                    sendWithRetry();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // Reset on each run so every timer tick gets its own retry budget.
        errorCount = 0;
        sendWithRetry();
    }
}
